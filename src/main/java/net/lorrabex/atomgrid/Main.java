/*
 * Boots the game: it opens an 800x600 LWJGL window, sets up a flat OpenGL projection, then loads
 * fonts, sounds, 45 XML level documents, language strings, settings and the endless score table
 * into static fields, redrawing a progress bar after each step. Once loading is done it installs
 * l_Menu as the pending world and runs a loop of delta timing, update and render, capped at 60
 * frames per second, until the window closes or end is set. Worlds are switched through two FP
 * fields: a world placed in FP.world is begun on the next update, and the one in FP._world is
 * ended first. Other classes read the static fonts, sounds, levels, flags, multi and highscores
 * directly.
 */
package net.lorrabex.atomgrid;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.Draw;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Image;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Sfx;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.sprites.TextureLoader;
import org.lwjgl.sprites.TrueTypeFont;
import org.w3c.dom.Document;

public class Main {
    
    /**
     * Flipped each time M is pressed in update; nothing else in this class changes it.
     */
    public static boolean musicmuted = false;
    /**
     * Flipped each time N is pressed in update.
     */
    public static boolean soundmuted = false;
    
    /**
     * Millisecond timestamp of the previous getDelta call, so the next call can return the time
     * elapsed since then.
     */
    long lastFrame;
    /**
     * Frames counted in the current one-second window of updateFPS.
     */
    int fps;
    /**
     * Start of the current one-second window, in milliseconds from getTime.
     */
    long lastFPS;
    
    /**
     * Written first to settings.sav on first start and read back from there on later starts.
     */
    public static double electronDistance = 0.66;
    /**
     * Chosen from the system locale only when settings.sav is created, then saved as the second
     * object in that file.
     */
    public static int language = 0; // 1 = German
    public static boolean oldatom = false;
    public static TrueTypeFont ttf8;
    public static TrueTypeFont ttf16;
    public static TrueTypeFont ttf19;
    public static TrueTypeFont ttf24;
    public static TrueTypeFont ttf26;
    public static TrueTypeFont ttf48;
    public static Sfx music_menu;
    public static Sfx music_endless;
    public static Sfx music_puzzle;
    public static Sfx music_newentry;
    public static Sfx sound_alert;
    public static Sfx sound_drop;
    public static Sfx sound_breakdown;
    public static Sfx sound_atom1;
    public static Sfx sound_atom2;
    public static Sfx sound_atom3;
    public static Sfx sound_atom4;
    public static Sfx sound_molecule1;
    public static Sfx sound_molecule2;
    public static Sfx sound_molecule3;
    public static Sfx sound_molecule4;
    public static Sfx sound_newentry;
    public static Sfx sound_puzzle_solve;
    public static Sfx sound_puzzle_set;
    public static Image image_menu;
    public static Image image_help;
    public static Image image_puzzle;
    
    
    /**
     * Used only to split the 10 percent loading share among the level parses: 10.0/45 is about
     * 0.222 percent per level; each level also has its own field and parse call.
     */
    public static int lvlnum = 45; // Number of puzzle levels
    public static Document lvl1;
    public static Document lvl2;
    public static Document lvl3;
    public static Document lvl4;
    public static Document lvl5;
    public static Document lvl6;
    public static Document lvl7;
    public static Document lvl8;
    public static Document lvl9;
    public static Document lvl10;
    public static Document lvl11;
    public static Document lvl12;
    public static Document lvl13;
    public static Document lvl14;
    public static Document lvl15;
    public static Document lvl16;
    public static Document lvl17;
    public static Document lvl18;
    public static Document lvl19;
    public static Document lvl20;
    public static Document lvl21;
    public static Document lvl22;
    public static Document lvl23;
    public static Document lvl24;
    public static Document lvl25;
    public static Document lvl26;
    public static Document lvl27;
    public static Document lvl28;
    public static Document lvl29;
    public static Document lvl30;
    public static Document lvl31;
    public static Document lvl32;
    public static Document lvl33;
    public static Document lvl34;
    public static Document lvl35;
    public static Document lvl36;
    public static Document lvl37;
    public static Document lvl38;
    public static Document lvl39;
    public static Document lvl40;
    public static Document lvl41;
    public static Document lvl42;
    public static Document lvl43;
    public static Document lvl44;
    public static Document lvl45;
    
    
    public static TextureLoader tl = new TextureLoader();
    
