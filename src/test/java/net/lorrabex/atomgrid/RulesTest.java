/*
 * Checks single rules directly on worlds and entities rather than through full play: bonding,
 * endless scoring and speed, high-score places, puzzle unlocks, pausing, score resets and the
 * alarm sound. place puts an atom on a grid cell in the placed state 3 without a drag, so
 * checkBinds can be called by hand.
 */
package net.lorrabex.atomgrid;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Sfx;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/**
 * The rules, branches and error paths the jobs rest on.
 */
class RulesTest extends GameFixture {

	/**
	 * The atom joins the current world at once; callers set any state other than 3 themselves.
	 */
	static e_Atom place(double x, double y, int binds) {
		e_Atom a = (e_Atom) FP._world.add(new e_Atom(0, null, binds));
		a.x = x;
		a.y = y;
		a.state = 3;
		return a;
	}

	/**
	 * Cells 40 apart side by side bond, a diagonal cell does not; four checkBinds calls between
	 * left and right make only three bonds, so each four-bind atom keeps one open.
	 */
	@Test
	void atomsBondWithPlacedNeighboursUpToThreeTimesAndCompleteWithNoOpenBinds() {
		enter(new l_GameBase(true));
		e_Atom left = place(440, 300, 4);
		e_Atom right = place(480, 300, 4);
		place(520, 340, 1); // diagonal: never bonds
		e_Atom queued = place(520, 300, 1);
		queued.state = 1; // still in its queue
		right.checkBinds();
		right.checkBinds();
		left.checkBinds();
		left.checkBinds();
		assertEquals(1, left.openbinds);
		assertEquals(1, right.openbinds);
		assertEquals(1, queued.openbinds);

		// A 1-2-1 chain completes only when its last open bind closes: b stays at 3 after bonding
		// a, and c's bond moves all three to state 4.
		e_Atom a = place(240, 500, 1);
		e_Atom b = place(280, 500, 2);
		b.checkBinds();
		assertEquals(3, b.state);
		e_Atom c = place(320, 500, 1);
		c.checkBinds();
		assertEquals(4, a.state);
		assertEquals(4, b.state);
		assertEquals(4, c.state);
	}

	/**
	 * With combo 2, three two-bind atoms score base 6, size 6 and combo 12, 24 in all, and combo
	 * rises to 3; speed then rises on every third molecule.
	 */
	@Test
	void endlessScoreCountsSizeAndComboAndSpeedRisesEveryThreeMolecules() {
		l_Endless endless = enter(new l_Endless());
		ArrayList<e_Atom> molecule = new ArrayList<e_Atom>();
		for (int i = 0; i < 3; i++) {
			molecule.add(new e_Atom(0, null, 2));
		}
		endless.combo = 2;
		endless.processScore(molecule);
		assertEquals(24, endless.score);
		assertEquals(6, endless.scorebase);
		assertEquals(6, endless.scoresize);
		assertEquals(12, endless.scorecombo);
		assertEquals(3, endless.combo);

		endless.processScore(molecule);
		assertEquals(1, endless.speed);
		endless.processScore(molecule);
		assertEquals(2, endless.speed);

		// From speed 25 with speedinc 0, 29 molecules leave speed unchanged and the thirtieth
		// raises it by 3 to 28.
		endless.speed = 25;
		endless.speedinc = 0;
		for (int i = 0; i < 29; i++) {
			endless.processScore(molecule);
		}
		assertEquals(25, endless.speed);
		endless.processScore(molecule);
		assertEquals(28, endless.speed);

		place(480, 300, 2).checkBinds(); // completes nothing
		// A placement that closes no molecule brings the combo back to 1.
		assertEquals(1, endless.combo);
	}

	/**
	 * Place is one more than the count of stored scores strictly above: 300 ties B and is second,
	 * and 50, with 13 above, is fourteenth, past the table, and is stored under the name unranked.
	 */
	@Test
	void gameOverPlaceRanksTiesAheadAndUnrankedScoresAreStoredAsUnranked() {
		l_GameOver first = enter(new l_GameOver(300, 0, 0, 0));
		assertEquals(1, first.place); // empty table

		Main.highscores.put(500, "A");
		Main.highscores.put(300, "B");
		Main.highscores.put(100, "C");
		assertEquals(2, enter(new l_GameOver(300, 0, 0, 0)).place);

		for (int i = 1; i <= 10; i++) {
			Main.highscores.put(1000 * i, "X");
		}
		l_GameOver unranked = enter(new l_GameOver(50, 50, 0, 0));
		assertEquals(14, unranked.place);
		frames(11);
		key(Keyboard.KEY_SPACE); // skips the count
		key(Keyboard.KEY_SPACE);
		frames(31);
		assertEquals("unranked", Main.highscores.get(50));
	}

