/*
 * Holds a column of waiting atoms and, on each update, gives each one a targety 30 pixels apart,
 * stacking upward from 285 when direction is 0 and downward from 315 otherwise; each e_Atom then
 * slides toward its target.
 */
package net.lorrabex.atomgrid;

import java.util.ArrayList;

import net.lorrabex.javapunk.Entity;

public class e_Queue extends Entity{
	//list of atoms
	public ArrayList<e_Atom> atoms = new ArrayList<e_Atom>();
	public boolean disabled = false;
	public double direction = 0; //0 - up, 1 - down
	public e_Queue(double direction) {
		super();
		this.direction = direction;
	}
	
	@Override
	public void update() {
		double i = 0;
		for(e_Atom a:atoms){
			if(this.direction == 0){
				a.targety = 285 - i*30;
			}else {
				a.targety = 315 + i*30;
			}
			i++;
		}
	}
	
	/**
	 * Returns the y of the new last slot, so a third atom with direction 0 gets 285 - 60 = 225.
	 */
	public int addAtom(e_Atom a){
		this.atoms.add(a);
		if(this.direction == 0){
			return 285 - (this.atoms.size()-1)*30;
		}else {
			return 315 + (this.atoms.size()-1)*30;
		}
		
	}
	
	public void removeAtom(e_Atom a){
		this.atoms.remove(a);
	}
	
	/**
	 * Sends every atom still queued into falling state -1 and marks the queue disabled.
	 */
	public void kill(){
		this.disabled = true;
		for(e_Atom a:this.atoms){
			a.state = -1;
		}
	}

}
