/*
 * Runs one puzzle level: loadLevel reads the level's XML from a static Document on Main, places
 * board atoms and fills the two queues, and sets the atom count and one-only flag. Each frame
 * update first drains checkbindatoms, then advances the clock, watches for the count reaching
 * zero, and steps the intro and outro fades. processScore, called through the base class, recounts
 * the atoms that are still stable. When the outro countdown reaches zero, update replaces FP.world
 * with a restarted puzzle or with the level list, passing the solve time when the puzzle was
 * solved.
 */
package net.lorrabex.atomgrid;

import java.lang.reflect.Field;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class l_Puzzle extends l_GameBase {
	
	public e_Queue _queueupper;
	public e_Queue _queuelower;
	
	/**
	 * Atoms flagged checkBinds in the level file; they are bound on the first update rather than
	 * during loadLevel.
	 */
	public ArrayList<e_Atom> checkbindatoms = new ArrayList<e_Atom>();
	
	public boolean timed = true;
	/**
	 * Clock in frames: timef gains Main.multi per update and rolls over at 60 into times, which
	 * rolls over at 60 into timem.
	 */
	public double timef = 0;
	public int timem = 0;
	public int times = 0;
	
	/**
	 * Atoms left to clear; it starts at the file's "atoms" attribute and is recounted by
	 * processScore.
	 */
	public int atoms = 0;
	public boolean oneOnly = false;
	
	public int level = 0;
	
	public boolean paused = false;
	
	public Text t1;
	public Text t2;
	public Text t3;
	public Text t4;
	public Text t5;
	public Text t6;
	
	/**
	 * Alpha of the score highlighter (eff1a) and the solve highlighter (eff2a); each is set to 1
	 * and fades by 0.1 per unpaused update.
	 */
	public float eff1a;
	public float eff2a;
	
	public l_Puzzle(int l) {
		super(true);
		level = l;
	}
	
	@Override
	public void begin() {
		super.begin();
		
		loadLevel();
		
		t1 = new Text(Lang.get("time") + " ", 24);
		t1.color = new Color(190, 190, 190);
		t2 = new Text("00:00", 24);
		t2.color = new Color(255, 255, 255);
		
		t3 = new Text(Lang.get("atoms") + " ", 24);
		t3.color = new Color(190, 190, 190);
		t4 = new Text(atoms + "", 24);
		t4.color = new Color(255, 255, 255);
		
		t5 = new Text(Lang.get("oneonly"), 24);
		t5.color = new Color(255, 255, 255);
		
		eff1a = 0f;
	}
	
	@Override
	public void update() {
		// Drains the queue in order even while paused, so each flagged atom runs checkBinds once.
		while (checkbindatoms.size() > 0) {
			checkbindatoms.get(0).checkBinds();
			checkbindatoms.remove(0);
		}
		if (!paused) {
			super.update();
			if (timed) {
				if (times < 10) {
					t2.text = timem + ":0" + times;
				} else {
					t2.text = timem + ":" + times;
				}
				
			} else {
				// Once solved the clock stops and frames are shown as milliseconds, e.g. timef 30
				// gives round(30 / 60 * 1000) = 500, so the display reads like 1:05.500.
				int f = Math.round((float)timef / 60f * 1000);
				if (times < 10) {
					t2.text = timem + ":0" + times + ".";
				} else {
					t2.text = timem + ":" + times + ".";
				}
				
				if (f < 10) {
					t2.text += "00" + f;
				} else if (f < 100) {
					t2.text += "0" + f;
				} else {
					t2.text += f;
				}
			}
			t4.text = atoms + "";
			
			if (eff1a > 0) {
				eff1a -= .1;
			}
			if (eff2a > 0) {
				eff2a -= .1;
			}
			
			// Keys are accepted only while outro is still 301; once a countdown (90 or 30) has
			// been set, further presses are ignored.
			if (Input.pressed(Keyboard.KEY_SPACE) && outro == 301) { //space pauses
				paused = true;
			}
			
			if (timed) {
				timef += Main.multi;
				if (timef >= 60) {
					timef -= 60;
					times++;
					if (times >= 60) {
						times -= 60;
						timem++;
					}
				}
			}
			
			// Solving sets outro to 90, so the countdown below starts straight away and the black
			// fade in render begins once it drops under 31.
			if (atoms <= 0 && outro == 301) {
				Main.sound_puzzle_solve.play();
				timed = false;
				eff2a = 1;
				_goto = 2;
				outro = 90;
			}
			
			if (intro > 0) { 
				intro -= 1 * Main.multi;
			}
			if (outro < 91) {
				outro -= 1 * Main.multi;
				if (outro <= 0) {
					if (_goto == 0) {
						FP.world = new l_Puzzle(level);
					} else if (_goto == 1) {
						FP.world = new l_PuzzleChoice(level,0);
					} else if (_goto == 2) {
						// Score is the total frame count, e.g. 1:05 with timef 30 gives (65 * 60)
						// + 30 = 3930.
						FP.world = new l_PuzzleChoice(level, ((((timem * 60) + times) * 60 + timef)));
					}
				}
			}
		} else {
			if (Input.pressed(Keyboard.KEY_SPACE)) {
				paused = false;
			}
		}
		if (Input.pressed(Keyboard.KEY_ESCAPE) && outro == 301) { //escape returns to level choice
			_goto = 1;
			outro = 30;
			paused = false;
		}
		if (Input.pressed(Keyboard.KEY_R) && outro == 301) { //R restarts the level
			_goto = 0;
			outro = 30;
			paused = false;
		}
		if (Main.musicmuted) {
			Main.music_puzzle.volume(0);
		} else {
			if (outro == 301) {
				Main.music_puzzle.volume(.5);
			}
		}
	}
	
	@Override 
	public void render() {
		t2.update();
		t4.update();
		
		// Board of 520 by 520 with grid lines every 40 pixels, 14 in each direction; Draw is given
		// y measured from the top, hence the 600 - y terms.
		Draw.rect(220, 560, 520, -520, new Color(32, 32, 32), 1);
		for (int i = 0; i <= 520; i += 40) {
			Draw.line(220, 600 - (40 + i), 740, 600 - (40 + i), 2, new Color(190, 190, 190), 1);
			Draw.line(220 + i, 560, 220 + i, 40, 2, new Color(190, 190, 190), 1);
		}
		
		Draw.rect(760, 600, 30, -300, new Color(48, 48, 48), 1);
		Draw.rect(760, 300, 30, -300, new Color(48, 48, 48), 1);
		Draw.rect(760, 302, 30, -4, new Color(64, 64, 64), 1);
		
		super.render();
		
		ArrayList<Entity> list = new ArrayList<Entity>();
		FP._world.getType("atom", list);
		for (Entity a : list) {
			e_Atom at = (e_Atom)a;
			// The catch drops only the drawing of that atom's bind lines; the other atoms are
			// still drawn.
			if (at.state >= 3) { //atom has been set or is solo
				try {
					for (Line l : at.binds) {
						Draw.line((int)l.p1.x, 600 - (int)l.p1.y, (int)l.p2.x, 600 - (int)l.p2.y, 1, new Color(255, 255, 255), 0.5 * at.alpha);
					}
				} catch (Exception e) {
					//skip atoms whose binds cannot be drawn
				}
			}
		}
		
		Draw.rect(0, 600, 190, -600, new Color(64, 64, 64), 1);
		Draw.rect(190, 600, 5, -600, new Color(48, 48, 48), 1);
		Draw.rect(195, 600, 5, -600, new Color(32, 32, 32), 1);
		
		t1.render(new Point(21, 495));
		t2.render(new Point(180 - t2.width, 455));
		t3.render(new Point(21, 391));
		t4.render(new Point(180 - t4.width, 391));
		if (oneOnly) { t5.render(new Point(21, 360)); }
		
		for (int i=0; i<4; i++) {
			if (eff1a > 0) { //score highlighter
				Draw.ellipseAlpha(160, 407, 34, 22, new Color(255, 255, 255), eff1a);
			}
			if (eff2a > 0) { //solve highlighter
				Draw.ellipseAlpha(100, 470, 93, 19, new Color(255, 255, 255), eff2a);
			}
		}
		
		if (outro < 31) {
			// Alpha is 1 - outro / 30: 0 at outro 30, 0.5 at 15, fully black at 0.
			Draw.rect(0,600,800,-600, new Color(0, 0, 0), (outro / 30f - 1f) * -1f);
		}
		if (intro > 0) {
			Draw.rect(0,600,800,-600, new Color(0, 0, 0), intro / 30f);
		}
		
		if (paused) {
			Draw.rect(200, 600, 600, -600, new Color(30, 30, 30), 1);
			p0.render(new Point(500 - p0.width / 2, 400));
			p1.render(new Point(500 - p1.width / 2, 350));
			p2.render(new Point(500 - p2.width / 2, 325));
		}
	}
	
	public e_Atom placeAtom(double x, double y, int b) {
		// The atom is put straight into state 3, the state the bind drawing in render and the
		// stability test in processScore treat as placed.
		e_Atom a = (e_Atom)add(new e_Atom(0, null, b));
		a.x = x;
		a.y = y;
		a.state = 3;
		return a;
	}
	
	@Override
	public void processScore(ArrayList<e_Atom> checkarray) {
		ArrayList<Entity> list = new ArrayList<Entity>(); //select set of all atoms still in world
		ArrayList<Entity> list2 = new ArrayList<Entity>();
		FP._world.getType("atom", list);
		FP._world.getType("atom", list2);
		for (Entity a : list) {
			e_Atom at = (e_Atom)a;
			// States above 3 count as destabilised, so only atoms in state 3 or below stay in the
			// count.
			if (at.state > 3) {
				list2.remove(a); // delete all of those that have destabilised
			}
		}
		atoms = list2.size(); // get remaining atoms
		eff1a = 1; //highlight
		randomSound(1); //play random sound
		// In a one-only level the level is lost unless a single scoring step clears every atom; it
		// then restarts through _goto 0.
		if ((oneOnly) && (atoms > 0)) {
			_goto = 0; //if puzzle is one piece only then the level is lost
			outro = 90;
		}
	}
	
	public void loadLevel() {
		try {
			// Level N is read from the static field Main.lvlN; for a static field the argument to
			// get is ignored.
			Field field = Main.class.getField("lvl" + level);
			Document doc = (Document) field.get(Document.class);

			doc.getDocumentElement().normalize();
			if ("True".equals(doc.getDocumentElement().getAttribute("oneonly"))) {
				oneOnly = true;
			} else {
				oneOnly = false;
			}
			atoms = Integer.parseInt(doc.getDocumentElement().getAttribute("atoms"));
			
			NodeList nl = (doc.getElementsByTagName("grid")).item(0).getChildNodes();
			
			for (int i = 0; i < nl.getLength(); i++) {
				Node n = nl.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element)n;
					int b; //binds
					if ("one".equals(e.getNodeName())) {
						b = 1;
					} else if ("two".equals(e.getNodeName())) {
						b = 2;
					} else if ("three".equals(e.getNodeName())) {
						b = 3;
					} else if ("four".equals(e.getNodeName())) {
						b = 4;
					} else {
						continue;
					}
					// File coordinates are shifted onto the board, e.g. x 0, y 0 lands at (240,
					// 540).
					e_Atom a = placeAtom(Integer.parseInt(e.getAttribute("x")) + 240, 600 - (Integer.parseInt(e.getAttribute("y")) + 60), b);
					if ("True".equals(e.getAttribute("checkBinds"))) {
						checkbindatoms.add(a);
					}
				}
			}
			
			nl = (doc.getElementsByTagName("queue")).item(0).getChildNodes();
			
			for (int i = 0; i < nl.getLength(); i++) {
				Node n = nl.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element)n;
					int b;
					if ("one".equals(e.getNodeName())) {
						b = 1;
					} else if ("two".equals(e.getNodeName())) {
						b = 2;
					} else if ("three".equals(e.getNodeName())) {
						b = 3;
					} else if ("four".equals(e.getNodeName())) {
						b = 4;
					} else {
						continue;
					}
					// A queue entry with y 0 goes to queue 1 and one with y 260 to queue 0; any
					// other y is ignored.
					if (Integer.parseInt(e.getAttribute("y")) == 0) {
						dropAtom(1, b);
					} else if (Integer.parseInt(e.getAttribute("y")) == 260) {
						dropAtom(0, b);
					}
				}
			}
		}
		catch (Exception e) {
			System.out.println("Invalid level!\nPlease report this error, along with this trace,\nto bugs@puzzlestudio.example.\nThanks!\n");
			e.printStackTrace();
			
			FP.world = new l_PuzzleChoice(level, 0);
		}
	}
}
