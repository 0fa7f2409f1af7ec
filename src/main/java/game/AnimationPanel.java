package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dralatec.pub.Log;
import com.dralatec.pub.TextTable;
import com.dralatec.pub.Tools;

public class AnimationPanel {

    private static final int[] dialogRectWide = {160, 120, 200, 160};
    private static final int[] itemCenterY = {120, 95, 145, 120};
    private static final int[] dealBoundsWide = {160, 80, 240, 160};
    private static final int[] dealBoundsSmall = {120, 70, 170, 120};
    private static final int[] countRectWide = {160, 48, 272, 160};
    private static final int[] countRectNarrow = {120, 50, 190, 120};
    private static final int[] bottomMargins = {160, 130, 130, 126};
    private static final int[] itemWidths = {250, 215, 215, 205};
    private static final int[] rowOffsets = {0, 10, 19, 27};
    private static final int[] columnCapacities = {10, 9, 8, 6};
    private final String[] characterNames = {"淑芬", "赵大妈", "赵大叔", "大黄", "彪哥", "老马", "小如花", "大民"};
    private final String[] deckNames = {"一副牌", "二副牌"};
    private final String[] itemNames = {"翻倍卡", "透视眼", "变身卡", "电子眼", "天使卡"};
    private int lastOption;
    protected int pendingMode = -1;
    protected int currentFrame = -1;
    private int tick = 0;
    private int pauseTimer = 0;
    private int selectedRow = 0;
    private int lastRow = 0;
    private int actionCounter = 0;
    private int levelCount = 0;
    private int drawnCount = 0;
    private int cursorIndex = 0;
    private int menuIndex = 0;
    private Button buttonOk;
    private Button buttonCancel;
    private Button buttonBack;
    private AiPlayer board;
    public static int roundNumber = 1;
    public static int gameNumber = 1;
    public static int lastResult = 0;
    private int hudMode = -1;
    public static int[] highScores = new int[7];
    public static String[] bankNames = new String[7];
    public static byte[] saveBuffer = new byte[21];
    public static byte[] flagBytes = new byte[4];
    private int actionDelay = 0;
    private int blinkPeriod = 10;
    private boolean blinkState = false;
    private int blinkTarget = -1;
    private int blinkCounter = 0;
    private int dealerIndex = 0;
    private boolean acceptingInput = true;
    private int comboType = -1;
    private Seat[] seats;
    private boolean flashing = false;
    private boolean roundOver = false;
    private boolean doubleUsed = false;
    private boolean showTip = false;
    private boolean showHint = false;
    private int[] playerScores;
    public static int[] scores;
    private int[] playerBets;
    private boolean[] animating;
    private int[] playerBonus;
    private int[] playerChanges;
    private int[] moveAnim;
    private boolean[] holdingCards;
    private int[] blinkFrames;
    public static int KIND_NONE = 0;
    public static int KIND_SOLO = 1;
    public static int KIND_DUAL = 2;
    private int cardsLeft;
    private int counterB;
    private int counterC;
    private int bonusA = 1;
    private int bonusB = 1;
    private int bonusC = 1;
    private int leaderPrevAnim = bonusA;
    private int savedLevelTwo = bonusB;
    private int savedLevelThree = bonusC;
    private int leftTick;
    private int rightTick;
    private int midTick ;
    GameScreen game;
    private int animTimer = 0;
    private boolean cycling = false;
    char[] initials = new char[3];
    private int hitsA = 0;
    private int animState = 0;
    private byte[][] cardKindTable;
    private short[][] cardValueTable;
    private short[][] cardWeightTable;
    private byte[][] cardSuitTable;
    private short[][] cardBonusTable;
    private short[][] cardFlagTable;
    private byte[][] cardGroupTable;
    private short[][] cardPowerTable;
    private short[][] cardCostTable;
    private int animTick = 0;
    private int maxPlayers = 3;
    private int floatX = 180;
    private int floatY = 145;
    private int floatDx = Tools.random(-3, 3);
    private int floatDy = Tools.random(1, 3);
    private boolean floatRight = true;
    private boolean floatTurn;
    private int frameIndex = 0;
    boolean dirty2 = false;
    private int exchangeCount = 0;
    private boolean showPanel = false;
    private int panelX = 0;
    private boolean confirmQuit = false;
    private String helpText = "继续游戏游戏设置牌型图解游戏帮助回主菜单退出游戏";
    public int firstVisibleRow = 0;
    private int idleTicks = 0;
    private final int timeLimit = 2000;
    private int hoverIndex = 0;
    boolean busy = false;
    private boolean cursorDrawn = false;
    private int flashTicks = 0;
    private int lineY = 194;
    private int backgroundTick;
    private int menuIndex2 = 0;
    private boolean dirty = false;
    private int accumulator = 0;
    private int itemCursor = 1;
    private int bonusIndex = 1;
    private int offsetX = 0;
    private int alphaLevel = 255;
    private String messageText = "";
    private String titleText = "";
    private int fontSize = 20;
    private int animFrame = 0;
    public int[] cardValues = new int[3];
    public int[] cardDeltas = new int[3];
    final int[] cursorXs = new int[]{110, 160, 210};
    final int[] cursorYs = new int[]{70, 120, 170};
    final int[] cardSlotX = new int[]{110, 120, 130};
    final int[] borderColors = new int[]{150, 160, 170};
    final int[] cardSlotW = new int[]{70, 80, 70};
    final int[] cardSlotH = new int[]{100, 110, 100};

