package game;

import com.dralatec.pub.Log;
import com.dralatec.pub.MainCanvas;
import javax.microedition.lcdui.Graphics;

public class AnimationPanel {
   GameScreen game;
   private AiPlayer board;
   private int hudMode = -1;
   public static int KIND_NONE = 0;
   public static int KIND_SOLO = 1;
   public static int KIND_DUAL = 2;
   public static int round = 1;

   // Moves the hand cursor one page on, centring it on the last, partly filled page.
   private void advanceTurn() {
      int pageSize;
      if (Task.taskActive) {
         pageSize = GameScreen.isSoundEnabled() ? 20 : 20;
      } else {
         pageSize = 20;
      }
      // A hand of 20 or fewer cards fits on one page, so the cursor stays where it is.
      if (this.board.seatCounts[0] <= pageSize) {
         return;
      }
      int curPage = this.cursorIndex / pageSize;
      // This is a ceiling division, so 27 cards make 2 pages and 40 cards also make 2.
      int pages = this.board.seatCounts[0] / pageSize + (this.board.seatCounts[0] % pageSize == 0 ? 0 : 1);
      int lastPage = pages - 1;
      // Stepping from the next-to-last page onto the last keeps the cursor's offset from the page
      // centre. With 27 cards the last page holds 7 and is centred on 23, so cursor 12 (two right
      // of centre 10) becomes 25.
      if (curPage == lastPage - 1) {
         int lastDist = this.board.seatCounts[0] - lastPage * pageSize;
         int curDist = curPage * pageSize + pageSize / 2 - this.cursorIndex;
         // A negative target snaps to the first card of the last page, and a target beyond
         // lastDist snaps to the final card.
         if (lastDist / 2 - curDist < 0) {
            this.cursorIndex = this.board.seatCounts[0] - lastDist;
         } else if (lastDist / 2 - curDist > lastDist) {
            this.cursorIndex = this.board.seatCounts[0] - 1;
         } else {
            this.cursorIndex = curPage * pageSize + pageSize + lastDist / 2 - curDist;
            if (this.cursorIndex == 33) {
               --this.cursorIndex;
            }
         }
      } else if (curPage == lastPage) {
         int lastPageScale = lastPage * pageSize + (this.board.seatCounts[0] - lastPage * pageSize) / 2;
         this.cursorIndex = pageSize / 2 - (lastPageScale - this.cursorIndex);
      } else {
         // Any earlier page simply steps forward one full page.
         this.cursorIndex += pageSize;
      }
      Log.logMessage("curIndex =" + this.cursorIndex);
   }

   /**
    * This is the number of layers for the stack drawn in drawPlayer. It is 3 while seat 0 holds
    * fewer than 6 cards (8 in difficulty 2), 2 below 12 (16), and 1 after that.
    */
   private int cardCountTier() {
      if (this.board.seatCounts[0] < (GameScreen.difficulty == 2 ? 8 : 6)) {
         return 3;
      }
      return this.board.seatCounts[0] < (GameScreen.difficulty == 2 ? 16 : 12) ? 2 : 1;
   }

   private void drawPlayer(Graphics graphics) {
      int x = 0;
      int y = 0;
      if (GameScreen.isSoundEnabled()) {
         x = 160;
         y = 130;
      } else {
         x = 120;
         y = 220;
      }
      this.game.smallBank.selectFrame(31);
      for (int layer = 0; layer < this.cardCountTier(); layer++) {
         graphics.drawImage(this.game.smallBank.image, x, y - layer * 3, 17);
      }
      this.drawCell(graphics, this.actionCounter, this.tick);
      // tick alternates between 0 and 1, so actionCounter moves to the next seat every second call
      // and wraps at getSlotCount().
      if (this.tick == 1) {
         ++this.actionCounter;
         this.actionCounter %= this.getSlotCount();
         this.tick = 0;
      } else {
         ++this.tick;
      }
   }

