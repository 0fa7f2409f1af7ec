package game;

import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * One hand of fight-the-landlord: the deck and deal, the bids, the plays and the result.
 * A card is kind * 16 + value: kind 0..3 is a suit with value 1..13 (A..K), kind 4 the small and
 * kind 5 the big joker, both with value 14. A raised card in cards[] is negative.
 * Inside the board a card's rank runs 3 = 1 .. K = 11, A = 12, 2 = 13, small joker 14, big 15.
 * A combination code is kind | rank << 4 | chain << 8 | cards << 12 (see comboOf).
 */
public abstract class AiPlayer {
   // Main cards per rank, kicker width and kicker count (-1: one per chain link), by kind.
   private static final int[] MAIN = {0, 1, 2, 3, 3, 3, 1, 2, 3, 3, 3, 4, 4};
   private static final int[] KICK = {0, 0, 0, 0, 1, 2, 0, 0, 0, 1, 2, 1, 2};
   private static final int[] KICKS = {0, 0, 0, 0, 1, 1, 0, 0, 0, -1, -1, 2, 2};
   int seats;
   int decks;
   int quota;
   int spare;
   int[] cards;
   int[] seatCounts = new int[4];
   int[] bids = new int[4];
   int landlord = -1;
   int lastSeat;
   int leadSeat;
   int[] tableCounts = new int[4];
   int[] picks = new int[4];
   int[] turnsTaken = new int[4];
   int[] results = new int[4];
   int outcome;
   // The hand's multiple is scoreBase + scoreBonus + |spring|: 1, plus one per bomb or
   // rocket, plus one for the landlord's spring (spring 1) or for the farmers' (-1).
   int scoreBase;
   int scoreBonus;
   int spring;
   // The jokers' sheet-row convention of the hand drawing; jokers here are kinds 4 and 5, so 0.
   int mode;
   private int[] deck;
   private int[][] hands = new int[4][];
   private int[] sizes = new int[4];
   private int[][] plays = new int[4][];
   private int[] playLen = new int[4];
   private int[] hint = new int[16];
   private int dealt;
   private int cur;
   private int standSeat;
   private int standCode;
   private Random random = new Random();

   AiPlayer(int seats, int decks, int quota, int spare) {
      this.seats = seats;
      this.decks = decks;
      this.quota = quota;
      this.spare = spare;
      this.deck = new int[54 * decks];
      for (int s = 0; s < 4; ++s) {
         this.hands[s] = new int[quota + spare];
         this.plays[s] = new int[quota + spare];
      }
      this.cards = this.hands[0];
      this.reset();
      this.resetHands();
      this.resetPlays();
   }

   void reset() {
      this.landlord = -1;
      this.outcome = 0;
      for (int s = 0; s < 4; ++s) {
         this.bids[s] = -1;
         this.results[s] = 0;
      }
   }

   void setActiveSlot(int seat) {
      this.cur = seat;
   }

   // Shuffles a new deck and deals the computer seats; seat 0 gets its cards from drawPlayerCard.
   void resetHands() {
      int i = 0;
      for (int d = 0; d < this.decks; ++d) {
         for (int c = 0; c < 52; ++c) {
            this.deck[i++] = (c / 13) * 16 + c % 13 + 1;
         }
         this.deck[i++] = 78;
         this.deck[i++] = 94;
      }
      for (i = this.deck.length - 1; i > 0; --i) {
         int j = Math.abs(this.random.nextInt() % (i + 1));
         int c = this.deck[i];
         this.deck[i] = this.deck[j];
         this.deck[j] = c;
      }
      for (int s = 0; s < 4; ++s) {
         this.seatCounts[s] = 0;
         this.sizes[s] = s == 0 || s >= this.seats ? 0 : this.quota;
         for (i = 0; i < this.hands[s].length; ++i) {
            this.hands[s][i] = i < this.sizes[s] ? this.deck[s * this.quota + i] : 0;
         }
         this.sort(s);
      }
      this.dealt = 0;
   }

