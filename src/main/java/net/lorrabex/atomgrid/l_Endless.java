/*
 * Runs the endless mode. A timer on speedcount drops a random atom into each queue, and it speeds
 * up as speed rises. processScore turns each scored group of atoms into points, combo growth and
 * speed steps. update advances that timer, the intro and outro countdowns, the alert pulse and
 * pause or escape input, then switches to l_Menu or l_GameOver once the outro reaches zero. render
 * draws the grid, the queue gauges, the bind lines, the score panel and the fades from the fields
 * update changes.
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

public class l_Endless extends l_GameBase {
	
	/**
	 * scorebase, scoresize and scorecombo are parts of the score handed to l_GameOver; combo
	 * starts at 1 so the first group gets no combo bonus.
	 */
	public int score = 0; public int scorebase = 0; public int scoresize = 0; public int scorecombo = 0;
	public int combo = 1;

	/**
	 * alert is a 0..1 triangle wave that pulses the warning colours; alertdir 0 means rising and 1
	 * means falling.
	 */
	public double alert = 0.0;
	public int alertdir = 0;

	public int speed = 1;
	public int speedinc = 0;
	/**
	 * Starting at 300 makes the first drop at speed 1 happen on the first unpaused update, since
	 * that threshold is 310-10 = 300.
	 */
	public int speedcount = 300;
	
	public boolean escape = false;

	public Text t1, t2, t3, t4, t5, t6;
	
	/**
	 * These are flash strengths for the score, combo and speed labels; each is set to 1 when its
	 * value changes and fades in update.
	 */
	public float eff1a = 0.0f; public float eff2a = 0.0f; public float eff3a = 0.0f;
	public int woosh = 30;
	
	public l_Endless() {
		super(false);
	}
	
	@Override
	public void begin() {
		// The negative start delays the diagonal sweep in render until woosh climbs into the
		// grid's 2..26 diagonal range.
		woosh = -30;
		t1 = new Text(Lang.get("score"), 24); t1.color = new Color(200, 200, 200);
		t2 = new Text(""+score, 16); t2.color = new Color(255, 255, 255);
		t3 = new Text(Lang.get("combo")+" ", 24); t3.color = new Color(200, 200, 200);
		t4 = new Text("x"+combo, 24); t4.color = new Color(255, 255, 255);
		t5 = new Text(Lang.get("speed")+" ", 24); t5.color = new Color(200, 200, 200);
		t6 = new Text(""+speed, 24); t6.color = new Color(255, 255, 255);
		
		if (Main.musicmuted) {
			Main.music_endless.volume(0.0);
		} else {
			Main.music_endless.volume(0.5);
		}
		Main.music_endless.loop();
		
		Main.sound_alert.volume(0.0); Main.sound_alert.loop();
		super.begin();
	}
	
	@Override
	public void update() {
		if (!paused) {
			
			super.update();
			
			t2.text = ""+score;
			t4.text = "x"+combo;
			// speed only takes the values 1 to 25 and then 28, so these three cases cover every
			// label.
			if (speed < 25) {
				t6.text = ""+speed;
			} else if (speed == 25) {
				t6.text = Lang.get("speed_max");
			} else if (speed == 28) {
				t6.text = Lang.get("speed_uber");
				t6.color = FP.colorLerp(new Color(150, 0, 0), new Color(255, 0, 0), alert);
			}
			
			// Each flash takes 20 updates to fade from 1 to 0, and unlike the timers it is not
			// scaled by Main.multi.
			if (eff1a > 0) eff1a -= 1 * 0.05;
			if (eff2a > 0) eff2a -= 1 * 0.05;
			if (eff3a > 0) eff3a -= 1 * 0.05;
			
			// Pausing is refused once an outro has begun, that is when outro is below 301.
			if (Input.pressed(Keyboard.KEY_SPACE) && outro == 301) paused = true;
			
			speedcount += 1 * Main.multi;
			// The drop interval shrinks by 10 per speed level: 300 at speed 1, 60 at speed 25 and
			// 30 at speed 28. Subtracting instead of resetting keeps any overshoot.
			if (speedcount >= 310-(speed * 10)) {
				speedcount -= 310-(speed * 10);
				dropRandomAtoms();
			}
			
			if (intro > 0) intro -= 1 * Main.multi;
			
			// outro 301 means no outro; any lower value counts down. The music fades as outro/60,
			// from 0.5 at 30 to 0 at 0.
			if (outro < 301) {
				outro -= 1 * Main.multi;
				if (outro <= 30) Main.music_endless.volume(outro / 60f);
				if (outro <= 0) {
					Main.music_endless.stop();
					
					if (escape) {
						FP.world = new l_Menu();
						
						Main.sound_alert.stop();
					} else {
						FP.world = new l_GameOver(score, scorebase, scoresize, scorecombo);
					}
					
				}
			}
			
			// The alert sounds when both queues are disabled, or when a queue still active holds 8
			// or more atoms.
			if ((_queueupper.disabled && _queuelower.disabled) || (_queueupper.atoms.size() >= 8 && !_queueupper.disabled) || (_queuelower.atoms.size() >= 8 && !_queuelower.disabled)) {
				if (!Main.soundmuted) {
					Main.sound_alert.volume(0.5);
				} else {
					Main.sound_alert.volume(0.0);
				}
			} else {
				Main.sound_alert.volume(0.0);
			}
			
			if (alertdir == 0) {
				alert += 0.025 * Main.multi;
				if (alert >= 1.0) alertdir = 1;
			} else {
				alert -= 0.025 * Main.multi;
				if (alert <= 0.0) alertdir = 0;
			}
			
		} else {
			if (Input.pressed(Keyboard.KEY_SPACE)) paused = false;
		}
			
		// Escape starts a 120-tick outro and also unpauses, because the countdown only runs while
		// unpaused.
		if (Input.pressed(Keyboard.KEY_ESCAPE) && outro == 301) {
			escape = true;
			paused = false;
			outro = 120;
		}
		
		if (Main.musicmuted) {
			Main.music_endless.volume(0.0);
		} else {
			// Volume is restored only outside an outro so that the fade is not overridden.
			if (outro == 301) Main.music_endless.volume(0.5);
		}
	}
	
	public void render() {
		t2.update(); t4.update(); t6.update();
		
		Draw.rect(220, 560, 520, -520, new Color(32, 32, 32), 1.0);
		
		// Lights the grid diagonal where i+j equals woosh at full alpha and its two neighbours at
		// half alpha; the sweep stops once woosh reaches 30.
		if (woosh < 30) {
			for (double i = 1; i <= 13; i += 1) {
				for (double j = 1; j <= 13; j += 1) {
					if (i+j == woosh) {
						Draw.rect((int)(180+(i*40)), (int)(600-(j*40)), 40, -40, new Color(70, 70, 70), 1.0);
					} else if (Math.abs(i+j-woosh) == 1) {
						Draw.rect((int)(180+(i*40)), (int)(600-(j*40)), 40, -40, new Color(70, 70, 70), 0.5);
					}
				}
			}
			woosh += 1 * Main.multi;
		}
		
		// Fourteen lines per axis at 40 px spacing bound a 13-by-13 grid.
		for (int i = 0; i <= 520; i += 40) {
			Draw.line(220, 40+i, 740, 40+i, 2, new Color(180, 180, 180), 1.0);
			Draw.line(220+i, 560, 220+i, 40, 2, new Color(180, 180, 180), 1.0);
		}
		
		// These are gauges for the lower queue (y 300..600) and the upper queue (0..300). Each is
		// grey below 8 atoms, pulses red from 8 while its queue is active, and is dark otherwise.
		if (_queuelower.atoms.size() < 8) {
			Draw.rect(760, 600, 30, -300, new Color(48, 48, 48), 1.0);
		} else if (!_queuelower.disabled) {
			Draw.rect(760, 600, 30, -300, FP.colorLerp(new Color(48, 48, 48), new Color(255, 0, 0), alert), 1.0);
		} else {
			Draw.rect(760, 300, 30, 300, new Color(16, 16, 16), 1.0);
		}
		if (_queueupper.atoms.size() < 8) {
			Draw.rect(760, 300, 30, -300, new Color(48, 48, 48), 1.0);
		}  else if (!_queueupper.disabled) {
			Draw.rect(760, 300, 30, -300, FP.colorLerp(new Color(48, 48, 48), new Color(255, 0, 0), alert), 1.0);
		} else  {
			Draw.rect(760, 300, 30, -300, new Color(16, 16, 16), 1.0);
		}
		
		Draw.rect(760, 298, 30, 4, new Color(64, 64, 64), 1.0);
		// n is the elapsed fraction of the drop interval; for example, speedcount 150 of 300 gives
		// 0.5 and half-height white bars beside each active queue.
		double n = (double)speedcount/(310-(speed*10));
		if (!_queuelower.disabled) Draw.rect(795, (int)(600-(300.0*-(n-1.0)))-1, 5, -((int)(300.0*n)), new Color(255, 255, 255), 1.0);
		if (!_queueupper.disabled) Draw.rect(795, 300, 5, -((int)(300.0*n)), new Color(255, 255, 255), 1.0);
		
		super.render();
		
		ArrayList<Entity> list = new ArrayList<Entity>();
		FP._world.getType("atom", list);
		for (Entity a : list) {
			e_Atom at = (e_Atom)a;
			// Binds are drawn only for atoms at state 3 or above, with y flipped by 600 and at
			// half the atom's alpha.
			if (at.state >= 3) {
				for (Line l : at.binds) {
					if (l != null) {
						Draw.line((int)l.p1.x, 600-(int)l.p1.y, (int)l.p2.x, 600-(int)l.p2.y, 1, new Color(255, 255, 255), 0.5*at.alpha);
					}
				}
			}
		}
		
		Draw.rect(0, 600, 190, -600, new Color(64, 64, 64), 1.0);
		Draw.rect(190, 600, 5, -600, new Color(48, 48, 48), 1.0);
		Draw.rect(195, 600, 5, -600, new Color(32, 32, 32), 1.0);
		
		t1.render(new Point(21, 549));
		t2.render(new Point(180-t2.width, 531));
		t3.render(new Point(21, 495));
		t4.render(new Point(180-t4.width, 495));
		t5.render(new Point(21, 461));
		t6.render(new Point(180-t6.width, 441));
		
		// Drawing each flash four times stacks its alpha.
		for (int i = 0; i < 4; i++) {
			if (eff1a > 0) Draw.ellipseAlpha(100, 542, 93, 19, new Color(255, 255, 255), eff1a);
			if (eff2a > 0) Draw.ellipseAlpha(164, 509, 34, 22, new Color(255, 255, 255), eff2a);
			if (eff3a > 0) Draw.ellipseAlpha(164, 485, 34, 22, new Color(255, 255, 255), eff3a);
		}
		
		// Alpha rises from 0 at outro 120 to 1 at 60 (0.5 at 90), then stays fully black.
		if (outro < 60) {
			Draw.rect(0, 600, 800, -600, new Color(0, 0, 0), 1.0);
		} else if (outro < 120) {
			Draw.rect(0, 600, 800, -600, new Color(0, 0, 0), ((outro-60) / 60.0 - 1.0) * -1);
		}
		
		if (intro > 0) {
			Draw.rect(0, 600, 800, -600, new Color(0, 0, 0), intro / 30.0);
		}
		
		if (paused) {
			Draw.rect(200, 600, 600, -600, new Color(30, 30, 30), 1.0);
			p0.render(new Point(500-(p0.width/2), 400));
			p1.render(new Point(500-(p1.width/2), 350));
		}
	}

	/**
	 * The score is s*(s/n)*combo, rounded, where s is the sum of startbinds over n atoms. Example:
	 * 4 atoms with 2 startbinds each at combo 1 give s = 8 and s/n = 2, so scoresize gains 8, s
	 * becomes 16, scorecombo gains 0, score gains 16 and combo becomes 2.
	 */
	public void processScore(ArrayList<e_Atom> checkarray) {
		double s = 0.0;
		for(e_Atom a : checkarray) s += a.startbinds;
		
		scorebase += s;
		scoresize += s*((s/checkarray.size())-1);
		s *= s/checkarray.size();
		scorecombo = (int) (scorecombo + (s*(combo-1)));
		s *= combo;
		s = Math.round(s);
		combo++;
		eff2a = 1.0f;
		score += (int)s;
		eff1a = 1.0f;
		
		// Every third group raises speed, up to 25. At 25, speedinc keeps counting and only at 30
		// does speed jump to 28, where it stays. Each step restarts the sweep.
		speedinc++;
		if (speedinc >= 3) {
			if (speed < 25) {
				speed++;
				eff3a = 1.0f;
				speedinc = 0;
				woosh = 0;
			} else if (speed == 25 && speedinc >= 30) {
				speed = 28;
				eff3a = 1.0f;
				speedinc = 0;
				woosh = 0;
			}
		}
		
		if (!Main.soundmuted) randomSound(1);
	}
	
}