   private void drawCell(Graphics graphics, int seat, int frame) {
      int[] xs = new int[4];
      int[] dealXs = new int[4];
      int[] ys = new int[4];
      int i = 0;
      if (GameScreen.isSoundEnabled()) {
         for (i = 0; i < 4; ++i) {
            xs[i] = dialogRectWide[i];
            dealXs[i] = dealBoundsWide[i];
            ys[i] = bottomMargins[i];
         }
         // Difficulty 2 swaps entries 2 and 3 of every table, so seat 2 takes column 3's position
         // and seat 3 takes column 2's.
         if (GameScreen.difficulty == 2) {
            xs[2] = dialogRectWide[3];
            xs[3] = dialogRectWide[2];
            dealXs[2] = dealBoundsWide[3];
            dealXs[3] = dealBoundsWide[2];
            ys[2] = bottomMargins[3];
            ys[3] = bottomMargins[2];
         }
      } else {
         for (i = 0; i < 4; ++i) {
            xs[i] = itemCenterY[i];
            dealXs[i] = dealBoundsSmall[i];
            ys[i] = itemWidths[i];
         }
         if (GameScreen.difficulty == 2) {
            xs[2] = itemCenterY[3];
            xs[3] = itemCenterY[2];
            dealXs[2] = dealBoundsSmall[3];
            dealXs[3] = dealBoundsSmall[2];
            ys[2] = itemWidths[3];
            ys[3] = itemWidths[2];
         }
      }
      // A seat already holding quota cards draws nothing, and seat 0 never shows frame 1.
      if (this.board.seatCounts[seat] >= this.board.quota) {
         return;
      }
      this.game.smallBank.selectFrame(32 + frame);
      if (seat == 0 && frame == 1) {
         return;
      }
      graphics.drawImage(this.game.smallBank.image, frame == 0 ? xs[seat] : dealXs[seat], ys[seat], 17);
   }

   private void drawEntity(Graphics graphics, int index) {
      int seat = 0;
      int layer = 0;
      int[] xs = new int[4];
      int[] ys = new int[4];
      if (GameScreen.isSoundEnabled()) {
         for (seat = 0; seat < 4; ++seat) {
            ys[seat] = bottomMargins[seat];
            xs[seat] = countRectWide[seat];
         }
         if (GameScreen.difficulty == 2) {
            ys[2] = bottomMargins[3];
            ys[3] = bottomMargins[2];
            xs[2] = countRectWide[3];
            xs[3] = countRectWide[2];
         }
      } else {
         for (seat = 0; seat < 4; ++seat) {
            ys[seat] = itemWidths[seat];
            xs[seat] = countRectNarrow[seat];
         }
         if (GameScreen.difficulty == 2) {
            ys[2] = itemWidths[3];
            ys[3] = itemWidths[2];
            xs[2] = countRectNarrow[3];
            xs[3] = countRectNarrow[2];
         }
      }
      // Seat 0 is skipped here, and each layer is drawn 2 pixels higher than the one before.
      for (seat = 1; seat < this.getSlotCount(); ++seat) {
         for (layer = 0; layer < this.seatTiers()[seat]; ++layer) {
            switch (seat) {
               case 1:
                  this.game.smallBank.selectFrame(34);
                  graphics.drawImage(this.game.smallBank.image, xs[seat], ys[seat] - layer * 2, 17);
                  break;
               case 2:
                  // In difficulty 2, seat 2 uses its own frame drawn 3 pixels higher; in every
                  // other case these seats draw frame 34 mirrored.
                  if (GameScreen.difficulty == 2) {
                     this.game.smallBank.selectFrame(35);
                     graphics.drawImage(this.game.smallBank.image, xs[seat], ys[seat] - layer * 2 - 3, 17);
                  } else {
                     this.game.smallBank.selectFrame(34);
                     MainCanvas.drawMirroredAligned(this.game.smallBank.image, xs[seat], ys[seat] - layer * 2, 1);
                  }
                  break;
               case 3:
                  this.game.smallBank.selectFrame(34);
                  MainCanvas.drawMirroredAligned(this.game.smallBank.image, xs[seat], ys[seat] - layer * 2, 1);
            }
         }
      }
   }

