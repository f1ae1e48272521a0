/*
 * Shows the end-of-game results screen: after a fade in from black it counts up the base, size and
 * combo parts, then the total, and ranks the score against the stored high scores. For a top-ten
 * place it also runs a banner animation followed by letter-only name entry. begin computes the
 * place and builds the text objects. update advances the counters, keyboard input, audio volumes
 * and the leave-screen fade. render draws according to the same timers and also switches on name
 * entry once noticetimer reaches 120; pressing space either skips the count or starts a 30-step
 * fade that hands the name and score to l_Menu.
 */
package net.lorrabex.atomgrid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import net.lorrabex.atomgrid.utils.Draw;
import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Point;
import net.lorrabex.javapunk.Text;
import net.lorrabex.javapunk.World;

import org.lwjgl.input.Keyboard;

public class l_GameOver extends World {
	public int score;
	public int place;
	
	/**
	 * The d-prefixed counters climb from 0 to their matching totals in update; dscore starts
	 * counting only after the three parts and the pause are done.
	 */
	public int dscore = 0;	
	/**
	 * Frames to wait between the last part finishing and the total starting to count.
	 */
	public int scorepause = 30;
	
	public int scorebase;
	public int dscorebase = 0;
	public int scoresize;
	public int dscoresize = 0;
	public int scorecombo;
	public int dscorecombo = 0;
	
	/**
	 * Opacity of the black overlay drawn last in render. It starts opaque and falls by 0.01 per
	 * frame, scaled by Main.multi, so it takes about 100 frames at multi 1; counting waits until
	 * it reaches 0.
	 */
	public double alpha = 1.0;
	
	public String name = "";
	public boolean nameinput = false;
	
	public Text t1;
	public Text t2;
	public Text t3;
	public Text t4;
	public Text t5;
	public Text t6;
	public Text t7;
	public Text t8;
	public Text t9;
	public Text t10;
	public Text t11;
	public Text t12;
	public Text t13;
	/**
	 * n1 and n2 are created only for places 1 to 10, so each use is guarded by place <= 10 or by
	 * name entry, which only a top-ten place switches on.
	 */
	public Text n1;
	public Text n2;
	public Text n3;
	public Text n4;
	
	/**
	 * noticeoff is the scroll offset of the repeated n2 strips and wraps at n2.width. noticetimer
	 * drives the banner: it grows from 30 to 60, flashes from 60 to 90, holds until 120, then
	 * shows the name prompt.
	 */
	public int noticeoff = 0;
	public int noticetimer = 0;
	
	/**
	 * 31 means idle; space sets it to 30 and update counts down to 0, fading audio and screen
	 * before changing world.
	 */
	public double reset = 31;
	
	public l_GameOver(int score, int scorebase, int scoresize, int scorecombo) {
		this.score = score;
		this.scorebase = scorebase;
		this.scoresize = scoresize;
		this.scorecombo = scorecombo;
	}
	