    public static boolean end = false; // If this becomes true we end
    public static e_Popup popup;
    /**
     * A HashMap keys by score, so two entries with the same score cannot coexist and a later put
     * replaces the earlier name.
     */
    public static HashMap<Integer,String> highscores = new HashMap<>(); // Endless scores: score -> name
    /**
     * Equals 1.0 when a frame takes exactly 1000/60 ms; a 33 ms frame gives 33/16.667, about 1.98.
     */
    public static double multi = 0; // Multiplier for delta time.
    /**
     * Fraction from 0 to 1, raised by amount/100 on each loading call; the shares passed in start
     * add up to 100.
     */
    public double loadprogress = 0; // Loading screen progress.
    public static boolean jrefail = false; // Set when not running on OpenJDK
    public static boolean jrewarning = false; // Set on first start when jrefail is set
    public static boolean savescores = true; // Cleared when endless.sav cannot be read
    
    public void start() {
        try {
    		System.out.println("Creating display...");
                // The display must exist before initGL or any drawing, so a failure here ends the
                // program at once.
                Display.setDisplayMode(new DisplayMode(800,600));
                Display.create();
                Display.setTitle("Atom Grid");
            } catch (LWJGLException e) {
                e.printStackTrace();
                System.exit(0);
            }
    		
            System.out.println("Initializing OpenGL...");
            initGL();
            // This seeds lastFrame before loading begins, so the first delta of the game loop
            // spans the whole load time.
            getDelta(); // Initialise lastFrame
            lastFPS = getTime();
            
            try {
                System.out.println("Loading font...");
                // The single font resource is read once; each TrueTypeFont below is derived from
                // it at a different point size.
                Font font = Font.createFont(Font.TRUETYPE_FONT, getClass().getClassLoader().getResourceAsStream("font.ttf"));
                
                // Call loading() to update the loading screen.
                loading(5, false);
                // ttf16 is made first because loading draws its text with it; the font shares add
                // up to 5 + 9.333 + 5 × 8.333 = 56 percent.
                ttf16 = new TrueTypeFont(font.deriveFont(16.0f),true);
                loading(9.333333333333334);
                ttf8 = new TrueTypeFont(font.deriveFont(8.0f),true);
                loading(8.333333333333334);
                ttf19 = new TrueTypeFont(font.deriveFont(19.0f),true);
                loading(8.333333333333334);
                ttf24 = new TrueTypeFont(font.deriveFont(24.0f),true);
                loading(8.333333333333334);
                ttf26 = new TrueTypeFont(font.deriveFont(26.0f),true);
                loading(8.333333333333334);
                ttf48 = new TrueTypeFont(font.deriveFont(48.0f),true);
                loading(8.333333333333334);
                
                System.out.println("Loading sounds...");
                
                // The 18 sounds take 1.667 percent each, 30 in all, which leaves 14 for the
                // images, levels, languages and the last step.
                music_menu = new Sfx("title3.wav");
                loading(1.6666666666666667);
                music_endless = new Sfx("endless3.wav");
                loading(1.6666666666666667);
                music_puzzle = new Sfx("puzzle3.wav");
                loading(1.6666666666666667);
                music_newentry = new Sfx("newentry_m.wav");
                loading(1.6666666666666667);
                sound_alert = new Sfx("alert.wav");
                loading(1.6666666666666667);
                sound_drop = new Sfx("drop.wav");
                loading(1.6666666666666667);
                sound_breakdown = new Sfx("breakdown.wav");
                loading(1.6666666666666667);
                sound_atom1 = new Sfx("atom1.wav");
                loading(1.6666666666666667);
                sound_atom2 = new Sfx("atom2.wav");
                loading(1.6666666666666667);
                sound_atom3 = new Sfx("atom3.wav");
                loading(1.6666666666666667);
                sound_atom4 = new Sfx("atom4.wav");
                loading(1.6666666666666667);
                sound_molecule1 = new Sfx("mol1.wav");
                loading(1.6666666666666667);
                sound_molecule2 = new Sfx("mol2.wav");
                loading(1.6666666666666667);
                sound_molecule3 = new Sfx("mol3.wav");
                loading(1.6666666666666667);
                sound_molecule4 = new Sfx("mol4.wav");
                loading(1.6666666666666667);
                sound_newentry = new Sfx("newentry.wav");
                loading(1.6666666666666667);
                sound_puzzle_solve = new Sfx("puzzle_solve.wav");
                loading(1.6666666666666667);
                sound_puzzle_set = new Sfx("puzzle_set.wav");
                loading(1.6666666666666667);
                
                sound_newentry.volume(0.5);
                
                System.out.println("Loading images... oh wait, we have no images. Nevermind.");
                loading(1);
                
                System.out.println("Loading levels...");
                
                // One builder parses all levels in turn. A missing resource gives a null stream,
                // and parse then throws; the outer catch reports it and exits.
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                lvl1 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/1.oel"));
                loading(10.0/lvlnum);
                lvl2 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/2.oel"));
                loading(10.0/lvlnum);
                lvl3 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/3.oel"));
                loading(10.0/lvlnum);
                lvl4 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/4.oel"));
                loading(10.0/lvlnum);
                lvl5 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/5.oel"));
                loading(10.0/lvlnum);
                lvl6 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/6.oel"));
                loading(10.0/lvlnum);
                lvl7 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/7.oel"));
                loading(10.0/lvlnum);
                lvl8 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/8.oel"));
                loading(10.0/lvlnum);
                lvl9 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/9.oel"));
                loading(10.0/lvlnum);
                lvl10 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/10.oel"));
                loading(10.0/lvlnum);
                lvl11 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/11.oel"));
                loading(10.0/lvlnum);
                lvl12 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/12.oel"));
                loading(10.0/lvlnum);
                lvl13 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/13.oel"));
                loading(10.0/lvlnum);
                lvl14 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/14.oel"));
                loading(10.0/lvlnum);
                lvl15 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/15.oel"));
                loading(10.0/lvlnum);
                lvl16 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/16.oel"));
                loading(10.0/lvlnum);
                lvl17 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/17.oel"));
                loading(10.0/lvlnum);
                lvl18 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/18.oel"));
                loading(10.0/lvlnum);
                lvl19 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/19.oel"));
                loading(10.0/lvlnum);
                lvl20 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/20.oel"));
                loading(10.0/lvlnum);
                lvl21 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/21.oel"));
                loading(10.0/lvlnum);
                lvl22 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/22.oel"));
                loading(10.0/lvlnum);
                lvl23 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/23.oel"));
                loading(10.0/lvlnum);
                lvl24 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/24.oel"));
                loading(10.0/lvlnum);
                lvl25 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/25.oel"));
                loading(10.0/lvlnum);
                lvl26 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/26.oel"));
                loading(10.0/lvlnum);
                lvl27 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/27.oel"));
                loading(10.0/lvlnum);
                lvl28 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/28.oel"));
                loading(10.0/lvlnum);
                lvl29 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/29.oel"));
                loading(10.0/lvlnum);
                lvl30 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/30.oel"));
                loading(10.0/lvlnum);
                lvl31 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/31.oel"));
                loading(10.0/lvlnum);
                lvl32 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/32.oel"));
                loading(10.0/lvlnum);
                lvl33 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/33.oel"));
                loading(10.0/lvlnum);
                lvl34 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/34.oel"));
                loading(10.0/lvlnum);
                lvl35 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/35.oel"));
                loading(10.0/lvlnum);
                lvl36 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/36.oel"));
                loading(10.0/lvlnum);
                lvl37 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/37.oel"));
                loading(10.0/lvlnum);
                lvl38 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/38.oel"));
                loading(10.0/lvlnum);
                lvl39 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/39.oel"));
                loading(10.0/lvlnum);
                lvl40 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/40.oel"));
                loading(10.0/lvlnum);
                lvl41 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/41.oel"));
                loading(10.0/lvlnum);
                lvl42 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/42.oel"));
                loading(10.0/lvlnum);
                lvl43 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/43.oel"));
                loading(10.0/lvlnum);
                lvl44 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/44.oel"));
                loading(10.0/lvlnum);
                lvl45 = dBuilder.parse(getClass().getClassLoader().getResourceAsStream("levels/45.oel"));
                loading(10.0/lvlnum);
                
                System.out.println("Loading languages...");
                Lang.init();
                loading(1);
                
                System.out.println("Loading settings...");
                
                // A relative path, so the file lives in the working directory. It holds two
                // serialized objects, a Double then an Integer, which must be read back in the
                // same order.
                File f = new File("settings.sav");
		if (!f.exists()) {
                    System.out.println("Settings File does not exist, creating it...");
                    
                    // jrewarning can only become true here, on the start that creates the settings
                    // file.
                    if (jrefail)
                        jrewarning = true;
                    
                    FileOutputStream saveFile = new FileOutputStream(f);
                    ObjectOutputStream save = new ObjectOutputStream(saveFile);

                    // Autoboxed to Double, matching the cast used when the file is read back.
                    save.writeObject(electronDistance);
                    if (System.getProperty("user.language").equals("de")) // German system locale
                        language = 1;
                    save.writeObject(language);
                    save.close();
                    
                    System.out.println("Checking for existing highscores...");
                    // A missing endless.sav gets the default table only here, so scores that
                    // already exist survive a deleted settings file.
                    f = new File("endless.sav");
                    if (!f.exists()) // Create the default highscore table
                        resetScores(-1);
		} else {
                    FileInputStream restFile = new FileInputStream(f);
                    ObjectInputStream restore = new ObjectInputStream(restFile);
                    // The casts unbox in the write order; a file with other contents throws, and
                    // the outer catch then exits the game.
                    electronDistance = (double) restore.readObject();
                    language = (int) restore.readObject();
                    restore.close();
		}
                
                
                // A separate try, so a failure to read the scores does not stop the game from
                // starting, unlike a failure in the settings.
                try {
                    f = new File("endless.sav");
                    if (!f.exists())
                        System.out.println("Endless scores file does not exist, it will be created after a level is played...");
		    else {
                        try (FileInputStream restFile = new FileInputStream(f);
                             ObjectInputStream restore = new ObjectInputStream(restFile)) {
                            // The cast is unchecked: generics are not checked at runtime, so the
                            // entries are taken to be Integer to String only when later code reads
                            // them.
                            highscores = (HashMap) restore.readObject();
                        }
                    }
                } catch (Exception e) {
                    System.out.println("\nAn unexpected error occurred while loading scores. Saving was stopped to avoid data loss.\nPlease report this error, along with this trace,\nto support@atomgrid.example.\nThanks!\n");
                    e.printStackTrace();
                    // The game goes on with an empty table, and endless.sav is not written over.
                    savescores = false;
                }
                
                
                // The last 2 percent brings the progress total to 100.
                loading(2);
                
            } catch (Exception e) {
                System.out.println("\nAn unexpected error occurred while loading resources.\nPlease report this error, along with this trace,\nto support@atomgrid.example.\nThanks!\n");
                e.printStackTrace();
                System.exit(0);
            }
            
            // The menu goes into FP.world, not FP._world, so the first update begins it; renderGL
            // reads FP._world, which is why update runs before render in each frame.
            FP.world = new l_Menu();
    		
            System.out.println("Entering game loop...");
    	while (!Display.isCloseRequested() && !end) {
            // Milliseconds since the previous frame, which update turns into the multi factor.
            int delta = getDelta();
            update(delta);
	    renderGL();
            Display.update();
            Display.sync(60); // Cap at 60 fps
    	}
    		
    	System.out.println("Destroying display...");
    	Display.destroy();
    	System.out.println("Exiting game. Bye!");
    	System.exit(0);
    }
    