   /**
    * Stack height per seat, rising with card count: 0 for no cards, 1 below 6 (8 in difficulty 2),
    * 2 below 12 (16), and 3 from there on. In difficulty 2, 10 cards give 2.
    */
   private int[] seatTiers() {
      int[] tiers = new int[this.getSlotCount()];
      for (int seat = 0; seat < this.getSlotCount(); ++seat) {
         if (this.board.seatCounts[seat] <= 0) {
            tiers[seat] = 0;
         } else if (this.board.seatCounts[seat] < (GameScreen.difficulty == 2 ? 8 : 6) && this.board.seatCounts[seat] > 0) {
            tiers[seat] = 1;
         } else if (this.board.seatCounts[seat] < (GameScreen.difficulty == 2 ? 16 : 12) && this.board.seatCounts[seat] >= 6) {
            tiers[seat] = 2;
         } else {
            tiers[seat] = 3;
         }
      }
      return tiers;
   }

   private boolean canAct() {
      for (int slot = 0; slot < this.board.quota + this.board.spare; ++slot) {
         if (this.board.slots[slot] < 0) {
            return true;
         }
      }
      return false;
   }

   private void handleKey(int key) {
      int maxBid = 0;
      for (int seat = 1; seat < this.getSlotCount(); ++seat) {
         if (this.board.seatValues[seat] > maxBid) {
            maxBid = this.board.seatValues[seat];
         }
      }
      // The choices offered are a pass plus every bid above the current highest, up to 3.
      // hoverIndex 0 is a pass and hoverIndex h bids highest + h. With highest 1, bidRange is 3
      // and the bids are 0, 2 and 3. Once someone has bid 3, only the pass remains.
      int bidRange = 4 - maxBid;
      if (this.levelCount == 0) {
         // Only seat 0 reads keys here; any other seat's bid comes from board.selectSeat.
         if (this.actionCounter == 0) {
            switch (key) {
               // This soft key always passes with a bid of 0.
               case -7:
                  MainCanvas.readByte(this.game.sfxConfirm);
                  this.board.seatValues[0] = 0;
                  this.resolveLead();
                  return;
               case -6:
               case -5:
               case 53:
                  MainCanvas.readByte(this.game.sfxConfirm);
                  if (this.hoverIndex == 0) {
                     this.board.seatValues[0] = 0;
                  } else {
                     int highest = 0;
                     for (int seat = 1; seat < this.getSlotCount(); ++seat) {
                        if (this.board.seatValues[seat] > highest) {
                           highest = this.board.seatValues[seat];
                        }
                     }
                     this.board.seatValues[0] = this.hoverIndex + highest;
                  }
                  this.resolveLead();
                  return;
               case -4:
               case 54:
                  MainCanvas.readByte(this.game.sfxMove);
                  ++this.hoverIndex;
                  if (this.hoverIndex >= bidRange) {
                     this.hoverIndex = 0;
                  }
                  return;
               case -3:
               case 52:
                  MainCanvas.readByte(this.game.sfxMove);
                  --this.hoverIndex;
                  if (this.hoverIndex < 0) {
                     this.hoverIndex = bidRange - 1;
                  }
                  return;
               // Key code 42 is Canvas.KEY_STAR, and it only acts when selectedMode is 2.
               case 42:
                  if (GameScreen.selectedMode == 2) {
                     this.changeMode(38);
                     return;
                  }

                  return;
               default:
                  return;
            }
         } else {
            this.board.selectSeat(this.actionCounter);
            this.resolveLead();
         }
      } else {
         if (this.levelCount == 1) {
            this.resetSlot(1);
            if (this.levelCount == 0) {
               return;
            }
         }
         ++this.levelCount;
         if (this.levelCount >= 10) {
            this.levelCount = 0;
         }
      }
   }

