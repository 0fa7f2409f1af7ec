package com.dralatec.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TournamentTest {
    private static final String GS = "game.GameScreen";

    /** The key that reads as this digit-pad direction (2/8/4/6) once mapKey has turned it. */
    private static int dir(int logical) {
        if (!((Boolean) Phone.get(GS, "landscapeOn")).booleanValue()) {
            return logical;
        }
        return logical == 50 ? 54 : logical == 56 ? 52 : logical == 52 ? 50 : 56;
    }

    private static int num(String field) {
        return ((Integer) Phone.get(Phone.panel(), field)).intValue();
    }

    private static int[] scores() {
        return (int[]) Phone.get("game.AnimationPanel", "scores");
    }

    /** From the main menu (cursor on entry 0) to the tournament menu. */
    private static void tournamentMenu() throws Exception {
        Phone.keys(dir(54), Phone.SELECT);
        Phone.until(8, 5);
    }

    /** Plays as the player would (hint, then 5; 5 again confirms a pass) until the mode shows. */
    private static void playUntil(int mode) throws Exception {
        int hint = ((Boolean) Phone.get(GS, "landscapeOn")).booleanValue() ? Phone.LEFT_SOFT : Phone.RIGHT_SOFT;
        for (int i = 0; i < 4000 && Phone.mode() != mode; i++) {
            if (Phone.mode() == 9 && num("animState") < 9) {
                Phone.frames(1);
                continue;
            }
            if (Phone.mode() == 7) {
                Phone.key(hint);
            }
            Phone.key(53);
        }
        assertEquals(mode, Phone.mode());
    }

    /** New tournament from the tournament menu: intro pages, deck choice, "第1轮第1局", first hand. */
    private static void newTournament(int decks) throws Exception {
        if (((Byte) Phone.get(GS, "saveSlot")).byteValue() == 1) {
            Phone.key(dir(54));
        }
        Phone.key(Phone.SELECT);
        Phone.untilMode(34, 5);
        assertEquals(3000, scores()[0]);
        Phone.key(dir(56));
        assertEquals(1, num("menuIndex"));
        Phone.key(Phone.SELECT);
        Phone.untilMode(24, 5);
        if (((Integer) Phone.get(GS, "difficulty")).intValue() != decks) {
            // up wraps to the last row, the deck row; right switches the deck count
            Phone.keys(dir(50), dir(54));
        }
        assertEquals(decks, ((Integer) Phone.get(GS, "difficulty")).intValue());
        Phone.key(Phone.SELECT);
        Phone.untilMode(35, 5);
        assertEquals("第1轮第1局", Phone.get(Phone.get("com.dralatec.pub.MainCanvas", "game"), "toastText"));
    }

    @Test
    public void newContinueChampionNameAndRanking() throws Exception {
        Phone.start();
        tournamentMenu();
        newTournament(1);
        playUntil(9);
        playUntil(35);
        assertEquals(2, num("gameNumber"));
        int[] saved = scores().clone();

        Phone.start();
        tournamentMenu();
        Phone.key(Phone.SELECT);
        Phone.untilMode(35, 5);
        assertEquals(1, num("roundNumber"));
        assertEquals(2, num("gameNumber"));
        assertArrayEquals(saved, scores());

        // the state after five rounds: the last character is in play, sixth game, the player richest
        Phone.set(Phone.panel(), "gameNumber", Integer.valueOf(6));
        Phone.set(Phone.panel(), "KIND_NONE", Integer.valueOf(7));
        scores()[0] = 9000;
        playUntil(37);
        Phone.frames(30);
        Phone.key(Phone.SELECT);
        Phone.untilMode(22, 5);
        Phone.keys(dir(54), dir(56), dir(56), dir(54), dir(50), Phone.SELECT);
        Phone.untilMode(21, 5);
        assertEquals("ACZ", ((Object[]) Phone.get(Phone.panel(), "bankNames"))[0]);
        assertEquals(scores()[0], ((int[]) Phone.get("game.AnimationPanel", "highScores"))[0]);
        Phone.key(Phone.SELECT);
        Phone.until(8, 5);

        // the ranking read back on a next start
        Phone.start();
        tournamentMenu();
        Phone.keys(dir(54), dir(54), Phone.SELECT);
        Phone.untilMode(21, 5);
        assertEquals("ACZ", ((Object[]) Phone.get(Phone.panel(), "bankNames"))[0]);
    }

    @Test
    public void twoDeckTournamentEndsWhenThePlayerIsBroke() throws Exception {
        Phone.start();
        tournamentMenu();
        newTournament(2);
        scores()[0] = -3000;
        playUntil(36);
        assertEquals(0, ((Byte) Phone.get(GS, "saveSlot")).byteValue());

        // no saved game to continue on the next start
        Phone.start();
        assertEquals(0, ((Byte) Phone.get(GS, "saveSlot")).byteValue());
    }

    @Test
    public void roundEndUnlocksItemBattle() throws Exception {
        Phone.start();
        Phone.keys(dir(54), dir(54), Phone.SELECT);
        Phone.until(80, 5);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.until(4, 5);
        Phone.keys(dir(52), Phone.SELECT);
        Phone.until(8, 5);
        newTournament(1);
        scores()[2] = -3000;
        playUntil(16);
        // seat 2, the poorest, is replaced and gets the average of the two others, cut to tens
        int average = (scores()[0] + scores()[1]) / 2;
        average -= average % 10;
        Phone.frames(100);
        Phone.key(53);
        assertEquals(16, Phone.mode());
        for (int i = 0; i < 100 && num("exchangeCount") < 7; i++) {
            Phone.frames(1);
        }
        assertEquals("道具模式已解锁！", Phone.get(Phone.get("com.dralatec.pub.MainCanvas", "game"), "toastText"));
        assertEquals(average, scores()[2]);
        Phone.key(53);
        Phone.untilMode(35, 5);
        assertEquals(2, num("roundNumber"));

        Phone.start();
        Phone.keys(dir(54), dir(54), Phone.SELECT);
        Phone.until(7, 5);
        assertEquals(2, ((Integer) Phone.get(GS, "selectedMode")).intValue());
        Phone.untilMode(19, 5);
        Phone.key(Phone.SELECT);
        // the player's turn, in the bidding or, when a computer bid 3 first, in play
        for (int i = 0; i < 2000 && (Phone.mode() != 5 && Phone.mode() != 7 || num("levelCount") + num("actionCounter") != 0); i++) {
            Phone.frames(1);
        }
        int mode = Phone.mode();
        Phone.key(42);
        Phone.untilMode(38, 5);
        Phone.key(42);
        Phone.untilMode(mode, 5);
    }
}
