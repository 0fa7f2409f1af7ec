/*
 * Tests AiPlayer's card rules and play with both strategies, without the emulator. combo() writes
 * a hand straight into the cards array, where a negative value is a raised card and 0 an empty
 * slot, and then classifies it. play() runs a whole hand through the board's methods in order:
 * deal and bid until there is a landlord, give the kitty, take turns until a seat is empty, then
 * score.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AiPlayerTest {
   // Raises the cards of s in seat 0 ("3".."9", T, J, Q, K, A, 2, x/X jokers) and classifies them.
   private static int combo(AiPlayer b, String s) {
      // The rank is the card's index in A23456789TJQK plus 1, and the suit comes from its
      // position, i % 4 * 16. So "33" becomes -3 and -19, and equal ranks stay distinct cards; the
      // jokers are 78 and 94.
      for (int i = 0; i < b.cards.length; i++) {
         char ch = i < s.length() ? s.charAt(i) : ' ';
         b.cards[i] = ch == ' ' ? 0 : -(ch == 'x' ? 78 : ch == 'X' ? 94 : i % 4 * 16 + "A23456789TJQK".indexOf(ch) + 1);
      }
      b.prepareSelection();
      return b.comboOf(0);
   }

   private static boolean beats(AiPlayer b, String a, String c) {
      return AiPlayer.beats(combo(b, a), combo(b, c));
   }

   @Test
   public void combinations() {
      AiPlayer b = new AiStrategyBasic();
      String[] ok = {"3", "KK", "777", "7775", "77755", "TJQKA", "334455", "333444", "33344456",
            "3334445566", "333356", "33335566", "3333", "xX"};
      for (int i = 0; i < ok.length; i++) {
         // The low 4 bits give the type, which counts up with the list: "3" is 1 and "xX" is 14.
         assertEquals(ok[i], i + 1, combo(b, ok[i]) & 15);
      }
      assertEquals(6 | 8 << 4 | 5 << 8, combo(b, "6789T") & 0xfff);
      // A run may not reach 2 or a joker and needs five singles or three pairs; triples must be
      // consecutive, and a triple takes one card or one pair.
      String[] bad = {"JQKA2", "QKA2x", "3456", "3344", "33345", "xX3", "2233", "KKAA22", "333555"};
      for (int i = 0; i < bad.length; i++) {
         assertEquals(bad[i], 0, combo(b, bad[i]));
      }
      assertTrue(beats(b, "4", "3") && beats(b, "2", "A") && beats(b, "X", "x") && beats(b, "x", "2"));
      assertFalse(beats(b, "3", "4") || beats(b, "44", "3") || beats(b, "45678", "3456789"));
      assertTrue(beats(b, "456789", "345678") && beats(b, "44455", "33366") && beats(b, "QQQKKK", "JJJQQQ"));
      // Four of a kind beats any other type and xX beats four of a kind, while "AAAA22" does not
      // beat 3333.
      assertTrue(beats(b, "3333", "2") && beats(b, "3333", "TJQKA") && beats(b, "4444", "3333"));
      assertTrue(beats(b, "xX", "2222") && beats(b, "xX", "33"));
      assertFalse(beats(b, "2222", "xX") || beats(b, "3333", "4444") || beats(b, "AAAA22", "3333"));
      AiPlayer a = new AiStrategyAdvanced();
      // With the Advanced strategy, xX is no combination and xx is a pair ranked 14; five of a
      // kind beats four, and xxXX beats eight 3s.
      assertEquals(0, combo(a, "xX"));
      assertEquals(2 | 14 << 4, combo(a, "xx") & 255);
      assertTrue(beats(a, "33333", "2222") && beats(a, "22222", "33333") && beats(a, "xxXX", "33333333"));
      assertFalse(beats(a, "2222", "33333") || beats(a, "33333333", "xxXX"));
   }

   @Test
   public void dealAndBids() {
      AiPlayer[] bs = {new AiStrategyBasic(), new AiStrategyAdvanced()};
      int[][] sizes = {{3, 17, 3}, {4, 25, 8}};
      int bids = 0;
      for (int k = 0; k < 2; k++) {
         AiPlayer b = bs[k];
         // Packs the three counts into one number: Basic has 3 seats of 17 plus 3 spare (1733, 54
         // cards), and Advanced has 4 of 25 plus 8 (2548, 108 cards).
         assertEquals(sizes[k][0] * 10 + sizes[k][1] * 100 + sizes[k][2], b.seats * 10 + b.quota * 100 + b.spare);
         for (int g = 0; g < 100; g++) {
            b.reset();
            b.resetHands();
            b.dealAll();
            b.drawPlayerCard();
            assertEquals(b.quota, b.countCards(0, false));
            assertEquals(0, b.cards[b.quota]);
            int high = 0;
            for (int s = 0; s < b.seats; s++) {
               assertEquals(b.quota, b.countCards(s, false));
               b.placeBid(s);
               int v = b.bids[s];
               assertTrue(v == 0 || v > high && v <= 3);
               high = Math.max(high, v);
               bids += v;
            }
         }
      }
      assertTrue(bids > 0);
   }

   @Test
   public void wholeHands() {
      for (int g = 0; g < 40; g++) {
         play(g % 2 == 0 ? (AiPlayer) new AiStrategyBasic() : new AiStrategyAdvanced());
      }
   }

   // Drives a hand as AnimationPanel does; seat 0 plays the hint or passes.
   private static void play(AiPlayer b) {
      int n = b.seats;
      do {
         b.reset();
         b.setActiveSlot(0);
         b.resetHands();
         b.resetPlays();
         b.dealAll();
         // Bidding stops once the previous seat has bid 3, and the landlord is the first seat to
         // bid highest; a deal nobody bids on is dealt again.
         for (int s = 0; s < n && b.bids[Math.max(s - 1, 0)] < 3; s++) {
            b.placeBid(s);
            if (b.bids[s] > (b.landlord < 0 ? 0 : b.bids[b.landlord])) {
               b.landlord = s;
            }
         }
      } while (b.landlord < 0);
      b.clearPicks();
      for (int j = 0; j < n; j++) {
         b.giveKitty(j);
         b.chooseSeat(j);
         b.planTurn();
         b.picks[j] = -1;
      }
      assertEquals(b.quota + b.spare, b.seatCounts[b.landlord]);
      int s = b.leadSeat;
      // stand is the last seat that played a combination and code is that combination; -1 means
      // the table is open.
      int stand = -1;
      int code = 0;
      for (int turn = 0; ; turn++) {
         assertTrue(turn < 600);
         b.clearPlay(s);
         b.tableCounts[s] = -1;
         if (s == 0) {
            b.findHint();
            if (b.hasHint()) {
               b.raiseHint();
               b.prepareSelection();
               assertTrue(b.canPlaySelection());
               for (int i = 0; i < b.cards.length; i++) {
                  b.cards[i] = b.cards[i] < 0 ? 0 : b.cards[i];
               }
               b.playSelection();
            } else {
               b.tableCounts[0] = 0;
            }
         } else {
            b.setSeatState(s, 1);
            b.setSeatState(s, 2);
         }
         if (b.hasCombo(s)) {
            int c = b.comboOf(s);
            // A play must be a real combination that opens the table, follows the seat's own
            // stand, or beats the standing one.
            assertTrue(c != 0 && (stand == s || stand < 0 || AiPlayer.beats(c, code)));
            assertEquals(b.countCards(s, true), b.tableCounts[s]);
            stand = s;
            code = c;
            b.turnsTaken[s]++;
         } else {
            assertTrue(stand >= 0 && stand != s && b.tableCounts[s] == 0);
         }
         // The hand ends when seat s has no cards left, and s is then the winner passed to
         // scoreHand.
         if (!(b.seatCounts[s] > 0 && b.hasCards(s))) {
            break;
         }
         s = (s + 1) % n;
         b.setSeatState(s, 0);
      }
      b.scoreHand(s);
      int sum = 0;
      // Results sum to zero, a seat wins exactly when it is on the winner's side (landlord or
      // farmers), and outcome follows the sign of seat 0's result.
      for (int i = 0; i < n; i++) {
         sum += b.results[i];
         assertEquals(b.results[i] > 0, (i == b.landlord) == (s == b.landlord));
      }
      assertEquals(0, sum);
      assertEquals(b.results[0] > 0 ? 1 : -1, b.outcome);
   }
}