   void resetPlays() {
      for (int s = 0; s < 4; ++s) {
         this.playLen[s] = 0;
         this.tableCounts[s] = -1;
         this.turnsTaken[s] = 0;
         this.picks[s] = -1;
      }
      this.standSeat = -1;
      this.scoreBase = 1;
      this.scoreBonus = 0;
      this.spring = 0;
   }

   void drawPlayerCard() {
      if (this.dealt < this.quota) {
         this.cards[this.dealt] = this.deck[this.dealt];
         this.sizes[0] = ++this.dealt;
         this.sort(0);
      }
   }

   void dealAll() {
      while (this.dealt < this.quota) {
         this.drawPlayerCard();
      }
   }

   // A computer bid: a pass, or a bid above the highest so far that the hand's strength allows.
   void placeBid(int seat) {
      int[] c = this.counts(this.hands[seat], this.sizes[seat]);
      int p = c[15] * 4 + c[14] * 3 + c[13] * 2 + c[12];
      for (int r = 1; r < 14; ++r) {
         if (c[r] >= 4) {
            p += 6;
         }
      }
      p = p * 2 / (this.decks + 1);
      int want = p >= 12 ? 3 : (p >= 9 ? 2 : (p >= 6 ? 1 : 0));
      int high = 0;
      for (int s = 0; s < this.seats; ++s) {
         if (this.bids[s] > high) {
            high = this.bids[s];
         }
      }
      this.bids[seat] = want > high ? want : 0;
   }

   void clearPicks() {
      for (int s = 0; s < 4; ++s) {
         this.picks[s] = -1;
         this.playLen[s] = 0;
      }
      this.standSeat = -1;
   }

   // The landlord takes the kitty.
   void giveKitty(int seat) {
      if (seat == this.landlord) {
         for (int i = 0; i < this.spare; ++i) {
            this.hands[seat][this.sizes[seat]++] = this.deck[this.seats * this.quota + i];
         }
      }
   }

   void chooseSeat(int seat) {
      this.cur = seat;
   }

   // Sorts the chosen seat's hand and fixes its count; the landlord leads.
   void planTurn() {
      this.sort(this.cur);
      this.seatCounts[this.cur] = this.sizes[this.cur];
      if (this.cur == this.landlord) {
         this.leadSeat = this.cur;
      }
   }

   void prepareSelection() {
      this.playLen[0] = 0;
      for (int i = 0; i < this.cards.length; ++i) {
         if (this.cards[i] < 0) {
            this.plays[0][this.playLen[0]++] = -this.cards[i];
         }
      }
   }

   boolean hasCombo(int seat) {
      return this.playLen[seat] > 0;
   }

   boolean canPlaySelection() {
      int code = this.comboOf(0);
      return code != 0 && (this.standSeat < 0 || this.standSeat == 0 || beats(code, this.standCode));
   }

   // Runs after the callers zeroed the played cards: packs the hand and stands the play.
   void playSelection() {
      int k = 0;
      for (int i = 0; i < this.cards.length; ++i) {
         if (this.cards[i] != 0) {
            this.cards[k++] = this.cards[i];
         }
      }
      this.sizes[0] = k;
      while (k < this.cards.length) {
         this.cards[k++] = 0;
      }
      this.stand(0);
   }

   int raised(int card) {
      return -card;
   }

   int lowered(int card) {
      return -card;
   }

   void clearPlay(int seat) {
      this.playLen[seat] = 0;
   }