    public void update(int delta) {
        // For example, a 20 ms frame gives 20 / 16.667 = 1.2, and a 16 ms frame gives 0.96.
        multi = delta / (1000/60.0); // Frame time relative to 60 fps
        Input.update();
        
        // Toggle music
        if (Input.pressed(Keyboard.KEY_M)) {
            if (musicmuted)
                musicmuted = false;
            else
                musicmuted = true;
        }
        
        // Toggle sound
        if (Input.pressed(Keyboard.KEY_N)) {
            if (soundmuted)
                soundmuted = false;
            else
                soundmuted = true;
        }
        
        // Switch to a newly set world, otherwise update the current one
        if (FP.world != null) {
            // The old world is ended before the new one begins, and FP.world is cleared so the
            // switch happens only once.
            if (FP._world != null) {
                FP._world.end();
            }
            FP._world = FP.world;
            FP._world.begin();
            FP.world = null;
        } else FP._world.update();
        
        updateFPS();
    }
    
    /**
     * Truncated to whole milliseconds; the very first call measures from a lastFrame of 0 and is
     * used only to seed it.
     */
    public int getDelta() {
        long time = getTime();
        int delta = (int) (time - lastFrame);
        lastFrame = time;
        return delta;
    }
    
    public long getTime() {
        // Converts timer ticks to milliseconds, multiplying before dividing to keep precision:
        // with 1,000,000 ticks per second, 2,500,000 ticks give 2500 ms.
        return (Sys.getTime() * 1000) / Sys.getTimerResolution();
    }
    