   private void handlePlayKey(int key) {
      if (this.levelCount == 0) {
         if (this.actionCounter == 0) {
            if (key != 268435455) {
               this.game.onKeyPressed();
            }
            // Every key first clears seat 0's selection and streak before it is handled.
            this.board.deselect(0);
            this.board.streaks[0] = -1;
            switch (key) {
               case -7:
                  // The two soft keys swap roles with isSoundEnabled(). One opens mode 8 and the
                  // other asks for a hint through confirmPlay(false).
                  if (GameScreen.isSoundEnabled()) {
                     this.changeMode(8);
                     break;
                  }
                  this.confirmPlay(false);
                  break;
               case -6:
                  if (GameScreen.isSoundEnabled()) {
                     this.confirmPlay(false);
                     break;
                  }
                  this.changeMode(8);
                  break;
               case -5:
               case 53:
                  this.board.prepareSelection();
                  if (this.board.hasCombo(0)) {
                     if (this.board.canPlaySelection()) {
                        for (int slot = 0; slot < this.board.quota + this.board.spare; ++slot) {
                           if (this.board.slots[slot] < 0) {
                              this.board.slots[slot] = 0;
                           }
                        }
                        this.board.playSelection();
                        ++this.levelCount;
                        this.board.markSelected(0);
                        ++this.board.turnsTaken[0];
                        break;
                     }
                     this.game.showToast("不能出此牌！", 10);
                     this.board.deselect(0);
                     break;
                  }
                  // Passing is allowed unless the difficulty is 1 or 2 and no other seat has a
                  // combination. Difficulty 1 checks seats 1 and 2, difficulty 2 checks seats 1 to
                  // 3, and any other difficulty always allows the pass.
                  if (GameScreen.difficulty != 1 && (GameScreen.difficulty != 2 || this.board.hasCombo(3)) || this.board.hasCombo(1) || this.board.hasCombo(2)) {
                     this.blinkFrames[0] = 0;
                     this.board.streaks[0] = -1;
                     this.changeMode(14);
                     break;
                  }
                  this.game.showToast("不能过牌！", 10);
                  this.board.deselect(0);
                  this.board.streaks[0] = -1;
                  // Returning here skips setting dirty2 below.
                  return;
               case -4:
               case 54:
                  ++this.cursorIndex;
                  break;
               case -3:
               case 52:
                  --this.cursorIndex;
                  break;
               case -2:
               case 56:
                  if (this.board.slots[this.cursorIndex] < 0) {
                     this.board.slots[this.cursorIndex] = this.board.swapIn(this.board.slots[this.cursorIndex]);
                  }
                  break;
               case -1:
               case 50:
                  if (this.board.slots[this.cursorIndex] >= 0) {
                     this.flashing = true;
                     this.board.slots[this.cursorIndex] = this.board.markSelected(this.board.slots[this.cursorIndex]);
                  }
                  break;
               case 42:
                  if (GameScreen.selectedMode == 2) {
                     this.changeMode(38);
                  }
                  break;
               case 49:
               case 51:
                  this.advanceTurn();
                  break;
               default:
                  break;
            }
            this.dirty2 = true;
         } else {
            this.dirty2 = false;
            this.waitTicks = 0;
            this.board.setSeatState((byte) this.actionCounter, 1);
            ++this.levelCount;
            this.blinkFrames[this.actionCounter] = 0;
            this.dirty = false;
         }
      } else {
         // This is the same wait as in handleKey, but it wraps at 9 and step 1 calls clearQueue.
         if (this.levelCount == 1) {
            this.clearQueue();
            if (this.levelCount == 0) {
               return;
            }
         }
         ++this.levelCount;
         if (this.levelCount >= 9) {
            this.levelCount = 0;
         }
      }
   }

   public void onResume() {
      switch (MainCanvas.prevKey) {
         default:
      }
   }

   public void onExit() {
   }