   // Stages 0 and 1 clear the seat's last play; stage 2 plays or passes.
   void setSeatState(int seat, int stage) {
      this.playLen[seat] = 0;
      if (stage < 2) {
         this.tableCounts[seat] = -1;
         return;
      }
      int[] c = this.counts(this.hands[seat], this.sizes[seat]);
      int[] t = new int[16];
      boolean free = this.standSeat < 0 || this.standSeat == seat;
      int all = this.code(c);
      if (all != 0 && (free || beats(all, this.standCode))) {
         t = c;
      } else if (free) {
         this.lead(c, t);
      } else if (seat == this.landlord || this.standSeat == this.landlord) {
         // Farmers never beat each other; bombs wait until either side is nearly out.
         this.beat(c, t, this.standCode, this.sizes[this.standSeat] <= 6 || this.sizes[seat] <= 6);
      }
      int[] h = this.hands[seat];
      int k = 0;
      for (int i = 0; i < this.sizes[seat]; ++i) {
         int r = this.rank(h[i]);
         if (t[r] > 0) {
            --t[r];
            this.plays[seat][this.playLen[seat]++] = h[i] < 0 ? -h[i] : h[i];
         } else {
            h[k++] = h[i];
         }
      }
      this.sizes[seat] = k;
      while (k < h.length) {
         h[k++] = 0;
      }
      if (this.playLen[seat] > 0) {
         this.stand(seat);
      } else {
         this.tableCounts[seat] = 0;
      }
   }

   private void stand(int seat) {
      this.standSeat = seat;
      this.standCode = this.comboOf(seat);
      if ((this.standCode & 15) >= 13) {
         ++this.scoreBonus;
      }
      this.seatCounts[seat] = this.sizes[seat];
      this.tableCounts[seat] = this.playLen[seat];
   }

   // The seat's current play as kind | rank << 4 | chain << 8 | cards << 12, 0 if none. Kinds:
   // 1 single, 2 pair, 3 trio, 4 trio+1, 5 trio+pair, 6 straight, 7 pairs, 8 plane, 9 plane+1s,
   // 10 plane+pairs, 11 four+2, 12 four+2 pairs, 13 bomb, 14 rocket. Rank is the top main rank,
   // chain the number of links of kinds 6..10.
   int comboOf(int seat) {
      return this.code(this.counts(this.plays[seat], this.playLen[seat]));
   }

   int code(int[] c) {
      int len = 0;
      int d = 0;
      int hi = 0;
      int lo = 0;
      int mx = 0;
      int top = 0;
      boolean odd = false;
      for (int x = 15; x > 0; --x) {
         if (c[x] > 0) {
            len += c[x];
            ++d;
            hi = hi == 0 ? x : hi;
            lo = x;
            odd |= c[x] % 2 != 0;
            if (c[x] > mx) {
               mx = c[x];
               top = x;
            }
         }
      }
      if (len == 2 * this.decks && c[14] == this.decks && c[15] == this.decks) {
         return 14 | 15 << 4 | len << 12;
      }
      if (d == 1) {
         return (len < 4 ? len : 13) | hi << 4 | len << 12;
      }
      if (mx * d == len && mx <= 3 && hi - lo == d - 1 && hi <= 12 && d >= (mx == 1 ? 5 : (mx == 2 ? 3 : 2))) {
         return mx + 5 | hi << 4 | d << 8 | len << 12;
      }
      if (mx == 3 && (len == 4 || len == 5 && d == 2)) {
         return len | top << 4 | len << 12;
      }
      if (mx == 4 && (len == 6 || len == 8 && d == 3 && !odd)) {
         return (len == 6 ? 11 : 12) | top << 4 | len << 12;
      }
      for (int m = 4; m <= 5; ++m) {
         int k = len / m;
         for (int x = 12; len % m == 0 && k >= 2 && x >= k; --x) {
            int y = x;
            while (y > x - k && c[y] >= 3) {
               --y;
            }
            boolean ok = y == x - k;
            for (y = 1; m == 5 && y < 16; ++y) {
               ok &= (c[y] - (y > x - k && y <= x ? 3 : 0)) % 2 == 0;
            }
            if (ok) {
               return m + 5 | x << 4 | k << 8 | len << 12;
            }
         }
      }
      return 0;
   }

   // The rocket beats all; a bomb beats any non-bomb, and a bomb of more cards (two decks) beats
   // one of fewer, else the higher rank wins. Other plays need the same kind, chain and size.
   static boolean beats(int a, int b) {
      if ((a & 15) == 14 || (b & 15) == 14) {
         return (b & 15) != 14;
      }
      if ((a & 15) == 13 && (b & 15) != 13) {
         return true;
      }
      if ((a & 15) == 13) {
         return a >> 12 > b >> 12 || a >> 12 == b >> 12 && (a >> 4 & 15) > (b >> 4 & 15);
      }
      return (a & 15) == (b & 15) && a >> 8 == b >> 8 && (a >> 4 & 15) > (b >> 4 & 15);
   }