	public void begin() {
		bgcolor = new Color(0, 0, 0);
		ArrayList<Integer> sortedhs = new ArrayList<Integer>(Main.highscores.keySet()); 
		Collections.sort(sortedhs); 
		Collections.reverse(sortedhs);
		
		// Counts the stored scores strictly above this score, so ties rank in its favour. Example:
		// keys 500, 300, 100 with score 300 leave s = 1, so place = 2. The sort does not affect
		// the count.
		int s = sortedhs.size();
		Iterator<Integer> i = sortedhs.iterator();
		Integer h;
		while(i.hasNext()) {
			h = i.next();
			if (h <= score) s--;
		}
		
		place = s + 1;
		
		t1 = new Text("GAME OVER", 96);
		t1.color = new Color(255, 255, 255);
		t2 = new Text(Lang.get("finalscore"), 26);
		t2.color = new Color(0xa0, 0xa0, 0xa0);
		t3 = new Text("", 26);
		t3.color = new Color(255, 255, 255);	
		t4 = new Text(Lang.get("spacekey") + " ", 24);
		t4.color = new Color(255, 255, 255);
		t5 = new Text(Lang.get("spacemenu"), 24);
		t5.color = new Color(0xa0, 0xa0, 0xa0);
		t6 = new Text(Lang.get("score"), 24);
		t6.color = new Color(0xa0, 0xa0, 0xa0);
		t7 = new Text("", 24);
		t7.color = new Color(255, 255, 255);	
		t8 = new Text(Lang.get("sizebonus"), 24);
		t8.color = new Color(0xa0, 0xa0, 0xa0);
		t9 = new Text("", 24);
		t9.color = new Color(255, 255, 255);
		t10 = new Text(Lang.get("combobonus"), 24);
		t10.color = new Color(0xa0, 0xa0, 0xa0);
		t11 = new Text("", 24);
		t11.color = new Color(255, 255, 255);
		t12 = new Text(Lang.get("place"), 26);
		t12.color = new Color(0xa0, 0xa0, 0xa0);
		t13 = new Text(place + "", 26);
		t13.color = new Color(255, 255, 255);
		
		// Beyond tenth place n1 and n2 stay null.
		if (place == 1) {
			n1 = new Text(Lang.get("record"), 48);
			n1.color = new Color(0, 0, 0);
			n2 = new Text(Lang.get("record") + " ", 8);
			n2.color = new Color(0xc8, 0xc8, 0xc8);
		} else if (place <= 10) {
			n1 = new Text(Lang.get("top10"), 48);
			n1.color = new Color(0, 0, 0);
			n2 = new Text(Lang.get("top10") + " ", 8);
			n2.color = new Color(0xc8, 0xc8, 0xc8);
		}
		n3 = new Text(Lang.get("entername") + " ", 24);
		n3.color = new Color(0, 0, 0);
		n4 = new Text("", 24);
		n4.color = new Color(50, 50, 50);
		
		super.begin();
	}
	