    public AnimationPanel(GameScreen game) {
        this.game = game;
        if (GameScreen.difficulty == 2)
            board = new AiStrategyAdvanced();
        else
            board = new AiStrategyBasic();
        reset();
    }

    public void reset() {
        Log.logMessage("Init()");
        Log.logMessage("num = " + getSlotCount());
        tick = 0;
        pauseTimer = 0;
        selectedRow = 0;
        lastRow = 0;
        actionCounter = 0;
        levelCount = 0;
        drawnCount = 0;
        cursorIndex = 0;
        hudMode = -1;
        acceptingInput = true;
        blinkPeriod = 10;
        blinkState = false;
        blinkTarget = -1;
        blinkCounter = 0;
        dealerIndex = 0;
        actionDelay = 0;
        hitsA = 0;
        animState = 0;
        for (int i1 = 0; i1 < flagBytes.length; i1++)
            flagBytes[i1] = 1;
        for (int j1 = 0; j1 < 7; j1++) {
            highScores[j1] = 1000;
            bankNames[j1] = "AAA";
        }
        // 21 bytes is seven names of three characters each, and 65 is the code of 'A', so this
        // buffer matches the "AAA" defaults above.
        for (int k1 = 0; k1 < 21; k1++)
            saveBuffer[k1] = 65;
        for (int l1 = 0; l1 < initials.length; l1++)
            initials[l1] = 'A';
        // Per-seat arrays are sized from the seat count, so a change of difficulty needs them
        // reallocated, as onTick does.
        playerScores = new int[getSlotCount()];
        moveAnim = new int[getSlotCount()];
        playerChanges = new int[getSlotCount()];
        holdingCards = new boolean[getSlotCount()];
        scores = new int[getSlotCount()];
        playerBets = new int[getSlotCount()];
        animating = new boolean[getSlotCount()];
        playerBonus = new int[getSlotCount()];
        blinkFrames = new int[getSlotCount()];
        for (int i = 0; i < getSlotCount(); i++) {
            playerScores[i] = 0;
            scores[i] = 8000;
        }
        cardKindTable = new byte[7][];
        cardValueTable = new short[7][];
        cardWeightTable = new short[7][];
        cardSuitTable = new byte[7][];
        cardBonusTable = new short[7][];
        cardFlagTable = new short[7][];
        cardGroupTable = new byte[7][];
        cardPowerTable = new short[7][];
        cardCostTable = new short[7][];
        // Seat 0 is kind 3, seat 1 kind 0, seats 2 and 3 kind 1, and seats 4 to 14 kind 2. Each
        // starts at a random position, speed and facing.
        seats = new Seat[15];
        seats[0] = new Seat(3);
        seats[1] = new Seat(0);
        for (int i = 2; i < 4; i++)
            seats[i] = new Seat(1);

        for (int i = 4; i < 15; i++)
            seats[i] = new Seat(2);
        for (int i = 0; i < 15; i++) {
            seats[i].offsetX = Tools.random(-70, Seat.maxOffset);
            seats[i].offsetY = Tools.random(0, 150);
            seats[i].speed = Tools.random(1, 4);
            seats[i].facing = Tools.random(0, 1);
        }
        // Mode 1 is only queued here. initLevel runs when applyPendingMode is next called with
        // input enabled.
        changeMode(1);
    }