   final int[] cursorXs;
   final int[] cardSlotX;
   private int cursorIndex = 0;
   final int[] borderColors;
   final int[] cardSlotW;
   final int[] cardSlotH;
   /**
    * These are per-seat positions indexed 0 to 3. The Wide tables serve the layout used when
    * isSoundEnabled() is true.
    */
   private static final int[] dialogRectWide = new int[]{160, 120, 200, 160};
   private static final int[] itemCenterY = new int[]{120, 95, 145, 120};
   private static final int[] dealBoundsWide = new int[]{160, 80, 240, 160};
   private static final int[] dealBoundsSmall = new int[]{120, 70, 170, 120};
   private static final int[] countRectWide = new int[]{160, 48, 272, 160};
   private static final int[] countRectNarrow = new int[]{120, 50, 190, 120};
   private static final int[] bottomMargins = new int[]{160, 130, 130, 126};
   private static final int[] itemWidths = new int[]{250, 215, 215, 205};
   private int tick = 0;
   private int actionCounter = 0;
   private int levelCount = 0;
   private int hoverIndex;
   private int waitTicks = 0;

   // Decides who leads once every seat has bid, or a seat bid the maximum of 3.
   private void resolveLead() {
      // A value of -1 marks a seat that has not bid yet. Difficulty 1 waits for seats 0 to 2 and
      // difficulty 2 for seats 0 to 3, while a bid of 3 settles the lead at once.
      if ((GameScreen.difficulty != 1 || this.board.seatValues[0] <= -1 || this.board.seatValues[1] <= -1 || this.board.seatValues[2] <= -1) && (GameScreen.difficulty != 2 || this.board.seatValues[0] <= -1 || this.board.seatValues[1] <= -1 || this.board.seatValues[2] <= -1 || this.board.seatValues[3] <= -1) && this.board.seatValues[this.actionCounter] != 3) {
         if (this.actionCounter != 0 && this.board.seatValues[this.actionCounter] > 0) {
         }
         // Nothing is settled yet, so levelCount starts the wait before the next seat.
         ++this.levelCount;
      } else {
         if (this.board.seatValues[this.actionCounter] == 3) {
            this.board.activePlayer = this.actionCounter;
         } else {
            int best = -1;
            int bestSeat = -1;
            for (int seat = 0; seat < this.getSlotCount(); ++seat) {
               // The comparison is strict, so on a tie the lowest seat leads.
               if (this.board.seatValues[seat] > best) {
                  best = this.board.seatValues[seat];
                  bestSeat = seat;
               }
            }
            this.board.activePlayer = bestSeat;
         }
         // Everyone passed, so there is no leader and mode 11 follows. When the last bid came from
         // a non-player seat, mode 11 only follows after 20 more calls.
         if (this.board.seatValues[this.board.activePlayer] == 0) {
            this.board.activePlayer = -1;
            if (this.actionCounter == 0) {
               this.changeMode(11);
            } else {
               ++this.tick;
               if (this.tick >= 20) {
                  this.tick = 0;
                  this.changeMode(11);
               }
            }
         } else {
            // hudMode keeps the leader while activePlayer is cleared, so drawLeadBlink can toggle
            // between the two.
            this.hudMode = this.board.activePlayer;
            this.board.activePlayer = -1;
            this.openDialog(6, 10, true);
         }
      }
   }

   /**
    * A confirm key skips dealing and fills every seat to quota at once.
    */
   private void updateDeal() {
      switch (MainCanvas.prevKey) {
         case -7:
         case -6:
         case -5:
         case 53:
            this.board.dealAll();
            for (int seat = 0; seat < this.getSlotCount(); ++seat) {
               this.board.seatCounts[seat] = this.board.quota;
            }
            this.changeMode(4);
            break;
         default:
            break;
      }
      // On tick 1 the current seat receives one card, and seat 0 also draws its real card. Dealing
      // ends when the last seat reaches quota.
      if (this.tick == 1) {
         if (this.actionCounter == 0) {
            this.board.drawPlayerCard();
         }
         ++this.board.seatCounts[this.actionCounter];
         if (this.actionCounter != 0) {
            this.moveCursor(this.actionCounter, this.board.seatCounts[this.actionCounter]);
         }
         if (this.board.seatCounts[this.getSlotCount() - 1] >= this.board.quota) {
            this.changeMode(4);
         }
      }
   }

