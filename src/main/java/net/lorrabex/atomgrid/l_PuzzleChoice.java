/*
 * Shows the puzzle level list and keeps the best solve time of each level in puzzle.sav. The
 * constructor loads the saved times, records a new best when it is reached with a positive time,
 * and picks a starting scroll offset from the level it came from. begin builds the name and time
 * labels, counts cleared levels to decide how many rows are unlocked, and shows an unlock popup
 * when a clear reaches a threshold. update scrolls the list on hover, turns a click or key into an
 * outro countdown, and at its end opens the chosen puzzle or the main menu.
 */
package net.lorrabex.atomgrid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import net.lorrabex.atomgrid.utils.Draw;
import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Point;
import net.lorrabex.javapunk.Text;
import net.lorrabex.javapunk.World;

import org.lwjgl.input.Keyboard;

public class l_PuzzleChoice extends World {
	
	public double menuoff = 0f;
	public double intro = 30f;
	public double outro = 31f;
	public int level = 0;
	public int levelnum = Main.lvlnum;
	/**
	 * One best time per level in frames, with -1 meaning not yet cleared.
	 */
	public double[] levelscore = new double[levelnum];
	public int levelsdone = 0;
	/**
	 * True when the level just solved had no time before; begin reads it to decide on an unlock
	 * popup.
	 */
	boolean newclear = false;
	
	public Text t1;
	public ArrayList<Text> names = new ArrayList<Text>();
	public Text t2;
	public ArrayList<Text> times = new ArrayList<Text>();
	public Text unlocktext;
	
	public double eff1a;
	public double eff2a;
	
	public e_Button back;
	
	/**
	 * l is the level just left, or 0 when nothing was played, and t is its solve time in frames,
	 * with 0 when it was not solved.
	 */
	public l_PuzzleChoice(int l, double t) {
		for (int i = 0; i < levelnum; i++) levelscore[i] = -1; //initialise score with invalids
		
		try {
			File f = new File("puzzle.sav"); //score save file
			if (!f.exists()) {
				System.out.println("Puzzle Scores file does not exist, it will be created after a level is played...");
			} else {
				try (FileInputStream restFile = new FileInputStream(f);
						ObjectInputStream restore = new ObjectInputStream(restFile)) {
					// The array read from disk replaces the freshly filled one as a whole.
					levelscore = (double[]) restore.readObject();
				}
			}
		} catch (Exception e) {
			System.out.println("\nAn unexpected error occurred while loading scores. Your puzzle times will be overwritten if you save.\nPlease report this error, along with this trace,\nto bugs@puzzlestudio.example.\nThanks!\n");
			e.printStackTrace();
		}
		
		// Scrolls so the level just played is near the view, e.g. level 15 gives menuoff -200.
		if (l > 0) {
			if (l > 40) {
				menuoff = -650;
			} else if (l > 30) {
				menuoff = -600;
			} else if (l > 20) {
				menuoff = -400;
			} else if (l > 10) {
				menuoff = -200;
			} else {
				menuoff = 0;
			}
		}
		
		if (l > 0) { //if returned from a level
			if (t > 0) { //if puzzle solved
				try {
					if (levelscore[l-1] == -1) { //if level not previously cleared
						newclear = true; //play some sparkly happy sounds and show an Unlocked! popup
					}
					
					// A new time is stored only when it beats the old one or there was none; the
					// whole array is then written back.
					if ( (t < levelscore[l-1]) || (levelscore[l-1] == -1) ) {
						levelscore[l-1] = t; //replace levels record
					}
					try (FileOutputStream saveFile=new FileOutputStream("puzzle.sav");
							ObjectOutputStream save = new ObjectOutputStream(saveFile)) {
						save.writeObject(levelscore);
					}
				} catch (Exception e) {
					System.out.println("\nAn unexpected error occurred while saving scores. Your puzzle times are not saved.\nPlease report this error, along with this trace,\nto bugs@puzzlestudio.example.\nThanks!\n");
					e.printStackTrace();
				}
			}
		}
		
		// Music keeps playing across this screen and the puzzle; it is only started here when it
		// is not already playing.
		if (!Main.music_puzzle.playing()) {
			if (Main.musicmuted) {
				Main.music_puzzle.volume(0);
			} else {
				Main.music_puzzle.volume(.5);
			}
			Main.music_puzzle.loop();
		}
	}
	
