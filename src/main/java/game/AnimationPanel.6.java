package game;

import com.dralatec.pub.MainCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimationPanel {

	private static final int[] dialogRectWide = { 160, 120, 200, 160 };
	private static final int[] itemWidths = { 250, 215, 215, 205 };
	private static final int[] columnCapacities = { 10, 9, 8, 6 };
	private final String[] itemNames = { "翻倍卡", "透视眼", "变身卡", "电子眼", "天使卡" };
	protected int currentFrame = -1;
	private int tick = 0;
	private int pauseTimer = 0;
	private int selectedRow = 0;
	private AiPlayer board;
	public static int roundNumber = 1;
	public static int gameNumber = 1;
	public static int lastResult = 0;
	private int hudMode = -1;
	public static int[] highScores = new int[7];
	public static String[] bankNames = new String[7];
	public static byte[] saveBuffer = new byte[21];
	public static byte[] flagBytes = new byte[4];
	private boolean doubleUsed = false;
	private boolean showHint = false;
	public static int[] scores;
	private int[] playerBets;
	private boolean[] showPointer;
	private int[] playerBonus;
	public static int KIND_NONE = 0;
	public static int KIND_SOLO = 1;
	public static int KIND_DUAL = 2;
	GameScreen game;
	char[] code = new char[3];
	private int hitsA = 0;
	private int animState = 0;
	public int firstVisibleRow = 0;
	boolean isOn;
	private int accumulator;
	private int itemCursor;
	private int bonusIndex;
	public int[] cardValues;
	public int[] cardDeltas;
	final int[] cardSlotX;
	final int[] borderColors;
	final int[] cardSlotW;
	final int[] cardSlotH;

private void drawHealth(Graphics g) {
        int bg = 464742;
        g.setColor(bg);
        g.fillRect(0, 0, this.getScreenWidth(), this.getScreenHeight());
        this.drawSpriteAnimation(g, 0);
        this.drawSpriteAnimation(g, 1);
        this.drawSpriteAnimation(g, 2);
        int x = 0;
        int y = 0;
        int frameHeight = 80;
        int frameTop;
        int frameWidth;
        if (GameScreen.isSoundEnabled()) {
            frameTop = 70;
            frameWidth = 170;
        } else {
            frameTop = 120;
            frameWidth = 160;
        }

        int frameLeft = this.getScreenWidth() / 2 - frameWidth / 2;
        this.game.drawFrame(g, frameLeft, frameTop, frameWidth, frameHeight, false, false);
        this.game.smallBank.getImage(110);
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() >> 1, frameTop + 3, 17);
        this.game.smallBank.getImage(104);
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() >> 1, frameTop + 23, 17);
        this.game.smallBank.getImage(4);
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() >> 1, frameTop + 45, 17);
        g.setColor(0);

        for (int index = 0; index < this.code.length; ++index) {
            // the selected letter blinks
            if (this.selectedRow == index) {
                ++this.tick;
                // The tick alternates 0 and 1 on each draw, so the selected letter is skipped
                // every other frame.
                this.tick %= 2;
                if (this.tick == 1) {
                    continue;
                }
            }

            this.game.drawOutlinedString(
                    g,
                    "" + this.code[index],
                    this.getScreenWidth() / 2 - 13 + index * 13,
                    frameTop + 45 + 2,
                    17,
                    16777215,
                    2574444
            );
        }

        if (GameScreen.isSoundEnabled()) {
            this.game.drawLoadingSpinner(g, this.getScreenWidth() - 8, this.getScreenHeight() - 11);
            this.game.drawMarkA(g, this.getScreenWidth() - 8 - 16, this.getScreenHeight() - 16, 20);
        } else {
            this.game.drawMarkA(MainCanvas.graphics, 0, this.getScreenHeight() - 16, 20);
        }
	}