   public static byte[] saveBuffer = new byte[21];
   public static int[] scores;
   private int[] playerScores;
   private int[] blinkFrames;
   public static byte[] heroTypeBuf = new byte[4];

   // Blinks the leading seat's marker for a few frames, then moves on.
   private void drawLeadBlink(Graphics graphics) {
      this.drawBackground(graphics);
      this.drawHeader(graphics);
      for (int seat = 1; seat < this.getSlotCount(); ++seat) {
         this.drawEntity(graphics, seat);
      }
      this.drawPlayerHand(graphics);
      // activePlayer alternates each frame between hudMode and -1, which makes the marker blink.
      // It is restored before changeMode(12) once tick passes 10.
      this.board.activePlayer = this.tick % 2 == 0 ? this.hudMode : -1;
      ++this.tick;
      switch (this.tick) {
         case 1:
         case 2:
            this.drawRow(graphics, 2, 15, false, 0);
            break;
         case 3:
         case 4:
            this.drawRow(graphics, 2, 15, false, 1);
            break;
         default:
            this.drawRow(graphics, 2, 15, true, 0);
      }
      if (this.tick > 10) {
         this.board.activePlayer = this.hudMode;
         this.changeMode(12);
      }
   }

   public int[] cardDeltas;

   private boolean dirty2 = false;

   private int getSlotWidth(int value) {
      int tier = 0;
      // For example, 4000 gives 0, 5000 gives 1 and 12001 gives 2.
      tier = value <= 4000 ? 0 : (value > 4000 && value <= 12000 ? 1 : 2);
      return tier;
   }

   public static int state = 0;

   private int comboType = -1;

   char[] charBuffer = new char[3];

   private boolean flashing = false;

   public void clearSelection() {
      this.board.autoSelect();
   }

   /**
    * While any slot holds a negative value, a call only runs clearPending.
    */
   public void confirmPlay(boolean autoPick) {
      for (int slot = 0; slot < this.board.quota + this.board.spare; ++slot) {
         if (this.board.slots[slot] < 0) {
            this.clearPending();
            return;
         }
      }
      if (GameScreen.hintsEnabled) {
         if (autoPick) {
            this.flashing = true;
            this.board.autoSelect();
         }
         // When there is no hand to commit, the toast suggests pressing 5 to pass.
         if (!this.board.canCommit()) {
            this.game.showToast("建议按5过牌！", 10);
            return;
         }
         this.board.commitHand();
         this.resetCursor();
         this.dirty = true;
      } else {
         this.game.showToast("提示未开启！", 10);
      }
   }
   private boolean dirty = false;
   public void clearPending() {
      this.dirty = false;

      // Unlike confirmPlay, this walks the whole slots array, not just the first quota + spare
      // slots.
      for (int slot = 0; slot < this.board.slots.length; ++slot) {
         if (this.board.slots[slot] < 0) {
            this.board.slots[slot] = this.board.swapIn(this.board.slots[slot]);
         }
      }

   }

   public void setDelay(int seat, int delay) {
      // Seat 1 maps to bonusA. Seat 2 maps to bonusB in difficulty 2 and to bonusC otherwise, and
      // seat 3 maps to bonusC only in difficulty 2. Seat 0 and any other value are ignored.
      switch (seat) {
         case 1:
            this.bonusA = delay;
            break;
         case 2:
            if (GameScreen.difficulty == 2) {
               this.bonusB = delay;
            } else {
               this.bonusC = delay;
            }
            break;
         case 3:
            if (GameScreen.difficulty == 2) {
               this.bonusC = delay;
            }
      }

   }

   // Per-seat turn delays.
   private int bonusA = 1;
   private int bonusB = 1;
   private int bonusC = 1;