   // A free lead: the lowest rank that is no bomb, stretched to a chain where it can be.
   private void lead(int[] c, int[] t) {
      boolean rocket = c[14] == this.decks && c[15] == this.decks;
      for (int r = 1; r < 16; ++r) {
         int w = c[r];
         if (w == 0 || w > 3 || rocket && r > 13) {
            continue;
         }
         int e = r;
         while (e < 12 && c[e + 1] >= w && c[e + 1] < 4) {
            ++e;
         }
         if (r > 12 || e - r < (w == 1 ? 4 : (w == 2 ? 2 : 1))) {
            e = r;
         }
         for (int x = r; x <= e; ++x) {
            t[x] = w;
         }
         if (w == 3 && !this.wings(c, t, 1, e - r + 1)) {
            this.wings(c, t, 2, e - r + 1);
         }
         return;
      }
      // Only bombs and the rocket are left.
      if (!this.find(c, t, 13 | 4 << 12)) {
         t[14] = c[14];
         t[15] = c[15];
      }
   }

   // The lowest play that beats code, then (if bomb) the lowest bomb, then the rocket.
   private boolean beat(int[] c, int[] t, int code, boolean bomb) {
      if (this.find(c, t, code)) {
         return true;
      }
      if (!bomb || (code & 15) == 14) {
         return false;
      }
      if ((code & 15) < 13 && this.find(c, t, 13 | 4 << 12)) {
         return true;
      }
      if (c[14] < this.decks || c[15] < this.decks) {
         return false;
      }
      t[14] = this.decks;
      t[15] = this.decks;
      return true;
   }

   // The lowest play of code's kind, chain and size above its rank; exact counts first.
   private boolean find(int[] c, int[] t, int code) {
      int kind = code & 15;
      int r = code >> 4 & 15;
      int size = code >> 12;
      if (kind == 13) {
         for (int s = size; s <= 4 * this.decks; ++s) {
            for (int x = 1; x < 14; ++x) {
               if (c[x] >= s && (s > size || x > r)) {
                  t[x] = s;
                  return true;
               }
            }
         }
      }
      if (kind > 12) {
         return false;
      }
      int w = MAIN[kind];
      int ch = kind < 6 || kind > 10 ? 1 : code >> 8 & 15;
      for (int p = 0; p < 2; ++p) {
         for (int x = r + 1; x < 16 && (ch == 1 || x <= 12); ++x) {
            int y = x;
            while (y > x - ch && y > 0 && (p == 0 ? c[y] == w : c[y] >= w && c[y] < 4)) {
               --y;
            }
            if (y > x - ch) {
               continue;
            }
            for (y = x - ch + 1; y <= x; ++y) {
               t[y] = w;
            }
            if (this.wings(c, t, KICK[kind], KICKS[kind] < 0 ? ch : KICKS[kind])) {
               return true;
            }
            for (y = x - ch + 1; y <= x; ++y) {
               t[y] = 0;
            }
         }
      }
      return false;
   }

   // Adds k kickers of w cards from ranks not yet taken, all or none.
   private boolean wings(int[] c, int[] t, int w, int k) {
      int[] u = new int[16];
      for (int p = 0; p < 2; ++p) {
         for (int x = 1; x < 16 && k > 0; ++x) {
            if (t[x] == 0 && u[x] == 0 && (p == 0 ? c[x] == w : c[x] > w && c[x] < 4)) {
               u[x] = w;
               --k;
            }
         }
      }
      for (int x = 1; x < 16 && k == 0; ++x) {
         t[x] += u[x];
      }
      return k == 0;
   }

   boolean hasCards(int seat) {
      return this.sizes[seat] > 0;
   }

