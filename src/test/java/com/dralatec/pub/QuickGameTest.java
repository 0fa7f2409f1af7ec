package com.dralatec.pub;

import static com.dralatec.pub.Phone.SELECT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;

/** Quick game, driven by keys: deal, bid, play with the hint, pass, a void hand, the result; and its pause menu. */
public class QuickGameTest {
    private Object panel;
    private int plays, passes, voids;

    @Test
    public void quickGameWithOneDeckAndWithTwo() throws Exception {
        for (int decks = 1; decks <= 2; decks++) {
            newGame(decks);
            plays = 0;
            passes = 0;
            drive(decks, false);
        }
    }

    @Test
    public void pauseMenuInGame() throws Exception {
        newGame(1);
        drive(1, true);
        int pause = hintKey() == -6 ? -7 : -6;
        Phone.keys(pause, SELECT); // continue
        atTurn();
        Phone.keys(pause, dir(56), SELECT); // settings
        assertEquals(6, Phone.screen());
        Phone.keys(dir(50), SELECT); // up wraps to the last row: save and return
        atTurn();
        Phone.keys(pause, dir(56), dir(56), SELECT); // card-type chart
        assertEquals(10, Phone.screen());
        Phone.key(Phone.RIGHT_SOFT);
        atTurn();
        Phone.keys(pause, dir(50), dir(50), SELECT); // help
        assertEquals(5, Phone.screen());
        Phone.key(Phone.RIGHT_SOFT);
        atTurn();
        Phone.keys(pause, dir(50), SELECT); // return to the main menu
        assertEquals(25, Phone.mode());
        Phone.keys(dir(54), SELECT); // 否 -> 是
        assertEquals(4, Phone.screen());
    }

    /** With two decks the 1 key pages a hand of over 20 cards; from the first page it never steps past the last card. */
    @Test
    public void pagingALongHandStopsAtItsLastCard() throws Exception {
        newGame(2);
        drive(2, true);
        int[] counts = (int[]) get(board(), "seatCounts");
        // a landlord's 33 cards are kept in range on their own: play on to a shorter hand
        while (counts[0] == 33) {
            turn();
            drive(2, true);
        }
        int n = counts[0];
        assertTrue(n > 20);
        // the cursor whose offset from the first page's centre carries it to card n
        int start = n - 10 - (n - 20) / 2;
        while (num(panel, "cursorIndex") != start) {
            Phone.key(dir(54));
        }
        Phone.key(49);
        assertEquals(n - 1, num(panel, "cursorIndex"));
    }

    /** Left on the one-deck deck row turns on two decks and gives the third seat a character no other seat holds. */
    @Test
    public void twoDecksFromTheDeckRowGetAFreeThirdCharacter() throws Exception {
        Phone.start();
        Phone.key(SELECT);
        Phone.untilMode(19, 10);
        if (difficulty() != 1) {
            Phone.keys(dir(50), dir(52), dir(50), dir(50)); // to one deck, then back to row 0
        }
        Phone.keys(dir(54), dir(50), dir(52)); // the first seat takes character 2; up to the deck row, left
        assertEquals(2, difficulty());
        int dual = kind("KIND_DUAL");
        assertTrue(dual != kind("KIND_NONE") && dual != kind("KIND_SOLO") && dual <= 7);
    }

    private static int kind(String name) {
        return ((Integer) Phone.get("game.AnimationPanel", name)).intValue();
    }

    /** Main menu entry 0, then the deck row of mode 19 set to the deck count. */
    private void newGame(int decks) throws Exception {
        Phone.start();
        Phone.key(SELECT);
        Phone.untilMode(19, 10);
        panel = Phone.panel();
        if (difficulty() != decks) {
            Phone.keys(dir(50), dir(52)); // up wraps to the deck row, left toggles it
        }
        assertEquals(decks, difficulty());
        Phone.key(SELECT);
        assertEquals(17, Phone.mode());
        assertEquals(decks + 2, num(board(), "seats"));
    }