    private int getSlotCount() {
        // Four seats at difficulty 2 and three otherwise. Every per-seat array and loop bound
        // depends on this count.
        if (GameScreen.difficulty == 2)
            return 4;
        else
            return 3;
    }

    // Packs each name's first three characters into consecutive bytes.
    public static byte[] packNames(String[] as) {
        // Writes three bytes per name, so packing two names gives six bytes. Every name must have
        // at least three characters or the index throws, and each char keeps only its low eight
        // bits. The outer loop body runs once, because the inner loops leave k1 at the full
        // length.
        int i1 = as.length;
        byte[] abyte0 = new byte[i1 * 3];
        int k1 = 0;
        for (; k1 < i1 * 3; k1++)
            for (int j1 = 0; j1 < i1; j1++)
                for (int i2 = 0; i2 < 3; i2++) {
                    abyte0[k1] = (byte) as[j1].toCharArray()[i2];
                    k1++;
                }

        return abyte0;
    }

    // Rebuilds seven three-character names from packed character codes.
    public static String[] unpackNames(int[] ai) {
        // Always returns seven names and reads ai[0] to ai[20], so ai needs at least 21 entries.
        // Name j is built from ai[3j] to ai[3j+2], so name 1 comes from ai[3], ai[4] and ai[5].
        String[] as = new String[7];
        for (int i1 = 0; i1 < as.length; i1++)
            as[i1] = "";

        for (int j1 = 0; j1 < 7; j1++) {
            for (int i2 = 0; i2 < 3; i2++)
                as[j1] = (new StringBuffer()).append(as[j1])
                        .append((char) ai[i2 + j1 * 3]).toString();

        }
        return as;
    }

    public void onTick() {
        if (GameScreen.difficulty == 2)
            board = new AiStrategyAdvanced();
        else
            board = new AiStrategyBasic();
        // Rebuilds the strategy and all per-seat arrays for the current difficulty. Starting
        // scores are 3000 when selectedMode is 1 and 8000 otherwise.
        playerScores = new int[getSlotCount()];
        moveAnim = new int[getSlotCount()];
        playerChanges = new int[getSlotCount()];
        holdingCards = new boolean[getSlotCount()];
        scores = new int[getSlotCount()];
        playerBets = new int[getSlotCount()];
        animating = new boolean[getSlotCount()];
        playerBonus = new int[getSlotCount()];
        blinkFrames = new int[getSlotCount()];
        for (int i = 0; i < getSlotCount(); i++) {
            playerScores[i] = 0;
            moveAnim[i] = 0;
            playerChanges[i] = -1;
            holdingCards[i] = false;
            if (GameScreen.selectedMode == 1)
                scores[i] = 3000;
            else
                scores[i] = 8000;
            playerBets[i] = 0;
            animating[i] = false;
            playerBonus[i] = 0;
            blinkFrames[i] = 0;
            // seatTargets must have at least as many entries as the seat count, up to four.
            board.seatTargets[i] = -1;
        }
        // lastSeat is the highest seat index: 2 with three seats and 3 with four.
        board.lastSeat = getSlotCount() - 1;
        board.seatValues[0] = 0;
        resetState();
    }