   private void clearQueue() {
      this.playerScores[this.actionCounter] = 0;
      // Non-player seats draw a random delay when the roll is 5 or more, and 0 otherwise.
      if (this.actionCounter != 0) {
         this.board.setSeatState((byte)this.actionCounter, 2);
         if (MainCanvas.randomInt(0, 10) >= 5) {
            this.setDelay(this.actionCounter, MainCanvas.randomInt(0, 3));
         } else {
            this.setDelay(this.actionCounter, 0);
         }
      }

      int seat;
      for (seat = 1; seat < this.getSlotCount(); ++seat) {
         this.moveCursor(seat, this.board.seatCounts[seat]);
      }

      // In difficulty 2 the positions of seats 2 and 3 are swapped, so each cursor is set from the
      // other seat's count, overriding the loop above.
      if (GameScreen.difficulty == 2) {
         this.moveCursor(2, this.board.seatCounts[3]);
         this.moveCursor(3, this.board.seatCounts[2]);
      }

      if (this.board.hasCombo(this.actionCounter)) {
         if (this.actionCounter != 0) {
            ++this.board.turnsTaken[this.actionCounter];
         }

         // The score packs the combination kind in its low four bits, and bits 4-7 or 8-11 are
         // then compared against thresholds. For example, 0xE3 is kind 3 with 14 in bits 4-7, and
         // since 14 > 8 it gives comboType 3.
         this.playerScores[this.actionCounter] = this.board.comboOf(this.actionCounter);
         // Kinds 13 and above play sfxBig; the rest play sfxSmall.
         if ((this.playerScores[this.actionCounter] & 15) >= 13) {
            MainCanvas.readByte(this.game.sfxBig);
         } else {
            MainCanvas.readByte(this.game.sfxSmall);
         }

         this.comboType = -1;
         switch (this.playerScores[this.actionCounter] & 15) {
            case 1:
               if ((this.playerScores[this.actionCounter] >> 4 & 15) > 13) {
                  this.comboType = 1;
               }
               break;
            case 2:
               if ((this.playerScores[this.actionCounter] >> 4 & 15) == 13) {
                  this.comboType = 2;
               }
               break;
            case 3:
            case 4:
            case 5:
               if ((this.playerScores[this.actionCounter] >> 4 & 15) > 8) {
                  this.comboType = 3;
               }
               break;
            case 7:
               if ((this.playerScores[this.actionCounter] >> 8 & 15) > 3) {
                  this.comboType = 4;
               }
               break;
            case 8:
               if ((this.playerScores[this.actionCounter] >> 8 & 15) > 2) {
                  this.comboType = 5;
               }
               break;
            case 9:
            case 10:
               this.comboType = 6;
               break;
            case 11:
            case 12:
               this.comboType = 7;
               break;
            case 13:
               this.comboType = 8;
               break;
            case 14:
               this.comboType = 9;
         }

         if (this.comboType != -1 && MainCanvas.randomInt(0, 10) >= 6) {
            this.assignTactics();
         }

         // When seat 0 has emptied its hand or has no room left, comboType 7 is forced so that
         // mode 15 still runs.
         if (this.actionCounter == 0 && this.comboType == -1 && (this.board.seatCounts[this.actionCounter] <= 0 || !this.board.hasRoom(this.actionCounter))) {
            this.comboType = 7;
         }

         // Any comboType diverts to mode 15 and skips finishTurn.
         if (this.comboType != -1) {
            this.changeMode(15);
            return;
         }
      }

      if (MainCanvas.randomInt(0, 10) > 6) {
         this.setDelay(this.actionCounter, 0);
      }

      this.finishTurn();
   }

   private int calcOffset(int first, int second) {
      return MainCanvas.randomInt(0, 9) < 5 ? first : second;
   }

   /**
    * Rolls below 5 give low, rolls from 5 to 9 give mid, and anything higher gives high.
    */
   private int calcCost(int low, int mid, int high) {
      int roll = MainCanvas.randomInt(0, 14);
      if (roll < 5) {
         return low;
      }
      if (roll >= 5 && roll < 10) {
         return mid;
      }
      return high;
   }

   boolean toggled = false;

