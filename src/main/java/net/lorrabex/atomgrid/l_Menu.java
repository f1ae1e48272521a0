/*
 * Runs the game's main menu as one world with four screens, chosen by screen: 1 main, 2 high
 * scores, 3 options, 4 credits. Clicks and Escape set a target in _goto and start a transition by
 * dropping outro from 31 to 30. update then counts outro down and, at zero, either swaps screen in
 * place and restarts the fade-in, or puts a new world in FP.world. render reads screen, outro and
 * _goto to slide and fade the current screen. begin builds every text, button and decorative atom,
 * and fills the high score columns from Main.highscores.
 */
package net.lorrabex.atomgrid;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import net.lorrabex.atomgrid.utils.Draw;
import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Point;
import net.lorrabex.javapunk.Text;
import net.lorrabex.javapunk.World;

import org.lwjgl.input.Keyboard;

public class l_Menu extends World
{
	/**
	 * Counts down from 30 by Main.multi each frame; while above 0, render covers the screen with
	 * black at alpha intro/30 to fade in.
	 */
	public int intro = 30;
	/**
	 * 31 means idle; 30 starts a transition. The input checks require outro == 31, so only one
	 * transition can run at a time.
	 */
	public int outro = 31;
	/**
	 * Target codes: 0 main (rebuilt when leaving options or credits), 1 tutorial, 2 puzzle choice,
	 * 3 endless, 4 options, 5 high scores, 6 credits.
	 */
	public int _goto = 0;
	public int screen = 1;
	
	/**
	 * Scroll offset for the main screen's background bands; grows by Main.multi and wraps at 800.
	 */
	public int gridoff;
	
	/**
	 * Set by a press on button 7 and cleared on mouse release, so the slider follows the mouse
	 * between those two events.
	 */
	public boolean elecSlider_pickedUp = false;
	
	/**
	 * Atoms drawn on the options screen.
	 */
	public e_Atom sample1, sample2;
	/**
	 * Decorative atoms on the main screen, drawn with renderOff so they slide together with the
	 * buttons.
	 */
	public e_Atom menu1, menu2, menu3, menu4, menu5, menu6, menu7, menu8;
	
	public Text title1, title2, title3;
	public int titleoff = 0;
	public Text option1l, option1s, option1v;
	public Text option2l;
	public Text option3l;
	public Text option4l;
	
	public Text hstext1, hstext2, hstext3, hstext4;
	
	public Text credits1, credits2, credits3, credits4, credits5, credits6, credits7, credits8, credits9, credits10, credits11, credits12;
	/**
	 * creditsoff places the credits11 ticker and restarts at -50 once past 800 plus its width;
	 * creditsoff2 scrolls the credits10 strip and wraps at its width.
	 */
	public int creditsoff, creditsoff2;
	
	/**
	 * Every handler addresses buttons by index, so the order of the add calls in begin fixes what
	 * each index means.
	 */
	public ArrayList<e_Button> buttons = new ArrayList<e_Button>();
	
	/**
	 * Records the score under its own value as key, so a later run with an equal score replaces
	 * the earlier name, then writes the whole table, unless endless.sav could not be read at start,
	 * and opens on the high score screen.
	 */
	public l_Menu(String name, int score)
	{
		Main.highscores.put(score, name);
		
		// The whole map is written as one object, so the file always holds the full table.
		// Try-with-resources closes both streams, and a failure is only printed.
		if(Main.savescores) try(FileOutputStream saveFile = new FileOutputStream("endless.sav");
			ObjectOutputStream save = new ObjectOutputStream(saveFile))
		{
			save.writeObject(Main.highscores);
		}
		catch(Exception e)
		{
			System.out.println("\nAn unexpected error occurred while saving scores. Your Endless scores are not saved.\n" +
					"Please report this error, along with this trace,\n" +
					"to support@gamestudio.example.\n" +
					"Thanks!\n");
			e.printStackTrace();
		}
		
		// Set before begin runs; begin reads Main.highscores after the put above, so the new entry
		// appears in the list.
		screen = 2;
	}
	