    private void drawHud(Graphics g1) {
        int flag = 0;
        int flag1 = 0;
        int flag2 = 0;
        int flag3 = 0;
        // Slide limit for seats other than 0, in pixels. It is raised to 28 in mode 9, while seat
        // 0 stops at 18.
        int i = 22;
        if (lastOption == 9)
            i = 28;
        // k and l hold 240 and 320 and trade values when musicOn is set. Seat 0's tag is centred
        // on k and rises from l.
        int k = 240;
        int l = 320;
        int i1 = 130;
        if (GameScreen.musicOn) {
            k = 320;
            l = 240;
            i1 = 152;
        }
        for (int j = 0; j < getSlotCount(); j++) {
            // Seat 0's tag is drawn only in modes 9 and 16.
            if (lastOption != 9 && lastOption != 16 && j == 0)
                continue;
            String s = "";
            if (playerChanges[j] > 0)
                s = "+";
            else if (playerChanges[j] < 0)
                s = "-";
            else
                s = "";
            // Slide each score tag in while the seat is shown and out otherwise.
            if (holdingCards[j]) {
                if (j != 0) {
                    if (moveAnim[j] < i)
                        moveAnim[j] += 4;
                } else if (j == 0 && moveAnim[j] < 18)
                    moveAnim[j] += 4;
            } else if (j != 0) {
                if (moveAnim[j] > 0)
                    moveAnim[j] -= 4;
            } else if (j == 0 && moveAnim[j] > 0)
                moveAnim[j] -= 4;
            if (moveAnim[j] < 0)
                moveAnim[j] = 0;
            // The step of 4 can overshoot the limit, so values are clamped here. Seat 0 goes 16 to
            // 20 and is cut to 18, and other seats go 20 to 24 and are cut to 22.
            if (j != 0) {
                if (moveAnim[j] > i)
                    moveAnim[j] = i;
            } else if (moveAnim[j] > 18)
                moveAnim[j] = 18;
            if (moveAnim[j] > 0) {
                int k1 = playerChanges[j];
                // Estimated pixel width of the change value: 16 for one digit, 24 for two and 30
                // for three. It is used to centre the icon digits inside the tag.
                int l1 = 16;
                if (Math.abs(k1) > 99)
                    l1 = 30;
                else if (Math.abs(k1) > 9)
                    l1 = 24;
                game.smallBank.getImage(77);
                switch (j) {
                    case 0:
                        // MIDP anchors: 33 is HCENTER|BOTTOM, 24 is RIGHT|TOP and 20 is LEFT|TOP.
                        // Tags therefore slide up from the bottom edge, in from the left edge, or
                        // in from the right edge.
                        g1.drawImage(game.smallBank.currentImage, k >> 1, l - moveAnim[j], 33);
                        if (lastOption != 9) {
                            drawSlot(playerChanges[j], (k >> 1)
                                    - (playerChanges[j] > 9 ? 14 : 16), l
                                    - moveAnim[j], 7, false);
                        } else if (animState >= 1)
                            drawIcon(k1, k / 2 + l1 / 2, (l - moveAnim[j] - 15) + 3);
                        break;

                    case 1:
                        g1.drawImage(game.smallBank.currentImage, moveAnim[j], i1, 24);
                        if (lastOption != 9) {
                            drawSlot(playerChanges[j], moveAnim[j]
                                    - (playerChanges[j] > 9 ? 14 : 16), i1 + 3,
                                    7, false);
                        } else if (animState >= 1)
                            drawIcon(k1, moveAnim[j] - (i - l1) / 2, i1 + 3);
                        break;

                    case 2:
                        g1.drawImage(game.smallBank.currentImage, k - moveAnim[j], i1, 20);
                        if (lastOption != 9) {
                            drawSlot(playerChanges[j], k - moveAnim[j]
                                            + (playerChanges[j] > 9 ? 13 : 10), i1 + 3,
                                    7, false);
                        } else if (animState >= 1)
                            drawIcon(k1, k - moveAnim[j] + l1 + (i - l1) / 2, i1 + 3);
                        break;

                    case 3:
                        int j1 = 30;
                        g1.drawImage(game.smallBank.currentImage, moveAnim[j], j1, 24);
                        if (lastOption != 9) {
                            drawSlot(playerChanges[j], moveAnim[j]
                                    - (playerChanges[j] > 9 ? 14 : 16), j1 + 3,
                                    7, false);
                        } else if (animState >= 1)
                            drawIcon(k1, moveAnim[j] - (i - l1) / 2, j1 + 3);
                        break;
                }
            }
        }

    }

