package game;

import com.dralatec.pub.MainCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimationPanel {

    GameScreen game;

    private static final int[] dialogRectWide = {
        160, 120, 200, 160
    };
    private static final int[] itemCenterY = {
        120, 95, 145, 120
    };
    private static final int[] itemWidths = {
        250, 215, 215, 205
    };

    public int[] cardValues;
    public int[] cardDeltas;
    private int animState;
    protected int currentFrame = -1;
    private int exchangeCount;
    private int tick;
    private int pauseTimer;
    private int selectedRow;
    private int menuIndex;
    private AiPlayer board;
    public static int roundNumber = 1;
    public static int gameNumber = 1;
    public static int lastResult;
    private int hudMode = -1;
    private int animFrame;
    public static int[] highScores = new int[7];
    public static String[] bankNames = new String[7];
    public static byte[] saveBuffer = new byte[21];
    /**
     * rowOffsets holds the running sums of columnCapacities: 0, 10, 10+9=19, 19+8=27. The four
     * groups total 33 entries.
     */
    private static final int[] rowOffsets = {
        0, 10, 19, 27
    };
    private static final int[] columnCapacities = {
        10, 9, 8, 6
    };
    private int actionDelay;
    private int dealerIndex;
    public static int[] scores;
    /**
     * KIND_NONE, KIND_SOLO and KIND_DUAL are mutable indexes into characterNames for the three
     * selectable slots, defaulting to 0, 1 and 2. The left/right searches skip indexes held by the
     * other slots, but KIND_DUAL only counts when deckCount is 2.
     */
    public static int KIND_NONE;
    public static int KIND_SOLO = 1;
    public static int KIND_DUAL = 2;
    private final String[] characterNames = {
        "\u6dd1\u82ac", "\u8d75\u5927\u5988", "\u8d75\u5927\u53d4", "\u5927\u9ec4", "\u5f6a\u54e5", "\u8001\u9a6c", "\u5c0f\u5982\u82b1", "\u5927\u6c11"
    };
    private final String[] deckNames = { "\u4e00\u526f\u724c", "\u4e8c\u526f\u724c" };
    final int[] cursorXs;
    final int[] cursorYs;
    final int[] cardSlotX;
    final int[] borderColors;
    final int[] cardSlotH;
    final int[] cardSlotW;

    /**
     * Draws nothing while outcome is 0 or side is negative; a side above 1 is clamped to 1. Image
     * 130+side is the base, overlaid by 29+side when outcome is -1 or by 15+side when it is 1. Any
     * other outcome shows only the base.
     */
    private void drawSideIndicator(Graphics g, int x, int y, int side) {
        if (this.board.outcome == 0) {
            return;
        }
        if (side < 0) {
            return;
        }
        if (side > 1) {
            side = 1;
        }
        this.game.smallBank.getImage(130 + side);
        g.drawImage(this.game.smallBank.currentImage, x, y, 1 | 2);
        if (this.board.outcome == -1) {
            this.game.smallBank.getImage(29 + side);
            g.drawImage(this.game.smallBank.currentImage, x, y, 1 | 2);
        } else if (this.board.outcome == 1) {
            this.game.smallBank.getImage(15 + side);
            g.drawImage(this.game.smallBank.currentImage, x, y, 1 | 2);
        }
    }

    private void handleSoftKeys(int key) {
        // Keys are ignored until exchangeCount reaches 7. Key -7 leads to mode 25; -5, -6 and the
        // 5 key lead to mode 35 with a state reset.
        if (this.exchangeCount >= 7) {
            switch (key) {
                case -7:
                    MainCanvas.playSound(GameScreen.soundConfirm);
                    this.changeMode(25);
                    break;
                case -5:
                case -6:
                case 53:
                    this.changeMode(35);
                    this.resetState();
                    MainCanvas.playSound(GameScreen.soundConfirm);
                    break;
            }
        }
    }

    /**
     * Only difficulty 1 can finish. It does so when scores[0] is zero or below, or from game 6 on
     * when countReady() returns 0.
     */
    private boolean isFinished() {
        boolean rv = false;
        if (GameScreen.difficulty == 1) {
            if (scores[0] <= 0) {
                rv = true;
            }
            if (gameNumber >= 6 && this.countReady() == 0) {
                rv = true;
            }
        }
        return rv;
    }

    /**
     * True when scores[0] strictly beats any of the seven highScores entries; a tie does not
     * count. scores must be assigned before this runs.
     */
    private boolean hasUnlockedStage() {
        for (int i = 0; i < 7; ++i) {
            if (scores[0] > highScores[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean isAllLocked() {
        if (AnimationPanel.KIND_NONE < 7 && AnimationPanel.KIND_SOLO < 7 && AnimationPanel.KIND_DUAL < 7) {
            return false;
        }
        return true;
    }

    private void handleConfirmKey(int key) {
        // Same keys as handleSoftKeys, gated on animState >= 9. Outside difficulty 1, confirm goes
        // to mode 17 without a reset.
        if (this.animState >= 9) {
            switch (key) {
                case -7:
                    MainCanvas.playSound(GameScreen.soundConfirm);
                    this.changeMode(25);
                    break;
                case -5:
                case -6:
                case 53:
                    if (GameScreen.difficulty == 1) {
                        this.changeMode(35);
                        this.resetState();
                    } else {
                        this.changeMode(17);
                    }
                    MainCanvas.playSound(GameScreen.soundConfirm);
                    break;
            }
        }
    }

    /**
     * Returns 1 for indexes 2..5 and 7, and 0 for 0, 1, 6 and any other value.
     */
    private int getSpacing(int index) {
        int val = 0;
        switch (index) {
            default: {
                val = 0;
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 7: {
                val = 1;
                break;
            }
            case 0:
            case 1:
            case 6: {
                val = 0;
                break;
            }
        }
        return val;
    }

    // Maps a character slot to its index in characterNames (slots 3 and 4 are swapped)
    private int getHeight(int index) {
        int val = 0;
        switch (index) {
            default: {
                val = 0;
                break;
            }
            case 0: {
                val = 0;
                break;
            }
            case 1: {
                val = 1;
                break;
            }
            case 2: {
                val = 2;
                break;
            }
            case 4: {
                val = 3;
                break;
            }
            case 3: {
                val = 4;
                break;
            }
            case 5: {
                val = 5;
                break;
            }
            case 6: {
                val = 6;
                break;
            }
            case 7: {
                val = 7;
                break;
            }
        }
        return val;
    }

    private void drawBonus(Graphics g) {
        int itemY = 0;
        int color = 0;
        int dialogY;
        int dialogX;
        if (GameScreen.isSoundEnabled()) {
            dialogX = 160;
            dialogY = 110;
            //spinner
            this.game.drawLoadingSpinner(g, this.getScreenWidth() - 8, this.getScreenHeight() - 11);
            //mark
            this.game.drawMarkA(g, this.getScreenWidth() - 8 - 16, this.getScreenHeight() - 16, 20);

            //next spinner
            this.game.drawSpinnerB(g, this.getScreenWidth() - 8, 5);
            //next mark
            this.game.drawMarkB(g, this.getScreenWidth() - 8 - 16, 0, 20);
        } else {
            this.game.drawMarkA(MainCanvas.screenGraphics, 0, this.getScreenHeight() - 16, 20);
            this.game.drawMarkB(MainCanvas.screenGraphics, this.getScreenWidth() - 16, this.getScreenHeight() - 16, 20);
            dialogX = 120;
            dialogY = 195;
        }

        // Character rows start at (160,110) in 320x240 and at (120,195) in 240x320, 22 px apart.
        // The selected row gets a panel 10 px wider than its box: 82 against 72, and 100 against
        // 90 for the deck row.
        int itemHeight = 0;
        int executeIndex = 0;
        // Draws getSlotCount() - 1 character rows; the switch maps only slots 0..2.
        for (int i = 0; i < this.getSlotCount() - 1; ++i) {
            switch (i) {
                case 0: {
                    executeIndex = AnimationPanel.KIND_NONE;
                    break;
                }
                case 1: {
                    executeIndex = AnimationPanel.KIND_SOLO;
                    break;
                }
                case 2: {
                    executeIndex = AnimationPanel.KIND_DUAL;
                    break;
                }
            }
            color = 2792953;
            if (this.selectedRow == i) {
                color = 10738175;
                this.drawCenteredPanel(g, dialogX, dialogY + 2 + 2, 82);
            }
            this.drawRoundedBox(g, 0x35BA, color, dialogX, dialogY, 72, 20);
            this.game.drawOutlinedString(g, characterNames[this.getHeight(executeIndex)], dialogX, dialogY + 1, 17, getHeight(executeIndex) > 7 ? 8882055 : 16514842, 0x35BA);
            dialogY += 22;
        }

        // deck count row
        color = 2792953;
        // The deck row index is 2 with three slots and 3 otherwise. This matches the selectedRow
        // values set when deckCount toggles.
        if (this.selectedRow == (this.getSlotCount() == 3 ? 2 : 3)) {
            color = 10738175;
            drawCenteredPanel(g, dialogX, dialogY + 2 + 2 + 3, 100 );
        }
        this.drawRoundedBox(g, 0x35BA, color, dialogX, dialogY + 3, 90, 20);
        // deckNames is indexed by deckCount - 1, so deckCount must be 1 or 2.
        this.game.drawOutlinedString(g, this.deckNames[GameScreen.deckCount - 1], dialogX, dialogY + 3 + 1, 17, 16777215, 11399);
    }

    /**
     * Draws image 63 centred on the left end (x - width/2) and its mirror centred on the right
     * end. Width 82 at x 160 puts them at 119 and 201.
     */
    public void drawCenteredPanel(Graphics g, int x, int y, int width) {
        this.game.smallBank.getImage(63);
        g.drawImage(this.game.smallBank.currentImage, x - width / 2, y, 17);
        MainCanvas.drawMirroredAligned(this.game.smallBank.currentImage, x + width / 2, y, 1 | 0x10);
    }

    public void drawSmallIcon(Graphics g, int x, int y, boolean flip) {
        this.game.smallBank.getImage(1);
        if (!flip) {
            g.drawImage(this.game.smallBank.currentImage, x, y, 17);
        } else {
            MainCanvas.drawAligned(this.game.smallBank.currentImage, x, y, 1 | 0x10);
        }
    }

    public void drawSmallIconAlt(Graphics g, int x, int y, boolean flip) {
        this.game.smallBank.getImage(2);
        if (!flip) {
            g.drawImage(this.game.smallBank.currentImage, x, y, 17);
        } else {
            MainCanvas.drawMirroredAligned(this.game.smallBank.currentImage, x, y, 1 | 0x10);
        }
    }

    private void drawGauge(Graphics g, int key) {
        // tick alternates 0 and 1, bobbing the two arrows one pixel in opposite directions. In
        // 320x240 the down arrow sits at y 154/155 and the up arrow at 95/94; in 240x320 they sit
        // at 156/157 and 97/96.
        this.tick++;
        this.tick %= 2;
        int dialogY = 0;
        int itemBaseY = 0;
        if (this.menuIndex < this.game.pages.count - 1) {
            this.drawSmallIcon(g, this.getScreenWidth() >> 1, (GameScreen.isSoundEnabled() ? 102 : 104) + 57 - 5 + this.tick, false);
        }
        if (this.menuIndex > 0) {
            this.drawSmallIcon(g, this.getScreenWidth() >> 1, (GameScreen.isSoundEnabled() ? 102 : 104) - 7 - this.tick, true);
        }
        // Up and down stop at the first and last page rather than wrapping, and the move sound
        // plays even when the page does not change. The arrows above are drawn before the key is
        // handled, so they reflect the page from the previous call.
        switch (key) {
            case -1:
            case 50: {
                MainCanvas.playSound(GameScreen.soundMove);
                if (this.menuIndex <= 0) {
                    break;
                }
                --this.menuIndex;
                break;
            }
            case -2:
            case 56: {
                MainCanvas.playSound(GameScreen.soundMove);
                if (this.menuIndex >= this.game.pages.count - 1) {
                    break;
                }
                ++this.menuIndex;
                break;
            }
            case -5:
            case -6:
            case 53: {
                MainCanvas.playSound(GameScreen.soundConfirm);
                this.changeMode(24);
                break;
            }
            case -7: {
                MainCanvas.playSound(GameScreen.soundConfirm);
                GameScreen.requestScreen(8);
                break;
            }
        }
    }

    private void handleMenuKey2(int key) {
        // 50, 56, 52, 54 and 53 are the character codes of the keys 2, 8, 4, 6 and 5. They are
        // accepted alongside the negative direction and select codes.
        switch (key) {
            case 50:
            case -1: {
                MainCanvas.playSound(GameScreen.soundMove);
                // Up and down wrap over getSlotCount() rows.
                this.selectedRow = MainCanvas.wrapPrev(this.selectedRow, this.getSlotCount(), true);
                break;
            }
            case 56:
            case -2: {
                MainCanvas.playSound(GameScreen.soundMove);
                this.selectedRow = MainCanvas.wrapNext(this.selectedRow, this.getSlotCount(), true);
                break;
            }
            case 52:
            case -3: {
                // Left key on rows 0..2 steps that slot's character down to the nearest index not
                // held by another slot. If none is free the index stays, but its bank was already
                // unloaded and loadTrackData still runs. The loadTrackData argument is 0 for
                // KIND_NONE, 2 for KIND_SOLO and 1 for KIND_DUAL.
                switch (this.selectedRow) {
                    case 0: {
                        this.getBank(AnimationPanel.KIND_NONE).unload();
                        for (int i = AnimationPanel.KIND_NONE - 1; i >= 0; --i) {
                            if (i != AnimationPanel.KIND_SOLO && (GameScreen.deckCount != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_NONE = i;
                                break;
                            }
                        }
                        this.loadTrackData(0);
                        break;
                    }
                    case 1: {
                        this.getBank(AnimationPanel.KIND_SOLO).unload();
                        for (int i = AnimationPanel.KIND_SOLO - 1; i >= 0; --i) {
                            if (i != AnimationPanel.KIND_NONE && (GameScreen.deckCount != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_SOLO = i;
                                break;
                            }
                        }
                        this.loadTrackData(2);
                        break;
                    }
                    case 2: {
                        this.getBank(AnimationPanel.KIND_DUAL).unload();
                        // With one deck, row 2 is the deck row, not a character row. The key
                        // toggles deckCount and moves the selection to the deck row's new index: 2
                        // for one deck, 3 for two.
                        if (GameScreen.deckCount == 2) {
                            for (int i = AnimationPanel.KIND_DUAL - 1; i >= 0; --i) {
                                if (i != AnimationPanel.KIND_NONE && i != AnimationPanel.KIND_SOLO) {
                                    AnimationPanel.KIND_DUAL = i;
                                    break;
                                }
                            }
                            this.loadTrackData(1);
                            break;
                        }
                        GameScreen.deckCount = ((GameScreen.deckCount == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.deckCount == 1) ? 2 : 3);
                        break;
                    }
                    case 3: {
                        GameScreen.deckCount = ((GameScreen.deckCount == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.deckCount == 1) ? 2 : 3);
                        break;
                    }
                }
                break;
            }
            case 54:
            case -4: {
                switch (this.selectedRow) {
                    case 0: {
                        this.getBank(AnimationPanel.KIND_NONE).unload();
                        for (int i = AnimationPanel.KIND_NONE + 1; i < this.characterNames.length; ++i) {
                            if (i != AnimationPanel.KIND_SOLO && (GameScreen.deckCount != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_NONE = i;
                                break;
                            }
                        }
                        this.loadTrackData(0);
                        break;
                    }
                    case 1: {
                        this.getBank(AnimationPanel.KIND_SOLO).unload();
                        for (int i = AnimationPanel.KIND_SOLO + 1; i < this.characterNames.length; ++i) {
                            if (i != AnimationPanel.KIND_NONE && (GameScreen.deckCount != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_SOLO = i;
                                break;
                            }
                        }
                        this.loadTrackData(2);
                        break;
                    }
                    case 2: {
                        // In one-deck mode, right on row 2 switches to two decks. It then picks
                        // the first free character at or after KIND_DUAL for the new third slot
                        // and loads it.
                        if (GameScreen.deckCount == 2) {
                            this.getBank(AnimationPanel.KIND_DUAL).unload();
                            for (int i = AnimationPanel.KIND_DUAL + 1; i < this.characterNames.length; ++i) {
                                if (i != AnimationPanel.KIND_SOLO && i != AnimationPanel.KIND_NONE) {
                                    AnimationPanel.KIND_DUAL = i;
                                    break;
                                }
                            }
                            this.loadTrackData(1);
                            break;
                        }
                        GameScreen.deckCount = ((GameScreen.deckCount == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.deckCount == 1) ? 2 : 3);
                        for (int i = AnimationPanel.KIND_DUAL; i < this.characterNames.length; ++i) {
                            if (i != AnimationPanel.KIND_SOLO && i != AnimationPanel.KIND_NONE) {
                                AnimationPanel.KIND_DUAL = i;
                                break;
                            }
                        }
                        this.loadTrackData(1);
                        break;
                    }
                    case 3: {
                        GameScreen.deckCount = ((GameScreen.deckCount == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.deckCount == 1) ? 2 : 3);
                        break;
                    }
                }
                break;
            }
            case 53:
            case -5:
            case -6: {
                // Every slot must hold an index 0..7, matching the 8 entries in characterNames,
                // before the game starts. Otherwise an error sound and a toast.
                if (AnimationPanel.KIND_NONE <= 7 && AnimationPanel.KIND_SOLO <= 7 && AnimationPanel.KIND_DUAL <= 7) {
                    this.onTick();
                    MainCanvas.playSound(GameScreen.soundConfirm);
                    this.changeMode(17);
                    break;
                }
                MainCanvas.playSound(GameScreen.soundError);
                this.game.showToast("\u6709\u4eba\u7269\u5c1a\u672a\u89e3\u9501\uff01", 10);
                break;
            }
            case -7: {
                this.changeMode(19);
                GameScreen.requestScreen(4);
                MainCanvas.playSound(GameScreen.soundConfirm);
                break;
            }
        }
    }

    /**
     * Draws the outline, then a fill inset by one pixel. Both are centred horizontally on x with
     * 15 px corner arcs.
     */
    private void drawRoundedBox(Graphics g, int color1, int color2, int x, int y, int width, int height) {
        g.setColor(color1);
        g.drawRoundRect(x - width / 2, y, width, height, 15, 15);
        g.setColor(color2);
        g.fillRoundRect(x - width / 2 + 1, y + 1, width - 1, height - 1, 15, 15);
    }

    private void drawCredits(Graphics g) {
        int dialogWidth = 18 * 5;
        // The deck row sits 44 px above the bottom: y 276 in 240x320, 196 in 320x240. It is drawn
        // before the key is read, so a toggle shows on the next call.
        int y = this.getScreenHeight() - 16 - 18 - 10;
        this.drawCenteredPanel(g, this.getScreenWidth() >> 1, y + 2 + 2 + 3, dialogWidth + 10);
        this.drawRoundedBox(g, 0x35BA, 10738175, this.getScreenWidth() >> 1, y + 3, dialogWidth, 20);
        this.game.drawOutlinedString(g, this.deckNames[GameScreen.deckCount - 1], this.getScreenWidth() >> 1, y + 3 + 1, 17, 16777215, 11399);

        switch (this.game.translateKey(MainCanvas.prevKey)) {
            case -7: {
                this.game.clearToast();
                GameScreen.requestScreen(8);
                MainCanvas.playSound(GameScreen.soundConfirm);
                break;
            }
            case 53:
            case -5:
            case -6: {
                this.game.clearToast();
                this.changeMode(35);
                MainCanvas.playSound(GameScreen.soundConfirm);
                this.onTick();
                break;
            }
            // Left and right have the same effect, since there are only two deck counts to toggle
            // between.
            case 52:
            case -3: {
                GameScreen.deckCount = ((GameScreen.deckCount == 1) ? 2 : 1);
                break;
            }
            case 54:
            case -4: {
                GameScreen.deckCount = ((GameScreen.deckCount == 1) ? 2 : 1);
                break;
            }
        }

        if (GameScreen.isSoundEnabled()) {
            //spinner
            this.game.drawLoadingSpinner(g, this.getScreenWidth() - 8, this.getScreenHeight() - 11);

            //mark
            this.game.drawMarkA(g, this.getScreenWidth() - 8 - 16, this.getScreenHeight() - 16, 20);

            //next spinner
            this.game.drawSpinnerB(g, this.getScreenWidth() - 8, 5);
            //next mark
            this.game.drawMarkB(g, this.getScreenWidth() - 8 - 16, 0, 20);
        } else {
            this.game.drawMarkA(MainCanvas.screenGraphics, 0, this.getScreenHeight() - 16, 20);
            this.game.drawMarkB(MainCanvas.screenGraphics, this.getScreenWidth() - 16, this.getScreenHeight() - 16, 20);
        }
    }

    /**
     * isSoundEnabled() selects the 320x240 layout, otherwise 240x320. getScreenHeight and the
     * drawing branches in this class test the same call, so they must agree.
     */
    public int getScreenWidth() {
        if (GameScreen.isSoundEnabled()) {
            return 320;
        }
        return 240;
    }

    public int getScreenHeight() {
        if (GameScreen.isSoundEnabled()) {
            return 240;
        }
        return 320;
    }

    public void drawFramedPanel(Graphics dst, int x, int y, int width, int height) {
        Image iTop = this.game.smallBank.getImage(71);
        Image iVertical = this.game.smallBank.getImage(68);
        Image iTopLeft = this.game.smallBank.getImage(70);
        Image iBottomLeft = this.game.smallBank.getImage(69);
        int dtColor = 38087;
        dst.setColor(dtColor);
        dst.fillRect(x, y, width, height);
        int itlh = iTopLeft.getHeight();
        int iblh = iBottomLeft.getHeight();
        int itlw = iTopLeft.getWidth();
        int iblw = iBottomLeft.getWidth();
        // Anchor 0x14 is TOP|LEFT. The right edge uses mirrored images anchored 0x18 (TOP|RIGHT)
        // at x + width, so both sides line up with the panel bounds.
        dst.drawImage(iTopLeft, x, y, 0x14);
        // Tiles are 5 px apart, and the +1 adds a tile to cover the remainder. Width 100 with 10
        // px corners gives 80 / 5 + 1 = 17 tiles, the last at x + 90 under the mirrored right
        // corner.
        for (int i = 0; i < (width - itlw - itlw) / 5 + 1; ++i) {
            dst.drawImage(iTop, x + itlw + i * 5, y, 0x14);
        }
        MainCanvas.drawMirroredAligned(iTopLeft, x + width, y, 0x18);
        for (int i = 0; i < (height - itlh - iblh) / 5 + 1; ++i) {
            dst.drawImage(iVertical, x, y + itlh + i * 5, 0x14);
            MainCanvas.drawMirroredAligned(iVertical, x + width, y + itlh + i * 5, 0x18);
        }
        dst.drawImage(iBottomLeft, x, y + height - iblh, 0x14);
        for (int i = 0; i < (width - iblw - iblw) / 5 + 1; ++i) {
            // The bottom edge reuses the top image, anchored BOTTOM|LEFT (0x24) at y + height.
            dst.drawImage(iTop, x + itlw + i * 5, y + height, 0x24);
        }
        MainCanvas.drawMirroredAligned(iBottomLeft, x + width, y + height - iblh, 0x18);
        iTop = (iVertical = (iTopLeft = (iBottomLeft = null)));
    }

    public void drawCursor(Graphics g, int x, int y) {
        // animFrame cycles 0..4, and animFrame / 3 picks the source column. Frames 0, 1 and 2 use
        // x 0; frames 3 and 4 use x 11. So the first 11x37 frame shows for three calls out of
        // five.
        this.animFrame++;
        this.animFrame %= 5;
        this.game.smallBank.getImage(0);
        GameScreen.drawImageRegion(g, this.game.smallBank.currentImage, x, y, this.animFrame / 3 * 11, 0, 11, 37);
    }

    /**
     * Draws one rising sprite for slot index, clamped to 0..3. In the 320x240 layout x comes from
     * cardSlotX, w from cardSlotH and y from cursorXs; in 240x320 they come from borderColors,
     * cardSlotW and cursorYs. Note that x is passed as the vertical coordinate and y as the
     * horizontal one.
     */
    public void drawSpriteAnimation(Graphics g, int index) {
        if (index > 3) {
            index = 3;
        }
        if (index < 0) {
            index = 0;
        }
        int unit = 5;
        int x = 0;
        int y = 0;
        int oy = 0;
        int w = 0;
        if (GameScreen.isSoundEnabled()) {
            x = this.cardSlotX[index];
            w = this.cardSlotH[index];
            y = this.cursorXs[index];
        } else {
            x = this.borderColors[index];
            w = this.cardSlotW[index];
            y = this.cursorYs[index];
        }
        // Image is 0x7A plus half of cardValues, so values 0..14 give images 122..129, each held
        // for two calls except 14. During the rise the value stays 0, so image 122 shows.
        this.game.smallBank.getImage(0x7A + this.cardValues[index] / 2);
        g.drawImage(this.game.smallBank.currentImage, y, x - this.cardDeltas[index], 1 | 2);
        // rise until the travel distance is covered, then play the frames and restart
        if (this.cardDeltas[index] <= x - w) {
            // The delta grows 5 px per call while it is at most x - w. For example, x 200 and w
            // 120 give 80 px of travel, covered after 17 calls with the delta ending at 85.
            this.cardDeltas[index] += unit;
        } else {
            this.cardValues[index]++;
            this.cardValues[index] %= 16;
            // Value 15 is never drawn. It resets both delta and frame to 0, which restarts the
            // rise.
            if (this.cardValues[index] >= 15) {
                this.cardDeltas[index] = 0;
                this.cardValues[index] = 0;
            }
        }
    }

}
