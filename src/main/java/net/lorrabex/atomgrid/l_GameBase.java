/*
 * Provides the world shared by the game modes. begin creates an upper and a lower queue plus the
 * pause texts, and dropAtom adds one atom to a chosen queue. dropRandomAtoms feeds both queues and
 * calls kill on full ones. Outside puzzle mode it starts the game-over outro once both queues are
 * disabled. processScore is an empty hook for a mode to override, and randomSound plays one of
 * four sounds.
 */
package net.lorrabex.atomgrid;

import java.util.ArrayList;

import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.Entity;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Text;
import net.lorrabex.javapunk.World;

public class l_GameBase extends World {

	public boolean isPuzzle = false;
	public int level;
	
	public e_Queue _queueupper, _queuelower;
	
	/**
	 * intro counts down from 30; outro 301 means no outro is running.
	 */
	public int intro = 30, outro = 301;
	
	public double _goto = 0.0;
	
	public boolean paused = false;
	
	public Text p0, p1, p2;
	
	public l_GameBase(Boolean puzzle) {
		isPuzzle = puzzle;
	}
	
	public void begin() {
		bgcolor = new Color(0, 0, 0);
		
		_queueupper = (e_Queue) add(new e_Queue(0.0));
		_queuelower = (e_Queue) add(new e_Queue(1.0));
		
		p0 = new Text("--- "+Lang.get("pause1")+" ---", 24); p0.color = new Color(200, 0, 0);
		p1 = new Text(Lang.get("pause2"), 24); p1.color = new Color(200, 0, 0);
		p2 = new Text(Lang.get("pause3"), 24); p2.color = new Color(200, 0, 0);
		
		super.begin();
	}
	
	/**
	 * q 0 selects the upper queue and any other value the lower; addAtom returns the atom's target
	 * y. In puzzle mode the atom starts 300 above or below that target.
	 */
	public e_Atom dropAtom(int q, int b) {
		e_Atom a;
		double targ;
		
		if (q == 0) {
			a = (e_Atom) add(new e_Atom(0, _queueupper, b));
			targ = _queueupper.addAtom(a);
			a.targety = targ;
			if (isPuzzle) a.y = targ - 300;
		} else {
			a = (e_Atom) add(new e_Atom(1, _queuelower, b));
			targ = _queuelower.addAtom(a);
			a.targety = targ;
			if (isPuzzle) a.y = targ + 300;
		}
		
		return a;
	}
	
	public void dropRandomAtoms() {
		if (_queueupper.atoms.size()<10) {
			// (int)(random*4) gives 0..3; mapping 0 to 4 gives each of 1..4 a chance of 1/4.
			int b = (int)(Math.random()*4);
			if (b == 0) b = 4;
			dropAtom(0, b);
			if (!Main.soundmuted) Main.sound_drop.play();
		} else {
			// A queue holding 10 or more atoms gets kill called on it instead of a new atom.
			_queueupper.kill();
		}
		if (_queuelower.atoms.size()<10) {
			int b = (int)(Math.random()*4);
			if (b == 0) b = 4;
			dropAtom(1, b);
			// The sound plays only if the upper drop's sound is not already playing.
			if (!Main.sound_drop.playing() && !Main.soundmuted) Main.sound_drop.play();
		} else {
			_queuelower.kill();
		}
		// outro 300 starts the countdown run by the mode's update; every atom is set to state -1
		// with no open binds.
		if (!isPuzzle && _queueupper.disabled && _queuelower.disabled && outro == 301) {
			Main.music_endless.stop();
			outro = 300;
			ArrayList<Entity> list = new ArrayList<Entity>();
			FP._world.getType("atom", list);
			for (Entity a : list) {
				e_Atom at = (e_Atom)a;
				at.state = -1;
				at.openbinds = 0;
			}
		}
	}
	
	public void processScore(ArrayList<e_Atom> checkarray) {}
	
	public void randomSound(int t) {
		if (Main.soundmuted) return;
		
		// Uses the same 1..4 mapping; t 0 picks an atom sound, and any other value picks a
		// molecule sound.
		int r = (int)(Math.random()*4);
		if (r == 0) r = 4;
		
		if (t == 0) {
			switch (r) {
			case 1: Main.sound_atom1.play(); break;
			case 2: Main.sound_atom2.play(); break;
			case 3: Main.sound_atom3.play(); break;
			case 4: Main.sound_atom4.play(); break;
			}
		} else {
			switch (r) {
			case 1: Main.sound_molecule1.play(); break;
			case 2: Main.sound_molecule2.play(); break;
			case 3: Main.sound_molecule3.play(); break;
			case 4: Main.sound_molecule4.play(); break;
			}
		}
	}
	
}
