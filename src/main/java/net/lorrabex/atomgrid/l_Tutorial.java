/*
 * Runs a scripted tutorial level on top of the shared game base. update walks a step/substep state
 * machine by watching the state and position of one tracked atom, and at each point swaps the
 * story and help text, moves the arrow and highlight, and spawns or places atoms. render reads the
 * same fields (hl, from, to, at, alert, timer) to draw the grid, the flashing highlights, the
 * queue containers, the bind lines and the fade overlays. The processScore override lowers count
 * during step 6, and update moves to free play once count hits zero.
 */
package net.lorrabex.atomgrid;

import java.util.ArrayList;

import net.lorrabex.atomgrid.utils.Draw;
import net.lorrabex.atomgrid.utils.Line;
import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.Entity;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Point;
import net.lorrabex.javapunk.Text;

import org.lwjgl.input.Keyboard;

public class l_Tutorial extends l_GameBase {
	public Text t; // story text
	public Text h; // help text
	/**
	 * Screen position of the help text; x set to 1000 moves it past the 800-wide area that the
	 * fade overlay covers.
	 */
	public Point at = new Point(0, 0);
	/**
	 * Arrow start; render draws the arrow only when from and to differ, so setting both to (0,0)
	 * hides it.
	 */
	public Point from = new Point(0, 0);
	/**
	 * Arrow tip, where render adds the two arrowhead strokes.
	 */
	public Point to = new Point(0, 0);
	/**
	 * An x of 1000 makes render draw the cross around the centre cell instead of one 40x40 cell.
	 */
	public Point hl = new Point(0, 0); //highlight pos
	public int step = 1; // story step
	public int substep = 1; // story substep
	public int count = 2; // element count for step 6
	public int timer = 0; // general use timer
	/**
	 * Compared against state 2 (picked up), 3 (placed, as placeAtom sets) and 4 to decide when a
	 * task is done.
	 */
	public e_Atom track; // tracks an atom to check for actions
	/**
	 * Triangle wave between 0 and 1 that lerps highlight colours from dark grey to red.
	 */
	public double alert = 0.0; // used interpolate alert colors
	public int alertdir = 0; // direction to adjust alert for smooth flash
	
	public l_Tutorial() {
		super(true);
	}

	@Override
	public void begin() {
		super.begin();
		t = new Text("Welcome to\nAtom Grid!\nThis tutorial\nwill teach you\nthe basics of\nthe game.\n\nLet's start off\nby dragging\natoms onto\nthe grid.", 16);
		t.color = new Color(190, 190, 190);
		h = new Text("Pick up the atom by holding\nthe left mouse button on it!", 19);
		h.color = new Color(0, 210, 0);
		Main.sound_alert.volume(0);
		Main.sound_alert.loop();
		track = dropAtom(1, 1);
	}