private void handleCodeKey(int key) {
        switch (key) {
            case -6:
            case -5:
            case 53:
                // Confirming stores the score and the three letters in entry 6, the last of the
                // seven-entry tables, then saves.
                highScores[6] = scores[0];
                bankNames[6] =
                        "" + this.code[0] + this.code[1] + this.code[2];
                this.game.saveScores();
                this.changeMode(21);
                return;

            case -4:
            case 54:
                // Moving between letters stops at the ends rather than wrapping, which keeps
                // selectedRow within 0..2.
                if (this.selectedRow < 2) {
                    ++this.selectedRow;
                }
                return;

            case -3:
            case 52:
                if (this.selectedRow > 0) {
                    --this.selectedRow;
                }
                return;

            case -2:
            case 56:
                // cycle the selected letter through A..Z
                char[] nextChars = this.code;
                int nextIndex = this.selectedRow;
                nextChars[nextIndex] = (char) (nextChars[nextIndex] + 1);
                if (this.code[this.selectedRow] > 'Z') {
                    this.code[this.selectedRow] = 65;
                }

                return;

            case -1:
            case 50:
                char[] prevChars = this.code;
                int prevIndex = this.selectedRow;
                // Stepping below 'A' (65) wraps to 'Z' (90).
                prevChars[prevIndex] = (char) (prevChars[prevIndex] - 1);
                if (this.code[this.selectedRow] < 65) {
                    this.code[this.selectedRow] = 90;
                }
        }
	}

/**
 * Only types 0..3 have a cell in the strip. Each type is a 4x6 crop at x = type * 4, so type 2
 * starts at x 8. Other values draw nothing.
 */
private void drawIndicator(Graphics g, int type, int x, int y) {
        if (type <= 3 && type >= 0) {
            this.game.smallBank.getImage(74);
            GameScreen.drawImageRegion(this.game.smallBank.currentImage, x, y, type * 4, 0, 4, 6);
        }
	}

private void drawItemBar(Graphics g) {
        this.game.smallBank.getImage(3);
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth(), 0, 8 | 16);
        // Shows the previous, current and next items around selectedRow, wrapping over 0..3. For
        // row 0 these are items 3, 0 and 1.
        this.game.smallBank.getImage(21 + (this.selectedRow - 1 < 0 ? 3 : this.selectedRow - 1));
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() - 26, 3, 8 | 16);
        this.drawIndicator(g, flagBytes[this.selectedRow - 1 < 0 ? 3 : this.selectedRow - 1], this.getScreenWidth() - 30, 13);
        this.game.smallBank.getImage(21 + this.selectedRow);
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() - 20, 21, 8 | 16);
        this.drawIndicator(g, flagBytes[this.selectedRow], this.getScreenWidth() - 24, 31);
        this.game.smallBank.getImage(21 + (this.selectedRow + 1 > 3 ? 0 : this.selectedRow + 1));
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() - 2, 27, 8 | 16);
        this.drawIndicator(g, flagBytes[this.selectedRow + 1 > 3 ? 0 : this.selectedRow + 1], this.getScreenWidth() - 6, 37);
        this.drawCursor(g, this.getScreenWidth() - 55, 5);
        this.drawBullet(g, 2 + this.selectedRow);
        if (this.currentFrame == 5) {
            boolean revealed = false;
            if (this.doubleUsed) {
                // The counter advances every draw. The row switches style after 2 frames and is
                // revealed from the 5th frame on.
                ++this.accumulator;
                if (this.accumulator >= 5) {
                    revealed = true;
                }
            }

            this.drawRow(g, 2, 15, revealed, this.accumulator <= 2 ? 0 : 1);
        } else if (this.currentFrame == 7) {
            if (GameScreen.difficulty != 2) {
                this.drawRow(g, 2, 15, true, 0);
            }

            if (this.selectedRow == 3) {
                String side = "";
                // Cursor 2 is the middle slot in difficulty 2 and the right slot otherwise.
                switch (this.itemCursor) {
                    case 1:
                        side = "左";
                        break;

                    case 2:
                        side = GameScreen.difficulty == 2 ? "中" : "右";
                        break;

                    case 3:
                        side = "右";
                }

                int boxTop = GameScreen.isSoundEnabled() ? 100 : 129;
                g.setColor(789759);
                g.fillRect((this.getScreenWidth() >> 1) - 30, boxTop - 4, 60, 26);
                g.setColor(16777215);
                g.fillRect((this.getScreenWidth() >> 1) - 28, boxTop - 2, 56, 22);
                this.game.drawOutlinedString(g, side, this.getScreenWidth() >> 1, boxTop, 17, 16777215, 601044);
                this.drawSmallIconAlt(g, (this.getScreenWidth() >> 1) - 20, boxTop + 3, false);
                this.drawSmallIconAlt(g, (this.getScreenWidth() >> 1) + 20, boxTop + 3, true);
            }
        }
	}

