package net.lorrabex.atomgrid;

import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Sfx;
import net.lorrabex.javapunk.World;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.sprites.TrueTypeFont;

/**
 * Loads the display, fonts, sounds, levels and texts from the real resources as Main.start does
 * (Main.start itself loops until quit and exits), and runs frames as Main.update does, with the
 * input set here instead of read from the devices.
 */
abstract class GameFixture {
	private static Main main;

	@BeforeAll
	static void start() throws Exception {
		if (main != null) {
			return;
		}
		main = new Main();
		Display.setDisplayMode(new DisplayMode(800, 600));
		Display.create();
		main.initGL();
		Font font = Font.createFont(Font.TRUETYPE_FONT, Main.class.getClassLoader().getResourceAsStream("font.ttf"));
		Main.ttf8 = new TrueTypeFont(font.deriveFont(8.0f), true);
		Main.ttf16 = new TrueTypeFont(font.deriveFont(16.0f), true);
		Main.ttf19 = new TrueTypeFont(font.deriveFont(19.0f), true);
		Main.ttf24 = new TrueTypeFont(font.deriveFont(24.0f), true);
		Main.ttf26 = new TrueTypeFont(font.deriveFont(26.0f), true);
		Main.ttf48 = new TrueTypeFont(font.deriveFont(48.0f), true);
		Main.music_menu = new Sfx("title3.wav");
		Main.music_endless = new Sfx("endless3.wav");
		Main.music_puzzle = new Sfx("puzzle3.wav");
		Main.music_newentry = new Sfx("newentry_m.wav");
		Main.sound_alert = new Sfx("alert.wav");
		Main.sound_drop = new Sfx("drop.wav");
		Main.sound_breakdown = new Sfx("breakdown.wav");
		Main.sound_atom1 = new Sfx("atom1.wav");
		Main.sound_atom2 = new Sfx("atom2.wav");
		Main.sound_atom3 = new Sfx("atom3.wav");
		Main.sound_atom4 = new Sfx("atom4.wav");
		Main.sound_molecule1 = new Sfx("mol1.wav");
		Main.sound_molecule2 = new Sfx("mol2.wav");
		Main.sound_molecule3 = new Sfx("mol3.wav");
		Main.sound_molecule4 = new Sfx("mol4.wav");
		Main.sound_newentry = new Sfx("newentry.wav");
		Main.sound_puzzle_solve = new Sfx("puzzle_solve.wav");
		Main.sound_puzzle_set = new Sfx("puzzle_set.wav");
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		for (int i = 1; i <= Main.lvlnum; i++) {
			Field level = Main.class.getField("lvl" + i);
			level.set(null, builder.parse(Main.class.getClassLoader().getResourceAsStream("levels/" + i + ".oel")));
		}
		Lang.init();
	}

	/** A first start: no save files, default settings, no world. */
	@BeforeEach
	void reset() {
		for (String name : new String[] {"settings.sav", "endless.sav", "puzzle.sav"}) {
			new File(name).delete();
		}
		Main.highscores.clear();
		Main.language = 0;
		Main.electronDistance = 0.66;
		Main.musicmuted = false;
		Main.soundmuted = false;
		Main.end = false;
		Main.popup = null;
		Main.jrewarning = false;
		Main.savescores = true;
		FP.world = null;
		FP._world = null;
		Input.mousePressed = false;
		Input.mouseReleased = false;
		Arrays.fill(Input.keysPressed, false);
	}

	/** Writes puzzle.sav with the first levels cleared, in 10 seconds each. */
	static void savePuzzleTimes(int cleared) throws Exception {
		double[] times = new double[45];
		Arrays.fill(times, -1);
		Arrays.fill(times, 0, cleared, 600);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("puzzle.sav"))) {
			out.writeObject(times);
		}
	}

	/** Hands the world over as Main.update does and runs its first frame. */
	static <T extends World> T enter(T world) {
		FP.world = world;
		frame();
		return world;
	}

	/** One frame of Main.update and Main.renderGL at 60 fps. */
	static void frame() {
		Main.multi = 1;
		if (FP.world != null) {
			if (FP._world != null) {
				FP._world.end();
			}
			FP._world = FP.world;
			FP._world.begin();
			FP.world = null;
		} else {
			FP._world.update();
		}
		main.renderGL();
	}

	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** The left button goes down at (x, y), in the game's coordinates, for one frame. */
	static void press(int x, int y) {
		Input.mouseX = x;
		Input.mouseY = y;
		Input.mousePressed = true;
		frame();
		Input.mousePressed = false;
	}

	/** The left button comes up at (x, y) for one frame. */
	static void release(int x, int y) {
		Input.mouseX = x;
		Input.mouseY = y;
		Input.mouseReleased = true;
		frame();
		Input.mouseReleased = false;
	}

	static void click(int x, int y) {
		press(x, y);
		release(x, y);
	}

	/** Drags from (x1, y1) to (x2, y2), as an atom is taken from its queue to the grid. */
	static void drag(int x1, int y1, int x2, int y2) {
		press(x1, y1);
		release(x2, y2);
	}

	static void key(int code) {
		Input.keysPressed[code] = true;
		frame();
		Input.keysPressed[code] = false;
	}
}
