/*
 * An atom piece for a grid puzzle: it waits in an e_Queue column, is picked up with the mouse,
 * snaps into a 40-pixel cell of the board and bonds with placed neighbours. The state field drives
 * update: -1 drifts away grey, 0 slides toward targety, 1 waits to be clicked, 2 follows the
 * mouse, 3 sits placed, 4 fades out and removes itself. Placing or clicking a placed atom calls
 * checkBinds, which links neighbours through checkBind and then collects the bonded group through
 * getMolecule. When no atom in that group has open bonds, the whole group fades out, spawns
 * particles and is scored by the level.
 */
package net.lorrabex.atomgrid;

import java.util.ArrayList;

import net.lorrabex.atomgrid.utils.Draw;
import net.lorrabex.atomgrid.utils.Line;
import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.Entity;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Input;

public class e_Atom extends Entity{
	/**
	 * The drift speeds are only read in state -1.
	 */
	public double xs = (Math.random() -.5)*4;
	public double ys = Math.random() - .5;
	/**
	 * openbinds counts the bonds still free; startbinds keeps the original count so checkBind can
	 * work out the next free slot.
	 */
	public int openbinds = 0;
	public int startbinds = 0;
	
	/**
	 * bound lists the partner of each bond in the order the bonds were made, so a double bond
	 * lists the same partner twice; binds holds the line drawn for the same slot.
	 */
	public e_Atom[] bound = new e_Atom[4];
	public Line[] binds = new Line[4];
	
	public Color color;
	public double size = 15;
	public int state = 0;
	public double targety = 300;
	public e_Queue queue;
	public double alpha = 1;
	
	public double rotation = Math.random()*2*Math.PI;
	public double rotspeed = (Math.random() - .5) / 5;
	
	public double scale;
	
	public boolean donotconnect = false;
	
	public e_Atom(int side,e_Queue queue,int bindCount) {
		super();
		// rotspeed starts between -0.1 and 0.1; any magnitude below .04 is raised to exactly .04
		// with its sign kept, so -.01 becomes -.04.
		if(Math.abs(this.rotspeed) < .04){
			this.rotspeed *= .04/Math.abs(this.rotspeed);
		}
		this.x = 775;
		// Side 0 spawns just above the 600-pixel view and any other value spawns just below it.
		if(side == 0){
			this.y = -15;
		}else {
			this.y = 615;
		}
		this.queue = queue;
		this.openbinds = bindCount;
		this.startbinds = bindCount;
		// bindCount is expected to be 1 to 4; no other value sets a colour, and color is read in
		// render and in state -1.
		switch(bindCount){
			case 1: this.color = new Color(255,0,0); break;
			case 2: this.color = new Color(0,0,255); break;
			case 3: this.color = new Color(0,255,0); break;
			case 4: this.color = new Color(255,255,0); break;
			}
			
		this.setHitbox(30, 30, 15, 15);
		this._type = "atom";
		
		
		
			
		}
	
	@Override
	public void update() {
		// A held or placed atom grows by 1 per time unit until it reaches 30, starting from 15, or
		// from 26 once placed.
		if(this.state >= 2 && this.size < 30){
			this.size += 1 * Main.multi;
		}
		
		this.scale = size/30;
		
		this.rotation += this.rotspeed * Main.multi;
		// Only overflow past 2π is wrapped; a negative rotation is left as it is, which sin and
		// cos accept.
		while(this.rotation > 2*Math.PI){
			this.rotation -= 2*Math.PI;
		}
		
		// Falling atoms turn grey and drop their open bonds so render draws no electrons; ys falls
		// by .05 and xs decays by .99 per time unit.
		if(this.state == -1){
			this.color.r = 180;
			this.color.g = 180;
			this.color.b = 180;
			this.openbinds = 0;
			this.x += this.xs * Main.multi;
			this.y += this.ys * Main.multi;
			this.ys -= .05 * Main.multi;
			this.xs *= Math.pow(.99, Main.multi);
		}else if(this.state == 0){
			this.y = FP.approach(this.y, this.targety, 5*Main.multi);
			if(this.y == this.targety){
				this.state = 1;
			}
		}else if(this.state == 1){
			// The queue can move targety when an atom ahead leaves it, so this sends the atom back
			// to sliding.
			if(this.y != this.targety){
				this.state = 0;
			}
			if(Input.mousePressed && Input.mouseX >= x - 15 && Input.mouseX <= x + 15 
					&& Input.mouseY >= y - 15 && Input.mouseY <= y + 15){
				
				ArrayList<Entity> list = new ArrayList<Entity>();
				FP._world.getType("atom", list);
				
				boolean alreadypickedup = false;
				
				// Only one atom may be held at a time, so the click is ignored while any atom is
				// in state 2.
				for(Entity e: list){
					e_Atom a = (e_Atom) e;
					if(a.state == 2){
						alreadypickedup = true;
					}
				}
				
				if(alreadypickedup == false){
					this.state = 2;
					// Leaving the queue lets e_Queue.update close the gap for the atoms behind
					// this one.
					this.queue.removeAtom(this);
				}
			}
			
		}else if(this.state == 2){
			// The board is 520 by 520 pixels from (220,40), which makes 13 cells of 40; the mouse
			// is snapped to a cell centre, so mouseX 265 gives cell 1 and x = 40 + 240 = 280.
			if(Input.mouseX >= 220 && Input.mouseX < 740 && Input.mouseY >= 40 && Input.mouseY < 560){
				double gridx = Math.floor((Input.mouseX - 220)/40)*40 + 240;
				double gridy = Math.floor((Input.mouseY - 40)/40)*40 + 60;
				x = gridx;
				y = gridy;
				if((Input.mouseReleased || Input.mousePressed)){
					// The atom is dropped only when nothing of type atom is already at that cell;
					// donotconnect places it without bonding.
					if(this.collide("atom", gridx, gridy) == null){
						this.state = 3;
						this.size = 26;
						if(!this.donotconnect){
							this.checkBinds();
						}
					}
				}
			}else {
				x = Input.mouseX;
				y = Input.mouseY;
				
			}
		}else if(this.state == 3){
			// Clicking a placed atom runs checkBinds again, which is how a second or third bond to
			// the same neighbour is made.
			if(Input.mousePressed && Input.mouseX >= x - 19 && Input.mouseX <= x + 19 
					&& Input.mouseY >= y - 19 && Input.mouseY <= y + 19){
				this.checkBinds();
			}
		}else if(this.state == 4){
			// Growing by 2 while alpha drops .03 per time unit, the atom vanishes after about 34
			// units and then removes itself.
			if(this.alpha > 0){
				this.size += 2*Main.multi;
				this.alpha -= .03*Main.multi;
			}else {
				FP._world.remove(this);
			}
		}
		
		
		
		
	}
	