	@Override
	public void update() {
		super.update();
		// At multi 1 alert climbs 0.025 per tick, so one rise from 0 to 1 takes 40 ticks before
		// alertdir flips.
		if (alertdir == 0) {
			alert += 0.025 * Main.multi;
			if (alert >= 1) {
				alertdir = 1;
			}
		} else {
			alert -= 0.025 * Main.multi;
			if (alert <= 0) {
				alertdir = 0;
			}
		}
		
		// story/help text logic
		if ( step == 1 ) { // part 1 (dragging atoms)
			t.text = Lang.get("st1");
			
			if ( substep == 1 ) { // pick up an atom
				h.text = Lang.get("tt1");
				at.x = 310;
				at.y = 450;
				// Starts the arrow just right of the help text box and points it at the dropped
				// atom.
				from = new Point(320+h.width, 450-(h.height/2-h.lineheight));
				to = new Point(750, 315);
				
				if ( track.state == 2 ) {
					substep++;
				}
			} else { // place atom
				h.text = Lang.get("tt2");
				hl.x = 460;
				hl.y = 280;
				from = new Point(750, 315);
				to = new Point(510, 300);
				if ( track.state == 3 ) {
					// Only the exact cell 480,300 counts; any other drop disconnects that atom and
					// spawns a fresh one to retry with.
					if ( track.x == 480 && track.y == 300 ) {
						step++;
						track = dropAtom(0, 1);
					} else {
						track.state = 4;
						track = dropAtom(1, 1);
					}
				}
			}
		} else if ( step == 2 ) { // part 2 (introduction of grid and binds)
			at.x = 1000;
			hl.x = 1000;
			t.text = Lang.get("st2");
			from = new Point(750, 285);
			to = new Point(550, 300);
			
			if ( track.state == 3 ) {
				// The four orthogonal neighbours of the centre cell 480,300 at the 40-pixel grid
				// spacing.
				if ( !((track.x == 440 && track.y == 300) || (track.x == 520 && track.y == 300) || (track.x == 480 && track.y == 260) || (track.x == 480 && track.y == 340)) ) {
					track.state = 4; // disconnect atom immediately
					track = dropAtom(0, 1); // simply spawn another one to make it easier
				}
			} else if ( track.state == 4 ) {
				step++;
				// The four placed atoms ring the centre cell, so the next atom dropped there has a
				// neighbour on every side.
				track = dropAtom(1, 4);
				track.donotconnect = true;
				// place atoms
				placeAtom(480, 260, 1);
				placeAtom(480, 340, 1);
				placeAtom(440, 300, 1);
				placeAtom(520, 300, 1);
			}
		} else if ( step == 3 ) { // part 3 (forming actual molecule)
			hl.x = 460;
			hl.y = 280;
			t.text = Lang.get("st3");
			from = new Point(750, 315);
			to = new Point(510, 300);
			
			if ( track.state == 3 ) {
				if ( track.x == 480 && track.y == 300 ) {
					step++;
				} else {
					track.state = 4;
					track = dropAtom(1, 4);
					track.donotconnect = true;
				}
			}
		} else if ( step == 4 ) { // part 4 (show binds)
			hl.x = 0;
			hl.y = 0;
			timer += 1 * Main.multi;
			from = new Point(0, 0);
			to = new Point(0, 0);
			
			// Exact ticks 30, 90, 150 and 210 check bind directions 0, 2, 1 and 3 in turn, 60
			// ticks apart. Tick 270 checks all binds, and tick 300 sets up step 5.
			if ( timer == 30 ) {
				track.checkBind(0);
				randomSound(0);
			} else if ( timer == 90 ) {
				track.checkBind(2);
				randomSound(0);
			} else if ( timer == 150 ) {
				track.checkBind(1);
				randomSound(0);
			} else if ( timer == 210 ) {
				track.checkBind(3);
				randomSound(0);
			} else if ( timer == 270 ) {
				track.checkBinds();
			} else if ( timer == 300 ) {
				// Step 5 begins with a value-2 atom in the centre and a new value-2 atom to attach
				// to it.
				track = dropAtom(0, 2);
				placeAtom(480, 300, 2);
				step++;
				substep = 1;
			}
		} else if ( step == 5 ) { // part 5 (different atom combinations)
			hl.x = 1000;
			t.text = Lang.get("st4");
			if ( substep == 1 ) {
				from = new Point(750, 285);
				to = new Point(550, 300);
				if ( track.state == 3 ) {
					if ( (track.x == 440 && track.y == 300) || (track.x == 520 && track.y == 300) || (track.x == 480 && track.y == 260) || (track.x == 480 && track.y == 340) ) {
						substep++;
					} else {
						track.state = 4; // disconnect atom immediately
						track = dropAtom(0, 2); // simply spawn another one to make it easier
					}
				}
			} else {
				// Points from the help text to just above the tracked atom.
				from = new Point(320 + h.width/2, 100-h.lineheight);
				to = new Point(track.x, track.y-10);
				hl.x = 0;
				hl.y = 0;
				h.text = Lang.get("tt3");
				at.x = 320;
				at.y = 100;
				if ( track.state == 4 ) {
					// Two scores are needed in step 6, one for each value-3 atom placed below.
					count = 2;
					step++;
					dropAtom(0, 1);
					dropAtom(0, 2);
					dropAtom(1, 3);
					placeAtom(440, 260, 3);
					placeAtom(640, 460, 3);
				}
			}
		} else if ( step == 6 ) { // part 6 (user-based combinations)
			at.x = 1000;
			t.text = Lang.get("st5");
			from = new Point(0 , 0);
			to = new Point(0, 0);
			
			// reset the puzzle
			if (Input.pressed(Keyboard.KEY_R)) {
				// R sets every atom's state to -1 and openbinds to 0, empties both queues and
				// rebuilds the same setup as the end of step 5, so the two blocks must stay in
				// sync.
				ArrayList<Entity> list = new ArrayList<Entity>();
				FP._world.getType("atom", list);
				for (Entity a : list) {
					e_Atom at = (e_Atom)a;
					at.state = -1;
					at.openbinds = 0;
				}
				this._queuelower.atoms.clear();
				this._queueupper.atoms.clear();
				count = 2;
				dropAtom(0, 1);
				dropAtom(0, 2);
				dropAtom(1, 3);
				placeAtom(440, 260, 3);
				placeAtom(640, 460, 3);
			}
			
			// count falls once per processScore call; after two scores the queues are refilled
			// with one atom of each kind and puzzle mode ends.
			if ( count <= 0 ) {
				step++;
				timer = 0;
				isPuzzle = false;
				this._queuelower.atoms.clear();
				this._queueupper.atoms.clear();
				dropAtom(0, 1);
				dropAtom(0, 2);
				dropAtom(0, 3);
				dropAtom(0, 4);
			}
		} else if ( step == 7 ) { // part 7 (gameplay introduction)
			// Same threshold of 8 that render uses to flash a full container.
			int melt = 8;
			// turn up alert volume if one of the elements melted, unless sound is muted
			if ( (this._queueupper.disabled && this._queuelower.disabled) || (this._queueupper.atoms.size() >= melt && !this._queueupper.disabled) || (this._queuelower.atoms.size() >= melt && !this._queuelower.disabled) ) {
				if ( !Main.soundmuted ) {
					Main.sound_alert.volume(1);
				} else {
					Main.sound_alert.volume(0);
				}
			} else {
				Main.sound_alert.volume(0);
			}
			
			int spawndelay = 120;
			t.text = Lang.get("st6");
			timer += 1 * Main.multi;
			// Subtracting keeps the overshoot, so a timer of 121 restarts at 1 instead of 0.
			if ( timer >= spawndelay ) {
				timer -= spawndelay;
				dropRandomAtoms();
			}
		}
		
		t.update();
		h.update();
		
		if ( intro > 0 ) {
			intro -= 1 * Main.multi;
		}
		
		// outro below 91 means the exit countdown is running; from 30 it reaches 0 after 30 ticks
		// at multi 1 and switches to the menu.
		if ( outro < 91 ) {
			outro -= 1 * Main.multi;
			if ( outro <= 0 ) {
				Main.sound_alert.stop();
				FP.world = new l_Menu();
			}
		}
		
		if(Main.musicmuted){
			Main.music_menu.volume(0.0);
		} else {
			// Music is restored only while outro is still at its idle value of 300 or more.
			if ( outro >= 300 ) { Main.music_menu.volume(0.5); }
		}
		
		// The check on outro keeps a second Escape from restarting a countdown already under way.
		if ( Input.pressed(Keyboard.KEY_ESCAPE) && outro >= 300 ) {
			outro = 30;
		}
	}