    private void drawSlot(int value, int x, int y, int width, boolean dimmed) {
        Image slotImage = null;
        if (dimmed)
            slotImage = game.smallBank.getImage(75);
        else
            slotImage = game.smallBank.getImage(76);
        // Digits are drawn right to left, starting at x and moving one cell width left each time.
        // The source strip holds glyphs 0 to 9 at width spacing. With width 7, the value 305 draws
        // 5 at x, 0 at x-7 and 3 at x-14. A value of 0 still draws a single 0.
        GameScreen.drawImageCell(slotImage, x, y, (value % 10) * width, 0, width, 9);
        x -= width;
        int remaining = value / 10;
        while (remaining > 0) {
            GameScreen.drawImageCell(slotImage, x, y, (remaining % 10) * width, 0, width, 9);
            remaining /= 10;
            x -= width;
        }
    }

    private void drawIcon(int value, int x, int y) {
        int sign = 0;
        if (value > 0)
            sign = 1;
        else if (value < 0)
            sign = -1;

        value = Math.abs(value);
        // At most three digits are drawn, and higher digits are dropped. For -42 this draws 2 at
        // x-8, 4 at x-16 and the minus glyph at x-24. The hundreds digit is placed only 6 px
        // further left. A value of 0 draws "0" with no sign.
        x -= 8;
        Image img = game.smallBank.getImage(75);
        GameScreen.drawImageCell(img, x, y, (value % 10) * 8, 0, 8, 9);
        value /= 10;

        if (value > 0) {
            x -= 8;
            GameScreen.drawImageCell(img, x, y, (value % 10) * 8, 0, 8,9);
        }

        value /= 10;

        if (value > 0) {
            x -= 6;
            GameScreen.drawImageCell(img, x, y, (value % 10) * 8, 0, 8, 9);
        }

        x -= 8;
        // Sign glyphs follow the ten digits in the strip.
        if (sign == 1)
            GameScreen.drawImageCell(img, x, y, 80, 0, 8, 9);
        if (sign == -1)
            GameScreen.drawImageCell(img, x, y, 88, 0, 8, 9);
    }

    private void refreshItem(int a, boolean value) {
        holdingCards[a] = value;
    }

    private void moveCursor(int a, int b) {
        playerChanges[a] = b;
    }

    public void refreshHost() {
        game.releaseImages();
    }

    public void changeMode(int mode) {
        loadStage(mode, true, false);
    }

    public void loadStage(int targetPhase, boolean withMelody, boolean immediate) {
        // withMelody becomes acceptingInput, which decides whether applyPendingMode runs the
        // mode's setup. When immediate is false the mode waits for the next applyPendingMode call.
        acceptingInput = withMelody;
        pendingMode = targetPhase;
        if (immediate)
            applyPendingMode();
    }

    private void queueModeQuiet(int targetPhase, boolean immediate) {
        // The immediate argument is passed as the setup flag, and the mode is always left queued.
        loadStage(targetPhase, immediate, false);
    }