   // Picks random delays for the seats after a strong combination is played.
   private void assignTactics() {
      // Delays can only reach seats 1 to 3, since setDelay ignores seat 0.
      int score = this.playerScores[this.actionCounter];
      int offset;
      switch (score & 15) {
         case 1:
         case 2:
            if ((score >> 4 & 15) > 12) {
               this.setDelay(this.actionCounter, this.calcCost(0, 1, 4));

               for (offset = 1; offset < this.getSlotCount(); ++offset) {
                  // Seats are visited backwards from the actor with (actor + n - offset) % n. With
                  // 3 seats and actor 1 that is seat 0, then seat 2. If the actor is the active
                  // player, every other seat gets 0. Otherwise only the active player's seat gets
                  // 0 and the rest get calcCost(2, 3, 7).
                  if (((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount() != this.board.activePlayer) == (this.actionCounter == this.board.activePlayer)) {
                     this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), 0);
                  } else {
                     this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), this.calcCost(2, 3, 7));
                  }
               }
            }
            break;
         case 3:
            if ((score >> 4 & 15) > 11) {
               this.setDelay(this.actionCounter, this.calcCost(0, 1, 4));

               for (offset = 1; offset < this.getSlotCount(); ++offset) {
                  // The test here is the reverse of the one above. If the actor is the active
                  // player, every other seat gets calcCost(2, 3, 7). Otherwise the active player's
                  // seat gets calcCost(2, 3, 7) and the rest get a random 0 to 7 draw.
                  if (((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount() == this.board.activePlayer) == (this.board.activePlayer == this.actionCounter)) {
                     this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), MainCanvas.randomInt(0, 7));
                  } else {
                     this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), this.calcCost(2, 3, 7));
                  }
               }
            }
            break;
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
            this.setDelay(this.actionCounter, MainCanvas.randomInt(0, 4));

            for (offset = 1; offset < this.getSlotCount(); ++offset) {
               if (((this.actionCounter + 3 - offset) % 3 == this.board.activePlayer) == (this.board.activePlayer == this.actionCounter)) {
                  this.setDelay((this.actionCounter + 3 - offset) % 3, MainCanvas.randomInt(0, 7));
               } else {
                  this.setDelay((this.actionCounter + 3 - offset) % 3, MainCanvas.randomInt(0, 7));
               }
            }

            if (this.board.streaks[this.actionCounter] >= 8) {
               this.setDelay(this.actionCounter, MainCanvas.randomInt(0, 7));

               for (offset = 1; offset < this.getSlotCount(); ++offset) {
                  if (((this.actionCounter + 3 - offset) % 3 == this.board.activePlayer) == (this.actionCounter == this.board.activePlayer)) {
                     this.setDelay((this.actionCounter + 3 - offset) % 3, MainCanvas.randomInt(0, 7));
                  } else {
                     this.setDelay((this.actionCounter + 3 - offset) % 3, MainCanvas.randomInt(0, 7));
                  }
               }
            }
            break;
         case 13:
            this.setDelay(this.actionCounter, this.calcCost(0, 4, 6));

            for (offset = 1; offset < this.getSlotCount(); ++offset) {
               this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), this.calcCost(2, 5, 7));
            }
            break;
         case 14:
            this.setDelay(this.actionCounter, this.calcCost(0, 4, 6));

            for (offset = 1; offset < this.getSlotCount(); ++offset) {
               this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), this.calcOffset(3, 5));
            }
      }

   }

   private void finishTurn() {
      // A seat that still holds cards and has room keeps playing; otherwise its turn ends and
      // dialog 9 opens.
      if (this.board.seatCounts[this.actionCounter] > 0 && this.board.hasRoom(this.actionCounter)) {
         this.resetSlot(1);
         if (this.actionCounter != 0) {
            this.board.setSeatState((byte)this.actionCounter, 0);
         } else {
            if (GameScreen.hintsEnabled) {
               this.clearSelection();
            }

            this.resetCursor();
         }
      } else {
         this.board.endSeatTurn((byte)this.actionCounter);
         this.openDialog(9, 15, true);
      }

   }

   public void setAllDelays(int delay) {
      this.bonusA = delay;
      this.bonusB = delay;
      this.bonusC = delay;
   }

   private void resetCursor() {
      this.cursorIndex = this.board.firstSlot();
   }
}