	public void update() {	
		super.update();
		
		if (alpha <= 0) {
			// Only one stage advances per frame, in the order base, size, combo, pause, total,
			// banner timer. Each step is 10 to 19 points, or 30 to 39 for the total.
			if (dscorebase < scorebase) dscorebase = (int)FP.approach(dscorebase, scorebase, 10 + (int)(Math.random() * 10));
			else if (dscoresize < scoresize) dscoresize = (int)FP.approach(dscoresize, scoresize, 10 + (int)(Math.random() * 10));
			else if (dscorecombo < scorecombo) dscorecombo = (int)FP.approach(dscorecombo, scorecombo, 10 + (int)(Math.random() * 10));
			else if (scorepause > 0) scorepause--;
			else if (dscore < score) dscore = (int)FP.approach(dscore, score, 30 + (int)(Math.random() * 10));
			else if (noticetimer < 120 && place <= 10) noticetimer += (1.0 * Main.multi);
		}
		// A label appears once its counter is nonzero, or shows 0 when its total is zero and the
		// previous stage is done; for example, a zero size bonus shows 0 as soon as dscorebase
		// reaches scorebase.
		if (dscorebase > 0 || scorebase == 0) t7.text = dscorebase + "";
		if (dscoresize > 0 || (scoresize == 0 && dscorebase == scorebase)) t9.text = dscoresize + "";
		if (dscorecombo > 0 || (scorecombo == 0 && dscoresize == scoresize)) t11.text = dscorecombo + "";
		if (dscore > 0 || (score == 0 && dscorecombo == scorecombo)) t3.text = dscore + "";	
		t3.update();
		t7.update();
		t9.update();
		t11.update();
		
		if (nameinput) {
			// keyboard scan codes for the letters A to Z
			if (Input.pressed(Keyboard.KEY_A)) n4.text += 'A';
			if (Input.pressed(Keyboard.KEY_B)) n4.text += 'B';
			if (Input.pressed(Keyboard.KEY_C)) n4.text += 'C';
			if (Input.pressed(Keyboard.KEY_D)) n4.text += 'D';
			if (Input.pressed(Keyboard.KEY_E)) n4.text += 'E';
			if (Input.pressed(Keyboard.KEY_F)) n4.text += 'F';
			if (Input.pressed(Keyboard.KEY_G)) n4.text += 'G';
			if (Input.pressed(Keyboard.KEY_H)) n4.text += 'H';
			if (Input.pressed(Keyboard.KEY_I)) n4.text += 'I';
			if (Input.pressed(Keyboard.KEY_J)) n4.text += 'J';
			if (Input.pressed(Keyboard.KEY_K)) n4.text += 'K';
			if (Input.pressed(Keyboard.KEY_L)) n4.text += 'L';
			if (Input.pressed(Keyboard.KEY_M)) n4.text += 'M';
			if (Input.pressed(Keyboard.KEY_N)) n4.text += 'N';		
			if (Input.pressed(Keyboard.KEY_O)) n4.text += 'O';
			if (Input.pressed(Keyboard.KEY_P)) n4.text += 'P';
			if (Input.pressed(Keyboard.KEY_Q)) n4.text += 'Q';
			if (Input.pressed(Keyboard.KEY_R)) n4.text += 'R';
			if (Input.pressed(Keyboard.KEY_S)) n4.text += 'S';
			if (Input.pressed(Keyboard.KEY_T)) n4.text += 'T';
			if (Input.pressed(Keyboard.KEY_U)) n4.text += 'U';
			if (Input.pressed(Keyboard.KEY_V)) n4.text += 'V';
			if (Input.pressed(Keyboard.KEY_W)) n4.text += 'W';
			if (Input.pressed(Keyboard.KEY_X)) n4.text += 'X';
			if (Input.pressed(Keyboard.KEY_Y)) n4.text += 'Y';
			if (Input.pressed(Keyboard.KEY_Z)) n4.text += 'Z';
			
			// The length check keeps backspace on an empty name from throwing.
			if (Input.pressed(Keyboard.KEY_BACK) && n4.text.length() > 0) n4.text = n4.text.substring(0, n4.text.length() - 1);
			if (Input.pressed(Keyboard.KEY_RETURN)) {
				nameinput = false;
				name = n4.text;
				// Replaces the prompt with the banner caption; render keeps drawing n4 beside it
				// because noticetimer stays at 120.
				n3.text = n1.text;
			}
		}
		
		// Space is accepted once the fade-in is a tenth done and no leave fade is running. With
		// the count finished, it starts the fade unless a top-ten player has no name yet;
		// otherwise it jumps every counter to its total.
		if (Input.pressed(Keyboard.KEY_SPACE) && alpha <= 0.9 && reset == 31) {
			if (dscore == score) {
				if (place <= 10 && name.isEmpty()) ; else reset = 30;
			} else {
				dscore = score;
				dscorebase = scorebase;
				dscoresize = scoresize;
				dscorecombo = scorecombo;
			}
		}
		
		if (alpha > 0) {
			alpha -= (0.01 * Main.multi);
		}
		
		if (reset < 31) {
			reset -= (1.0 * Main.multi);
			// Volume scales with the remaining steps, so reset 15 gives 0.25.
			Main.sound_alert.volume((float)reset / 30 * 0.5f);
			Main.music_newentry.volume((float)reset / 30 * 0.5f);
			if (reset <= 0) {
				// Unranked scores are passed with the fixed name unranked.
				if (place > 10) FP.world = new l_Menu("unranked", score);
				else FP.world = new l_Menu(name, score);
				Main.sound_alert.stop();
			}
		}
		
		// Restores volume only when no reset is running, so the fade above is not undone. Muting
		// always wins.
		if (Main.soundmuted || noticetimer != 0) Main.sound_alert.volume(0.0); else if (reset == 31) Main.sound_alert.volume(0.5);
		if (Main.musicmuted) Main.music_newentry.volume(0.0); else if (reset == 31) Main.music_newentry.volume(0.5);

		// The jingle plays at 60, when the banner is full; once both it and the music have
		// stopped, the music loops.
		if (noticetimer == 60) Main.sound_newentry.play();
		else if (noticetimer > 60 && !Main.sound_newentry.playing() && !Main.music_newentry.playing()) {
			Main.music_newentry.loop();
		}
		
		if (place <= 10) {
			noticeoff += (1.0 * Main.multi);
			// Wrapping at one tile width keeps the tiled strip seamless.
			if (noticeoff > n2.width) noticeoff = 0;
		}
	}
	