    private void openDialog(int dialogType, int duration, boolean isError) {
        blinkState = isError;
        blinkPeriod = duration;
        blinkTarget = dialogType;
        // Stores the dialog parameters before queuing mode 13, whose setup only resets
        // blinkCounter.
        changeMode(13);
    }

    public void applyPendingMode() {
        if (pendingMode < 0)
            return;
        // currentFrame keeps the mode being left, so the cases below can act on where the panel
        // came from. A pendingMode of -1 means nothing is queued.
        currentFrame = lastOption;
        lastOption = pendingMode;
        pendingMode = -1;
        // When the mode was queued without input enabled, the switch still happens but none of the
        // per-mode setup below runs.
        if (!acceptingInput)
            return;
        refreshAll();
        switch (lastOption) {
            case 1:
                initLevel();
                break;

            case 11:
                int j = 1;
                do {
                    if (j >= getSlotCount())
                        break;
                    refreshItem(j, false);
                    j++;
                } while (true);
                game.showToast("流局！按任意键重新发牌！", -1);
                break;

            case 12:
                showHintPrompt();
                // showHintPrompt queues mode 7 through changeMode, so this second call applies it
                // at once instead of waiting for the next apply.
                applyPendingMode();
                break;

            case 6:
                tick = 0;
                pauseTimer = 0;
                for (int l = 1; l < getSlotCount(); l++)
                    refreshItem(l, false);
                break;

            case 17:
                tick = 0;
                pauseTimer = 0;
                game.clearToast();
                // State is reset only when entering from mode 9.
                if (currentFrame == 9)
                    resetState();
                break;

            case 4:
                if (GameScreen.difficulty == 2) {
                    tick = 10;
                } else
                    tick = 0;
                break;

            case 8:
                GameScreen.lastAction = 2;
                selectedRow = 0;
                break;

            case 9:
                // Coming back from mode 25, the return-to-menu dialog, keeps the current progress
                // instead of clearing it.
                if (currentFrame != 25) {
                    clearProgress();
                }
                break;

            case 19:
                GameScreen.difficulty = GameScreen.speed;
                KIND_NONE = 0;
                KIND_SOLO = 1;
                KIND_DUAL = 2;
                loadTrackData(0);
                loadTrackData(2);
                loadTrackData(1);
                selectedRow = 0;
                break;

            case 24:
                game.clearToast();
                GameScreen.difficulty = GameScreen.speed;
                KIND_NONE = 0;
                KIND_SOLO = 1;
                KIND_DUAL = 2;
                loadTrackData(0);
                loadTrackData(2);
                loadTrackData(1);
                break;

            case 25:
                game.showDialog("返回主菜单？", false);
                break;

            case 32:
                game.showDialog("确认退出程序？", false);
                break;

            case 2:
                actionCounter = 0;
                tick = 0;
                // This only queues mode 3, which takes effect on a later apply.
                changeMode(3);
                break;

            case 36:
                game.showToast("游戏结束！", -1);
                Tools.readByte(GameScreen.messageCodeA);
                break;

            case 37:
                tick = 0;
                Tools.readByte(GameScreen.messageCodeB);
                break;

            case 14:
                game.showDialog("确定要过牌?", true);
                break;

            case 13:
                blinkCounter = 0;
                break;

            case 38:
                selectedRow = 0;
                break;

            case 3:
                actionCounter = 0;
                tick = 0;
                selectedRow = 1;
                for (int k = 1; k < getSlotCount(); k++) {
                    refreshItem(k, true);
                    moveCursor(k, 0);
                }

                break;

            case 5:
                Tools.cancelTask();
                tick = 0;
                // Coming from mode 38 keeps the current phase and the seat targets.
                if (currentFrame != 38) {
                    enterPhase(board.lastSeat);
                    for (int j1 = 0; j1 < getSlotCount(); j1++)
                        board.seatTargets[j1] = -1;

                }
                hoverIndex = 0;
                break;

            case 22:
                selectedRow = 0;
                tick = 0;
                pauseTimer = 0;
                game.clearToast();
                break;

            case 7:
                setAllDelays(0);

                for (int i1 = 1; i1 < getSlotCount(); i1++) {
                    refreshItem(i1, true);
                    moveCursor(i1, board.seatValues[i1]);
                }

                // In four-seat games the second and third tags are swapped.
                if (GameScreen.difficulty == 2) {
                    moveCursor(2, board.seatValues[3]);
                    moveCursor(3, board.seatValues[2]);
                }
                break;

            case 21:
                GameScreen.lastAction = 3;
                firstVisibleRow = 0;
                idleTicks = 0;
                GameScreen.loadedFlag = Tools.readByte(33);
                // A stored flag of 1 loads the saved scores. Any other value restores the seven
                // 1000 and "AAA" defaults before sorting.
                if (GameScreen.loadedFlag == 1)
                    game.loadScores();
                else
                    for (int j2 = 0; j2 < 7; j2++) {
                        highScores[j2] = 1000;
                        bankNames[j2] = "AAA";
                    }

                sortRankings();
                break;

            case 34:
                menuIndex = 0;
                try {
                    game.rawBank.openStream(8);
                    game.textTable = new TextTable(game.rawBank.nextStream());
                    game.rawBank.close();
                } catch (Exception _ex) {
                }
                break;
            case 35:
                game.showToast("第" + roundNumber + "轮" + "第" + gameNumber + "局", -1);
                break;
            case 15:
                tick = 0;
                frameIndex = 0;
                break;

            case 16:
                // As in mode 9, returning from the mode 25 dialog skips this full reset of tags,
                // bonuses and the game counter.
                if (currentFrame != 25) {
                    for (int i2 = 0; i2 < getSlotCount(); i2++) {
                        refreshItem(i2, false);
                        animating[i2] = false;
                    }
                    bonusA = 0;
                    bonusB = 0;
                    bonusC = 0;
                    gameNumber = 1;
                    exchangeCount = 0;
                    tick = 0;
                    panelX = 0;
                    showPanel = false;
                    confirmQuit = false;
                }
                break;
        }
    }