	@Override
	public void render(){
		Draw.circle((int)this.x, (int)this.y, (int)this.size,  new Color(color.r - 50,color.g - 50,color.b - 50), this.alpha * .5);
		
		if(!Main.oldatom){
			for (int i = 0; i < 4; i++) {
				Draw.ellipseAlpha((int)this.x,   (int)this.y, (int)this.size,(int)this.size, this.color, (float) (this.alpha * .5));
			}
			
			Draw.ellipseAlpha((int)(this.x + this.size/3),   (int)(this.y + this.size/3), (int)(((this.size/2))), (int)((this.size/2)), new Color(255,255,255), (float) (.15*this.alpha));
		}
		
		// One white dot is drawn for each open bond, spread evenly around the atom and turned by
		// rotation; with 3 open bonds the base angles are -π, -π/3 and π/3.
		for(double i = 0; i < this.openbinds;i++){
			double a = - Math.PI  + (((Math.PI*2)/this.openbinds)*i);
			Draw.circle((int)(x + Math.sin(a + this.rotation)*(this.size*Main.electronDistance)), (int)(y + Math.cos(a + this.rotation)*(this.size*Main.electronDistance)), 2, new Color(255,255,255), 1);
		}
		
		
			
	}
	
	/**
	 * The atom is drawn shifted by off, and x is then restored so its real position does not
	 * change.
	 */
	public void renderOff(float off){
		this.x += off;
		this.render();
		this.x -= off;
	}
	
	public void checkBinds(){
		// Right, left, down and up are tried in that order, so when open bonds run short the
		// earlier directions take them.
		this.checkBind(0);
		this.checkBind(2);
		this.checkBind(1);
		this.checkBind(3);
		ArrayList<e_Atom> checkarray = new ArrayList<e_Atom>();
		// The walk starts from this atom, so it is listed once, and an atom with no bonds yields a
		// list of just itself.
		checkarray.add(this);
		checkarray = this.getMolecule(checkarray);
		
		// The group is complete only when every atom in it has used all of its bonds.
		boolean done = true;
		for(e_Atom a:checkarray){
			if(a.openbinds > 0){
				done = false;
			}
		}
		
		l_GameBase level = (l_GameBase) FP._world;
		if(done){
			for(e_Atom a:checkarray){
				a.state = 4;
				for(double i = 0; i < 5;i++){
					FP._world.add(new e_Particle(a.color, a.x, a.y, (Math.random() - .5) * 3, (Math.random() - .5) * 3, 30));
				}
			}
			
			level.processScore(checkarray);
			
		}else if(FP._world instanceof l_Endless){
			l_Endless endless = (l_Endless) FP._world;
			if(endless.combo != 1){
				endless.randomSound(0);
				endless.combo = 1;
				endless.eff2a = 1f;
			}else {
				endless.randomSound(0);
			}
		}else {
			level.randomSound(0);
		}
		
		
		
	}
	
