/*
 * Starts the windowless phone and checks that it reaches screen 4, the main menu, and that while
 * the MIDlet is paused the 8 key leaves the main menu's index at 0 until the left soft key resumes
 * the game.
 */
package com.dralatec.pub;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void startReachesMainMenu() throws Exception {
        Phone.start();
        assertEquals(4, Phone.screen());
    }

    /** While paused the game ignores keys; the left soft key resumes it. */
    @Test
    public void pauseWaitsForLeftSoftKey() throws Exception {
        Phone.start();
        Object game = Phone.get("com.dralatec.pub.MainCanvas", "game");
        MIDletBridge.getMIDletAccess().pauseApp();
        Phone.key('8');
        assertEquals(0, Phone.get(game, "mainIndex"));
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(false, Phone.get("com.dralatec.pub.MainCanvas", "paused"));
        Phone.key('8');
        assertEquals(1, Phone.get(game, "mainIndex"));
    }
}