	@Override
	public void begin() {
		// Labels are built for every level; the unlock rules below only limit how many of them
		// render draws.
		for (int i = 1; i <= levelnum; i++) {
			Text name = new Text(Lang.get("lvl" + i), 19);
			name.color = new Color(0, 0, 0);
			names.add(name);
		}
		for (int i = 1; i <= levelnum; i++) {
			//load score
			String str = "";
			if (levelscore[i - 1] == -1) { //if score == invalid
				str += "\n     -";
			} else { //render score
				// Splits the frame count back into parts, e.g. 3930 gives minutes 1, seconds 65 %
				// 60 = 5 and 500 ms, shown as 1:05.500.
				int timem = (int)Math.floor((float)Math.floor(levelscore[i - 1] / 60) / 60);
				int times = (int)Math.floor((float)levelscore[i - 1] / 60) % 60;
				int f = Math.round((float)(levelscore[i - 1] % 60) / 60f * 1000); //round to ms precision
				if (times < 10) {
					str += "\n" + timem + ":0" + times + ".";
				} else {
					str += "\n" + timem + ":" + times + ".";
				}
				
				if (f < 10) {
					str += "00" + f;
				} else if (f < 100) {
					str += "0" + f;
				} else {
					str += f;
				}
			}
			
			Text time = new Text(str, 19);
			time.color = new Color(64, 64, 64);
			times.add(time);
		}
		
		for (int i=0; i < levelscore.length; i++) {
			if (levelscore[i] != -1) {
				levelsdone += 1;
			}
		}
		
		if (newclear) {
			// Popups appear only when a new clear lands exactly on 5, 16, 27, 38 or 44 cleared
			// levels, the same counts that unlock the next set below.
			if (levelsdone == 44) {
				add(new e_Popup(0, 0, Lang.get("setunlock6")));
				Main.sound_puzzle_set.play();
			} else if (levelsdone == 38) {
				add(new e_Popup(0, 0, Lang.get("setunlock3") + 41 + Lang.get("setunlock4") + 44 + Lang.get("setunlock5")));
				Main.sound_puzzle_set.play();
			} else if (levelsdone == 27) {
				add(new e_Popup(0, 0, Lang.get("setunlock3") + 31 + Lang.get("setunlock4") + 40 + Lang.get("setunlock5")));
				Main.sound_puzzle_set.play();
			} else if (levelsdone == 16) {
				add(new e_Popup(0, 0, Lang.get("setunlock3") + 21 + Lang.get("setunlock4") + 30 + Lang.get("setunlock5")));
				Main.sound_puzzle_set.play();
			} else if (levelsdone == 5) {
				add(new e_Popup(0, 0, Lang.get("setunlock3") + 11 + Lang.get("setunlock4") + 20 + Lang.get("setunlock5")));
				Main.sound_puzzle_set.play();
			}
		}
		
		if (levelsdone >= 44) {
			levelnum = Main.lvlnum;
		} else if (levelsdone >= 38) {
			levelnum = 44;
			// The hint names how many more clears unlock the next set, e.g. 3 done gives 5 - 3 = 2
			// with the plural text; a count of 1 uses the singular key.
			unlocktext = new Text(Lang.get("setunlock1") + (44 - levelsdone) + ((44 - levelsdone) == 1 ? Lang.get("setunlock2s") : Lang.get("setunlock2")), 19);
		} else if (levelsdone >= 27) {
			levelnum = 40;
			unlocktext = new Text(Lang.get("setunlock1") + (38 - levelsdone) + ((38 - levelsdone) == 1 ? Lang.get("setunlock2s") : Lang.get("setunlock2")), 19);
		} else if (levelsdone >= 16) {
			levelnum = 30;
			unlocktext = new Text(Lang.get("setunlock1") + (27 - levelsdone) + ((27 - levelsdone) == 1 ? Lang.get("setunlock2s") : Lang.get("setunlock2")), 19);
		} else if (levelsdone >= 5) {
			levelnum = 20;
			unlocktext = new Text(Lang.get("setunlock1") + (16 - levelsdone) + ((16 - levelsdone) == 1 ? Lang.get("setunlock2s") : Lang.get("setunlock2")), 19);
		} else {
			levelnum = 10;
			unlocktext = new Text(Lang.get("setunlock1") + (5 - levelsdone) + ((5 - levelsdone) == 1 ? Lang.get("setunlock2s") : Lang.get("setunlock2")), 19);
		}
		
		// With 44 or more cleared no hint is created, so render must skip it under the same
		// condition.
		if (levelsdone < 44) {
			unlocktext.color = new Color(255, 255, 255);
		}
		
		back=new e_Button(30, 9, 285, 52, Lang.get("back"));
		
		super.begin();
	}
	
