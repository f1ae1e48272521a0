/*
 * Holds the game's on-screen text as two static key-to-string tables, one English and one German,
 * and looks strings up by key. init fills both tables and has to run before get, because until
 * then both maps are empty and every lookup yields the empty string. get uses the German table
 * when Main.language is 1 and the key is present there, otherwise the English table. It always
 * returns the text in upper case. The German table covers fewer keys than the English one, so some
 * screens mix the two languages.
 */
package net.lorrabex.atomgrid;

import java.util.HashMap;

/**
 * This deals with all the translations.
 */
public class Lang {
    /**
     * English table, keyed by the same short ids as german. It is the last table get checks, so
     * any key the game uses needs an entry here, or get returns the empty string for it. The order
     * of the puts in init does not matter unless a key is put twice.
     */
    public static HashMap<String, String> english = new HashMap<String, String>();
    /**
     * German table, holding a subset of the English keys. info, okay, elec_dist, reset1, combo,
     * speed_max and credits have no German entry, so with Main.language set to 1 those come from
     * english; for example, get("okay") still returns OK.
     */
    public static HashMap<String, String> german = new HashMap<String, String>();

    /**
     * Fills both tables with fixed strings. Values may contain \n, which get keeps, so the
     * multi-line texts carry their own line breaks. Calling init again puts the same pairs, and
     * each put replaces the value already stored under its key, so the maps end up as they were
     * after the first call.
     */
    public static void init()
    {
        //#############################
        //##        GENERAL          ##
        //#############################
        english.put("back", "Back");             //  GENERAL
        english.put("quit", "Quit");             //  GENERAL
        english.put("pause1", "PAUSED");         //  GENERAL
        english.put("pause2", "Press Esc to go back to the menu");  //  GENERAL
        english.put("pause3", "or R to reset the puzzle");          //  GENERAL
        english.put("menu1", "How to Play");     //  GENERAL
        english.put("menu2", "Settings");        //  GENERAL
        english.put("menu3", "Puzzle Mode");     //  GENERAL
        english.put("menu4", "Endless Mode");
        english.put("info", "Info");             //  GENERAL
        english.put("warning", "Warning");       //  GENERAL
        english.put("okay", "OK");               //  GENERAL
        english.put("yes", "Yes");               //  GENERAL
        english.put("no", "No");                 //  GENERAL
        // The \n breaks fix the wrapping of this message, and \n\n gives a blank line. get
        // upper-cases it, so it shows as YOU ARE NOT USING OPENJDK and so on.
        english.put("msg_jrefail", "You are not using OpenJDK, which is\nthe Java Runtime we optimized this\ngame for. Some things might not\nwork as intended.\n\nThis warning will not be\ndisplayed again.");   //  GENERAL

        //#############################
        //##        TUTORIAL         ##
        //#############################
        english.put("st1", "Welcome to\nAtom Grid!\nThis tutorial\nwill teach you\nthe basics of\nthe game.\n\nLet's start off\nby dragging\natoms onto\nthe grid.");    //  TUTORIAL
        // The st texts are wrapped by hand into short lines of about fifteen characters. Changing
        // the wording means moving the \n positions too, since get returns the text unchanged
        // apart from case.
        english.put("st2", "Now try\ndropping an\natom next to\nanother one.\n\nThe atoms\nwill connect\nand create\na molecule."); //  TUTORIAL
        english.put("st3", "As you can see,\nonce a molecule\nis created and\nthere are no\nelectrons left,\nit disappears.\n\nAtoms can also\nconnect to more\nthan one atom.\nThis yellow one\nhas 4 electrons.\nDrop it into the\ncenter of the\nred ones, and\npay attention to\nthe order in\nwhich it\nconnects.");                                                                             //  TUTORIAL
        english.put("st4", "There can also\nbe multiple\nconnections\nbeetween two\natoms.\n\nYou can connect\ntwo atoms up\nto three times.");                                                                                //  TUTORIAL
        english.put("st5", "There are two\ngame modes in\nAtom Grid.\n\nOne of them is\nthe Puzzle Mode.\n\nIn this mode,\nyou need to\nremove all\natoms in the\ngrid and the\nqueues.\n\nTry it out!\nIf you have a\nproblem, press\nR to retry.");                                                          //  TUTORIAL
        english.put("st6", "In the second\nmode, which is \nEndless Mode,\nyou need to stay\nin the game as\nlong as you can\nwhile the queue\nis filling. If\none side is\nfull, it breaks\ndown.\n\nIf both sides\nare broken,\nthe game is\nover.\n\nThis is the end\nof the tutorial.\nPress ESCAPE to\ngo back to the\nmenu and start\nplaying!\n\nHave fun!");                    //  TUTORIAL

        // The tt texts use longer lines than the st texts, about thirty characters each, again
        // broken with \n.
        english.put("tt1", "Pick up the atom by holding\nthe left mouse button on it!");                     //  TUTORIAL
        english.put("tt2", "Now drop it here by moving your\nmouse to the spot and releasing\nthe button!");   //  TUTORIAL
        english.put("tt3", "Click on an atom on the\ngrid to connect again!");                                 //  TUTORIAL

        //#############################
        //##        SETTINGS         ##
        //#############################
        english.put("useoldatom", "Old Atom Style (faster)");   //  SETTINGS
        english.put("language", "Language");                    //  SETTINGS
        english.put("elec_dist", "Electron Distance");          //  SETTINGS
        english.put("reset", "Reset Scores");                   //  SETTINGS
        english.put("reset1", "Puzzle");                        //  SETTINGS
        english.put("reset2", "Endless");                       //  SETTINGS
        // resetmsg1 and resetmsg2 are fragments, not whole sentences. The first ends in a newline
        // and the second starts with a space, and get keeps that whitespace, so any text joined
        // between them keeps its spacing.
        english.put("resetmsg1", "You are about to reset your\n");
        english.put("resetmsg2", " scores. This can't\nbe undone.\n\nAre you sure you want\nto do this?");

        //#################################
        //##        PUZZLE MODE          ##
        //#################################
        english.put("setunlock1", "Next Set: ");              //  PUZZLEMODE
        // setunlock2 and setunlock2s are the plural and singular forms of the same fragment. get
        // does no pluralizing, so the form has to be chosen by key.
        english.put("setunlock2", " puzzles left");              //  PUZZLEMODE
        english.put("setunlock2s", " puzzle left");            //  PUZZLEMODE
        // setunlock3, setunlock4 and setunlock5 are pieces with leading or trailing spaces and
        // newlines. The German pieces put the space and the line break in other places: setunlock3
        // ends in a space and setunlock5 starts with \n. Each language's pieces only fit with
        // their own neighbours.
        english.put("setunlock3", "You unlocked a new puzzle\nset! Puzzles");  //  PUZZLEMODE
        english.put("setunlock4", " to\n");                     //  PUZZLEMODE
        english.put("setunlock5", " are now playable!");        //  PUZZLEMODE
        // setunlock6 names puzzle 45 in its text, matching the last level key, lvl45; the German
        // entry does the same.
        english.put("setunlock6", "You unlocked the final\npuzzle! Puzzle 45\nis now playable!"); //      PUZZLEMODE
        english.put("time", "Time");                            //  PUZZLEMODE
        english.put("atoms", "Atoms");                          //  PUZZLEMODE
        english.put("oneonly", "Only one\nMolecule!");          //  PUZZLEMODE

        //########################################################//
        //##    PUZZLE LEVEL NAMES                              ##//
        //########################################################//

        english.put("lvl1", "A Simple Start");
        // Level names run from lvl1 to lvl45 with no gaps in either table, so every level name has
        // a German entry. Several German values repeat the English title unchanged, such as lvl2
        // and lvl40.
        english.put("lvl2", "Left For Science");
        english.put("lvl3", "Crossing");
        english.put("lvl4", "4x4");
        english.put("lvl5", "Singles");
        english.put("lvl6", "The Ring");
        english.put("lvl7", "A Weird Bunch");
        english.put("lvl8", "Little Packs");
        english.put("lvl9", "Big Pack");
        english.put("lvl10", "Three Flowers");
        english.put("lvl11", "Connection");
        english.put("lvl12", "Linked");
        english.put("lvl13", "Added");
        english.put("lvl14", "I'm Blue");
        english.put("lvl15", "Field of Red");
        english.put("lvl16", "Field of Blue");
        english.put("lvl17", "Cornered");
        english.put("lvl18", "Crossing 2");
        english.put("lvl19", "Bridge");
        english.put("lvl20", "The Binding of Yellow");
        english.put("lvl21", "Shapes out of four colored blocks");  // Tetriminos
        english.put("lvl22", "Zigzag");
        english.put("lvl23", "Crosshair");
        english.put("lvl24", "Looped");
        english.put("lvl25", "U Turn");
        english.put("lvl26", "Simplicity");
        english.put("lvl27", "Five Flowers");
        english.put("lvl28", "Crosshair 2");
        english.put("lvl29", "I'm on a Boat");
        english.put("lvl30", "Meow.");
        english.put("lvl31", "Symmetry");
        english.put("lvl32", "Ethanol");
        english.put("lvl33", "A Smile");
        english.put("lvl34", "Twisted Reality");
        english.put("lvl35", "Under the Sea");
        english.put("lvl36", "Quark Invaders");
        english.put("lvl37", "U.F.O");
        english.put("lvl38", "Picasso in Green and Yellow");
        english.put("lvl39", "Orion's Belt");
        english.put("lvl40", "The Blob");
        english.put("lvl41", "Timmy");
        english.put("lvl42", "Tent");
        english.put("lvl43", "Distance");
        english.put("lvl44", "Spaceship");
        english.put("lvl45", "Cube");

        //#################################
        //##        ENDLESS MODE         ##
        //#################################

        english.put("start", "Start");                                   //  ENDLESSMODE
        english.put("highscores", "Highscores");                         //  ENDLESSMODE
        // hsnumbers packs all ten rank labels into one string, one per line, from 1st down to
        // 10th; the German entry keeps the same ten lines.
        english.put("hsnumbers", "1st\n2nd\n3rd\n4th\n5th\n6th\n7th\n8th\n9th\n10th");   //  ENDLESSMODE
        english.put("score", "Score");                                   //  ENDLESSMODE
        english.put("combo", "Combo");                                   //  ENDLESSMODE
        english.put("speed", "Speed");                                   //  ENDLESSMODE
        english.put("speed_max", "MAX");                                 //  ENDLESSMODE
        english.put("speed_uber", "UBER");                               //  ENDLESSMODE
        english.put("top10", "NEW TOP10 ENTRY!");                        //  ENDLESSMODE
        english.put("record", "NEW RECORD!");                            //  ENDLESSMODE
        english.put("place", "Place");                                   //  ENDLESSMODE
        english.put("entername", "Enter your Name!");                    //  ENDLESSMODE
        english.put("sizebonus", "Size Bonus");                          //  ENDLESSMODE
        english.put("combobonus", "Combo Bonus");                        //  ENDLESSMODE
        english.put("finalscore", "Final Score");                        //  ENDLESSMODE
        // Repeats the earlier put for place with the same value, so the map keeps a single Place
        // entry.
        english.put("place", "Place");                                   //  ENDLESSMODE
        english.put("spacekey", "Press Space");                          //  ENDLESSMODE
        english.put("spacemenu", "to go back to the menu");              //  ENDLESSMODE

        //#################################
        //##          CREDITS            ##
        //#################################

        english.put("credits", "Credits");
        english.put("gameby", "A game by");
        english.put("materials1", "Frameworks");
        english.put("materials2", "Font");
        english.put("special", "Special Thanks");
        english.put("special1", "Everyone who participated in Ludum Dare 23");
        english.put("special2", "The obligatory \"our friends and families\"");

        // Missing German keys fall back to English in get()

        //#############################
        //##        GENERAL          ##
        //#############################
        german.put("back", "Zur\u00fcck");           //  GENERAL
        german.put("quit", "Beenden");           //  GENERAL
        german.put("pause1", "PAUSIERT");        //  GENERAL
        german.put("pause2", "Escape: Zur\u00fcck zum Men\u00fc"); //  GENERAL
        german.put("pause3", "R: Puzzle zur\u00fccksetzen");  //  GENERAL
        german.put("menu1", "Tutorial");         //  GENERAL
        german.put("menu2", "Optionen");
        german.put("menu3", "Puzzle-Modus");
        german.put("menu4", "Endlos-Modus");
        german.put("warning", "Warnung");        //  GENERAL
        german.put("yes", "Ja");                 //  GENERAL
        german.put("no", "Nein");                //  GENERAL
        // The German text uses single \n breaks where the English one has a blank line. It also
        // splits opti-miert with a hyphen across two lines, because the wrapping is done by hand.
        german.put("msg_jrefail", "Du nutzt nicht OpenJDK, die Java-\nRuntime, f\u00fcr die wir das Spiel opti-\nmiert haben. Einige Dinge k\u00f6nnten\nsich anders verhalten\nals beabsichtigt.\nDiese Warnung wird nur einmal\nangezeigt."); //  GENERAL
        //#############################
        //##        TUTORIAL         ##
        //#############################
        german.put("st1", "Willkommen bei\nAtom Grid!\n\nDieses Tutorial\nzeigt dir, wie\ndas Spiel\nfunktioniert.\n\nFangen wir mit\ndem Bewegen\nvon Atomen an."); //  TUTORIAL
        german.put("st2", "Versuche jetzt,\nein Atom neben\neinem bereits\nabgelegten zu\nplatzieren.\n\nSie verbinden\nsich und bilden\nein Molek\u00fcl.");    //  TUTORIAL
        // Hyphens such as Mole- and -küle mark words split by hand at a \n. get keeps these
        // hyphens, so changed wording needs new breaks.
        german.put("st3", "Werden Mole-\nk\u00fcle gebildet,\nverschwinden\nsie vom Feld.\n\nEin Atom kann\nsich auch mit\nmehreren\nAtomen ver-\nbinden. Dieses\ngelbe Aom hat\nvier Bindungen\nstatt nur einer.\nPlatziere es in\nder Mitte der\nroten Atome."); //  TUTORIAL
        german.put("st4", "Atome k\u00f6nnen\nsich bis zu\ndrei Mal mit-\neinander\nverbinden.");               //  TUTORIAL
        german.put("st5", "Es gibt zwei\nSpielmodi in\nAtom Grid.\n\nEiner davon ist\nder Puzzle-\nModus. Hier ist\ndas Ziel, alle\nAtome aus dem\nFeld und der\nWarteschlange\nzu entfernen.\n\nProbier es aus!\nWenn du einen\nFehler machst,\nkannst du mit\nR das Puzzle\nzur\u00fccksetzen.");                                                                  //  TUTORIAL
        german.put("st6", "Der zweite\nModus ist der\nEndlos-Modus.\nDas Ziel ist,\nm\u00f6glichst lang\nim Spiel zu\nbleiben, wobei\nimmer neue\nAtome in der\nWarteschlange\nlanden. Sobald\neine Seite voll\nist, bricht sie\nzusammen. Wenn\nbeide Seiten\nnicht mehr\nfunktionieren,\nist das Spiel\nvorbei.\n\nDas ist das Ende\ndes Tutorials!\nDr\u00fccke Escape\num zur\u00fcck zum\nMen\u00fc zu kommen\nund einen Modus\nzu w\u00e4hlen!");    //  TUTORIAL

        german.put("tt1", "Hebe ein Atom aus der\nWarteschlange, indem\ndu die linke Maustaste\ngedr\u00fcckt h\u00e4ltst!");                  //  TUTORIAL
        german.put("tt2", "Bewege das Atom hierher und\nlass die Maustaste los, um\nes abzulegen!");              //  TUTORIAL
        german.put("tt3", "Klicke auf ein Atom auf dem Feld,\num es nochmal zu verbinden!");                     //  TUTORIAL
        //#############################
        //##        SETTINGS         ##
        //#############################
        german.put("useoldatom", "Altes Atom-Aussehen (schneller)");   //  SETTINGS
        german.put("language", "Sprache");                    //  SETTINGS
        german.put("reset", "Highscores zur\u00fccksetzen");         //  SETTINGS
        german.put("reset2", "Endlos");                       //  SETTINGS
        german.put("resetmsg1", "Du bist dabei, deine ");
        // This German fragment starts with a hyphen instead of a space, so text placed before it
        // joins as one compound word. For example, Endlos followed by this value reads
        // ENDLOS-DATEN after upper-casing.
        german.put("resetmsg2", "-Daten\nzu l\u00f6schen. Dies kann nicht\nr\u00fcckg\u00e4ngig gemacht werden.\n\nBist du dir sicher?");

        //#################################
        //##        PUZZLE MODE          ##
        //#################################
        german.put("setunlock1", "N\u00e4chstes Set: noch ");                     //  PUZZLEMODE
        // German moves noch into setunlock1 and leaves setunlock2 as just " Puzzles". The word
        // order differs from English while the key structure stays the same.
        german.put("setunlock2", " Puzzles");                    //  PUZZLEMODE
        german.put("setunlock2s", " Puzzle");                  //  PUZZLEMODE
        german.put("setunlock3", "Du hast ein neues Puzzle-Set freige-\nschaltet! Puzzles ");  //  PUZZLEMODE
        german.put("setunlock4", " bis ");                        //  PUZZLEMODE
        german.put("setunlock5", "\nk\u00f6nnen jetzt gespielt werden!");             //  PUZZLEMODE
        german.put("setunlock6", "Du hast das finale\nPuzzle freigeschaltet!\nPuzzle 45 kann jetzt\ngespielt werden!");    //  PUZZLEMODE
        german.put("time", "Zeit");                          //  PUZZLEMODE
        german.put("atoms", "Atome");                        //  PUZZLEMODE
        german.put("oneonly", "Nur ein\nMolek\u00fcl!");          //  PUZZLEMODE

        //########################################################//
        //##    PUZZLE LEVEL NAMES                              ##//
        //########################################################//

        german.put("lvl1", "Ein einfacher Start");
        german.put("lvl2", "Left For Science");
        german.put("lvl3", "Kreuzung");
        german.put("lvl4", "4x4");
        german.put("lvl5", "Singles");
        german.put("lvl6", "Ring");
        german.put("lvl7", "Ein seltsamer Haufen");
        german.put("lvl8", "Kleine Packen");
        // String.toUpperCase turns ß into SS, so get("lvl9") in German returns GROSSES PACK, one
        // character longer than the stored value.
        german.put("lvl9", "Gro\u00dfes Pack");
        german.put("lvl10", "Drei Blumen");
        german.put("lvl11", "Verbindung");
        german.put("lvl12", "Kontakt");
        german.put("lvl13", "Hinzugef\u00fcgt");
        german.put("lvl14", "I'm Blue");
        german.put("lvl15", "Das rote Feld");
        german.put("lvl16", "Das blaue Feld");
        german.put("lvl17", "In die Ecke gedr\u00e4ngt");
        german.put("lvl18", "Kreuzung 2");
        german.put("lvl19", "Br\u00fccke");
        german.put("lvl20", "The Binding of Yellow");
        german.put("lvl21", "Tetriminos");
        german.put("lvl22", "Zickzack");
        german.put("lvl23", "Fadenkreuz");
        german.put("lvl24", "Wiederholung");
        german.put("lvl25", "180\u00b0-Wende");
        german.put("lvl26", "Simpel");
        german.put("lvl27", "F\u00fcnf Blumen");
        german.put("lvl28", "Fadenkreuz 2");
        german.put("lvl29", "Ich hab ein Boot");
        german.put("lvl30", "Miau.");
        german.put("lvl31", "Symmetrie");
        german.put("lvl32", "Ethanol");
        german.put("lvl33", "Ein L\u00e4cheln");
        german.put("lvl34", "Verdrehte Realit\u00e4t");
        german.put("lvl35", "Unter dem Meer");
        german.put("lvl36", "Quark Invaders");
        german.put("lvl37", "U.F.O");
        german.put("lvl38", "Picasso in Gr\u00fcn und Gelb");
        german.put("lvl39", "G\u00fcrtel des Orion");
        german.put("lvl40", "The Blob");
        german.put("lvl41", "Timmy");
        german.put("lvl42", "Zelt");
        german.put("lvl43", "Entfernung");
        german.put("lvl44", "Raumschiff");
        german.put("lvl45", "Kubus");

        //#################################
        //##        ENDLESS MODE         ##
        //#################################

        german.put("start", "Starten");                                   //  ENDLESSMODE
        german.put("highscores", "Bestenliste");                       //  ENDLESSMODE
        german.put("hsnumbers", "1.\n2.\n3.\n4.\n5.\n6.\n7.\n8.\n9.\n10."); //  ENDLESSMODE
        german.put("score", "Punkte");                                 //  ENDLESSMODE
        german.put("speed", "Geschw.");                                 //  ENDLESSMODE
        german.put("speed_uber", "EXTREM");                             //  ENDLESSMODE
        german.put("top10", "NEUER TOP10-EINTRAG!");                     //  ENDLESSMODE
        german.put("record", "NEUER REKORD!");                           //  ENDLESSMODE
        german.put("place", "Platz");                                  //  ENDLESSMODE
        german.put("entername", "Name eingeben:");                     //  ENDLESSMODE
        german.put("sizebonus", "Molek\u00fcl-Bonus");                       //  ENDLESSMODE
        german.put("combobonus", "Combo-Bonus");                        //  ENDLESSMODE
        german.put("finalscore", "Finale Punktzahl");                    //  ENDLESSMODE
        // A second put for place in this table replaces the Platz stored above, so get("place") in
        // German returns PLATZIERUNG.
        german.put("place", "Platzierung");                                     //  ENDLESSMODE
        german.put("spacekey", "Dr\u00fccke Leertaste");                         //  ENDLESSMODE
        german.put("spacemenu", "um zur\u00fcck zum Men\u00fc zu gelangen");           //  ENDLESSMODE

        //#################################
        //##          CREDITS            ##
        //#################################

        german.put("gameby", "Ein Spiel von");             //  CREDITS
        german.put("materials1", "Frameworks");          //  CREDITS
        german.put("materials2", "Schriftart");          //  CREDITS
        german.put("special", "Danksagungen");           //  CREDITS
        german.put("special1", "Alle, die bei Ludum Dare 23 mitgemacht haben");    //  CREDITS
        german.put("special2", "Das \u00fcbliche \"Unsere Freunde und Familien\"");        //  CREDITS
    }

    /**
     * Checks at most two tables and never returns null. Example: with Main.language set to 1,
     * get("quit") finds Beenden in german and returns BEENDEN, while get("combo") misses german
     * and returns COMBO from english. With any other language value, get("quit") returns QUIT.
     */
    public static String get(String key)
    {

        // Only the value 1 selects German; any other value of Main.language reads English.
        // containsKey is checked first because german.get on a missing key gives null, and calling
        // toUpperCase on null would throw a NullPointerException.
        if (Main.language == 1 && german.containsKey(key)) {
            // toUpperCase without arguments uses the JVM's default locale, so the result can
            // depend on it. Under a Turkish default locale, for example, i becomes a dotted
            // capital I.
            return german.get(key).toUpperCase();
        }
        if (english.containsKey(key)) {
            // The English value is upper-cased the same way as the German one, so the case of
            // stored strings does not affect what is displayed.
            return english.get(key).toUpperCase();
        }
        // Reached when init has not run, when the key is null, or when the key is missing from
        // english. Returning the empty string instead of null lets callers use the result
        // directly.
        return "";
    }
}