	/**
	 * dir 0 looks 40 pixels right, 2 left, 1 down and 3 up; the neighbour must be placed (state
	 * 3), both atoms need an open bond, and fewer than 3 existing bonds to it allows one more, so
	 * a pair bonds at most three times. The slot is startbinds - 1 - openbinds after the
	 * decrement, so a 4-bond atom fills slot 0 on its first bond, with openbinds 3. The line runs
	 * 15 to 25 pixels out, centred for the first bond and shifted by -5 and then +5 for the second
	 * and third, with y flipped as 600 - y.
	 */
	public void checkBind(int dir){
		e_Atom target = null;
		double count;
		if(dir == 0){
			target = (e_Atom)this.collide("atom", this.x + 40, this.y);
			if(target != null && target.state == 3 && target.openbinds > 0 && this.openbinds > 0){
				count = 0;
				for(e_Atom a:this.bound){
					if(a == target){
						count++;
					}
				}
				if(count < 3){
					target.openbinds--;
					this.openbinds--;
					int slot = target.startbinds - 1 - target.openbinds;
					target.bound[slot] = this;
					slot = this.startbinds - 1 - this.openbinds;
					this.bound[slot] = target;
					if(count == 0){
						this.binds[slot] = new Line(this.x + 15,600 - this.y,this.x + 25,600 - this.y);
					}else if(count == 1){
						this.binds[slot] = new Line(this.x + 15,600 - this.y - 5,this.x + 25,600 - this.y - 5);
					}else if(count == 2){
						this.binds[slot] = new Line(this.x + 15,600 - this.y + 5,this.x + 25,600 - this.y + 5);
					}
				}
			}
		}else if(dir == 2){
			target = (e_Atom)this.collide("atom", this.x - 40, this.y);
			if(target != null && target.state == 3 && target.openbinds > 0 && this.openbinds > 0){
				count = 0;
				for(e_Atom a:this.bound){
					if(a == target){
						count++;
					}
				}
				if(count < 3){
					target.openbinds--;
					this.openbinds--;
					int slot = target.startbinds - 1 - target.openbinds;
					target.bound[slot] = this;
					slot = this.startbinds - 1 - this.openbinds;
					this.bound[slot] = target;
					if(count == 0){
						this.binds[slot] = new Line(this.x - 15,600 - this.y,this.x - 25,600 - this.y);
					}else if(count == 1){
						this.binds[slot] = new Line(this.x - 15,600 - this.y - 5,this.x - 25,600 - this.y - 5);
					}else if(count == 2){
						this.binds[slot] = new Line(this.x - 15,600 - this.y + 5,this.x - 25,600 - this.y + 5);
					}
				}
			}
		}else if(dir == 1){
			target = (e_Atom)this.collide("atom", this.x, this.y + 40);
			if(target != null && target.state == 3 && target.openbinds > 0 && this.openbinds > 0){
				count = 0;
				for(e_Atom a:this.bound){
					if(a == target){
						count++;
					}
				}
				if(count < 3){
					target.openbinds--;
					this.openbinds--;
					int slot = target.startbinds - 1 - target.openbinds;
					target.bound[slot] = this;
					slot = this.startbinds - 1 - this.openbinds;
					this.bound[slot] = target;
					if(count == 0){
						this.binds[slot] = new Line(this.x,600 - this.y - 15,this.x,600 - this.y - 25);
					}else if(count == 1){
						this.binds[slot] = new Line(this.x - 5,600 - this.y - 15,this.x - 5,600 - this.y - 25);
					}else if(count == 2){
						this.binds[slot] = new Line(this.x + 5,600 - this.y - 15,this.x + 5,600 - this.y - 25);
					}
				}
			}
		}else if(dir == 3){
			target = (e_Atom)this.collide("atom", this.x, this.y - 40);
			if(target != null && target.state == 3 && target.openbinds > 0 && this.openbinds > 0){
				count = 0;
				for(e_Atom a:this.bound){
					if(a == target){
						count++;
					}
				}
				if(count < 3){
					target.openbinds--;
					this.openbinds--;
					int slot = target.startbinds - 1 - target.openbinds;
					target.bound[slot] = this;
					slot = this.startbinds - 1 - this.openbinds;
					this.bound[slot] = target;
					if(count == 0){
						this.binds[slot] = new Line(this.x,600 - this.y + 15,this.x,600 - this.y + 25);
					}else if(count == 1){
						this.binds[slot] = new Line(this.x - 5,600 - this.y + 15,this.x - 5,600 - this.y + 25);
					}else if(count == 2){
						this.binds[slot] = new Line(this.x + 5,600 - this.y + 15,this.x + 5,600 - this.y + 25);
					}
				}
			}
		}
	}
	/**
	 * Depth-first walk over bound; the indexOf check stops an atom being visited twice, and the
	 * list passed in is extended and returned.
	 */
	public ArrayList<e_Atom> getMolecule(ArrayList<e_Atom> array){
		for(e_Atom a:this.bound){
			if(a != null && array.indexOf(a) == -1){
				array.add(a);
				a.getMolecule(array);
			}
		}
		return array;
	}
	
	
}
