/*
 * A fading dot: each update moves it by its fixed speed, counts life down by one and removes it at
 * zero, with alpha scaled from .25 toward 0 in proportion to the life left.
 */
package net.lorrabex.atomgrid;

import net.lorrabex.atomgrid.utils.Draw;
import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.Entity;
import net.lorrabex.javapunk.FP;

public class e_Particle extends Entity{
	public double xs = (Math.random() -.5)*4;
	public double ys = Math.random() - .5;
	public double life = 1;
	public double startlife = 1;
	private Color color;
	private double alpha = .25;
	
	
	public e_Particle(Color col,double xpos,double ypos, double xspeed, double yspeed, double l) {
		super();
		this.x = xpos;
		this.y = ypos;
		this.xs = xspeed;
		this.ys = yspeed;
		this.life = l;
		this.startlife = l;
		this.color = col;
	}
	
	@Override
	public void update() {
		this.x += this.xs;
		this.y += this.ys;
		
		// Movement and lifetime count per update and are not scaled by Main.multi.
		this.life--;
		if(this.life <= 0){
			FP._world.remove(this);
		}
		
		// With startlife 30, the dot has alpha .125 after 15 updates.
		this.alpha = .25 * this.life/this.startlife;
	}
	@Override
	public void render(){
		Draw.circle((int)this.x, (int)this.y, 10, this.color,this.alpha * .5);
	}
}