private void handleMenuKey(int key) {
        switch (key) {
            case -7:
            case 42:
                this.changeMode(this.currentFrame);
                return;

            case -6:
            case -5:
            case 53:
                this.setAnim(this.selectedRow);
                return;

            case -4:
            case 54:
                // The item cursor wraps over 1..getSlotCount() - 1, so slot 0 can never be chosen.
                ++this.itemCursor;
                if (this.itemCursor > this.getSlotCount() - 1) {
                    this.itemCursor = 1;
                }

                return;

            case -3:
            case 52:
                --this.itemCursor;
                if (this.itemCursor < 1) {
                    this.itemCursor = this.getSlotCount() - 1;
                }

                return;

            case -2:
            case 56:
                ++this.selectedRow;
                // The item row wraps over the four items 0..3.
                if (this.selectedRow > 3) {
                    this.selectedRow = 0;
                }

                return;

            case -1:
            case 50:
                --this.selectedRow;
                if (this.selectedRow < 0) {
                    this.selectedRow = 3;
                }
        }
	}

/**
 * Counts live in flagBytes[itemIndex], and an item is consumed only when its effect is actually
 * applied. Records are saved whenever the count was positive, even when nothing was used.
 */
private void setAnim(int itemIndex) {
        if (flagBytes[itemIndex] <= 0) {
            this.game.showToast("数量不足！", 20);
        } else {
            switch (itemIndex) {
                case 0:
                    if (this.currentFrame == 7) {
                        // A hand value of 0 or less is neither doubled nor consumed, and no
                        // message is shown.
                        if (this.board.handValues[this.board.activeHand] > 0) {
                            this.board.handValues[this.board.activeHand] *= 2;
                            --flagBytes[0];
                            this.game.showToast("道具已使用", 20);
                        }
                    } else {
                        this.game.showToast("不能在这里使用", 20);
                    }
                    break;

                case 1:
                    if (this.currentFrame == 5) {
                        // The doubleUsed flag allows this item once, and it also starts the reveal
                        // counter in drawItemBar.
                        if (!this.doubleUsed) {
                            this.doubleUsed = true;
                            --flagBytes[1];
                            this.game.showToast("道具已使用", 20);
                        } else {
                            this.game.showToast("不能重复使用", 20);
                        }
                    } else {
                        this.game.showToast("不能在这里使用", 20);
                    }
                    break;

                case 2:
                    if (this.currentFrame == 7) {
                        int swap;
                        // Swap the active hand with hand 0. If hand 0 is already active, swap
                        // hands 0 and 2 instead. The new active hand also becomes the HUD mode.
                        if (this.board.activeHand != 0) {
                            this.hudMode = 0;
                            swap = this.board.handValues[this.board.activeHand];
                            this.board.handValues[this.board.activeHand] = this.board.handValues[0];
                            this.board.handValues[0] = swap;
                            this.board.activeHand = 0;
                        } else {
                            swap = this.board.handValues[0];
                            this.board.handValues[0] = this.board.handValues[2];
                            this.board.handValues[2] = swap;
                            this.hudMode = 2;
                            this.board.activeHand = 2;
                        }

                        --flagBytes[2];
                        this.game.showToast("道具已使用", 20);
                    } else {
                        this.game.showToast("不能在这里使用", 20);
                    }
                    break;

                case 3:
                    if (this.currentFrame == 7) {
                        if (!this.showHint) {
                            this.showHint = true;
                            // Records the slot under the item cursor at the moment of use.
                            this.bonusIndex = this.itemCursor;
                            --flagBytes[3];
                            this.game.showToast("道具已使用，返回按#键查看", 20);
                        } else {
                            this.game.showToast("不能重复使用", 20);
                        }
                    } else {
                        this.game.showToast("不能在这里使用", 20);
                    }
            }

            this.game.saveRecords();
        }
	}