	/**
	 * Leaves screen at 1, the main screen.
	 */
	public l_Menu()
	{	
	}
	
	@Override
	public void begin() 
	{
		bgcolor = new Color(0, 0, 0);
		if(Main.musicmuted) Main.music_menu.volume(0);
		else Main.music_menu.volume(0.5f);
		// Starting the loop only when the track is not already playing keeps the music going
		// across menu worlds.
		if(!Main.music_menu.playing()) Main.music_menu.loop();
		
		title1 = new Text("ATOM GRID", 96);
		title1.color = new Color(0, 255, 0);
		
		title2 = new Text("ATOM GRID", 96);
		title2.color = new Color(0, 0, 0);
		
		title3 = new Text("ATOM GRID ", 4);
		title3.color = new Color(0, 80, 0);
		
		option1l = new Text(Lang.get("atoms"), 24);
		option1l.color = new Color(255, 255, 255);
		
		option1s = new Text(Lang.get("elec_dist"), 24);
		option1s.color = new Color(255, 255, 255);
		
		// electronDistance is a fraction from 0 to 1; 0.35 shows as "35%".
		option1v = new Text(((int)(Main.electronDistance * 100)) + "%", 24);
		option1v.color = new Color(220, 220, 220);
		
		option2l = new Text(Lang.get("reset"), 24);
		option2l.color = new Color(255, 255, 255);
		
		option3l = new Text(Lang.get("language"), 24);
		option3l.color = new Color(255, 255, 255);
		
		option4l = new Text(Lang.get("useoldatom"), 24);
		option4l.color = new Color(255, 255, 255);
		
		// Buttons 11 and 13 share the box at (470, 10), but each is drawn and tested on only one
		// screen (2 and 3), so they never meet.
		buttons.add(new e_Button(50, 300, 300, 50, Lang.get("menu1"))); //0
		buttons.add(new e_Button(50, 150, 300, 50, Lang.get("menu3"))); //1
		buttons.add(new e_Button(450, 150, 300, 50, Lang.get("menu4"))); //2
		buttons.add(new e_Button(450, 300, 300, 50, Lang.get("menu2"))); //3
		buttons.add(new e_Button(30, 10, 300, 50, Lang.get("back"))); //4
		buttons.add(new e_Button(100, 130, 300, 50, Lang.get("reset1"))); //5
		buttons.add(new e_Button(450, 130, 300, 50, Lang.get("reset2"))); //6
		// Unlabelled; its 400-wide box starting at x 150 is the hit area for the slider track
		// drawn in render.
		buttons.add(new e_Button(150, 330, 400, 40, "")); //7
		buttons.add(new e_Button(100, 480, 300, 50, "ENGLISH")); //8
		buttons.add(new e_Button(450, 480, 300, 50, "DEUTSCH")); //9
		buttons.add(new e_Button(480, 20, 300, 50, Lang.get("quit"))); //10
		buttons.add(new e_Button(470, 10, 300, 50, Lang.get("start"))); //11
		// Checkbox for the old atom option; update sets its highlight from Main.oldatom.
		buttons.add(new e_Button(100, 272, 26, 26, "")); //12
		buttons.add(new e_Button(470, 10, 300, 50, Lang.get("credits"))); //13
		buttons.get(12).nomouseover = true;
		
		sample1 = (e_Atom) FP.world.add(new e_Atom(0, null, 2));
		sample2 = (e_Atom) FP.world.add(new e_Atom(0, null, 4));
		sample1.x = 670;
		sample1.y = 350;
		sample1.state = 5;
		sample2.x = 710;
		sample2.y = 350;
		sample2.state = 5;
		
		menu1 = (e_Atom) FP.world.add(new e_Atom(0, null, 1));
		menu1.x = 100;
		menu1.y = 350;
		menu1.state = 5;
		
		menu2 = (e_Atom) FP.world.add(new e_Atom(0, null, 2));
		menu2.x = 500;
		menu2.y = 280;
		menu2.state = 5;
		menu2.openbinds = 1;
		
		menu3 = (e_Atom) FP.world.add(new e_Atom(0, null, 4));
		menu3.x = 540;
		menu3.y = 280;
		menu3.state = 5;
		menu3.openbinds = 3;
		
		menu4 = (e_Atom) FP.world.add(new e_Atom(0, null, 2));
		menu4.x = 300;
		menu4.y = 130;
		menu4.state = 5;
		menu4.openbinds = 1;
		
		menu5 = (e_Atom) FP.world.add(new e_Atom(0, null, 2));
		menu5.x = 340;
		menu5.y = 130;
		menu5.state = 5;
		menu5.openbinds = 0;
		
		menu6 = (e_Atom) FP.world.add(new e_Atom(0, null, 2));
		menu6.x = 340;
		menu6.y = 170;
		menu6.state = 5;
		menu6.openbinds = 1;
		
		menu7 = (e_Atom) FP.world.add(new e_Atom(0, null, 3));
		menu7.x = 750;
		menu7.y = 220;
		menu7.state = 5;
		menu7.openbinds = 0;
		
		menu8 = (e_Atom) FP.world.add(new e_Atom(0, null, 3));
		menu8.x = 750;
		menu8.y = 180;
		menu8.state = 5;
		menu8.openbinds = 0;
		
		sample2.x = 710;
		sample2.y = 350;
		sample2.state = 5;
		
		hstext1 = new Text(Lang.get("highscores"), 48);
		hstext1.color = new Color(255, 255, 255);
		
		hstext2 = new Text(Lang.get("hsnumbers"), 24);
		hstext2.color = new Color(200, 200, 200);
		
		hstext3 = new Text("", 24);
		hstext3.color = new Color(255, 255, 255);
		
		hstext4 = new Text("", 24);
		hstext4.color = new Color(255, 255, 255);
		
		credits1 = new Text(Lang.get("credits"), 48);
		credits1.color = new Color(255, 255, 255);
		
		credits2 = new Text(Lang.get("gameby"), 48);
		credits2.color = new Color(0, 255, 0);
		
		credits3 = new Text(Lang.get("materials1"), 48);
		credits3.color = new Color(0, 255, 0);
		
		credits4 = new Text(Lang.get("materials2"), 48);
		credits4.color = new Color(0, 255, 0);
		
		credits5 = new Text("ALEX MORGAN\n SAM RIVERS\n  JORDAN BLAKE", 24);
		credits5.color = new Color(200, 200, 200);
		
		credits6 = new Text("CASEY LANE\n\nLWJGL.ORG", 24);
		credits6.color = new Color(200, 200, 200);
		
		credits7 = new Text("FLASHPUNK.NET", 16);
		credits7.color = new Color(100, 100, 100);
		
		credits8 = new Text("ROBIN HALE", 24);
		credits8.color = new Color(200, 200, 200);
		
		credits9 = new Text("MINIML.COM", 16);
		credits9.color = new Color(100, 100, 100);
		
		credits10 = new Text(Lang.get("special") + " ", 4);
		credits10.color = new Color(0, 80, 0);
		
		credits11 = new Text("TAYLOR REED * MORGAN FIELD * USER_ONE * USER_TWO * DREW PARKER * " +
				"KIM ELLIS * LEE HART * JESSE COLE * " + Lang.get("special1") + " * ROBIN WEST * SAM NOLAN * " +
				"CHRIS DALE * NINJACAVE.COM * USER_THREE * USER_FOUR * USER_FIVE * " + Lang.get("special2"), 16);
		credits11.color = new Color(0, 200, 0);
		
		credits12 = new Text("GAMESTUDIO.EXAMPLE", 16);
		credits12.color = new Color(100, 100, 100);
		
		// Keys sorted ascending and then reversed give descending order, e.g. {40, 120, 75}
		// becomes [120, 75, 40]. The loop appends only the first ten, so hstext4 lists the top
		// scores and hstext3 the matching names line for line.
		ArrayList<Integer> sortedhs = new ArrayList<Integer>(Main.highscores.keySet());
		Collections.sort(sortedhs);
		Collections.reverse(sortedhs);
		
		int it = 0;
		for(Integer i : sortedhs)
		{
			if(it < 10)
			{
				hstext4.text += i + "\n";
				hstext3.text += Main.highscores.get(i) + "\n";
				it++;
			}
		}
		
		// Refreshed after the appends, since render positions the columns by hstext4.width.
		hstext3.update();
		hstext4.update();
		
		// The flag is cleared after the popup is added, so later menu worlds do not show the
		// warning again.
		if(Main.jrewarning)
		{
			add(new e_Popup(1, 0, Lang.get("msg_jrefail")));
			Main.jrewarning = false;
		}
	}