   // seat has gone out: the landlord wins or loses (seats - 1) units, each farmer one.
   void scoreHand(int seat) {
      boolean won = seat == this.landlord;
      int farmers = 0;
      for (int s = 0; s < this.seats; ++s) {
         farmers += s == this.landlord ? 0 : this.turnsTaken[s];
      }
      this.spring = won && farmers == 0 ? 1 : (!won && this.turnsTaken[this.landlord] <= 1 ? -1 : 0);
      int unit = this.bids[this.landlord] * (this.scoreBase + this.scoreBonus + Math.abs(this.spring));
      for (int s = 0; s < this.seats; ++s) {
         this.results[s] = (s == this.landlord ? this.seats - 1 : -1) * (won ? unit : -unit);
      }
      this.outcome = this.results[0] > 0 ? 1 : -1;
   }

   int firstRaised() {
      for (int i = 0; i < this.cards.length; ++i) {
         if (this.cards[i] < 0) {
            return i;
         }
      }
      return 0;
   }

   // The hint for seat 0: its lead, or the lowest play that beats the table.
   void findHint() {
      this.hint = new int[16];
      int[] c = this.counts(this.cards, this.sizes[0]);
      if (this.standSeat < 0 || this.standSeat == 0) {
         this.lead(c, this.hint);
      } else {
         this.beat(c, this.hint, this.standCode, true);
      }
   }

   boolean hasHint() {
      return this.code(this.hint) != 0;
   }

   void raiseHint() {
      int[] t = new int[16];
      System.arraycopy(this.hint, 0, t, 0, 16);
      for (int i = 0; i < this.sizes[0]; ++i) {
         if (this.cards[i] > 0 && t[this.rank(this.cards[i])] > 0) {
            --t[this.rank(this.cards[i])];
            this.cards[i] = -this.cards[i];
         }
      }
   }

   int cardKind(int card) {
      return (card < 0 ? -card : card) >> 4;
   }

   int cardValue(int card) {
      return (card < 0 ? -card : card) & 15;
   }

   private int rank(int card) {
      int v = this.cardValue(card);
      return this.cardKind(card) > 3 ? this.cardKind(card) + 10 : (v < 3 ? v + 11 : v - 2);
   }

   private int[] counts(int[] a, int len) {
      int[] c = new int[16];
      for (int i = 0; i < len; ++i) {
         ++c[this.rank(a[i])];
      }
      return c;
   }

   // Highest rank first, the jokers on the left.
   private void sort(int seat) {
      int[] h = this.hands[seat];
      for (int i = 1; i < this.sizes[seat]; ++i) {
         int c = h[i];
         int j = i;
         while (j > 0 && this.rank(h[j - 1]) * 8 + this.cardKind(h[j - 1]) < this.rank(c) * 8 + this.cardKind(c)) {
            h[j] = h[j - 1];
            --j;
         }
         h[j] = c;
      }
   }

   int countCards(int seat, boolean table) {
      return table ? this.playLen[seat] : this.sizes[seat];
   }

   // The kitty, face up.
   void drawStack(Graphics g, Button b, int x, int y, int step) {
      for (int i = 0; i < this.spare; ++i) {
         this.drawCard(g, b, x + i * step, y, this.deck[this.seats * this.quota + i]);
      }
   }

   // A seat's play on the table, n cards a row 18 pixels apart, or its hand's cards 0..n in a row.
   void drawStack(Graphics g, Button b, int x, int y, int seat, int n, int step, boolean table) {
      for (int i = 0; table ? i < this.playLen[seat] : i <= n; ++i) {
         if (table) {
            this.drawCard(g, b, x + i % n * step, y + i / n * 18, this.plays[seat][i]);
         } else {
            this.drawCard(g, b, x + i * step, y, this.hands[seat][i]);
         }
      }
   }

   private void drawCard(Graphics g, Button b, int x, int y, int card) {
      int k = this.cardKind(card);
      b.drawCard(g, x, y, k < 4 ? k : 5 - k, k < 4 ? this.cardValue(card) - 1 : 13);
   }
}
