package game;

import com.dralatec.pub.MainCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimationPanel {
    private static final int[] seatCenterX = {160, 120, 200, 160};
    private static final int[] seatNarrowX = {120, 95, 145, 120};
    private static final int[] seatWideX = {120, 70, 170, 120};
    private static final int[] markerYCompact = {160, 130, 130, 126};
    private static final int[] markerYFull = {250, 215, 215, 205};
    /**
     * Four side-by-side strips of one image, indexed by maxPlayers. Each x is the previous x plus
     * the previous width: 0+10=10 and 10+9=19. The last strip, at 27, is 6 wide.
     */
    private static final int[] bubbleFrameX = {0, 10, 19, 27};
    private static final int[] bubbleFrameWidth = {10, 9, 8, 6};
    private int lastOption;
    protected int currentFrame = -1;
    private int tick = 0;
    private int pauseTimer = 0;
    private int phase = 0;
    private int actionCounter = 0;
    private int levelCount = 0;
    private int stepCount = 0;
    private int cursorIndex = 0;
    private int menuIndex = 0;
    private Button buttonOk;
    private Button buttonCancel;
    private Button buttonBack;
    private AiPlayer board;
    public static int speedSetting = 1;
    public static int modeSetting = 0;
    private int hudMode = -1;
    public static String[] playerNames = new String[7];
    public static byte[] recordBytes = new byte[21];
    public static byte[] optionBytes = new byte[4];
    private int actionDelay = 0;
    private int blinkPeriod = 10;
    private boolean blinkState = false;
    private int blinkTarget = -1;
    private int blinkCounter = 0;
    private int comboType = -1;
    private Seat[] seats;
    private boolean roundOver = false;
    private boolean doubleUsed = false;
    private boolean showTip = false;
    private boolean showHint = false;
    private int[] playerScores;
    public static int[] scores;
    private int[] playerTotals;
    private boolean[] playerPassed;
    private int[] playerCounts;
    private int[] playerChanges;
    private int[] moveAnim;
    private boolean[] holdingCards;
    public static int KIND_NONE = 0;
    public static int KIND_SOLO = 1;
    public static int KIND_DUAL = 2;
    private int cardsLeft;
    private int counterB;
    private int counterC;
    private int bonusA = 1;
    private int bonusB = 1;
    private int bonusC = 1;
    GameScreen game;
    private int animTimer = 0;
    private boolean cycling = false;
    char[] codeChars = new char[3];
    private int hitsA = 0;
    private int animState = 0;
    private int animTick = 0;
    private int maxPlayers = 3;
    private int floatX = 180;
    private int floatY = 145;
    private int floatDx = MainCanvas.randomInt(-3, 3);
    private int floatDy = MainCanvas.randomInt(1, 3);
    private boolean floatRight = true;
    private boolean floatTurn;
    private int frameIndex = 0;
    boolean dirty = false;
    public int firstVisibleRow = 0;
    boolean busy;
    private boolean cursorDrawn;
    private int accumulator;
    private int bonusIndex;
    public int[] cardValues;
    public int[] cardDeltas;
    final int[] cursorXs;
    final int[] cursorYs;
    final int[] cardSlotW;
    final int[] cardSlotH;
    final int[] borderColors;
    final int[] cardSlotX;

    private void resetSlot(int step) {
        // A positive step advances to the next slot and wraps to 0 past the last one. A step of 0
        // or less resets the current slot in place.
        if (step > 0) {
            actionCounter++;
            actionCounter %= getSlotCount();
        }
        actionDelay = 0;
        playerScores[actionCounter] = 0;
        // levelCount restarts only when play comes back round to slot 0.
        if (actionCounter == 0) {
            levelCount = 0;
        }
        // Under option 5, wrapping back to slot 0 also restarts tick and moves phase to 3.
        if (lastOption == 5 && actionCounter == 0) {
            tick = 0;
            phase = 3;
        }
        // Under option 7, the slot being entered is emptied on the board and its state set to -1.
        if (lastOption == 7) {
            board.clearSlot(actionCounter);
            board.slotStates[actionCounter] = -1;
        }
    }

    public void refreshAll() {
        switch (currentFrame) {
            case 3:
                // Starts at 1, so slot 0 is never refreshed here. Frames other than 3 do nothing.
                for (int index = 1; index < getSlotCount(); index++) {
                    refreshItem(index, false);
                }
                break;
        }
    }

    public void loadImages() {
        // Each button is created once and kept, so repeat calls are harmless. releaseImages
        // elsewhere is what would require a reload.
        if (buttonOk == null) {
            buttonOk = new Button(game.rawBank.getImage(1), 18, 26);
        }
        if (buttonCancel == null) {
            buttonCancel = new Button(game.rawBank.getImage(2), 15, 20);
        }
        if (buttonBack == null) {
            buttonBack = new Button(game.rawBank.getImage(0), 22, 30);
        }
    }

    private void initLevel() {
        board.slotCounts[0] = 0;
        // lastSlot is the highest valid index, one less than the slot count.
        board.lastSlot = getSlotCount() - 1;
        loadImages();
        for (int index = 0; index < moveAnim.length; index++) {
            moveAnim[index] = 0;
        }
        for (int index = 0; index < playerChanges.length; index++) {
            playerChanges[index] = -1;
        }
        for (int index = 0; index < holdingCards.length; index++) {
            holdingCards[index] = false;
        }
        // Runs after the per-slot arrays are cleared. It resets the board and zeroes the bonus
        // counters, replacing their field defaults of 1.
        resetState();
        if (GameScreen.selectedMode == 0) {
            for (int index = 0; index < scores.length; index++) {
                scores[index] = 8000;
            }
            loadStage(19, true, false);
        } else if (GameScreen.selectedMode == 1) {
            for (int index = 0; index < scores.length; index++) {
                scores[index] = 3000;
            }
            changeMode(34);
        } else {
            for (int index = 0; index < scores.length; index++) {
                scores[index] = 8000;
            }
            loadStage(19, true, false);
        }
    }

    public void resetState() {
        board.reset();
        levelCount = 0;
        // -1 hides the HUD marker until a mode sets it.
        hudMode = -1;
        actionCounter = 0;
        board.setActiveSlot(0);
        board.resetHands();
        board.resetPlays();
        cursorIndex = 0;
        cursorDrawn = false;
        hitsA = 0;
        bonusA = 0;
        bonusB = 0;
        bonusC = 0;
        cardsLeft = 0;
        counterB = 0;
        counterC = 0;
        roundOver = false;
        doubleUsed = false;
        showTip = false;
        showHint = false;
        accumulator = 0;
    }

    private void drawAnimations(Graphics graphics) {
        animTick++;
        // Always walks exactly 15 seats, so seats must hold at least 15 entries.
        for (int i = 0; i < 15; i++) {
            // getImage only selects backBank.currentImage. The draw calls below read that field,
            // so this selection must come first.
            switch (seats[i].type) {
                case 0:
                    game.backBank.getImage(1);
                    break;
                case 1:
                    game.backBank.getImage(3);
                    break;
                case 2:
                    game.backBank.getImage(4);
                    break;
                case 3:
                    game.backBank.getImage(2);
                    break;
            }
            int mirrorY = 0;
            switch (seats[i].side) {
                case 0:
                    // On side 0 the seat moves left, so its speed is forced negative whatever
                    // value the wrap step gave it.
                    if (seats[i].speed > 0) {
                        seats[i].speed = -seats[i].speed;
                    }
                    if (seats[i].type == 3) {
                        // animTick is shared by all 15 seats, so each type-3 seat wraps it again
                        // by its own period. With speed -3 it wraps at 13 and shows the second
                        // strip (mirrorY 14) when animTick is 0 or 12. An absolute speed of 15 or
                        // more would make the divisor zero or negative.
                        animTick %= 16 - Math.abs(seats[i].speed);
                        if (animTick % (16 - Math.abs(seats[i].speed) - 1) == 0) {
                            mirrorY = 14;
                        }
                        GameScreen.drawClippedImage(game.backBank.currentImage, seats[i].x, seats[i].y, 0, mirrorY, 45, 14);
                    } else {
                        graphics.drawImage(game.backBank.currentImage, seats[i].x, seats[i].y, Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 1:
                    // On side 1 the seat moves right, so its speed is forced positive.
                    if (seats[i].speed < 0) {
                        seats[i].speed = -seats[i].speed;
                    }
                    if (seats[i].type == 3) {
                        // the frame offset is worked out, but nothing is drawn for this kind when it moves right
                        animTick %= 16 - seats[i].speed;
                        mirrorY = 0;
                        if (animTick % (16 - seats[i].speed - 1) == 0) {
                            mirrorY = 14;
                        }
                    } else {
                        MainCanvas.drawMirroredAligned(game.backBank.currentImage, seats[i].x, seats[i].y, Graphics.TOP | Graphics.LEFT);
                    }
                    break;
            }
            // A flipped seat is not moved on this frame. The new speed from randomInt is always
            // positive, and the side switch above fixes its sign on the next frame.
            if (seats[i].x < -70 && seats[i].side == 0 || seats[i].x > Seat.rightLimit && seats[i].side == 1) {
                seats[i].side = 1 - seats[i].side;
                seats[i].y = MainCanvas.randomInt(0, 150);
                seats[i].speed = MainCanvas.randomInt(1, 4);
            } else {
                seats[i].x += seats[i].speed;
            }
        }
    }

    private void setDifficulty(int value) {
        // Maps a y position to a bubble frame index from 0 to 3. Above 57 gives 3, 44 to 57 gives
        // 2, 28 to 43 gives 1, and 27 or less gives 0. The result indexes bubbleFrameX and
        // bubbleFrameWidth, so it must stay within 0..3.
        if (value > 57) {
            maxPlayers = 3;
        } else if (value <= 57 && value > 43) {
            maxPlayers = 2;
        } else if (value <= 43 && value > 27) {
            maxPlayers = 1;
        } else {
            maxPlayers = 0;
        }
    }

    private void drawFloater(Graphics graphics) {
        game.backBank.getImage(5);
        // Draws the frame at its current position before moving, so the bubble's first frame
        // appears at 180,145.
        GameScreen.drawClippedImage(game.backBank.currentImage, floatX, floatY, bubbleFrameX[maxPlayers], 0, bubbleFrameWidth[maxPlayers], 10);
        floatX += floatDx;
        // floatDx sways between -3 and 3. With floatRight set it falls one per frame until it
        // reaches -3. floatTurn then raises it one per frame until it reaches 3, and the cycle
        // repeats.
        if (floatDx <= -3) {
            floatTurn = true;
            floatRight = false;
        }
        if (floatTurn) {
            floatDx++;
        }
        if (floatDx >= 3) {
            floatTurn = false;
            floatRight = true;
        }
        if (floatRight) {
            floatDx--;
        }
        floatY -= floatDy;
        // The frame is chosen from the new y, so the width narrows from strip 3 to strip 0 as the
        // bubble rises. For example, y 60 uses strip 3 and y 30 uses strip 1.
        setDifficulty(floatY);
        // Resets only once y is below -10, the widest strip's width, so the bubble has fully left
        // the top edge.
        if (floatY < -bubbleFrameWidth[0]) {
            floatX = 180;
            floatY = 145;
            maxPlayers = 3;
            floatDx = MainCanvas.randomInt(-3, 3);
            floatDy = MainCanvas.randomInt(1, 3);
        }
    }

    private void drawBonusCount(Graphics graphics) {
        game.smallBank.getImage(7 + frameIndex);
        Image frame = game.smallBank.currentImage;
        // The baseline is 170 or 230 depending on isSoundEnabled. The last frame, index 4, sits 5
        // pixels lower.
        graphics.drawImage(frame, getScreenWidth() >> 1, (GameScreen.isSoundEnabled() ? 170 : 230) + (frameIndex == 4 ? 5 : 0), Graphics.HCENTER | Graphics.BOTTOM);
        // tick is not reset here, so the caller must zero it for the full animation to play.
        // Counting from 0, frameIndex advances on every even tick, and the turn ends at tick 10
        // after five frame steps.
        tick++;
        if (tick % 2 == 0) {
            frameIndex++;
            frameIndex %= 5;
            // This check runs only on even ticks, so the earliest finish from a start of 0 is tick
            // 10, not 9.
            if (tick >= 9) {
                comboType = -1;
                playerScores[actionCounter] = 0;
                changeMode(7);
                finishTurn();
            }
        }
    }

    public void draw(Graphics graphics) {
        switch (lastOption) {
            // Each case draws one frame for the active mode. Some cases read input before drawing
            // and others after, so a mode change made here takes effect on the next frame.
            case 2:
                drawBackground3(graphics);
                return;
            case 3:
                drawBackground3(graphics);
                dealCards();
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawPlayer(graphics);
                drawFrame(graphics);
                drawHeader(graphics);
                drawHud(graphics);
                game.drawLoadingSpinner(MainCanvas.graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                game.drawMarkC(MainCanvas.graphics, getScreenWidth() - 8 - 32, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                return;
            case 4:
                drawBackground3(graphics);
                drawFrame(graphics);
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                animateRoundStart();
                drawHud(graphics);
                return;
            case 5:
                handleKey(game.mapKey(MainCanvas.prevKey));
                drawBackground3(graphics);
                drawHeader(MainCanvas.graphics);
                drawFrame(graphics);
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawRow(graphics, 2, 15, false, 0);
                drawColumnCounts(graphics);
                drawHud(graphics);
                return;
            case 6:
                drawOverlay(graphics);
                drawHud(graphics);
                drawHudMarker(graphics);
                return;
            case 7:
                drawBackground3(graphics);
                if (cycling) {
                    // The counter is raised before it is compared, so the delay changes happen at
                    // 50, 150 and 350 frames. The count wraps at 500.
                    animTimer++;
                    if (animTimer == 0) {
                        setAllDelays(0);
                    } else if (animTimer == 50) {
                        setAllDelays(1);
                    } else if (animTimer == 150) {
                        setAllDelays(2);
                    } else if (animTimer == 350) {
                        setAllDelays(3);
                    } else if (animTimer == 500) {
                        animTimer = 0;
                    }
                }
                // The bullet, spinner, overlay and cursor appear only while slot 0 is active and
                // has a non-zero count.
                if (actionCounter == 0 && board.slotCounts[0] != 0) {
                    if (showHint) {
                        drawBullet(graphics, 0);
                    } else {
                        drawBullet(graphics, 1);
                    }
                }
                applyEffect(game.mapKey(MainCanvas.prevKey));
                drawHudMarker(graphics);
                drawHeader(graphics);
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawRow(graphics, 2, 15, true, 0);
                drawMessage(graphics);
                drawFrame(graphics);
                if (actionCounter == 0 && board.slotCounts[0] != 0) {
                    drawSpinner(graphics, getScreenWidth() - 35, getScreenHeight() - 16);
                    drawOverlayImage(graphics);
                    drawCursor(graphics);
                }
                drawHud(graphics);
                // Unlike the other key checks in this method, this one reads pressedKey rather
                // than prevKey.
                switch (game.mapKey(MainCanvas.pressedKey)) {
                    case 35:
                        if (GameScreen.selectedMode == 2 && showHint) {
                            drawItem(graphics, bonusIndex);
                        }
                        break;
                }
                return;
            case 8:
                drawMenuOptions(graphics);
                return;
            case 9:
                handleConfirmKey(game.mapKey(MainCanvas.prevKey));
                drawBackground3(graphics);
                drawHeader(graphics);
                drawHud(graphics);
                drawGoal(graphics);
                drawEnemies(graphics);
                return;
            case 11:
                // Leaves mode 11 only once the scene is ready and prevKey differs from (1 << 28) -
                // 1, which is 268435455.
                if (game.sceneReady && MainCanvas.prevKey != ((1 << 28) - 1)) {
                    refreshHost();
                    game.clearToast();
                    resetState();
                    changeMode(17);
                    return;
                }
                return;
            case 13:
                blinkCounter++;
                // Every blinkPeriod frames, 10 by default, the queued target mode is applied.
                if (blinkCounter >= blinkPeriod) {
                    blinkCounter = 0;
                    queueModeQuiet(blinkTarget, blinkState);
                }
                return;
            case 14:
                if (game.inputEnabled) {
                    switch (game.mapKey(MainCanvas.prevKey)) {
                        case -6:
                        case -5:
                        case 53:
                            MainCanvas.readByte(GameScreen.sfxId);
                            // Only player index 0 marks slot 0 as state 0 and counts a level
                            // before returning to mode 7.
                            if (game.playerIndex == 0) {
                                board.slotStates[0] = 0;
                                levelCount++;
                            }
                            game.clearDialog();
                            changeMode(7);
                            break;
                    }
                }
                drawBackground3(graphics);
                drawHudMarker(graphics);
                drawHeader(graphics);
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawRow(graphics, 2, 15, true, 0);
                drawFrame(graphics);
                drawMessage(graphics);
                drawCursor(graphics);
                drawHud(graphics);
                return;
            case 15:
                drawBackground3(graphics);
                drawHudMarker(graphics);
                drawHeader(graphics);
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawRow(graphics, 2, 15, true, 0);
                drawMessage(graphics);
                drawFrame(graphics);
                drawHud(graphics);
                drawBonusCount(graphics);
                return;
            case 16:
                drawBackground3(graphics);
                drawHeader(graphics);
                drawHud(graphics);
                drawGoal(graphics);
                handleSoftKeys(game.mapKey(MainCanvas.prevKey));
                drawHint(graphics);
                return;
            case 17:
                drawBackground3(graphics);
                drawBackground(graphics);
                game.drawLoadingSpinner(MainCanvas.graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                game.drawMarkC(MainCanvas.graphics, getScreenWidth() - 8 - 32, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                return;
            case 18:
                drawBackground2(graphics);
                return;
            case 19:
                drawBackground3(graphics);
                handleMenuKey2(game.mapKey(MainCanvas.prevKey));
                drawBonus(graphics);
                return;
            case 21:
                drawRankingScreen(graphics);
                return;
            case 22:
                drawHealth(graphics);
                handleCodeKey(game.mapKey(MainCanvas.prevKey));
                return;
            case 24:
                drawBackground3(graphics);
                drawCredits(graphics);
                return;
            case 25:
                if (game.inputEnabled) {
                    switch (game.mapKey(MainCanvas.prevKey)) {
                        case -6:
                        case -5:
                        case 53:
                            MainCanvas.readByte(GameScreen.sfxId);
                            // Player index 0 leaves for screen 4. Otherwise the dialog returns to
                            // the mode matching currentFrame: frame 8 goes to mode 7, 9 to 9 and
                            // 16 to 16. Any other frame only clears the dialog.
                            if (game.playerIndex == 0) {
                                game.releaseImages();
                                GameScreen.requestScreen(4);
                            } else if (currentFrame == 8) {
                                changeMode(7);
                            } else if (currentFrame == 9) {
                                changeMode(9);
                            } else if (currentFrame == 16) {
                                changeMode(16);
                            }
                            game.clearDialog();
                            break;
                    }
                }
                return;
            case 32:
                if (game.inputEnabled) {
                    switch (game.mapKey(MainCanvas.prevKey)) {
                        case -6:
                        case -5:
                        case 53:
                            MainCanvas.readByte(GameScreen.sfxId);
                            // Player index 0 releases images and stops the canvas. From frame 8
                            // the dialog returns to mode 7.
                            if (game.playerIndex == 0) {
                                game.releaseImages();
                                MainCanvas.requestStop();
                            } else if (currentFrame == 8) {
                                changeMode(7);
                            }
                            game.clearDialog();
                            break;
                    }
                }
                return;
            case 34:
                drawBackground3(graphics);
                game.showStage(game.stages.getStage(menuIndex), -1);
                drawGauge(graphics, game.mapKey(MainCanvas.prevKey));
                if (GameScreen.isSoundEnabled()) {
                    game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                    game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    game.drawSpinnerB(graphics, getScreenWidth() - 8, 5);
                    game.drawMarkB(graphics, getScreenWidth() - 8 - 16, 0, Graphics.TOP | Graphics.LEFT);
                } else {
                    game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    game.drawMarkB(MainCanvas.graphics, getScreenWidth() - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                }
                return;
            case 35:
                drawBackground3(graphics);
                if (GameScreen.isSoundEnabled()) {
                    game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                    game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    game.drawSpinnerB(graphics, getScreenWidth() - 8, 5);
                    game.drawMarkB(graphics, getScreenWidth() - 8 - 16, 0, Graphics.TOP | Graphics.LEFT);
                } else {
                    game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    game.drawMarkB(MainCanvas.graphics, getScreenWidth() - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                }
                switch (game.mapKey(MainCanvas.prevKey)) {
                    case -7:
                        game.clearToast();
                        GameScreen.requestScreen(8);
                        MainCanvas.readByte(GameScreen.sfxId);
                        break;
                    case -6:
                    case -5:
                    case 53:
                        game.clearToast();
                        changeMode(17);
                        MainCanvas.readByte(GameScreen.sfxId);
                        break;
                }
                return;
            case 36:
                drawBackground3(graphics);
                if (GameScreen.isSoundEnabled()) {
                    game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                    game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                } else {
                    game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                }
                switch (game.mapKey(MainCanvas.prevKey)) {
                    case -6:
                    case -5:
                    case 53:
                        game.clearToast();
                        game.releaseImages();
                        GameScreen.requestScreen(4);
                        MainCanvas.readByte(GameScreen.sfxId);
                        break;
                }
                return;
            case 37:
                drawBackground3(graphics);
                drawSelector(graphics);
                handleKey2(game.mapKey(MainCanvas.prevKey));
                return;
            case 38:
                drawBackground3(graphics);
                drawHudMarker(graphics);
                // The header is skipped only when frame 5 is shown at difficulty 2.
                if (currentFrame != 5 || GameScreen.difficulty != 2) {
                    drawHeader(graphics);
                }
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawMessage(graphics);
                drawFrame(graphics);
                drawHud(graphics);
                drawSummary(graphics);
                handleMenuKey(game.mapKey(MainCanvas.prevKey));
                if (GameScreen.isSoundEnabled()) {
                    game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                    game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                } else {
                    game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    game.drawMarkB(MainCanvas.graphics, getScreenWidth() - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    return;
                }
                break;
        }
    }

    private void clearProgress() {
        if (GameScreen.selectedMode == 1) {
        }
        hitsA = 0;
        animState = 0;
        tick = 0;
        pauseTimer = 0;
        bonusA = 0;
        bonusC = 0;
        bonusB = 0;
        // Clears per-slot state for getSlotCount entries, so every per-slot array must be at least
        // that long.
        for (int i = 0; i < getSlotCount(); i++) {
            playerPassed[i] = false;
            playerCounts[i] = 0;
            playerTotals[i] = 0;
        }
    }

    public void drawOverlayImage(Graphics graphics) {
        game.smallBank.getImage(40);
        // The overlay is anchored to the top-right corner when isSoundEnabled is true, and to the
        // bottom-left corner otherwise.
        if (GameScreen.isSoundEnabled()) {
            graphics.drawImage(game.smallBank.currentImage, getScreenWidth(), 0, Graphics.RIGHT | Graphics.TOP);
        } else {
            graphics.drawImage(game.smallBank.currentImage, 0, getScreenHeight(), Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    private void drawHudMarker(Graphics graphics) {
        // A negative hudMode, as set by resetState, means no marker is drawn.
        if (hudMode < 0) {
            return;
        }
        game.smallBank.getImage(72);
        int x = 0;
        int y = 0;
        int anchor = 0;
        // The y tables are indexed by seat. With isSoundEnabled true, hudMode 1 lands at 130 + 15
        // = 145; otherwise it lands at 215 + 15 = 230. Any hudMode above 3 draws at 0,0 with
        // anchor 0.
        switch (hudMode) {
            case 0:
                x = getScreenWidth();
                y = getScreenHeight() - 16;
                anchor = Graphics.BOTTOM | Graphics.RIGHT;
                break;
            case 1:
                x = 35;
                y = (GameScreen.isSoundEnabled() ? markerYCompact[1] : markerYFull[1]) + 15;
                anchor = Graphics.TOP | Graphics.HCENTER;
                break;
            case 2:
                // At difficulty 2, marker 2 is centred horizontally using seat 3's row instead of
                // sitting at the right edge.
                if (GameScreen.difficulty == 2) {
                    x = getScreenWidth() >> 1;
                    y = (GameScreen.isSoundEnabled() ? markerYCompact[3] : markerYFull[3]) + 10;
                    anchor = Graphics.HCENTER | Graphics.TOP;
                } else {
                    x = getScreenWidth() - 35;
                    y = (GameScreen.isSoundEnabled() ? markerYCompact[2] : markerYFull[2]) + 15;
                    anchor = Graphics.TOP | Graphics.HCENTER;
                }
                break;
            case 3:
                x = getScreenWidth() - 35;
                y = (GameScreen.isSoundEnabled() ? markerYCompact[1] : markerYFull[1]) + 15;
                anchor = Graphics.TOP | Graphics.HCENTER;
                break;
        }
        graphics.drawImage(game.smallBank.currentImage, x, y, anchor);
    }
}