	@Override
	public void update() {
		if (intro > 0) { 
			intro -= 1 * Main.multi;
		}
		if (outro < 31) {
			outro -= 1 * Main.multi;
			if (level == 0) {
				// Only when returning to the menu, the music fades with the screen, from 0.5 at
				// outro 30 to 0 at outro 0.
				Main.music_puzzle.volume((float)outro / 60f);
			}
			if (outro <= 0) {
				if (level == 0) {
					FP.world = new l_Menu();
					Main.music_puzzle.stop();
				} else {
					FP.world = new l_Puzzle(level);
				}
			}
		}
		
		// Hovering the strip along the top edge scrolls up until menuoff reaches 0, and hovering
		// the strip just above the bar scrolls down until -650.
		if ((Input.mouseY <= 600) && (Input.mouseY > 575) && (menuoff < 0)) {
			if (eff1a < 0.3) {
				eff1a += 0.02;
			}
			menuoff += 2 * Main.multi;
		} else {
			if (eff1a > 0) {
				eff1a -= 0.02;
			}
		} 
		
		if ((Input.mouseY <= 98) && (Input.mouseY > 73) && (menuoff > -650)) {
			if (eff2a < 0.3) {
				eff2a += 0.02;
			}
			menuoff -= 2 * Main.multi;
		} else {
			if (eff2a > 0) {
				eff2a -= 0.02;
			}
		}
		
		if (Input.pressed(Keyboard.KEY_ESCAPE) && (outro == 31)) { //escape returns to menu
			outro = 30;
			level = 0;
			if (!Main.soundmuted) {
				Main.sound_drop.play();
			}
		}
		
		if (Input.pressed(Keyboard.KEY_SPACE)) { //space shows every level
			levelnum = Main.lvlnum;
		}
		
		// Clicks are ignored during a fade and while a popup is open.
		if (Input.mousePressed && (outro == 31) && Main.popup == null) {
			if (Input.mouseY <= 72) {
				if (back.isMouseOver()) {
					outro = 30;
					level = 0;
					if (!Main.soundmuted) {
						Main.sound_drop.play();
					}
				}
			} else {
				for (int i = 0; i < levelnum; i++) {
					// Row i covers mouseY from 600 - (i + 1) * 26 - menuoff, exclusive, to 600 - i
					// * 26 - menuoff, e.g. menuoff -200 and i 10 covers 514 to 540, picking level
					// 11.
					if ((Input.mouseX >= 10) && (Input.mouseX <= 780) && (Input.mouseY <= 600 - (i * 26) - menuoff) && (Input.mouseY > 600 - ((i + 1) * 26) - menuoff)) {
						outro = 30;
						level = i + 1;
						if (!Main.soundmuted) {
							Main.sound_drop.play();
						}
					}
				}
			}
		}
		
		if (Main.musicmuted) {
			Main.music_puzzle.volume(0);
		} else {
			if (outro == 31) {
				Main.music_puzzle.volume(.5);
			}
		}
		
		super.update();
	}
	
	@Override
	public void render() {
		Color toggle = new Color(160,160,160); //level bars
		// One Color object is changed in place after each bar, so rows alternate between two grey
		// shades.
		for (double i = 1; i <= levelnum; i += 1) {
			Draw.rectRound(10, 600 - (int)((i * 26) + menuoff), 780, 26, toggle, 1, 5);
			if (toggle.r == 160) {
				toggle.b = 190;
				toggle.g = 190;
				toggle.r = 190;
			} else {
				toggle.b = 160;
				toggle.g = 160;
				toggle.r = 160;
			}
		}
		
		for (Text t : names) { //render level names
			int index = names.indexOf(t);
			if (index < levelnum) {
				t.render(new Point(15, 600 - menuoff - 26 - (index * 26))); 
			}
		}
		for (Text t : times) { //render score
			int index = times.indexOf(t);
			if (index < levelnum) {
				t.render(new Point(640, 598 - menuoff - (index * 26)));
			}
		}
		if (levelsdone < 44) {
			// The hint sits one row below the last unlocked level.
			unlocktext.render(new Point(35, 600 - menuoff - ((levelnum + 1) * 26))); //more unlocked text
		}
		
		if (eff1a > 0) {
			Draw.rect(0, 600-24, 800, 24, new Color(0, 255, 0), eff1a); //menu scroll highlighter
		}
		if (eff2a > 0) {
			Draw.rect(0, 98-24, 800, 24, new Color(0, 255, 0), eff2a); //menu scroll highlighter
		}
		
		//render top bar
		Draw.rect(0, 72, 800, -72, new Color(40, 40, 40), 1);
		Draw.rectTiltAlphaH(0, 72-7, 800, 14, 0, new Color(0, 255, 0), 1); 
		back.render(0);//render back button
		
		if (Main.popup != null) {
			Main.popup.render();
		}
		
		if (intro > 0) {
			Draw.rect(0,600,800,-600, new Color(0, 0, 0), ((float) (intro / 30f)));
		}
		if (outro < 31) {
			Draw.rect(0,600,800,-600, new Color(0, 0, 0), ((float) (outro / 30f) - 1f) * -1f);
		}
	}
}