private void drawBullet(Graphics g, int index) {
        if (GameScreen.selectedMode == 2) {
            this.game.smallBank.getImage(86 + index);
            g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() >> 1, this.getScreenHeight() - 2, 1 | 32);
        }
	}

private void drawGoal(Graphics g) {
        int x = 0;
        int y = 0;
        int indicatorX;
        int indicatorY;
        if (GameScreen.isSoundEnabled()) {
            indicatorX = 160;
            indicatorY = 145;
        } else {
            indicatorX = 120;
            indicatorY = 230;
        }

        // result sequence: reveal, count scores per slot, then award and wait for input
        switch (this.animState) {
            case 0:
                for (int slot = 0; slot < this.getSlotCount(); ++slot) {
                    this.refreshItem(slot, false);
                }

                // Difficulty 2 skips the slide-out and goes straight to the reveal.
                if (GameScreen.difficulty == 2) {
                    this.animState = 1;
                } else {
                    // The slide moves 3 per frame until it is clamped at -50. Starting from 0 it
                    // takes 17 frames (-51 is clamped to -50).
                    this.hitsA -= 3;
                    if (this.hitsA <= -50) {
                        this.hitsA = -50;
                        this.animState = 1;
                    }
                }
                break;

            case 1:
                for (int slot = 0; slot < this.getSlotCount(); ++slot) {
                    this.refreshItem(slot, true);
                    this.moveCursor(slot, this.board.results[slot]);
                }

                if (GameScreen.difficulty == 2) {
                    // In difficulty 2, cursors 2 and 3 take their results crosswise, to match the
                    // panel swap in drawEnemies.
                    this.moveCursor(2, this.board.results[3]);
                    this.moveCursor(3, this.board.results[2]);
                }

                ++this.tick;
                if (this.tick >= 15) {
                    this.tick = 0;
                    this.animState = 2;
                }
                break;

            case 2:
                // tick / 4 selects frame 0 for ticks 0-3 and frame 1 for ticks 4-6.
                this.drawSideIndicator(g, indicatorX, indicatorY, this.tick / 4);
                ++this.tick;
                if (this.tick >= 7) {
                    this.tick = 0;
                    // Mode 1 scores every slot. Mode 0 skips scoring and the award and goes
                    // straight to the final screen.
                    if (GameScreen.selectedMode == 1) {
                        this.animState = 3;
                    } else if (GameScreen.selectedMode == 0) {
                        this.animState = 9;
                    } else {
                        // Setting the timer to 35 here makes state 7 skip its score add (that only
                        // happens at 0), and 35 + 2 = 37 passes the limit on the first frame, so
                        // this mode goes straight to the item award.
                        this.pauseTimer = 35;
                        this.animState = 7;
                    }
                }
                break;

            case 3:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);

                for (int slot = 0; slot < this.getSlotCount(); ++slot) {
                    this.showPointer[slot] = true;
                    // A bet is 30 per result point, so a result of -2 becomes -60 and a result of
                    // 3 becomes +90.
                    this.playerBets[slot] = 30 * this.board.results[slot];
                }

                ++this.tick;
                if (this.tick >= 10) {
                    this.tick = 0;
                    this.pauseTimer = 0;
                    this.animState = 4;
                }
                break;

            case 4:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);
                if (this.pauseTimer == 0) {
                    scores[1] += this.playerBets[1];
                }

                if (this.board.results[1] < 0) {
                    this.setDelay(1, 5);
                } else {
                    this.setDelay(1, 4);
                }

                this.pauseTimer += 2;
                if (this.pauseTimer >= 35) {
                    this.pauseTimer = 0;
                    this.animState = 5;
                }
                break;

            case 5:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);
                if (this.pauseTimer == 0) {
                    scores[2] += this.playerBets[2];
                }

                if (this.board.results[2] < 0) {
                    this.setDelay(2, 5);
                } else {
                    this.setDelay(2, 4);
                }

                this.pauseTimer += 2;
                if (this.pauseTimer >= 35) {
                    this.pauseTimer = 0;
                    if (GameScreen.difficulty == 2) {
                        this.animState = 6;
                    } else {
                        this.animState = 7;
                    }
                }
                break;

            case 6:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);
                if (this.pauseTimer == 0) {
                    scores[3] += this.playerBets[3];
                }

                if (this.board.results[3] < 0) {
                    this.setDelay(3, 5);
                } else {
                    this.setDelay(3, 4);
                }

                this.pauseTimer += 2;
                if (this.pauseTimer >= 35) {
                    this.pauseTimer = 0;
                    this.animState = 7;
                }
                break;

            case 7:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);
                // Each scoring state adds its slot's bet exactly once, on the frame the timer is
                // 0. The timer then steps by 2 until it reaches 35, which takes 18 frames (0, 2,
                // ..., 34, then 36).
                if (this.pauseTimer == 0) {
                    scores[0] += this.playerBets[0];
                }

                this.pauseTimer += 2;
                if (this.pauseTimer >= 35) {
                    this.pauseTimer = 0;
                    this.animState = 8;
                    if (GameScreen.selectedMode == 1) {
                        GameScreen.saveSlot = 1;
                        // Games continue while gameNumber is below 6. Once it reaches 6 the
                        // session ends: the game is finished, or all players are locked, or mode
                        // 16 is entered.
                        if (gameNumber < 6) {
                            if (this.isFinished()) {
                                GameScreen.saveSlot = 0;
                                MainCanvas.randomInt(GameScreen.saveSlot, 1);
                                MainCanvas.saveRecord();
                                this.changeMode(36);
                            } else if (this.hasBankruptPlayer()) {
                                this.changeMode(16);
                            } else {
                                ++gameNumber;
                                this.game.saveGameState();
                                this.game.showToast("记录已储存！", 20);
                            }
                        } else if (this.isFinished()) {
                            GameScreen.saveSlot = 0;
                            MainCanvas.randomInt(GameScreen.saveSlot, 1);
                            MainCanvas.saveRecord();
                            this.changeMode(36);
                        } else if (this.isAllLocked()) {
                            this.changeMode(37);
                            GameScreen.saveSlot = 0;
                            MainCanvas.randomInt(GameScreen.saveSlot, 1);
                            MainCanvas.saveRecord();
                        } else {
                            this.changeMode(16);
                        }
                    } else if (GameScreen.selectedMode == 2) {
                        // award a random item, at most 3 of each kind
                        int roll = MainCanvas.randomInt(1, 8);
                        String itemName = "";
                        boolean atLimit = false;
                        switch (roll) {
                            case 1:
                            case 2:
                                // The cap of 3 keeps each count inside the 0..3 range that
                                // drawIndicator can show.
                                if (flagBytes[0] < 3) {
                                    ++flagBytes[0];
                                } else {
                                    atLimit = true;
                                }

                                itemName = this.itemNames[0];
                                break;

                            case 3:
                            case 4:
                                if (flagBytes[1] < 3) {
                                    ++flagBytes[1];
                                } else {
                                    atLimit = true;
                                }

                                itemName = this.itemNames[1];
                                break;

                            case 5:
                            case 6:
                                if (flagBytes[2] < 3) {
                                    ++flagBytes[2];
                                } else {
                                    atLimit = true;
                                }

                                itemName = this.itemNames[2];
                                break;

                            case 7:
                            case 8:
                                if (flagBytes[3] < 3) {
                                    ++flagBytes[3];
                                } else {
                                    atLimit = true;
                                }

                                itemName = this.itemNames[3];
                        }

                        // Records are saved only when a count actually went up.
                        if (atLimit) {
                            this.game.showToast("数量到达上限", 20);
                        } else {
                            this.game.showToast("获得[" + itemName + "]", 20);
                            this.game.saveRecords();
                        }
                    }
                }
                break;

            case 8:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);
                // Mode 0 reaches the final state at once. Other modes hold for 15 frames first.
                if (GameScreen.selectedMode == 0) {
                    this.animState = 9;
                } else {
                    ++this.tick;
                    if (this.tick >= 15) {
                        this.tick = 0;
                        this.animState = 9;
                    }
                }
                break;

            // This is the final state. It keeps redrawing the soft key marks and has no transition
            // of its own.
            case 9:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);
                if (GameScreen.isSoundEnabled()) {
                    this.game.drawLoadingSpinner(g, this.getScreenWidth() - 8, this.getScreenHeight() - 11);
                    this.game.drawMarkA(g, this.getScreenWidth() - 8 - 16, this.getScreenHeight() - 16, 20);
                    this.game.drawSpinnerB(g, this.getScreenWidth() - 8, 5);
                    this.game.drawMarkB(g, this.getScreenWidth() - 8 - 16, 0, 20);
                } else {
                    this.game.drawMarkA(MainCanvas.graphics, 0, this.getScreenHeight() - 16, 20);
                    this.game.drawMarkB(MainCanvas.graphics, this.getScreenWidth() - 16, this.getScreenHeight() - 16, 20);
                }
        }

	}

