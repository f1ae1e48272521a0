/*
 * Drives each job of the game through real worlds, using the fixture's frame, click, drag and key
 * helpers, and checks the outcome on world fields and on the save files the game writes. Save
 * files are read back with Java serialization in the order they were written, so read's index
 * picks the object at that position. After most inputs the tests run a fixed count of frames
 * before checking, so the game's timing fixes these counts. One test instead launches the game as
 * a separate process and reads its start-up output.
 */
package net.lorrabex.atomgrid;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import net.lorrabex.javapunk.Entity;
import net.lorrabex.javapunk.FP;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/**
 * One test for each job of the game, through its worlds as Main runs them.
 */
class JobsTest extends GameFixture {

	/**
	 * Reads past index objects and returns the one at that position, so index 0 is the first
	 * object written; a file holding fewer objects makes readObject throw.
	 */
	static Object read(String file, int index) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			Object o = in.readObject();
			for (int i = 0; i < index; i++) {
				o = in.readObject();
			}
			return o;
		}
	}

	/**
	 * Compares coordinates with == on doubles, so the test must pass the exact position the game
	 * gives a grid cell; returns null when no atom of FP._world sits there, so a world must have
	 * been entered first.
	 */
	static e_Atom atomAt(double x, double y) {
		ArrayList<Entity> atoms = new ArrayList<Entity>();
		FP._world.getType("atom", atoms);
		for (Entity e : atoms) {
			if (e.x == x && e.y == y) {
				return (e_Atom) e;
			}
		}
		return null;
	}

	/** Starts the game in its own process, in dir, and reads what it prints up to its loop. */
	static String startGame(File dir) throws Exception {
		// Uses the same java executable, library path and classpath as this test so the child
		// finds the LWJGL natives and the resources; stderr is merged into stdout so error text
		// lands in the output read below.
		Process game = new ProcessBuilder(ProcessHandle.current().info().command().get(),
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				"-cp", System.getProperty("java.class.path"), Main.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(game.getInputStream()))) {
			assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
				// The line starts empty only so the condition can be tested before the first read;
				// reading stops after appending the loop-entry line or at end of stream, is cut
				// off after 60 seconds, and the finally destroys the process either way.
				for (String line = ""; !line.equals("Entering game loop...") && (line = in.readLine()) != null;) {
					out.append(line).append('\n');
				}
			});
		} finally {
			game.destroy();
		}
		return out.toString();
	}

	/**
	 * Gives the child its own working directory holding an endless.sav that is not a serialized
	 * table, then expects the warning text and that start-up still reaches the game loop.
	 */
	@Test
	void startGoesOnWithoutSavingScoresWhenTheScoresFileIsUnreadable() throws Exception {
		File dir = new File("start");
		dir.mkdirs();
		Files.write(new File(dir, "endless.sav").toPath(), "not a table".getBytes());
		String out = startGame(dir);
		assertTrue(out.contains("Saving was stopped"), out);
		assertTrue(out.endsWith("Entering game loop...\n"), out);

		Main.savescores = false; // as the start leaves it
		// The endless.sav read at the end is in this process's directory, not in dir; after these
		// calls the name for 2500 is expected in the in-memory table but not in the file.
		Main.resetScores(-1);
		new l_Menu("AB", 2500);
		assertEquals("AB", Main.highscores.get(2500));
		assertNull(((HashMap<?, ?>) read("endless.sav", 0)).get(2500));
	}

	/**
	 * resetScores(-1) writes a table of ten defaults; the menu is expected to list the scores
	 * highest first in hstext4 and their names in the same order in hstext3, one per line.
	 */
	@Test
	void firstStartWritesDefaultScoresListedHighestFirst() throws Exception {
		Main.resetScores(-1);
		HashMap<?, ?> saved = (HashMap<?, ?>) read("endless.sav", 0);
		assertEquals(10, saved.size());
		assertEquals("NOVA", saved.get(10000));

		l_Menu menu = enter(new l_Menu());
		assertTrue(menu.hstext4.text.startsWith("10000\n9000\n8000\n"));
		assertTrue(menu.hstext4.text.endsWith("2000\n1000\n"));
		assertTrue(menu.hstext3.text.startsWith("NOVA\nPROTON\nNEUTRON\n"));
	}

	/**
	 * Positions are in the game's coordinates with the origin at the bottom left, so y 175 is
	 * below y 325 on screen.
	 */
	@Test
	void menuButtonsLeadToTheirScreensAndEscGoesBack() {
		l_Menu menu = enter(new l_Menu());
		click(600, 175); // Endless Mode
		frames(31);
		assertEquals(2, menu.screen);
		key(Keyboard.KEY_ESCAPE);
		frames(31);
		assertEquals(1, menu.screen);

		click(600, 325); // Settings
		frames(31);
		assertEquals(3, menu.screen);

		click(200, 325); // How to Play: not on this screen
		frames(31);
		assertSame(menu, FP._world);

		key(Keyboard.KEY_ESCAPE);
		// Waits of 32 frames rather than 31 are used where a new world is expected: frame() spends
		// one frame handing FP.world over before the new world updates.
		frames(32);
		assertNotSame(menu, FP._world); // a fresh menu after the settings are saved
		menu = (l_Menu) FP._world;
		assertEquals(1, menu.screen);

		click(200, 325); // How to Play
		frames(32);
		assertTrue(FP._world instanceof l_Tutorial);

		enter(new l_Menu());
		click(200, 175); // Puzzle Mode
		frames(32);
		assertTrue(FP._world instanceof l_PuzzleChoice);
		key(Keyboard.KEY_ESCAPE);
		frames(32);
		assertTrue(FP._world instanceof l_Menu);

		// Quit takes effect in the release frame itself, so Main.end is checked with no frames
		// waited.
		click(630, 45); // Quit
		assertTrue(Main.end);
	}

	/**
	 * The first dropped atom is expected to reach state 4, the state RulesTest checks for a
	 * completed molecule, and track to move on to a new atom.
	 */
	@Test
	void tutorialMovesOnWhenTheFirstAtomIsDroppedOnTheCentreCell() {
		l_Tutorial tutorial = enter(new l_Tutorial());
		frames(70);
		e_Atom first = tutorial.track;
		drag(775, 315, 480, 220);
		assertEquals(1, tutorial.step);
		assertEquals(4, first.state);
		assertNotSame(first, tutorial.track);

		frames(70);
		drag(775, 315, 480, 300);
		assertEquals(2, tutorial.step);
	}

	/**
	 * Five cleared levels give 20 open rows; the click y is 600 - 14 * 26 - 13 = 223, which with
	 * rows 26 apart picks the fifteenth row, level 15.
	 */
	@Test
	void puzzleListOpensRowsByClearedLevelsAndStartsAPuzzle() throws Exception {
		savePuzzleTimes(5);
		l_PuzzleChoice list = enter(new l_PuzzleChoice(0, 0));
		assertEquals(20, list.levelnum);
		assertEquals("NEXT SET: 11 PUZZLES LEFT", list.unlocktext.text);

		click(400, 600 - 14 * 26 - 13);
		frames(32);
		assertEquals(15, ((l_Puzzle) FP._world).level);
	}

	/**
	 * Level 1 has an atom with one bind at (400, 500) and one atom queued; dropping it on the
	 * neighbouring cell at (440, 500) bonds the pair and leaves no atoms.
	 */
	@Test
	void puzzleLoadsItsLevelAndSolvingSavesTheBestTime() throws Exception {
		l_Puzzle puzzle = enter(new l_Puzzle(1));
		assertEquals(2, puzzle.atoms);
		assertEquals(1, atomAt(400, 500).startbinds);
		l_GameBase base = puzzle;
		assertEquals(1, base._queuelower.atoms.size());

		frames(70);
		drag(775, 315, 440, 500);
		assertEquals(0, puzzle.atoms);
		frames(92);
		assertTrue(FP._world instanceof l_PuzzleChoice);
		// Times are kept in frames at 60 a second, as the fixture's 600 for 10 seconds shows, so a
		// solve after about 160 frames is expected between 60 and 200.
		double time = ((double[]) read("puzzle.sav", 0))[0];
		assertTrue(time > 60 && time < 200, "time " + time);

		// Constructing the list with a level and a time stores the time only when it beats the
		// saved one: time + 100 leaves it, time - 1 replaces it.
		new l_PuzzleChoice(1, time + 100);
		assertEquals(time, ((double[]) read("puzzle.sav", 0))[0]);
		new l_PuzzleChoice(1, time - 1);
		assertEquals(time - 1, ((double[]) read("puzzle.sav", 0))[0]);
	}

	/**
	 * Level 6 must be cleared as one molecule; with two atoms left after it closes, a new world of
	 * the same level is expected instead of the list.
	 */
	@Test
	void oneMoleculePuzzleRestartsWhenAtomsAreLeftBehind() {
		l_Puzzle puzzle = enter(new l_Puzzle(6));
		assertTrue(puzzle.oneOnly);
		frames(70);
		drag(775, 315, 480, 540);
		click(480, 540); // a second bond closes a two-atom molecule
		assertEquals(2, puzzle.atoms);
		frames(92);
		assertNotSame(puzzle, FP._world);
		assertEquals(6, ((l_Puzzle) FP._world).level);
	}

	/**
	 * dropAtom(0, 1) queues a one-bind atom in the upper queue and dropAtom(1, 1) in the lower;
	 * dragging both onto cells 40 apart closes a two-atom molecule, scoring 2.
	 */
	@Test
	void endlessScoresMoleculesAndEndsWhenBothQueuesBreakDown() {
		l_Endless endless = enter(new l_Endless());
		endless.dropAtom(0, 1);
		endless.dropAtom(1, 1);
		frames(70);
		drag(775, 285, 480, 300);
		drag(775, 315, 520, 300);
		assertEquals(4, atomAt(480, 300).state);
		assertEquals(4, atomAt(520, 300).state);
		assertEquals(2, endless.score);
		assertEquals(2, endless.combo);
		assertEquals(1, endless.speedinc);

		// Filling a queue to ten and dropping random atoms once more disables only that queue;
		// with both disabled, l_GameOver is expected after 302 frames carrying the score.
		while (endless._queueupper.atoms.size() < 10) {
			endless.dropAtom(0, 1);
		}
		endless.dropRandomAtoms();
		assertTrue(endless._queueupper.disabled);
		assertFalse(endless._queuelower.disabled);
		while (endless._queuelower.atoms.size() < 10) {
			endless.dropAtom(1, 1);
		}
		endless.dropRandomAtoms();
		frames(302);
		assertEquals(2, ((l_GameOver) FP._world).score);
	}

	/**
	 * Against the default table 2500 is ninth, below 10000 down to 3000; the loop waits up to 2000
	 * frames for name entry to open, then A, B and Return enter the name and Space leaves to menu
	 * screen 2.
	 */
	@Test
	void gameOverTakesANameAndStoresItInTheHighScores() throws Exception {
		Main.resetScores(-1);
		l_GameOver over = enter(new l_GameOver(2500, 2000, 300, 200));
		assertEquals(9, over.place);
		for (int i = 0; i < 2000 && !over.nameinput; i++) {
			frame();
		}
		key(Keyboard.KEY_A);
		key(Keyboard.KEY_B);
		key(Keyboard.KEY_RETURN);
		key(Keyboard.KEY_SPACE);
		frames(31);
		assertEquals(2, ((l_Menu) FP._world).screen);
		assertEquals("AB", ((HashMap<?, ?>) read("endless.sav", 0)).get(2500));
	}

	/**
	 * A press and release at x 350 on the slider sets the distance to 50%, saved as 0.5, and
	 * Deutsch saves language 1 as the second object; Reset Endless asks first, No keeping the
	 * custom entry and Yes restoring the ten defaults.
	 */
	@Test
	void settingsAreSavedAsStartReadsThemAndEndlessScoresReset() throws Exception {
		Main.resetScores(-1);
		Main.highscores.put(12345, "ME");
		l_Menu menu = enter(new l_Menu());
		click(600, 325); // Settings
		frames(31);
		press(350, 350); // the electron distance slider
		release(350, 350);
		assertEquals("50%", menu.option1v.text);
		click(600, 505); // Deutsch

		click(600, 155); // Reset Endless
		click(545, 400); // No
		assertEquals("ME", Main.highscores.get(12345));
		click(600, 155);
		click(545, 430); // Yes
		assertNull(Main.highscores.get(12345));
		assertEquals(10, ((HashMap<?, ?>) read("endless.sav", 0)).size());

		click(180, 35); // Back
		frames(32);
		assertEquals(0.5, (double) read("settings.sav", 0));
		assertEquals(1, (int) read("settings.sav", 1));
	}

	/**
	 * Sets Main.language directly with no world; a key with no German text, such as info, is
	 * expected to give the English one.
	 */
	@Test
	void germanTextFallsBackToEnglish() {
		Main.language = 1;
		assertEquals("ZUR\u00dcCK", Lang.get("back"));
		assertEquals("INFO", Lang.get("info"));
		Main.language = 0;
		assertEquals("BACK", Lang.get("back"));
	}

	@Test
	void creditsOpenFromSettingsAndGoBackToThem() {
		l_Menu menu = enter(new l_Menu());
		click(600, 325); // Settings
		frames(31);
		click(620, 35); // Credits
		frames(31);
		assertEquals(4, menu.screen);
		click(180, 35); // Back
		frames(31);
		assertEquals(3, menu.screen);
	}

	/**
	 * The warning is a type-1 popup shown by the first menu entered after jrewarning is set; that
	 * menu clears the flag, so a second menu shows none.
	 */
	@Test
	void otherRuntimeWarningShowsOnceOnTheMenu() {
		Main.jrewarning = true;
		enter(new l_Menu());
		assertEquals(1, Main.popup.type);
		assertEquals(Lang.get("msg_jrefail"), Main.popup.message.text);
		assertFalse(Main.jrewarning);
		click(545, 415); // OK
		assertNull(Main.popup);

		enter(new l_Menu());
		assertNull(Main.popup);
	}
}