    public void updateFPS() {
        // lastFPS moves on by exactly 1000 rather than to the current time, so the one-second
        // windows stay on a fixed grid; fps is reset but never read in this class.
        if (getTime() - lastFPS > 1000) {
            fps = 0;
            lastFPS += 1000;
        }
        fps++;
    }
    
    public void initGL() { // Set up OpenGL
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glLoadIdentity();
        // Maps one unit to one pixel of the 800x600 window, with y = 0 at the bottom edge and y
        // growing upward.
        GL11.glOrtho(0.0, 800.0, 0.0, 600.0, 1.0, -1.0);
        // Alpha blending makes the source alpha decide how much of what is already drawn shows
        // through.
        GL11.glEnable(GL11.GL_BLEND);
    	GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); 
    	GL11.glDisable(GL11.GL_DEPTH_TEST);
    	GL11.glHint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_DONT_CARE);
    	GL11.glHint(GL11.GL_POLYGON_SMOOTH_HINT, GL11.GL_DONT_CARE);
    }
    
    public void renderGL() {
        // The screen is cleared every frame, so a world whose visible flag is false leaves a blank
        // frame.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        // Paint all the things
    	if (FP._world.visible)
	    FP._world.render();
    }
    
    public static void main(String[] argv) {
        System.out.println("--- Atom Grid\n--- Release Build 1\nby Alex Example, Sam Sample and Robin Placeholder\n\n");
        
        // An exact match on the runtime name; any other runtime only sets jrefail, which start
        // uses when it first creates the settings file.
        if (!System.getProperty("java.runtime.name").equals("OpenJDK Runtime Environment")) {
            System.out.println("--- Not running OpenJDK");
            jrefail = true;
        }
        
        Main main = new Main();
        main.start();
    }
    
    // Loading Screen Stuff
    
    public void loading(double amount) {
        // The one-argument form always draws the text and presents the frame.
        loading(amount,true);
    }
    
    public void loading(double amount, boolean showText) {
        // Each call clears the screen and redraws the bar; at a progress of 0.5 the green part is
        // 400 of the 800 pixels wide.
        loadprogress += amount/100;
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        // A 10 pixel strip along the bottom edge, since the projection puts y = 0 at the bottom.
        Draw.rect(0,0,800,10,new Color(25,25,25),1); // Background 
        Draw.rect(0,0,(int) (800.0 * loadprogress),10,new Color(0,200,0),1); // Progress
        // The first call passes false because ttf16 does not exist yet; Display.update is skipped
        // as well, so that frame is never shown.
        if (showText) {
            // Texturing is on only while the text is drawn and is turned off again before the next
            // untextured rectangle.
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            ttf16.drawString(10, 20,"LOADING...",1,1);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            Display.update();
        }
    }
    
    /**
     * Puzzle mode only deletes its file. Endless mode deletes endless.sav and rebuilds the shared
     * table with ten default entries from 1000 to 10000, then writes it back.
     */
    public static void resetScores(int mode) { // 0 = Puzzle, otherwise Endless (-1 on first start)
        if (mode == 0) { // Puzzle. Delete.
            // This also prints the message when puzzle.sav does not exist, since delete returns
            // false then too.
            if (!new File("puzzle.sav").delete())
                 System.out.println("\nAn unexpected error occurred while deleting Puzzle scores.\n");
        } else {
            // On first start (-1) the file may not exist yet
            if (!new File("endless.sav").delete() && mode != -1) {
		System.out.println("\nAn unexpected error occurred while deleting Endless scores.\n");
                return;
            }
            File f = new File("endless.sav");
            // The shared table is replaced before writing, so callers see the defaults even if the
            // write below fails.
            highscores = new HashMap<Integer,String>();
            highscores.put(10000,"NOVA");
            highscores.put(9000,"PROTON");
            highscores.put(8000,"NEUTRON");
            highscores.put(7000,"QUARK");
            highscores.put(6000,"BOSON");
            highscores.put(5000,"GLUON");
            highscores.put(4000,"MUON");
            highscores.put(3000,"PHOTON");
            highscores.put(2000,"LEPTON");
            highscores.put(1000,"ION");
            // Try-with-resources closes both streams whether or not writeObject throws.
            try (FileOutputStream saveFile = new FileOutputStream(f);
		 ObjectOutputStream save = new ObjectOutputStream(saveFile)) {
                save.writeObject(highscores);
            } catch (Exception e) {
                System.out.println("\nAn unexpected error occurred while recreating the default highscores. The table will be empty.\nPlease report this error, along with this trace,\nto support@atomgrid.example.\nThanks!\n");
                e.printStackTrace();
            }
        }
    }
}