private void drawEnemies(Graphics g) {
        int x = 0;
        int y = 0;
        int rightEdge;
        int slideRange;
        if (GameScreen.isSoundEnabled()) {
            rightEdge = 320;
            slideRange = 80;
        } else {
            rightEdge = 240;
            slideRange = 125;
        }

        for (int slot = 0; slot < this.getSlotCount(); ++slot) {
            // slide each score panel in or out
            if (this.showPointer[slot]) {
                if (slot == 0) {
                    if (this.playerBonus[slot] < 17) {
                        this.playerBonus[slot] += 2;
                    }
                } else if (slot == 3) {
                    if (this.playerBonus[slot] < 20) {
                        this.playerBonus[slot] += 3;
                    }
                } else if (this.playerBonus[slot] < slideRange) {
                    // The step is one eighth of the range: 80 / 8 = 10, and 125 / 8 = 15. With 125
                    // the ninth step reaches 135 and is clamped back below.
                    this.playerBonus[slot] += slideRange / 8;
                }
            } else if (slot == 0) {
                if (this.playerBonus[slot] >= 0) {
                    this.playerBonus[slot] -= 2;
                }
            } else if (slot == 3) {
                if (this.playerBonus[slot] >= 0) {
                    this.playerBonus[slot] -= 3;
                }
            } else if (this.playerBonus[slot] >= 0) {
                this.playerBonus[slot] -= slideRange / 8;
            }

            // Clamp after stepping because a step can overshoot. For slot 0, 16 + 2 = 18 becomes
            // 17. For slot 3, 18 + 3 = 21 becomes 20. When retracting, -1 becomes 0.
            if (slot == 0) {
                if (this.playerBonus[slot] < 0) {
                    this.playerBonus[slot] = 0;
                }

                if (this.playerBonus[slot] > 17) {
                    this.playerBonus[slot] = 17;
                }
            } else if (slot == 3) {
                if (this.playerBonus[slot] < 0) {
                    this.playerBonus[slot] = 0;
                }

                if (this.playerBonus[slot] > 20) {
                    this.playerBonus[slot] = 20;
                }
            } else {
                if (this.playerBonus[slot] < 0) {
                    this.playerBonus[slot] = 0;
                }

                if (this.playerBonus[slot] > slideRange) {
                    this.playerBonus[slot] = slideRange;
                }
            }

            // An offset of 0 means the panel is fully hidden, so it is not drawn.
            if (this.playerBonus[slot] > 0) {
                // The returned image is used only for its width. Drawing goes through
                // currentImage, which this call loaded.
                Image image = this.game.smallBank.getImage(73);
                int width = image.getWidth();
                image.getHeight();
                g.setColor(16777215);
                String text = "";
                String sign = "";
                int delta = 0;
                switch (slot) {
                    case 0:
                        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() >> 1, this.getScreenHeight() - this.playerBonus[0], 17);
                        g.drawString("" + scores[0], (this.getScreenWidth() >> 1) + (width / 2 - 17) / 2, this.getScreenHeight() - this.playerBonus[0] - 1, 17);
                        delta = this.playerBets[0];
                        if (delta < 0) {
                            // A negative delta already carries its minus sign, so only a positive
                            // one needs a prefix.
                            sign = "";
                        } else if (delta > 0) {
                            sign = "+";
                        }

                        // The delta floats up one pixel per timer step. It shows only during the
                        // state that adds this slot's score, and only while the timer is at most
                        // 30.
                        if (delta != 0 && this.animState == 7 && this.pauseTimer <= 30) {
                            this.game.drawOutlinedString(g, sign + delta, this.getScreenWidth() >> 1, this.getScreenHeight() - this.playerBonus[0] - 15 - this.pauseTimer, 17, 16777215, 12011008);
                        }
                        break;

                    case 1:
                        // Side panels start 17 pixels above the screen and drop in by the offset.
                        // The bottom panel rises from the screen bottom instead.
                        g.drawImage(this.game.smallBank.currentImage, width >> 1, -17 + this.playerBonus[1], 17);
                        g.drawString("" + scores[1], (width >> 1) + (width / 2 - 17) / 2, -17 + this.playerBonus[1] - 1, 17);
                        delta = this.playerBets[1];
                        if (delta < 0) {
                            sign = "";
                        } else if (delta > 0) {
                            sign = "+";
                        }

                        if (delta != 0 && this.animState == 4 && this.pauseTimer <= 30) {
                            this.game.drawOutlinedString(g, sign + delta, width >> 1, -17 + this.playerBonus[1] - 15 - this.pauseTimer, 17, 16777215, 12011008);
                        }
                        break;

                    case 2:
                        g.drawImage(this.game.smallBank.currentImage, rightEdge - (width >> 1), -17 + this.playerBonus[2], 17);
                        // In difficulty 2 the right panel shows player 3's score and bet, and its
                        // delta appears in state 6. In other difficulties it shows player 2 and
                        // appears in state 5.
                        g.drawString("" + (GameScreen.difficulty == 2 ? scores[3] : scores[2]), this.getScreenWidth() - (width >> 1) + (width / 2 - 17) / 2, -17 + this.playerBonus[2] - 1, 17);
                        delta = GameScreen.difficulty == 2 ? this.playerBets[3] : this.playerBets[2];
                        if (delta < 0) {
                            sign = "";
                        } else if (delta > 0) {
                            sign = "+";
                        }

                        if (delta != 0 && (GameScreen.difficulty == 2 ? this.animState == 6 : this.animState == 5) && this.pauseTimer <= 30) {
                            this.game.drawOutlinedString(g, sign + delta, this.getScreenWidth() - (width >> 1) + (width / 2 - 17) / 2, -17 + this.playerBonus[2] + 1 - 15 - this.pauseTimer, 17, 16777215, 12011008);
                        }
                        break;

                    case 3:
                        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth() >> 1, this.playerBonus[3], 17);
                        // The top panel always shows player 2, while slot 3's own score and bet
                        // are never drawn.
                        g.drawString("" + scores[2], (this.getScreenWidth() >> 1) + (width / 2 - 17) / 2, this.playerBonus[3] - 1, 17);
                        delta = this.playerBets[2];
                        if (delta < 0) {
                            sign = "";
                        } else if (delta > 0) {
                            sign = "+";
                        }

                        if (delta != 0 && this.animState == 5 && this.pauseTimer <= 30) {
                            this.game.drawOutlinedString(g, sign + delta, this.getScreenWidth() >> 1, this.playerBonus[3] - 15 - this.pauseTimer, 17, 16777215, 12011008);
                        }
                }
            }
        }
	}
}