	@Override
	public void update() 
	{
		super.update();
		
		title1.update();
		title2.update();
		title3.update();
		
		// On the main screen Escape quits; on any other screen it fades back with target 0.
		if(Input.pressed(Keyboard.KEY_ESCAPE) && outro == 31)
		{
			if(screen == 1)
			{
				Main.end = true;
			}
			else
			{
				outro = 30;
				_goto = 0;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
		}
		
		// All buttons exist on every screen, so each check also tests the screen on which render
		// draws that button.
		if(Input.mousePressed && outro == 31)
		{
			if(buttons.get(0).isMouseOver() && screen == 1)
			{
				outro = 30;
				_goto = 1;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(1).isMouseOver() && screen == 1)
			{
				outro = 30;
				_goto = 2;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(2).isMouseOver() && screen == 1)
			{
				outro = 30;
				_goto = 5;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(3).isMouseOver() && screen == 1)
			{
				outro = 30;
				_goto = 4;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(10).isMouseOver() && screen == 1)
			{
				Main.end = true;
			}
			
			if(buttons.get(4).isMouseOver() && (screen == 2 || screen == 3))
			{
				outro = 30;
				_goto = 0;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			// Credits are opened from the options screen, so Back there returns to options (target
			// 4) instead of main.
			if(buttons.get(4).isMouseOver() && screen == 4)
			{
				outro = 30;
				_goto = 4;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(11).isMouseOver() && screen == 2)
			{
				outro = 30;
				_goto = 3;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			// Both reset buttons only add a confirmation popup (kinds 1 and 2); the screen stays
			// as it is.
			if(buttons.get(5).isMouseOver() && screen == 3)
			{
				add(new e_Popup(1, 1, Lang.get("resetmsg1") + Lang.get("reset1") + Lang.get("resetmsg2")));
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(6).isMouseOver() && screen == 3)
			{
				add(new e_Popup(1, 2, Lang.get("resetmsg1") + Lang.get("reset2") + Lang.get("resetmsg2")));
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			//language
			if(buttons.get(8).isMouseOver() && screen == 3)
			{
				Main.language = 0;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(9).isMouseOver() && screen == 3)
			{
				Main.language = 1;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			//e_dist
			if(buttons.get(7).isMouseOver() && screen == 3 && !elecSlider_pickedUp)
			{
				elecSlider_pickedUp = true;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(12).isMouseOver() && screen == 3)
			{
				Main.oldatom = !Main.oldatom;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
			
			if(buttons.get(13).isMouseOver() && screen == 3)
			{
				outro = 30;
				_goto = 6;
				if(!Main.soundmuted) Main.sound_drop.play();
			}
		}
		
		if(screen == 3)
		{
			if(Main.oldatom) buttons.get(12).highlighted = true;
			else buttons.get(12).highlighted = false;
			
			if(Input.mouseReleased && elecSlider_pickedUp)
			{
				elecSlider_pickedUp = false;
			}
			
			// Mouse x is measured from the track start and clamped to 0..400. For example, mouseX
			// 350 gives dist 200, electronDistance 0.5 and the label "50%"; mouseX 600 clamps to
			// 400, which is 100%.
			if(elecSlider_pickedUp)
			{
				int dist = Input.mouseX-150;
				if(dist < 0) dist = 0;
				else if(dist > 400) dist = 400;
				Main.electronDistance = dist/400.0f;
				
				option1v.text = (int)(dist/4.0f) + "%";
				option1v.update();
				
				//nudge the width for three-digit and one-digit values
				if((int)(dist/4.0f) == 100) option1v.width--;
				else if((int)(dist/4.0f) < 10) option1v.width++;
			}
			
			if(Main.language == 0)
			{
				buttons.get(8).highlighted = true;
				buttons.get(9).highlighted = false;
			}
			else if(Main.language == 1)
			{
				buttons.get(8).highlighted = false;
				buttons.get(9).highlighted = true;
			}
		}
		else if(screen == 4)
		{
			// Credits tickers advance one step per frame.
			creditsoff++;
			if(creditsoff > 800+credits11.width) creditsoff = -50;
			
			creditsoff2++;
			if(creditsoff2 > credits10.width) creditsoff2 = 0;
		}
		
		titleoff++;
		if(titleoff > title3.width) titleoff = 0;
			
		if(intro > 0)
		{
			intro -= 1 * Main.multi;
		}
		
		if(outro < 31)
		{
			outro -= 1 * Main.multi;
			
			// For targets that leave the menu music, the volume follows outro/60: 0.5 at outro 30,
			// matching the idle level, down to 0. The track is stopped when outro reaches zero.
			if(_goto == 2 || _goto == 3)
			{
				Main.music_menu.volume(outro/60.0f);
			}
			
			if(outro <= 0)
			{
				if(_goto == 2 || _goto == 3)
				{
					Main.music_menu.stop();
				}
				
				// Target 0 from the options screen, or from the credits opened there, writes the
				// settings file and replaces the world with a fresh menu. From the other screens it
				// only swaps the screen in place.
				if(_goto == 0)
				{
					if(screen == 3 || screen == 4)
					{
						System.out.println("Saving settings...");
						
						// The settings file holds two objects, electronDistance then language, and
						// must be read back in that order.
						try(FileOutputStream saveFile = new FileOutputStream("settings.sav");
							ObjectOutputStream save = new ObjectOutputStream(saveFile))
						{
							save.writeObject(Main.electronDistance);
							save.writeObject(Main.language);
						}
						catch(Exception e)
						{
							System.out.println("\nAn unexpected error occurred while saving settings.\n" +
									"Please report this error, along with this trace,\n" +
									"to support@gamestudio.example.\n" +
									"Thanks!\n");
							e.printStackTrace();
						}
						
						// A new menu world runs begin again, which fetches every Lang.get label
						// anew.
						FP.world = new l_Menu();
					}
					intro = 30;
					outro = 31;
					screen = 1;
				}
				else if(_goto == 1)
				{
					FP.world = new l_Tutorial();
				}
				else if(_goto == 2)
				{
					FP.world = new l_PuzzleChoice(0, 0);
				}
				else if(_goto == 3)
				{
					FP.world = new l_Endless();
				}
				else if(_goto == 4)
				{
					// Swaps the screen in place and restarts the fade-in on this same world.
					intro = 30;
					outro = 31;
					screen = 3;
				}
				else if(_goto == 5)
				{
					intro = 30;
					outro = 31;
					screen = 2;
				}
				else if(_goto == 6)
				{
					intro = 30;
					outro = 31;
					screen = 4;
					// The ticker starts at -50, so its first frame draws it at x 850, past the
					// right edge.
					creditsoff = -50;
				}
			}
		}
		
		// When unmuted, the volume is reset to 0.5 only while idle, so it does not override the
		// fade-out.
		if(Main.musicmuted) Main.music_menu.volume(0);
		else if(outro == 31) Main.music_menu.volume(0.5f);
		
		gridoff += 1 * Main.multi;
		if(gridoff >= 800) gridoff -= 800;
		
		super.begin();
	}

	@Override
	public void render()
	{
		// Maps outro to fade progress: 30 gives 0, 15 gives 0.5, 0 gives 1.
		float outpro = (-1)*((outro/30.0f)-1);
		
		float off;
		// Quadratic ease, so progress 0.5 gives 150 pixels. Only the main screen uses off: going
		// to options slides it right, and every other target slides it left.
		if(outro == 31) off = 0.0f;
		else if(_goto == 4) off = (-600)*(outpro*outpro);
		else off = 600*(outpro*outpro);
		
		if(screen == 1)
		{
			for(int i = -300; i <= 700; i+=200)
			{
				// The two band sets scroll at gridoff/4 vertically and gridoff/2 horizontally.
				Draw.rectTiltAlphaH((-800)-off, i-30-gridoff/4.0d, 2200, 60, -230, new Color(0, 255, 0), 1);
			}
			
			for(int i = -1100; i <= 1500; i+=200)
			{
				Draw.rectTiltAlphaV(i-30+gridoff/2.0d-off, 0, 60, 600, 70, new Color(0, 255, 0), 1);
			}
			
			Draw.rect(0, 0, 800, 600, new Color(0, 0, 0), 0.75d);
			Draw.rect(0, 600, 800, -130, new Color(0, 0, 0), 1);
			
			// title3 is tiled across the width in two rows; the second uses 800-i, so the rows
			// scroll in opposite directions.
			for(int i = -titleoff; i < 800 + title3.width; i += title3.width)
			{
				title3.render(new Point(i, 566));
				title3.render(new Point(800-i, 505));
			}
			
			for(int i = -2; i <= 2; i++)
			{
				for(int j = -2; j <= 2; j++)
				{
					// Integer division makes alpha 1 for every offset except the four corners,
					// where abs(i)+abs(j) is 4, giving 0. The black title2 drawn on top then
					// leaves only a green outline.
					title1.alpha = Math.abs((Math.abs(i)+Math.abs(j))/4-1);
					title1.render(new Point(400-title1.width/2-off+i, 480+j));
				}
			}
			title2.render(new Point(400-title1.width/2-off, 480));
			
			Draw.rect(0, 475, 800, 15, new Color(0, 0, 0), 1);
			Draw.rect(0, 473, 800, 2, new Color(0, 20, 0), 1);
			Draw.rect(0, 471, 800, 2, new Color(0, 40, 0), 1);
			Draw.rect(0, 469, 800, 2, new Color(0, 60, 0), 1);
			
			buttons.get(0).render(-off);
			buttons.get(1).render(-off);
			buttons.get(2).render(-off);
			buttons.get(3).render(-off);
			buttons.get(10).render(-off);
			
			menu1.renderOff(-off);
			menu2.renderOff(-off);
			menu3.renderOff(-off);
			menu4.renderOff(-off);
			menu5.renderOff(-off);
			menu6.renderOff(-off);
			menu7.renderOff(-off);
			menu8.renderOff(-off);
			
			// Connector lines sit between neighbouring menu atoms, e.g. 515 to 525 between menu2
			// at 500 and menu3 at 540.
			Draw.line(515-(int)off, 280, 525-(int)off, 280, 1, new Color(255, 255, 255), 1);
			Draw.line(340-(int)off, 145, 340-(int)off, 155, 1, new Color(255, 255, 255), 1);
			Draw.line(315-(int)off, 130, 325-(int)off, 130, 1, new Color(255, 255, 255), 1);
			Draw.line(750-(int)off, 195, 750-(int)off, 205, 1, new Color(255, 255, 255), 1);
			Draw.line(745-(int)off, 195, 745-(int)off, 205, 1, new Color(255, 255, 255), 1);
			Draw.line(755-(int)off, 195, 755-(int)off, 205, 1, new Color(255, 255, 255), 1);
			
		}
		else if(screen == 2)
		{
			hstext1.render(new Point(400-hstext1.width/2, 530));
			// All three columns are offset by hstext4.width, so they shift together as the score
			// column widens.
			hstext2.render(new Point(200-hstext4.width/2, 450));
			hstext3.render(new Point(290-hstext4.width/2, 450));
			hstext4.render(new Point(600-hstext4.width/2, 450));
			
			buttons.get(4).render(0.0f);
			buttons.get(11).render(0.0f);
		}
		else if(screen == 3)
		{
			for(int i = 0; i < 4; i++) Draw.ellipseAlpha(690, 350, 100, 60, new Color(32, 32, 32), 1.0f);
			Draw.line(690, 320, 690, 380, 2, new Color(190, 190, 190), 1);
			Draw.line(650, 320, 650, 380, 2, new Color(190, 190, 190), 1);
			Draw.line(730, 320, 730, 380, 2, new Color(190, 190, 190), 1);
			Draw.line(640, 330, 740, 330, 2, new Color(190, 190, 190), 1);
			Draw.line(640, 370, 740, 370, 2, new Color(190, 190, 190), 1);
			sample1.render();
			sample2.render();
			
			buttons.get(4).render(0.0f);
			buttons.get(5).render(0.0f);
			buttons.get(6).render(0.0f);
			buttons.get(8).render(0.0f);
			buttons.get(9).render(0.0f);
			
			buttons.get(12).render(0.0f);
			
			buttons.get(13).render(0.0f);
			//e_dist slider
			Draw.rect(150, 349, 400, 2, new Color(32, 32, 32), 1.0f);
			// The 8-wide handle is centred on 150 + electronDistance*400, and its green brightens
			// from 100 to 200 as the value rises.
			Draw.rectRound((int)((Main.electronDistance*400)-4)+150, 330, 8, 40, new Color(0, 100+(int)(Main.electronDistance*100), 0), 1, 3);
			
			option1l.render(new Point(50, 410));
			option1s.render(new Point(150, 365));
			// Right-aligned at 550 by width, which is why update nudges option1v.width for
			// one-digit and three-digit values.
			option1v.render(new Point(550-option1v.width, 365));
			
			option2l.render(new Point(50, 200));
			
			option3l.render(new Point(50, 550));
			
			option4l.render(new Point(140, 270));
		}
		else if(screen == 4)
		{
			credits1.render(new Point(400-credits1.width/2, 530));
			
			credits2.render(new Point(20, 340));
			
			credits3.render(new Point(420, 400));
			
			credits4.render(new Point(420, 200));
			
			credits5.render(new Point(40, 320));
			
			credits6.render(new Point(440, 380));
			
			credits7.render(new Point(470, 370));
			
			credits8.render(new Point(440, 180));
			
			credits9.render(new Point(470, 170));
			
			for(int i = -creditsoff2; i < 800 + credits10.width; i += credits10.width)
			{
				credits10.render(new Point(800-i, 80));
			}
			credits11.render(new Point(800-creditsoff, 65));
			credits12.render(new Point(100, 250));
			
			buttons.get(4).render(0.0f);
		}
		
		// Drawn above the screen content but below the fade overlays.
		if(Main.popup != null) Main.popup.render();
			
		// Overlays are drawn last, so the fades cover everything, popups included.
		if(intro > 0) Draw.rect(0, 0, 800, 600, new Color(0, 0, 0), intro/30.0f);
		if(outro < 31) Draw.rect(0, 0, 800, 600, new Color(0, 0, 0), outpro);
	}
}