    private void showHintPrompt() {
        // Each seat is prepared, chosen and planned in turn, and its pick is cleared to -1
        // afterwards.
        board.clearPicks();
        int j = 0;
        do {
            if (j >= getSlotCount())
                break;
            board.prepareSeat(j);
            board.chooseSeat(j);
            board.planTurn();
            board.picks[j] = -1;
            j++;
        } while (true);
        changeMode(7);
        enterPhase(board.nextPhase);
        // enterPhase has just set actionCounter to nextPhase, so auto-pick runs only when that
        // phase is 0 and autoHint is on.
        if (actionCounter == 0 && GameScreen.autoHint) {
            board.autoPick();
            resetCursor();
        }
        // A call shows at most one tip. The row-switch tip is chosen once seat 0's value exceeds
        // 20; otherwise the soft-key tip is shown, naming the left key when isSoundEnabled() is
        // true.
        if (!GameScreen.switchTipPending && !GameScreen.softKeyTipPending)
            return;
        // Each tip is shown only once.
        if (board.seatValues[0] > (GameScreen.isSoundEnabled() ? 20 : 20) && GameScreen.switchTipPending) {
            game.showToast("1或3键切换牌行", 25);
            GameScreen.switchTipPending = false;
            return;
        }
        game.showToast((GameScreen.isSoundEnabled() ? "左" : "右") + "软键看出牌提示或取消已选牌", 25);
        GameScreen.softKeyTipPending = false;
    }

    private void enterPhase(int phase) {
        // Sets levelCount to 2 and stores the phase in actionCounter before slot 0 is reset.
        levelCount = 2;
        actionCounter = phase;

        resetSlot(0);
    }

}
