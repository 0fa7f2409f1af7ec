package com.dralatec.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.dralatec.resource.BinImageBank;

/** Main menu entries 3 to 8: settings, card-type chart, more games, help, about and exit. */
public class MenuTest {
    private static final String GS = "game.GameScreen", MC = "com.dralatec.pub.MainCanvas";

    private static Object stat(String field) {
        return Phone.get(GS, field);
    }

    private static int field(String field) {
        return ((Integer) Phone.get(Phone.get(MC, "game"), field)).intValue();
    }

    private static int record(int key) throws Exception {
        return ((byte[]) Phone.get(MC, "saveData"))[key >> 4];
    }

    /** Presses the key that mapKey turns into the logical digit: landscape rotates even the digits. */
    private static void press(char digit, int times) throws Exception {
        String from = "2468", to = ((Boolean) stat("landscapeOn")).booleanValue() ? "6284" : from;
        for (int i = 0; i < times; i++) {
            Phone.key(to.charAt(from.indexOf(digit)));
        }
    }

    /** Moves right over the main menu to the entry, opens it and runs a few frames there. */
    private static void open(int entry, int screen) throws Exception {
        press('6', (entry - field("mainIndex") + 9) % 9);
        Phone.key(Phone.SELECT);
        Phone.until(screen, 2);
        Phone.frames(5);
    }

    /** The game's text table holds the lines of the raw bank's stream. */
    private static void shows(String table, int stream) throws Exception {
        BinImageBank raw = new BinImageBank("raw", 9, 6);
        raw.openStream(stream);
        TextTable text = new TextTable(raw.nextStream());
        Object shown = Phone.get(Phone.get(MC, "game"), table);
        assertArrayEquals((Object[]) Phone.get(text, "lines"), (Object[]) Phone.get(shown, "lines"));
    }

    private static void back(int key) throws Exception {
        Phone.key(key);
        Phone.until(4, 2);
    }

    private static void destroyed() {
        Phone.frames(3);
        assertFalse(MIDletBridge.getCurrentMIDlet().getClass().getName().endsWith("Gamelet"));
    }

    @Test
    public void settingsRowsResetSaveAndReadBack() throws Exception {
        Phone.start();
        try {
            settings();
        } finally { // later tests start with the default landscape, vibrate and speed
            System.arraycopy(new byte[] {0, 0, 0, 1}, 0, Phone.get(MC, "saveData"), 4, 4);
            Phone.call(MC, "saveRecord");
        }
    }

    private static void settings() throws Exception {
        open(3, 6);
        for (int key = 1; key <= 49; key += 16) { // record bytes 0 to 3 set, so the reset's writes show
            Phone.call(MC, "writeByte", (byte) 1, key);
        }
        press('2', 2); // wraps up to row 4, reset: option 1 keeps, option 0 restores
        Phone.key(Phone.SELECT);
        Phone.until(11, 2);
        press('8', 1);
        Phone.key(Phone.SELECT);
        Phone.until(6, 2);
        assertEquals(1, record(1));
        press('2', 2);
        Phone.keys(Phone.SELECT, Phone.SELECT);
        Phone.until(6, 2);
        assertEquals(0, record(1) + record(33) + record(49));
        assertEquals("2 true true 1", stat("volumeLevel") + " " + stat("vibrateOn") + " " + stat("landscapeOn") + " " + stat("speed"));
        press('6', 2); // row 0: the volume stops at 3, then at 0
        assertEquals(78, ((Integer) Phone.get(MC, "soundLevel")).intValue());
        press('4', 4);
        assertEquals(0, ((Integer) stat("volumeLevel")).intValue());
        press('8', 1);
        press('6', 1); // row 1: vibrate off
        press('8', 1);
        press('4', 1); // row 2: landscape off, so portrait keys from here on
        press('8', 1);
        press('6', 1); // row 3: speed 2
        Phone.frames(3);
        press('8', 2); // row 5 saves
        Phone.key(Phone.SELECT);
        Phone.until(4, 2);
        assertEquals("1 1 1 2", record(17) + " " + record(65) + " " + record(81) + " " + record(113));
        Phone.start();
        assertEquals("false false 2", stat("vibrateOn") + " " + stat("landscapeOn") + " " + stat("speed"));
        open(6, 5); // portrait help text
        shows("modeHelpText", 7);
        back(Phone.LEFT_SOFT);
        open(3, 6); // back to the defaults for later tests
        press('2', 2);
        Phone.keys(Phone.SELECT, Phone.SELECT);
        Phone.until(6, 2);
        press('2', 1);
        Phone.key(Phone.SELECT);
        Phone.until(4, 2);
        assertEquals(0, record(65));
    }

    @Test
    public void chartScrollsAndGoesBack() throws Exception {
        Phone.start();
        open(4, 10);
        press('8', 1);
        assertTrue(field("scrollX") < 0);
        press('2', 2);
        assertEquals(0, field("scrollX"));
        back(Phone.RIGHT_SOFT);
    }

    @Test
    public void helpShowsLandscapeTextAndScrolls() throws Exception {
        Phone.start();
        open(6, 5);
        shows("modeHelpText", 6);
        press('8', 1);
        assertTrue(field("scrollIndex") > 0);
        press('2', 3);
        assertEquals(0, field("scrollIndex"));
        back(Phone.RIGHT_SOFT);
    }

    @Test
    public void aboutShowsItsText() throws Exception {
        Phone.start();
        open(7, 12);
        shows("helpText", 5);
        back(Phone.LEFT_SOFT);
    }

    @Test
    public void moreGamesQuits() throws Exception {
        Phone.start();
        open(5, 125);
        destroyed();
    }

    @Test
    public void exitAsksThenShowsMoreGamesThenQuits() throws Exception {
        Phone.start();
        press('4', 1); // wraps to entry 8
        Phone.key(Phone.SELECT);
        Phone.until(124, 2);
        back(Phone.RIGHT_SOFT);
        Phone.key(Phone.SELECT);
        Phone.until(124, 2);
        Phone.key(Phone.SELECT);
        Phone.until(123, 2);
        Phone.frames(3);
        Phone.key(Phone.SELECT);
        Phone.until(125, 2);
        destroyed();
    }
}