    /** Plays hands until one ends after the player has played and passed (or, with toTurn, until the player's turn). */
    private void drive(int decks, boolean toTurn) throws Exception {
        for (int f = 0; f < 40000; f++) {
            int mode = Phone.mode();
            boolean mine = num(panel, "levelCount") == 0 && num(panel, "actionCounter") == 0;
            if (mode == 9 && num(panel, "animState") == 9) {
                checkResult();
                if (plays > 0 && passes > 0) {
                    return;
                }
                Phone.key(SELECT);
            } else if (mode == 11 || mode == 35) { // a void hand, or the one-deck game's "round N game M"
                voids += mode == 11 ? 1 : 0;
                Phone.key(SELECT);
                assertEquals(17, Phone.mode());
            } else if (mode == 5 && mine) {
                // passes the bid with one deck until a void hand has come, else bids one above the highest
                if (decks == 2 || voids > 0) {
                    Phone.keys(dir(54), SELECT);
                } else {
                    Phone.key(Phone.RIGHT_SOFT);
                }
                assertTrue(((int[]) get(board(), "bids"))[0] >= 0);
            } else if (mode == 7 && mine) {
                if (toTurn) {
                    return;
                }
                turn();
            } else {
                Phone.frames(1);
            }
        }
        fail("no result in 40000 steps");
    }

    /** The hint raises a play; 5 plays it, or, the first time the player may pass, the hint drops it and 5 passes. */
    private void turn() throws Exception {
        Object board = board();
        int[] counts = (int[]) get(board, "seatCounts");
        int before = counts[0];
        int stand = num(board, "standSeat");
        Phone.key(hintKey());
        int raised = 0;
        for (int card : (int[]) get(board, "cards")) {
            raised += card < 0 ? 1 : 0;
        }
        if (raised > 0 && (passes > 0 || stand <= 0)) {
            Phone.key(SELECT);
            assertEquals(before - raised, counts[0]);
            plays++;
            return;
        }
        if (raised > 0) {
            Phone.key(hintKey());
        }
        Phone.key(SELECT);
        assertEquals(14, Phone.mode());
        Phone.key(SELECT); // 是
        assertEquals(7, Phone.mode());
        assertEquals(before, counts[0]);
        assertTrue(num(panel, "levelCount") != 0 || num(panel, "actionCounter") != 0);
        passes++;
    }

    /** A seat is out; the landlord wins or pays each farmer alike; the outcome and the shown results follow. */
    private void checkResult() throws Exception {
        Object board = board();
        int seats = num(board, "seats");
        int lord = num(board, "landlord");
        int[] results = (int[]) get(board, "results");
        int[] sizes = (int[]) get(board, "sizes");
        int[] shown = (int[]) get(panel, "playerChanges");
        int out = -1;
        for (int s = 0; s < seats; s++) {
            out = sizes[s] == 0 ? s : out;
            if (s != lord) {
                assertEquals(-results[lord], results[s] * (seats - 1));
            }
            // with four seats the result panels of seats 2 and 3 are swapped
            assertEquals(results[seats == 4 && s > 1 ? 5 - s : s], shown[s]);
        }
        assertTrue(out >= 0);
        assertTrue(results[lord] != 0);
        assertEquals(out == lord, results[lord] > 0);
        assertEquals(results[0] > 0 ? 1 : -1, num(board, "outcome"));
    }

    private void atTurn() {
        assertEquals(7, Phone.screen());
        assertEquals(7, Phone.mode());
    }

    /** The hint soft key: the left one in landscape, the right one in portrait. */
    private static int hintKey() throws Exception {
        return ((Boolean) Phone.call("game.GameScreen", "isLandscape")).booleanValue() ? -6 : -7;
    }

    /** The phone's key that mapKey turns into this direction digit (landscape rotates them). */
    private static int dir(int logical) throws Exception {
        Object game = Phone.get("com.dralatec.pub.MainCanvas", "game");
        for (int key = 50; ; key += 2) {
            if (((Integer) Phone.invoke(game, "mapKey", key)).intValue() == logical) {
                return key;
            }
        }
    }

    private static int difficulty() {
        return ((Integer) Phone.get("game.GameScreen", "difficulty")).intValue();
    }

    private Object board() {
        return Phone.get(panel, "board");
    }

    private static int num(Object target, String field) throws Exception {
        return ((Integer) get(target, field)).intValue();
    }

    /** A field of the object, declared by its class or a superclass (the board's fields are AiPlayer's). */
    private static Object get(Object target, String field) throws Exception {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