	@Override
	public void render() {
		// draw backrgound
		Draw.rect(220, 560, 520, -520, new Color(32, 32, 32), 1.0);
		
		// draw highlights
		if ( hl.x == 1000 ) {
			Draw.rect(420, 280, 120, 40, FP.colorLerp(new Color(32, 32, 32), new Color(255, 0, 0), alert), 1.0);
			Draw.rect(460, 240, 40, 120, FP.colorLerp(new Color(32, 32, 32), new Color(255, 0, 0), alert), 1.0);
		} else {
			Draw.rect((int)hl.x, (int)hl.y, 40, 40, FP.colorLerp(new Color(32, 32, 32), new Color(255, 0, 0), alert), 1.0);
		}
		
		// draw grid
		for (int i = 0; i <= 520; i += 40) {
			Draw.line(220, 600-(40+i), 740, 600-(40+i), 2, new Color(190, 190, 190), 1.0);
			Draw.line(220+i, 560, 220+i, 40, 2, new Color(190, 190, 190), 1.0);
		}

		// draw atom container
		if (this._queuelower.atoms.size() < 8) {
			Draw.rect(760, 600, 30, -300, new Color(48, 48, 48), 1.0);
		} else if (!this._queuelower.disabled) {
			Draw.rect(760, 600, 30, -300, FP.colorLerp(new Color(48, 48, 48), new Color(255, 0, 0), alert), 1.0);
		} else {
			Draw.rect(760, 300, 30, 300, new Color(16, 16, 16), 1.0);
		}

		if (this._queueupper.atoms.size() < 8) {
			Draw.rect(760, 300, 30, -300, new Color(48, 48, 48), 1.0);
		} else if (!this._queueupper.disabled) {
			Draw.rect(760, 300, 30, -300, FP.colorLerp(new Color(48, 48, 48), new Color(255, 0, 0), alert), 1.0);
		} else {
			Draw.rect(760, 300, 30, -300, new Color(16, 16, 16), 1.0);
		}
		Draw.rect(760, 298, 30, 4, new Color(64, 64, 64), 1.0);

		if ( step == 7 ) {
			double spawndelay = 120;
			// Share of the spawn delay gone by; at timer 60, r is 0.5 and each bar is 150 pixels
			// of its 300-pixel half.
			double r = timer/spawndelay;
			if ( !this._queuelower.disabled ) { Draw.rect(795, (int)(600-300*-(r-1))-1, 5, -(int)(300*r), new Color(255, 255, 255), 1); }
			if ( !this._queueupper.disabled ) { Draw.rect(795, 300, 5, -(int)(300*r), new Color(255, 255, 255), 1); }
		}

		// draw entities
		super.render();

		// draw bind connection things
		ArrayList<Entity> list = new ArrayList<Entity>();
		FP._world.getType("atom", list);
		for (Entity a : list) {
			e_Atom at = (e_Atom) a;
			if (at.state >= 3) {
				// Any exception while walking binds skips that atom's remaining lines for this
				// frame instead of stopping the render.
				try {
					for (Line l : at.binds) {
						// Bind y values are flipped with 600 - y to match the drawing coordinates;
						// lines use half the atom's alpha.
						Draw.line((int) l.p1.x, 600 - (int) l.p1.y, (int) l.p2.x, 600 - (int) l.p2.y, 1, new Color(255, 255, 255), 0.5 * at.alpha);
					}
				} catch (Exception e) {
				}
			}
		}
		
		// draw arrow indicator
		if ( from.x != to.x || from.y != to.y ) {
			Draw.line((int)from.x, (int)from.y, (int)to.x, (int)to.y, 3, new Color(0, 255, 0), 1.0);
			// Each arrowhead stroke is 10 pixels long, at 30 degrees either side of the direction
			// from the tip back toward from.
			double a = FP.angle(to.x, to.y, from.x, from.y);
			Point p = FP.angleXYp(a+30, 10, to.x, to.y);
			Draw.line((int)to.x, (int)to.y, (int)p.x, (int)p.y, 3, new Color(0, 255, 0), 1.0);
			p = FP.angleXYp(a-30, 10, to.x, to.y);
			Draw.line((int)to.x, (int)to.y, (int)p.x, (int)p.y, 3, new Color(0, 255, 0), 1.0);
		}
		
		// draw text top background
		Draw.rect((int)at.x, (int)at.y+h.lineheight, h.width, -h.height-h.height/h.lineheight, new Color(0, 0, 0), 1.0);
		h.render(at);
		
		// draw text background
		Draw.rect(0, 600, 190, -600, new Color(64, 64, 64), 1.0);
		Draw.rect(190, 600, 5, -600, new Color(48, 48, 48), 1.0);
		Draw.rect(195, 600, 5, -600, new Color(32, 32, 32), 1.0);
		t.render(new Point(10, 300+t.height/2));
		
		// draw outro / intro
		if ( outro < 31 ) {
			// Alpha is 1 - outro/30, so outro 30 gives 0, outro 15 gives 0.5 and outro 0 gives
			// full black.
			Draw.rect(0, 600, 800, -600, new Color(0, 0, 0), (outro/30f - 1f) * -1f);
		}
		if ( intro > 0 ) {
			// Fades in from black as intro counts down from 30.
			Draw.rect(0, 600, 800, -600, new Color(0, 0, 0), intro/30f);
		}
	}

	/**
	 * Adds an atom already in the placed state 3 at a pixel position, so it never goes through
	 * dragging.
	 */
	public e_Atom placeAtom(double x, double y, int b) {
		e_Atom a = (e_Atom)this.add(new e_Atom(0, null, b));
		a.x = x;
		a.y = y;
		a.state = 3;
		return a;
	}

	@Override
	public void processScore(ArrayList<e_Atom> checkarray) {
		ArrayList<Entity> list = new ArrayList<Entity>();
		ArrayList<Entity> list2 = new ArrayList<Entity>();
		FP._world.getType("atom", list);
		FP._world.getType("atom", list2);
		for (Entity a : list) {
			e_Atom at = (e_Atom) a;
			if (at.state > 3) {
				list2.remove(a);
			}
		}

		randomSound(1);

		// Each scored molecule during step 6 brings the tutorial one closer to free play.
		if ( step == 6 ) {
			count--;
		}
	}

}