	@Test
	void puzzleSetsUnlockOnTheirClearCounts() throws Exception {
		l_PuzzleChoice list = enter(new l_PuzzleChoice(0, 0));
		assertEquals(10, list.levelnum);
		// Nothing cleared leaves ten rows open, so the twelfth row is locked and the click is
		// expected to set outro to 31.
		click(400, 600 - 11 * 26 - 13); // a locked row
		assertEquals(31.0, list.outro);

		savePuzzleTimes(15);
		// Reporting level 16 solved with 15 saved clears is expected to open rows 21 to 30 and
		// show the unlock popup for them.
		list = enter(new l_PuzzleChoice(16, 500));
		assertEquals(30, list.levelnum);
		assertEquals(Lang.get("setunlock3") + 21 + Lang.get("setunlock4") + 30 + Lang.get("setunlock5"), Main.popup.message.text);
		assertEquals("NEXT SET: 11 PUZZLES LEFT", list.unlocktext.text);

		savePuzzleTimes(44);
		list = enter(new l_PuzzleChoice(0, 0));
		assertEquals(45, list.levelnum);
		assertNull(list.unlocktext);
	}

	/**
	 * While paused, 120 frames leave times unchanged; R restarts the same level as a new world,
	 * and Esc returns to the list without writing puzzle.sav.
	 */
	@Test
	void puzzlePausesRestartsAndLeavesWithoutSavingATime() {
		l_Puzzle puzzle = enter(new l_Puzzle(3));
		frames(60);
		key(Keyboard.KEY_SPACE); // pauses
		int seconds = puzzle.times;
		frames(120);
		assertEquals(seconds, puzzle.times);
		key(Keyboard.KEY_SPACE);

		key(Keyboard.KEY_R);
		frames(31);
		assertNotSame(puzzle, FP._world);
		assertEquals(3, ((l_Puzzle) FP._world).level);

		key(Keyboard.KEY_ESCAPE);
		frames(32);
		assertTrue(FP._world instanceof l_PuzzleChoice);
		assertFalse(new File("puzzle.sav").exists());
	}

	/**
	 * resetScores(1) with no endless.sav leaves the in-memory table, and resetScores(0) deletes
	 * puzzle.sav without touching it; an unknown text key is expected to give an empty string.
	 */
	@Test
	void scoreResetsDeleteOnlyWhatTheyName() throws Exception {
		Main.highscores.put(7, "KEEP");
		Main.resetScores(1); // no endless.sav to delete
		assertEquals("KEEP", Main.highscores.get(7));

		savePuzzleTimes(3);
		Main.resetScores(0);
		assertFalse(new File("puzzle.sav").exists());
		assertEquals("KEEP", Main.highscores.get(7));

		assertEquals("", Lang.get("no such key"));
	}

	/**
	 * Reads the alert clip's gain by reflection; at step 7 eight queued atoms are expected to
	 * sound the alarm above minimum gain, and muting sound drops it to the minimum by the next
	 * frame.
	 */
	@Test
	void tutorialAlarmSoundsOnlyWithSoundOn() throws Exception {
		Field clipField = Sfx.class.getDeclaredField("clip");
		clipField.setAccessible(true);
		FloatControl gain = (FloatControl) ((Clip) clipField.get(Main.sound_alert)).getControl(FloatControl.Type.MASTER_GAIN);

		l_Tutorial tutorial = enter(new l_Tutorial());
		tutorial.step = 7;
		for (int i = 0; i < 8; i++) {
			tutorial.dropAtom(0, 1);
		}
		frame();
		assertTrue(gain.getValue() > gain.getMinimum());
		Main.soundmuted = true;
		frame();
		assertEquals(gain.getMinimum(), gain.getValue());
	}
}