	public void render() {
		if (place <= 10) {
			if (noticetimer > 30 && noticetimer <= 60) {
				// The banner grows from its centre line at y 125: at noticetimer 45 it is 25 high
				// and starts at y 112.
				Draw.rect(0, 125 - (int)(25 * ((float)(noticetimer - 30) / 30)), 800, (int)(50 * ((float)(noticetimer - 30) / 30)), new Color(255, 255, 255), 1.0);
			} else if (noticetimer >= 60 && noticetimer < 120) {
				Draw.rect(0, 100, 800, 50, new Color(255, 255, 255), 1.0);
				// Until 90 the text is drawn only on even ticks, which makes it flash.
				if (noticetimer > 90 || noticetimer % 2 == 0) {
					// Tiles start one offset to the left so the screen stays covered; the second
					// row mirrors x, so the two rows scroll opposite ways.
					for (int i = -noticeoff; i < (800 + n2.width); i += n2.width) {
						n2.render(new Point(i, 130));
						n2.render(new Point(800 - i, 98));
					}
					n1.render(new Point(400 - (n1.width / 2), 125 - (n1.lineheight / 2)));
				}
			} else if (noticetimer == 120) {
				Draw.rect(0, 100, 800, 50, new Color(255, 255, 255), 1.0);
				for (int i = -noticeoff; i < (800 + n2.width); i += n2.width) {
					n2.render(new Point(i, 130));
					n2.render(new Point(800 - i, 98));
				}
				// Name entry is switched on here in render, not in update, once the banner settles
				// and no name has been entered.
				if (name.isEmpty()) nameinput = true;
				n3.render(new Point(20, 125 - (n3.lineheight / 2)));
				n4.render(new Point(20 + n3.width, 125 - (n4.lineheight / 2)));
			}
		}
		
		t1.render(new Point(400 - (t1.width / 2), 480));
		// The continue hint appears under the same conditions that let space start the leave fade.
		if (score == dscore && (place > 10 || !name.isEmpty())) {
			t4.render(new Point(50, 60));
			t5.render(new Point(50, 35));
		}
		
		t6.render(new Point(200, 350));
		t7.render(new Point(600 - t7.width, 350));
		t8.render(new Point(200, 325));
		t9.render(new Point(600 - t9.width, 325));
		t10.render(new Point(200, 300));
		t11.render(new Point(600 - t11.width, 300));
		
		Draw.rect(140, 295, 520, 2, new Color(255, 255, 255), 1);
		
		t2.render(new Point(150, 250));
		t3.render(new Point(650 - t3.width, 250));

		t12.render(new Point(150, 220));
		// The place is shown only after the total finishes counting.
		if (score == dscore) t13.render(new Point(650 - t13.width, 220));

		// Fade-in overlay; at alpha 0 it is fully transparent.
		Draw.rect(0, 0, 800, 600, new Color(0, 0, 0), (float)alpha);
		
		if (reset < 31) {
			// Opacity is 1 - reset/30, so reset 15 is half black and 0 is fully black.
			Draw.rect(0, 0, 800, 600, new Color(0, 0, 0), ((float)reset / 30 - 1) * -1);
		}
	}
}
