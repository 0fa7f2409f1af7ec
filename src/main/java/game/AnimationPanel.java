/*
 * Runs one card-table screen as a mode machine. lastOption holds the current mode, and changeMode
 * and loadStage queue a new one in pendingMode. applyPendingMode later swaps the queued mode in,
 * keeps the old one in currentFrame and runs the new mode's entry steps. Each frame,
 * draw(Graphics) switches on lastOption to paint the table, read the mapped key and advance the
 * timers that queue the next mode, so a hand flows deal (3), intro (4), bidding (5), lead blink
 * (6), play (7) and result (9), with elimination (16), character select (19), rankings (21) and
 * name entry (22) around it. Hands and rules live in board, whose bids, seatCounts, cards,
 * tableCounts and landlord fields are read and written directly here, while public static fields
 * (scores, rankings, item counts and the three character ids) outlive any one instance. Per-seat
 * arrays are sized by getSlotCount when reset or onTick runs, so onTick must run after a
 * difficulty change before a session starts.
 */
package game;

import java.io.DataInputStream;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dralatec.pub.Log;
import com.dralatec.pub.MainCanvas;
import com.dralatec.pub.TextTable;
import com.dralatec.resource.BinImageBank;

/**
 * Holds every frame counter and per-seat array for the table. Almost every method reads or writes
 * these fields directly, so changing how one mode uses a shared counter such as tick or
 * selectedRow can affect the next mode that reads it.
 */
public class AnimationPanel {

    /**
     * These are per-seat positions indexed 0 to 3. The Wide tables serve the layout used when
     * isLandscape() is true.
     */
    private static final int[] dialogRectWide = {160, 120, 200, 160};
    /**
     * Per-seat x positions, used in portrait, where drawCell shows the card beside the deck;
     * despite the name, drawCell stores them in its xs array. With four seats, callers swap
     * entries 2 and 3.
     */
    private static final int[] itemCenterY = {120, 95, 145, 120};
    /**
     * Per-seat x positions that drawCell uses in landscape for the second deal frame, when the
     * card has moved toward its seat.
     */
    private static final int[] dealBoundsWide = {160, 80, 240, 160};
    /**
     * Portrait counterpart of dealBoundsWide, read by drawCell for the second deal frame.
     */
    private static final int[] dealBoundsSmall = {120, 70, 170, 120};
    /**
     * Per-seat x positions of the opponents' face-down stacks in landscape, read by drawEntity.
     */
    private static final int[] countRectWide = {160, 48, 272, 160};
    /**
     * Portrait counterpart of countRectWide for drawEntity.
     */
    private static final int[] countRectNarrow = {120, 50, 190, 120};
    /**
     * Per-seat y positions in landscape, read by drawCell, drawEntity and drawHudMarker. Callers
     * in four-seat games swap entries 2 and 3 so that seat 2 takes the layout of index 3.
     */
    private static final int[] bottomMargins = {160, 130, 130, 126};
    /**
     * Per-seat y positions in portrait, read by the same methods as bottomMargins. For example,
     * drawEntity places seat 1's stack at y 215 in portrait.
     */
    private static final int[] itemWidths = {250, 215, 215, 205};
    /**
     * Four side-by-side strips of one image, indexed by floatFrame. Each x is the previous x plus
     * the previous width: 0+10=10 and 10+9=19. The last strip, at 27, is 6 wide.
     * rowOffsets holds the running sums of columnCapacities: 0, 10, 10+9=19, 19+8=27. The four
     * groups total 33 entries.
     */
    private static final int[] rowOffsets = {0, 10, 19, 27};
    /**
     * drawFloater also uses entry 0, which is 10, as a height margin: the bubble restarts once
     * floatY is above -10.
     */
    private static final int[] columnCapacities = {10, 9, 8, 6};
    /**
     * Eight display names. drawBonus looks up a slot's id through getNameIndex, so ids 0-7 are the
     * range that hasFinalOpponent and nextCharacterId also work in.
     */
    private final String[] characterNames = {"淑芬", "赵大妈", "赵大叔", "大黄", "彪哥", "老马", "小如花", "大民"};
    /**
     * Indexed by difficulty - 1 in drawBonus and drawDeckChoice.
     */
    private final String[] deckNames = {"一副牌", "二副牌"};
    /**
     * Names used in the reward toast at the end of an item-mode game. The reward roll indexes
     * entries 0 to 3, matching the four counts in flagBytes.
     */
    private final String[] itemNames = {"翻倍卡", "透视眼", "变身卡", "电子眼", "天使卡"};
    /**
     * Current mode id that draw switches on. applyPendingMode moves it into currentFrame before
     * taking the queued value. drawMenuOptions also writes 7 into it directly, so a return from
     * another screen lands back in play without running entry steps.
     */
    private int lastOption;
    /**
     * Queued mode, or -1 when nothing is queued; applyPendingMode returns at once on -1.
     */
    protected int pendingMode = -1;
    /**
     * Mode that was active before the last switch. Dialogs and the item bar read it to go back
     * where they came from, and the entry steps of modes 5, 9, 16 and 17 test it.
     */
    protected int currentFrame = -1;
    /**
     * General frame counter shared by many modes, and most entry steps set it to 0. drawCursor,
     * drawNameEntry and drawIntroPages also cycle it modulo 2, so it only holds a meaningful count
     * within the mode that last reset it.
     */
    private int tick = 0;
    /**
     * Counter for the payout stages of drawGoal, raised by 2 per frame until it reaches 35. A
     * seat's winnings are added only on the frame where it is 0.
     */
    private int pauseTimer = 0;
    /**
     * Cursor row reused by the pause menu (0-4), name entry (letter 0-2), the item bar (item 0-3)
     * and character select (0 to slot count - 1).
     */
    private int selectedRow = 0;
    private int lastRow = 0;
    /**
     * Seat whose turn it is, from 0 to getSlotCount() - 1. Seat 0 reads keys; the other seats act
     * through board.
     */
    private int actionCounter = 0;
    /**
     * Pause counter within a turn. At 0 the current seat may act this frame. After it acts the
     * value becomes 1, the next frame hands the turn on, and the counter then climbs by one each
     * frame until it wraps to 0 (at 10 in bidding, at 9 in play).
     */
    private int levelCount = 0;
    /**
     * Count of seat-0 cards already drawn in the current drawFrame pass; drawTileRange compares it
     * with cursorIndex to lift the card under the cursor.
     */
    private int drawnCount = 0;
    /**
     * Position of the cursor among seat 0's cards, counted over non-empty slots only. drawCursor
     * wraps it into 0..seatCounts[0]-1, so key handlers may push it one past either end.
     */
    private int cursorIndex = 0;
    /**
     * Line of creditsText shown in mode 34.
     */
    private int menuIndex = 0;
    /**
     * Card painters created once by loadImages. buttonOk draws a revealed opponent hand,
     * buttonCancel the spare cards, and buttonBack seat 0's hand and the table plays, so
     * loadImages must run before any of these draw; mode 1 entry runs it.
     */
    private Button buttonOk;
    private Button buttonCancel;
    private Button buttonBack;
    /**
     * Game rules and hands. The constructor and onTick replace this with a new strategy chosen by
     * difficulty, which drops all earlier board state.
     */
    private AiPlayer board;
    /** Round number */
    public static int roundNumber = 1;
    /**
     * Game within the current round in selectedMode 1 sessions. drawGoal ends the session once it
     * reaches 6, and mode 16 entry sets it back to 1.
     */
    public static int gameNumber = 1;
    public static int lastResult = 0;
    /**
     * Seat that drawHudMarker shows with the lead marker, or -1 for none. resolveLead sets it to
     * the winning bidder, and useItem may move it.
     */
    private int hudMode = -1;
    /** Ranking money */
    public static int[] highScores = new int[7];
    /** Ranking player names */
    public static String[] bankNames = new String[7];
    /**
     * Seven names of three bytes each, so 7 × 3 = 21. reset fills every byte with 65, the code of
     * 'A', which matches the default name "AAA".
     */
    public static byte[] saveBuffer = new byte[21];
    /**
     * Counts of the four items in item mode. reset gives one of each, useItem spends one, and the
     * end-of-game reward adds one, up to 3.
     */
    public static byte[] flagBytes = new byte[4];
    private int actionDelay = 0;
    /**
     * Number of frames mode 13 waits before it queues blinkTarget; openDialog sets it.
     */
    private int blinkPeriod = 10;
    /**
     * Mode 13 passes this as the withMelody argument of loadStage, so true means the target mode's
     * entry steps run when it is applied.
     */
    private boolean blinkState = false;
    /**
     * Mode queued when the mode 13 wait ends.
     */
    private int blinkTarget = -1;
    /**
     * Frames spent so far in mode 13; mode 13 entry sets it to 0.
     */
    private int blinkCounter = 0;
    /**
     * drawPanel multiplies this by 3 to nudge every table play and pass marker in x and y. It is 0
     * after reset.
     */
    private int dealerIndex = 0;
    /**
     * Set by loadStage. When false, applyPendingMode still switches modes but skips refreshAll and
     * the entry steps.
     */
    private boolean acceptingInput = true;
    /**
     * Kind of highlight the last play earned, or -1 for none. clearQueue sets it from the
     * combination code. Any value other than -1 sends play through mode 15 (drawBonusCount), which
     * sets it back to -1.
     */
    private int comboType = -1;
    /**
     * Background sprites that drift across the table. reset makes 15 of them, and drawAnimations
     * moves each one every frame.
     */
    private Seat[] seats;
    /**
     * Set when a card is raised; drawTileRange clears it after three raised-card draws.
     */
    private boolean flashing = false;
    private boolean roundOver = false;
    /**
     * True once item 1 has been used in the current bidding. drawItemBar then reveals the spare
     * cards after five frames, and useItem refuses a second use.
     */
    private boolean doubleUsed = false;
    private boolean showTip = false;
    /**
     * True once item 3 has been used this hand. While it is set, holding the '#' key in play shows
     * the hand of seat bonusIndex.
     */
    private boolean showHint = false;
    /**
     * Per seat, the combination code of its last play, which clearQueue takes from board.comboOf.
     * The low four bits give the kind, and clearQueue also reads the fields at bits 4-7 and 8-11.
     */
    private int[] playerScores;
    /** Money of each player slot */
    public static int[] scores;
    /**
     * Per-seat money change for the current result, 30 × board.results[seat] in selectedMode 1
     * sessions. drawGoal adds it to scores and drawEnemies shows it.
     */
    private int[] playerBets;
    /**
     * Whether each score panel in drawEnemies slides in (true) or out.
     */
    private boolean[] animating;
    /**
     * Slide distance of each drawEnemies panel, clamped per panel to 17, 20 or slideRange.
     */
    private int[] playerBonus;
    /**
     * Number shown on each seat's HUD tag in drawHud, which is a card count or a result; -1 until
     * it is first set.
     */
    private int[] playerChanges;
    /**
     * Slide distance of each HUD tag in drawHud, 0 when the tag is hidden.
     */
    private int[] moveAnim;
    /**
     * Whether each HUD tag slides in; refreshItem writes it.
     */
    private boolean[] holdingCards;
    /**
     * Per-seat frame of the pass-marker burst drawn by drawPanel, 0 to 4.
     */
    private int[] blinkFrames;
    /**
     * Used as row numbers 0-7 by drawSlot. Slot 0 uses KIND_NONE, slot 1 uses KIND_DUAL and slot 2
     * uses KIND_SOLO. They are not final, so drawSlot checks the range on every call.
     * Reassigned by nextCharacterId during phase 5, so these hold each slot's current id rather than
     * fixed values.
     * KIND_NONE, KIND_SOLO and KIND_DUAL are mutable indexes into characterNames for the three
     * selectable slots, defaulting to 0, 1 and 2. The left/right searches skip indexes held by the
     * other slots, but KIND_DUAL only counts when difficulty is 2.
     */
    public static int KIND_NONE = 0;
    public static int KIND_SOLO = 1;
    public static int KIND_DUAL = 2;
    /**
     * Current animation frame for slot 0, the KIND_NONE character, whose tables are cardKind,
     * cardValue and cardWeight. loadTrackData also uses it as its loop counter and leaves it at 0.
     */
    private int cardsLeft;
    /**
     * Current animation frame for slot 1, the KIND_DUAL character, whose tables are cardSuit,
     * cardBonus and cardFlag.
     */
    private int counterB;
    /**
     * Current animation frame for slot 2, the KIND_SOLO character, whose tables are cardGroup,
     * cardPower and cardCost.
     */
    private int counterC;
    /**
     * Second argument to computeRange for slots 0, 1 and 2 in that order. It must be one of the
     * variants listed there for the slot's row. setDelay also sets them as per-seat turn delays.
     */
    private int bonusA = 1;
    private int bonusB = 1;
    private int bonusC = 1;
    /**
     * Variant last loaded for slot 0. isVisible compares bonusA against it to decide whether
     * drawBackground3 reloads the tables. The initializer copies bonusA as it stands at
     * construction, which is 1.
     */
    private int leaderPrevAnim = bonusA;
    /**
     * Variant last loaded for slot 2; isVisible(2, bonusC) compares against it.
     */
    private int savedLevelTwo = bonusB;
    /**
     * Variant last loaded for slot 1; isVisible(1, bonusB) compares against it.
     */
    private int savedLevelThree = bonusC;
    /**
     * Frame clock of slot 0 in drawSlot, wrapping at frames × 5 - 1.
     */
    private int leftTick;
    /**
     * Frame clock of slot 2 in drawSlot.
     */
    private int rightTick;
    /**
     * Frame clock of slot 1 in drawSlot.
     */
    private int midTick ;
    GameScreen game;
    /**
     * Idle clock for mode 7 while seat 0 is choosing; draw uses it to step the characters' pose
     * delays.
     */
    private int animTimer = 0;
    /**
     * True while seat 0 is being asked for a play in mode 7. handlePlayKey sets it on each frame
     * it reads keys and clears it on an opponent's turn, which also zeroes animTimer.
     */
    private boolean cycling = false;
    /**
     * Three letters edited on the name entry screen; handleCodeKey keeps each one within 'A' to
     * 'Z'.
     */
    char[] initials = new char[3];
    /**
     * Horizontal offset of the header. drawGoal slides it to -50 in three-seat games, and
     * resetState puts it back to 0.
     */
    private int hitsA = 0;
    /**
     * Stage of the result sequence in drawGoal, from 0 to 9; handleConfirmKey only reacts once it
     * reaches 9.
     */
    private int animState = 0;
    //三组动画：每帧的图片编号、横向偏移、纵向偏移
    private byte[][] cardKindTable;
    /**
     * Each of these tables holds up to 7 frames, the largest frame count computeRange gives.
     * loadTrackData fills only as many frames as the current variant needs.
     */
    private short[][] cardValueTable;
    private short[][] cardWeightTable;
    private byte[][] cardSuitTable;
    private short[][] cardBonusTable;
    private short[][] cardFlagTable;
    private byte[][] cardGroupTable;
    private short[][] cardPowerTable;
    private short[][] cardCostTable;
    /**
     * Shared by all drifting sprites to time the two-frame flap of type-3 sprites.
     */
    private int animTick = 0;
    /**
     * Bubble size frame from setFloatFrame. It starts at 3, the widest strip, which matches the
     * bubble's start height.
     */
    private int floatFrame = 3;
    /**
     * Bubble start position, restored each time the bubble floats off the top.
     */
    private int floatX = 180;
    private int floatY = 145;
    /**
     * Sideways speed of the bubble, swinging between -3 and 3.
     */
    private int floatDx = MainCanvas.randomInt(-3, 3);
    /**
     * Rise per frame, from 1 to 3, picked again on each restart.
     */
    private int floatDy = MainCanvas.randomInt(1, 3);
    /**
     * Together with floatTurn, decides whether drawFloater is currently lowering or raising
     * floatDx.
     */
    private boolean floatRight = true;
    private boolean floatTurn;
    /**
     * Frame of the mode 15 highlight, 0 to 4, shown as images 7 to 11.
     */
    private int frameIndex = 0;
    /**
     * Chooses the second set of stream ids in computeRange's offset[2]. loadTrackData sets it
     * before it asks for the id: true for slot 1, false for slots 0 and 2.
     */
    boolean dirty2 = false;
    /**
     * Stage of the elimination sequence in drawEliminationRound: 0, then 2 to 7.
     */
    private int exchangeCount = 0;
    /**
     * Banner direction in drawRoundBanner: true slides it to the centre, false slides it off to
     * the left.
     */
    private boolean showPanel = false;
    /**
     * How far the banner has moved in from the right edge; its x on screen is width + 73 - panelX.
     */
    private int panelX = 0;
    /**
     * Chooses which of the two banner texts drawRoundBanner shows: false before the round number
     * is raised, true after.
     */
    private boolean confirmQuit = false;
    /**
     * Five menu labels, 5 × 4 = 20 characters, which drawMenuOptions cuts apart.
     */
    private String helpText = "继续游戏游戏设置牌型图解游戏帮助回主菜单退出游戏";
    /**
     * Top row shown in the ranking list.
     */
    public int firstVisibleRow = 0;
    /**
     * Pixel offset of the ranking scroll thumb, changed by one thumb length for each row scrolled.
     */
    private int idleTicks = 0;
    private final int timeLimit = 2000;
    /**
     * Bid choice under the cursor during bidding. 0 means pass; choice h means a bid of h plus the
     * highest opponent bid.
     */
    private int hoverIndex = 0;
    boolean busy = false;
    /**
     * Set after drawCursor first runs; drawTileRange lifts the card under the cursor only once it
     * is set.
     */
    private boolean cursorDrawn = false;
    /**
     * Count toward clearing flashing in drawTileRange.
     */
    private int flashTicks = 0;
    private int lineY = 194;
    /**
     * Clock of the two animated background cells, 0 to 14.
     */
    private int backgroundTick;
    /**
     * Clock of the hint button animation in drawSpinner.
     */
    private int menuIndex2 = 0;
    /**
     * Set when confirmPlay raises a hinted play; cleared by lowerRaisedCards and on an opponent's
     * turn.
     */
    private boolean dirty = false;
    /**
     * Frames since item 1 was used. drawItemBar changes the face-down image after 2 and reveals
     * the spare cards after 5.
     */
    private int accumulator = 0;
    /**
     * Opponent seat targeted by item 3, kept in 1 to getSlotCount() - 1 by handleMenuKey.
     */
    private int itemCursor = 1;
    /**
     * Opponent seat whose hand drawItemRow shows after item 3 is used.
     */
    private int bonusIndex = 1;
    private int offsetX = 0;
    private int alphaLevel = 255;
    private String messageText = "";
    private String titleText = "";
    private int fontSize = 20;
    /**
     * Frame of drawCursor(Graphics, int, int), 0 to 4.
     */
    private int animFrame = 0;
    /**
     * Per sprite, a frame counter from 0 to 14 that drawSpriteAnimation uses once the rise ends;
     * the image shown is 0x7A + value / 2.
     */
    public int[] cardValues = new int[3];
    /**
     * Per sprite, how far it has risen so far, in steps of 5.
     */
    public int[] cardDeltas = new int[3];
    /**
     * drawSpriteAnimation uses cursorXs (landscape) and cursorYs (portrait) as the horizontal
     * centre of each sprite, despite the names.
     */
    final int[] cursorXs = new int[]{110, 160, 210};
    final int[] cursorYs = new int[]{70, 120, 170};
    /**
     * drawSpriteAnimation uses cardSlotX (landscape) and borderColors (portrait) as each sprite's
     * starting y, and cardSlotH / cardSlotW as the y it rises toward. Landscape sprite 0 starts at
     * 110 with target 100; steps of 5 stop once the rise exceeds 10, at 15, so it settles at y 95.
     */
    final int[] cardSlotX = new int[]{110, 120, 130};
    final int[] borderColors = new int[]{150, 160, 170};
    final int[] cardSlotW = new int[]{70, 80, 70};
    final int[] cardSlotH = new int[]{100, 110, 100};

    /**
     * The strategy must exist before reset because later modes use board. reset itself only queues
     * mode 1 without applying it.
     */
    public AnimationPanel(GameScreen game) {
        this.game = game;
        if (GameScreen.difficulty == 2)
            board = new AiStrategyAdvanced();
        else
            board = new AiStrategyBasic();
        reset();
    }

    /**
     * Restores first-run defaults: item counts, rankings, the save buffer and initials, per-seat
     * arrays sized for the current difficulty, and the background sprites. It ends by queueing
     * mode 1.
     */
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
        // Every item kind starts with one use.
        for (int i1 = 0; i1 < flagBytes.length; i1++)
            flagBytes[i1] = 1;
        // Seven default ranking entries of 1000 each, all named "AAA".
        for (int j1 = 0; j1 < 7; j1++) {
            highScores[j1] = 1000;
            bankNames[j1] = "AAA";
        }
        for (int k1 = 0; k1 < 21; k1++)
            saveBuffer[k1] = 65;
        for (int l1 = 0; l1 < initials.length; l1++)
            initials[l1] = 'A';
        // Sized 3 or 4 by difficulty. Indexing by seat anywhere below relies on these lengths
        // matching getSlotCount().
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
        // Fifteen sprites: index 0 is type 3 (the flapping one), 1 is type 0, 2-3 are type 1, and
        // 4-14 are type 2.
        seats = new Seat[15];
        seats[0] = new Seat(3);
        seats[1] = new Seat(0);
        for (int i = 2; i < 4; i++)
            seats[i] = new Seat(1);

        for (int i = 4; i < 15; i++)
            seats[i] = new Seat(2);
        for (int i = 0; i < 15; i++) {
            // A random start inside -70..Seat.maxOffset spreads the sprites over the screen from
            // the first frame.
            seats[i].x = MainCanvas.randomInt(-70, Seat.maxOffset);
            seats[i].y = MainCanvas.randomInt(0, 150);
            seats[i].speed = MainCanvas.randomInt(1, 4);
            seats[i].side = MainCanvas.randomInt(0, 1);
        }
        // Queued only; mode 1 entry (initLevel) runs when applyPendingMode is next called.
        changeMode(1);
    }

    /**
     * Four seats when difficulty is 2, three otherwise. Every per-seat loop and array size goes
     * through this, so arrays built before a difficulty change keep the old length until reset or
     * onTick rebuilds them.
     */
    private int getSlotCount() {
        if (GameScreen.difficulty == 2)
            return 4;
        else
            return 3;
    }

    // Packs each name's first three characters into consecutive bytes.
    public static byte[] packNames(String[] as) {
        // The outer for loop runs only once: the two inner loops raise k1 to i1 × 3, and the outer
        // k1++ then ends it. Each name needs at least three characters, and each character keeps
        // only its low 8 bits. For example, {"ABC","XYZ"} gives 65 66 67 88 89 90.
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
        // ai must hold at least 21 codes. Name j takes codes 3j to 3j+2, so codes 88 89 90 at
        // positions 3-5 rebuild the second name as "XYZ".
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

    /**
     * Starts a new session. It builds a fresh strategy for the current difficulty, resizes every
     * per-seat array, and sets money to 3000 in selectedMode 1 or 8000 otherwise. handleMenuKey2
     * and drawDeckChoice call it right after the player confirms, so the chosen difficulty sets
     * the seat count.
     */
    public void onTick() {
        if (GameScreen.difficulty == 2)
            board = new AiStrategyAdvanced();
        else
            board = new AiStrategyBasic();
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
            // bids must have at least as many entries as the seat count, up to four.
            board.bids[i] = -1;
        }
        // Mode 5 entry starts bidding at board.lastSeat, so the first bid of a session goes to the
        // highest seat.
        board.lastSeat = getSlotCount() - 1;
        board.seatCounts[0] = 0;
        // resetState also clears hands, plays and counters.
        resetState();
    }

    /**
     * Slides each seat's score tag in or out by 4 pixels a frame and draws its number: plain
     * digits outside mode 9, or a signed number in mode 9 once the result stage reaches 1.
     */
    private void drawHud(Graphics g1) {
        int flag = 0;
        int flag1 = 0;
        int flag2 = 0;
        int flag3 = 0;
        // Slide limit for seats 1-3: 22, or 28 in mode 9, where the signed number is wider. Seat 0
        // always stops at 18.
        int i = 22;
        if (lastOption == 9)
            i = 28;
        // k and l hold 240 and 320 and trade values when landscapeOn is set. Seat 0's tag is centred
        // on k and rises from l.
        int k = 240;
        int l = 320;
        // Row of the side tags: y 130 in portrait, 152 in landscape.
        int i1 = 130;
        if (GameScreen.landscapeOn) {
            k = 320;
            l = 240;
            i1 = 152;
        }
        for (int j = 0; j < getSlotCount(); j++) {
            // Seat 0's tag appears only in the result (9) and elimination (16) modes.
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
                // Seat 1 with limit 22 moves to 4, 8, … 24, and the clamp below pulls the last
                // step back to 22, so the tag takes six frames to arrive.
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
            if (j != 0) {
                if (moveAnim[j] > i)
                    moveAnim[j] = i;
            } else if (moveAnim[j] > 18)
                moveAnim[j] = 18;
            if (moveAnim[j] > 0) {
                int k1 = playerChanges[j];
                // l1 is the width of the signed number: 16 for one digit, 24 for two, 30 for
                // three. The drawIcon positions are centred with it.
                int l1 = 16;
                if (Math.abs(k1) > 99)
                    l1 = 30;
                else if (Math.abs(k1) > 9)
                    l1 = 24;
                // Loads image 77 into smallBank.currentImage, which the drawImage calls below
                // read.
                game.smallBank.getImage(77);
                switch (j) {
                    case 0:
                        // Anchor 33 is HCENTER|BOTTOM, so seat 0's tag rises from the bottom edge
                        // l.
                        g1.drawImage(game.smallBank.currentImage, k >> 1, l - moveAnim[j], 33);
                        if (lastOption != 9) {
                            // drawSlot paints digits right to left starting at x, so x is shifted
                            // to roughly right-align the number inside the tag.
                            drawSlot(playerChanges[j], (k >> 1)
                                    - (playerChanges[j] > 9 ? 14 : 16), l
                                    - moveAnim[j], 7, false);
                        } else if (animState >= 1)
                            drawIcon(k1, k / 2 + l1 / 2, (l - moveAnim[j] - 15) + 3);
                        break;

                    case 1:
                        // Anchor 24 is RIGHT|TOP, so seat 1's tag slides in from the left with its
                        // right edge at moveAnim.
                        g1.drawImage(game.smallBank.currentImage, moveAnim[j], i1, 24);
                        if (lastOption != 9) {
                            drawSlot(playerChanges[j], moveAnim[j]
                                    - (playerChanges[j] > 9 ? 14 : 16), i1 + 3,
                                    7, false);
                        } else if (animState >= 1)
                            drawIcon(k1, moveAnim[j] - (i - l1) / 2, i1 + 3);
                        break;

                    case 2:
                        // Anchor 20 is LEFT|TOP, so seat 2's tag slides in from the right edge k.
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
                        // The fourth seat's tag sits near the top at y 30 and slides in from the
                        // left like seat 1's.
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

    /**
     * Draws a non-negative integer right to left starting at x, one cell of the given width per
     * digit, from strip 75 (dimmed) or 76, with digit d at column d × width. For 305 with x 100
     * and width 7: 5 at 100, 0 at 93, 3 at 86.
     */
    private void drawSlot(int value, int x, int y, int width, boolean dimmed) {
        Image slotImage = null;
        if (dimmed)
            slotImage = game.smallBank.getImage(75);
        else
            slotImage = game.smallBank.getImage(76);
        GameScreen.drawClipped(slotImage, x, y, (value % 10) * width, 0, width, 9);
        x -= width;
        // The first digit is drawn before the loop so that a value of 0 still shows a single 0.
        int remaining = value / 10;
        while (remaining > 0) {
            GameScreen.drawClipped(slotImage, x, y, (remaining % 10) * width, 0, width, 9);
            remaining /= 10;
            x -= width;
        }
    }

    /**
     * Draws a signed number of up to three digits ending at x, from 8-pixel cells of strip 75. For
     * -25 at x 100: 5 at 92, 2 at 84, then the minus glyph at 76. Zero draws a single 0 and no
     * sign.
     */
    private void drawIcon(int value, int x, int y) {
        int sign = 0;
        if (value > 0)
            sign = 1;
        else if (value < 0)
            sign = -1;

        value = Math.abs(value);
        x -= 8;
        Image img = game.smallBank.getImage(75);
        GameScreen.drawClipped(img, x, y, (value % 10) * 8, 0, 8, 9);
        value /= 10;

        if (value > 0) {
            x -= 8;
            GameScreen.drawClipped(img, x, y, (value % 10) * 8, 0, 8,9);
        }

        value /= 10;

        if (value > 0) {
            // The hundreds digit steps only 6 pixels, so it overlaps the tens cell by 2.
            x -= 6;
            GameScreen.drawClipped(img, x, y, (value % 10) * 8, 0, 8, 9);
        }

        x -= 8;
        // Sign glyphs follow the ten digits in the strip.
        if (sign == 1)
            GameScreen.drawClipped(img, x, y, 80, 0, 8, 9);
        if (sign == -1)
            GameScreen.drawClipped(img, x, y, 88, 0, 8, 9);
    }

    /**
     * Shows (true) or hides a seat's HUD tag in drawHud.
     */
    private void refreshItem(int a, boolean value) {
        holdingCards[a] = value;
    }

    /**
     * Sets the number on a seat's HUD tag.
     */
    private void moveCursor(int a, int b) {
        playerChanges[a] = b;
    }

    public void releaseImages() {
        game.releaseImages();
    }

    /**
     * Queues a mode with entry steps enabled. It takes effect the next time applyPendingMode runs,
     * not during this call.
     */
    public void changeMode(int mode) {
        loadStage(mode, true, false);
    }

    /**
     * withMelody becomes acceptingInput, which decides whether entry steps run; immediate applies
     * the mode now instead of waiting.
     */
    public void loadStage(int targetPhase, boolean withMelody, boolean immediate) {
        acceptingInput = withMelody;
        pendingMode = targetPhase;
        if (immediate)
            applyPendingMode();
    }

    private void queueModeQuiet(int targetPhase, boolean immediate) {
        // The second argument goes into withMelody, not immediate, so the mode is always queued
        // and the flag only controls its entry steps.
        loadStage(targetPhase, immediate, false);
    }

    /**
     * Puts the table into mode 13, which counts duration frames and then queues dialogType, with
     * entry steps when isError is true. For example, openDialog(9, 15, true) shows the result mode
     * after 15 frames.
     */
    private void openDialog(int dialogType, int duration, boolean isError) {
        blinkState = isError;
        blinkPeriod = duration;
        blinkTarget = dialogType;
        changeMode(13);
    }

    /**
     * Applies the queued mode. A mode's entry steps run once, here, while its per-frame work lives
     * in draw.
     */
    public void applyPendingMode() {
        if (pendingMode < 0)
            return;
        // currentFrame must receive the outgoing mode before the switch, because several entry
        // cases below test it.
        currentFrame = lastOption;
        lastOption = pendingMode;
        pendingMode = -1;
        if (!acceptingInput)
            return;
        // Runs cleanup for the mode being left, before the new mode's entry steps.
        refreshAll();
        switch (lastOption) {
            case 1:
                // First mode after reset: loads the buttons, clears the tags and queues the next
                // screen according to selectedMode.
                initLevel();
                break;

            case 11:
                // Hides the opponents' tags after a hand nobody bid on; draw's mode-11 branch
                // waits for a key and then redeals.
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
                // Mode 12 never draws. showHintPrompt queues mode 7, and the recursive call
                // applies it at once, leaving currentFrame at 12.
                showHintPrompt();
                applyPendingMode();
                break;

            case 6:
                // Mode 6 blinks the lead marker. Its tick must start at 0 because drawLeadBlink's
                // frame switch and its exit after tick 10 count from it.
                tick = 0;
                pauseTimer = 0;
                for (int l = 1; l < getSlotCount(); l++)
                    refreshItem(l, false);
                break;

            case 17:
                tick = 0;
                pauseTimer = 0;
                game.clearToast();
                // Coming from the result mode, the table is cleared before mode 17 animates a new
                // deal.
                if (currentFrame == 9)
                    resetState();
                break;

            case 4:
                if (GameScreen.difficulty == 2) {
                    // Starting at 10 skips animateRoundStart's steps. With tick 10, tick - 4
                    // matches no case and tick > 8 queues mode 5 on the first frame, so four-seat
                    // games go straight to bidding.
                    tick = 10;
                } else
                    tick = 0;
                break;

            case 8:
                // Mode 8 is the pause menu, and its cursor starts on the first row.
                GameScreen.lastAction = 2;
                selectedRow = 0;
                break;

            case 9:
                // The result mode restarts its animation unless it is returning from the
                // go-to-menu dialog (25), so cancelling that dialog resumes where it was.
                if (currentFrame != 25) {
                    clearProgress();
                }
                break;

            case 19:
                // Character select: difficulty is taken from GameScreen.speed, the three slots get
                // ids 0, 1 and 2, and each slot's animation tables are loaded.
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
                // Yes/no dialog; draw's mode-25 branch acts on the answer.
                game.showDialog("返回主菜单？", false);
                break;

            case 32:
                game.showDialog("确认退出程序？", false);
                break;

            case 2:
                actionCounter = 0;
                tick = 0;
                // Mode 2 is shown for at least one frame; the deal (mode 3) starts at the next
                // applyPendingMode.
                changeMode(3);
                break;

            case 36:
                game.showToast("游戏结束！", -1);
                MainCanvas.queueTask(GameScreen.sfxAux5);
                break;

            case 37:
                tick = 0;
                MainCanvas.queueTask(GameScreen.sfxAux6);
                break;

            case 14:
                game.showDialog("确定要过牌?", true);
                break;

            case 13:
                // Restarts the mode 13 wait.
                blinkCounter = 0;
                break;

            case 38:
                selectedRow = 0;
                break;

            case 3:
                actionCounter = 0;
                tick = 0;
                // The deal starts at seat 0 (actionCounter 0), with every opponent tag showing 0.
                selectedRow = 1;
                for (int k = 1; k < getSlotCount(); k++) {
                    refreshItem(k, true);
                    moveCursor(k, 0);
                }

                break;

            case 5:
                // Bidding entry. A return from the item bar (38) keeps the bids and the current
                // seat; otherwise bidding restarts at board.lastSeat with every bid cleared to -1.
                MainCanvas.cancelTask();
                tick = 0;
                if (currentFrame != 38) {
                    enterPhase(board.lastSeat);
                    for (int j1 = 0; j1 < getSlotCount(); j1++)
                        board.bids[j1] = -1;

                }
                // The bid cursor starts on pass.
                hoverIndex = 0;
                break;

            case 22:
                selectedRow = 0;
                tick = 0;
                pauseTimer = 0;
                game.clearToast();
                break;

            case 7:
                // Play entry: every pose variant goes back to 0, and each opponent tag shows its
                // card count.
                setAllDelays(0);

                for (int i1 = 1; i1 < getSlotCount(); i1++) {
                    refreshItem(i1, true);
                    moveCursor(i1, board.seatCounts[i1]);
                }

                // In four-seat games the second and third tags are swapped.
                if (GameScreen.difficulty == 2) {
                    moveCursor(2, board.seatCounts[3]);
                    moveCursor(3, board.seatCounts[2]);
                }
                break;

            case 21:
                GameScreen.lastAction = 3;
                firstVisibleRow = 0;
                idleTicks = 0;
                // Byte 33 of stored data flags whether saved scores exist. A value of 1 loads
                // them; anything else uses the defaults. The list is then sorted highest first.
                GameScreen.settingSlot = MainCanvas.readByte(33);
                if (GameScreen.settingSlot == 1)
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
                    // Loads the text shown line by line in mode 34. A failure is ignored, leaving
                    // creditsText as it was.
                    game.rawBank.openStream(8);
                    game.creditsText = new TextTable(game.rawBank.nextStream());
                    game.rawBank.close();
                } catch (Exception _ex) {
                }
                break;
            case 35:
                game.showToast("第" + roundNumber + "轮" + "第" + gameNumber + "局", -1);
                break;
            case 15:
                tick = 0;
                // The mode 15 highlight starts at frame 0, and drawBonusCount leaves after ten
                // frames.
                frameIndex = 0;
                break;

            case 16:
                // Elimination entry. A return from dialog 25 keeps the sequence where it stopped.
                // Otherwise the tags, variants, game number and banner state are reset so the
                // sequence starts at stage 0.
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
        board.clearPicks();
        int j = 0;
        do {
            if (j >= getSlotCount())
                break;
            // Each seat goes through board.giveKitty, chooseSeat and planTurn with its pick
            // cleared. Play mode is then queued and the turn goes to board.leadSeat.
            board.giveKitty(j);
            board.chooseSeat(j);
            board.planTurn();
            board.picks[j] = -1;
            j++;
        } while (true);
        changeMode(7);
        // enterPhase runs while lastOption is still 12, so resetSlot's play-mode clearing is
        // skipped for this first seat.
        enterPhase(board.leadSeat);
        // enterPhase has just set actionCounter to leadSeat, so auto-pick runs only when that
        // phase is 0 and autoHint is on.
        if (actionCounter == 0 && GameScreen.autoHint) {
            board.findHint();
            resetCursor();
        }
        // A call shows at most one tip. The row-switch tip is chosen once seat 0's value exceeds
        // 20; otherwise the soft-key tip is shown, naming the left key when isLandscape() is
        // true.
        if (!GameScreen.switchTipPending && !GameScreen.softKeyTipPending)
            return;
        // Each tip is shown only once.
        if (board.seatCounts[0] > (GameScreen.isLandscape() ? 20 : 20) && GameScreen.switchTipPending) {
            game.showToast("1或3键切换牌行", 25);
            GameScreen.switchTipPending = false;
            return;
        }
        if (!GameScreen.softKeyTipPending)
            return;
        game.showToast((GameScreen.isLandscape() ? "左" : "右") + "软键看出牌提示或取消已选牌", 25);
        GameScreen.softKeyTipPending = false;
    }

    private void enterPhase(int phase) {
        // Makes phase the current seat. Starting at levelCount 2 gives an opponent a pause:
        // handleKey or handlePlayKey counts it up to its wrap before the seat acts. resetSlot sets
        // it to 0 at once when the seat is 0.
        levelCount = 2;
        actionCounter = phase;

        resetSlot(0);
    }

    private int phase = 0;
    private int stepCount = 0;

    private void resetSlot(int step) {
        // Prepares the current seat's turn. With step > 0 it first moves to the next seat and
        // wraps, so seat 2 of three goes to seat 0.
        if (step > 0) {
            actionCounter++;
            actionCounter %= getSlotCount();
        }
        actionDelay = 0;
        playerScores[actionCounter] = 0;
        // Seat 0 acts as soon as its keys arrive, with no pause.
        if (actionCounter == 0) {
            levelCount = 0;
        }
        // In bidding, reaching seat 0 restarts tick, which resolveLead uses as its no-bid wait.
        if (lastOption == 5 && actionCounter == 0) {
            tick = 0;
            phase = 3;
        }
        // In play mode, the new seat's earlier play is taken off the table; tableCounts -1 means
        // nothing is shown.
        if (lastOption == 7) {
            board.clearPlay(actionCounter);
            board.tableCounts[actionCounter] = -1;
        }
    }

    public void refreshAll() {
        // Cleanup for the mode just left. Only leaving the deal (3) does anything, and that hides
        // the opponents' tags.
        switch (currentFrame) {
            case 3:
                for (int index = 1; index < getSlotCount(); index++) {
                    refreshItem(index, false);
                }
                break;
        }
    }

    public void loadImages() {
        // Creates each card painter once; later calls keep the existing objects.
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
        // Mode 1 entry: seat 0's count and lastSeat are reset, the tags cleared, the buttons
        // loaded and the table reset. selectedMode 1 starts everyone at 3000 and shows the text
        // pages (34); any other mode starts at 8000 and goes to character select (19).
        board.seatCounts[0] = 0;
        // lastSeat is the highest valid index, one less than the slot count.
        board.lastSeat = getSlotCount() - 1;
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
        // Board state is reset first, then this panel's counters, so a new hand starts with seat 0
        // active, no plays and every pose variant at 0.
        board.reset();
        levelCount = 0;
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

    /**
     * Moves and draws the drifting background sprites. Side 0 moves left, and side 1 moves right
     * drawn mirrored. A sprite that passes its edge turns around with a new row and speed.
     */
    private void drawAnimations(Graphics graphics) {
        animTick++;
        for (int i = 0; i < 15; i++) {
            // This switch only loads the image into backBank.currentImage; the draw calls below
            // use it.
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
            // The sign of speed is forced to match the side every frame, so speed can always be
            // picked as a positive number.
            switch (seats[i].side) {
                case 0:
                    if (seats[i].speed > 0) {
                        seats[i].speed = -seats[i].speed;
                    }
                    if (seats[i].type == 3) {
                        // Type 3 flaps between the two 14-pixel rows of its image. With speed 3,
                        // animTick wraps at 13 and the second row shows when animTick % 12 is 0,
                        // at 0 and 12.
                        animTick %= 16 - Math.abs(seats[i].speed);
                        if (animTick % (16 - Math.abs(seats[i].speed) - 1) == 0) {
                            mirrorY = 14;
                        }
                        GameScreen.drawClipped(game.backBank.currentImage, seats[i].x, seats[i].y, 0, mirrorY, 45, 14);
                    } else {
                        graphics.drawImage(game.backBank.currentImage, seats[i].x, seats[i].y, Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 1:
                    if (seats[i].speed < 0) {
                        seats[i].speed = -seats[i].speed;
                    }
                    if (seats[i].type == 3) {
                        // the same 45x14 frame as on side 0, mirrored (transform 2) as it moves right
                        animTick %= 16 - seats[i].speed;
                        mirrorY = 0;
                        if (animTick % (16 - seats[i].speed - 1) == 0) {
                            mirrorY = 14;
                        }
                        graphics.drawRegion(game.backBank.currentImage, 0, mirrorY, 45, 14, 2, seats[i].x, seats[i].y, Graphics.TOP | Graphics.LEFT);
                    } else {
                        MainCanvas.drawMirroredAligned(game.backBank.currentImage, seats[i].x, seats[i].y, Graphics.TOP | Graphics.LEFT);
                    }
                    break;
            }
            // -70 is the same left bound that reset uses for starting positions.
            if (seats[i].x < -70 && seats[i].side == 0 || seats[i].x > Seat.rightLimit && seats[i].side == 1) {
                seats[i].side = 1 - seats[i].side;
                seats[i].y = MainCanvas.randomInt(0, 150);
                seats[i].speed = MainCanvas.randomInt(1, 4);
            } else {
                seats[i].x += seats[i].speed;
            }
        }
    }

    private void setFloatFrame(int value) {
        // Maps a y position to a bubble frame index from 0 to 3. Above 57 gives 3, 44 to 57 gives
        // 2, 28 to 43 gives 1, and 27 or less gives 0. The result indexes rowOffsets and
        // columnCapacities, so it must stay within 0..3.
        if (value > 57) {
            floatFrame = 3;
        } else if (value <= 57 && value > 43) {
            floatFrame = 2;
        } else if (value <= 43 && value > 27) {
            floatFrame = 1;
        } else {
            floatFrame = 0;
        }
    }

    private void drawFloater(Graphics graphics) {
        // Draws the rising bubble and moves it: x sways by floatDx, y climbs by floatDy, and the
        // strip narrows as the bubble rises.
        game.backBank.getImage(5);
        GameScreen.drawClipped(game.backBank.currentImage, floatX, floatY, rowOffsets[floatFrame], 0, columnCapacities[floatFrame], 10);
        // floatDx falls by 1 per frame while floatRight is set and rises while floatTurn is set.
        // Reaching -3 flips it to rising and reaching 3 flips it back, so on the frame it reaches
        // -3 it is already raised to -2.
        floatX += floatDx;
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
        setFloatFrame(floatY);
        // Once above -10, the bubble restarts at its start point with new random speeds.
        if (floatY < -columnCapacities[0]) {
            floatX = 180;
            floatY = 145;
            floatFrame = 3;
            floatDx = MainCanvas.randomInt(-3, 3);
            floatDy = MainCanvas.randomInt(1, 3);
        }
    }

    private void drawBonusCount(Graphics graphics) {
        // Mode 15 highlight: five frames, each shown for two ticks. tick counts from 0, and the
        // first even tick at or past 9 is 10, so the highlight lasts ten frames; then play resumes
        // and the turn is finished.
        game.smallBank.getImage(7 + frameIndex);
        Image frame = game.smallBank.currentImage;
        // The baseline is 170 or 230 depending on isLandscape. The last frame, index 4, sits 5
        // pixels lower.
        graphics.drawImage(frame, getScreenWidth() >> 1, (GameScreen.isLandscape() ? 170 : 230) + (frameIndex == 4 ? 5 : 0), Graphics.HCENTER | Graphics.BOTTOM);
        tick++;
        if (tick % 2 == 0) {
            frameIndex++;
            frameIndex %= 5;
            if (tick >= 9) {
                comboType = -1;
                playerScores[actionCounter] = 0;
                changeMode(7);
                // finishTurn runs before mode 7 is applied, so it still sees lastOption 15.
                finishTurn();
            }
        }
    }

    public void draw(Graphics graphics) {
        // Called every frame. The switch on lastOption paints the mode and, for most modes, reads
        // game.mapKey(MainCanvas.prevKey) and advances the counters that queue the next mode.
        switch (lastOption) {
            case 2:
                drawBackground3(graphics);
                return;
            case 3:
                drawBackground3(graphics);
                // updateDeal runs before drawPlayer, so a seat's card count changes on the frame
                // where tick is 1, before drawPlayer moves the deal to the next seat.
                updateDeal();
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
                // Keys are read before drawing, so the frame already shows the new bid cursor.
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
                drawLeadBlink(graphics);
                drawHud(graphics);
                drawHudMarker(graphics);
                return;
            case 7:
                drawBackground3(graphics);
                if (cycling) {
                    // The counter is raised before it is compared, so the delay changes happen at
                    // 50, 150 and 350 frames. At 500 the count wraps and the delays go back to 0.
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
                        setAllDelays(0);
                    }
                }
                // While it is seat 0's turn and seat 0 has cards, shows the item 3 bullet or the
                // default one.
                if (actionCounter == 0 && board.seatCounts[0] != 0) {
                    if (showHint) {
                        drawBullet(graphics, 0);
                    } else {
                        drawBullet(graphics, 1);
                    }
                }
                handlePlayKey(game.mapKey(MainCanvas.prevKey));
                drawHudMarker(graphics);
                drawHeader(graphics);
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawRow(graphics, 2, 15, true, 0);
                drawHeaderRows(graphics);
                drawFrame(graphics);
                if (actionCounter == 0 && board.seatCounts[0] != 0) {
                    // The hint button, overlay and hand cursor appear only on seat 0's turn while
                    // it holds cards.
                    drawSpinner(graphics, getScreenWidth() - 35, getScreenHeight() - 16);
                    drawOverlayImage(graphics);
                    drawCursor(graphics);
                }
                drawHud(graphics);
                // Holding '#' (35) shows the chosen opponent's hand while item 3 is active.
                switch (game.mapKey(MainCanvas.pressedKey)) {
                    case 35:
                        if (GameScreen.selectedMode == 2 && showHint) {
                            drawItemRow(graphics, bonusIndex);
                        }
                        break;
                }
                return;
            case 8:
                drawMenuOptions(graphics);
                return;
            case 9:
                // Keys only act once drawGoal reaches stage 9.
                handleConfirmKey(game.mapKey(MainCanvas.prevKey));
                drawBackground3(graphics);
                drawHeader(graphics);
                drawHud(graphics);
                drawGoal(graphics);
                drawEnemies(graphics);
                return;
            case 11:
                // Leaves mode 11 only once its toast is up and prevKey differs from (1 << 28) -
                // 1, which is 268435455.
                if (game.toastPersistent && MainCanvas.prevKey != ((1 << 28) - 1)) {
                    releaseImages();
                    game.clearToast();
                    resetState();
                    changeMode(17);
                    return;
                }
                return;
            case 13:
                // Mode 13 draws nothing of its own; it counts frames and then queues blinkTarget.
                blinkCounter++;
                if (blinkCounter >= blinkPeriod) {
                    blinkCounter = 0;
                    queueModeQuiet(blinkTarget, blinkState);
                }
                return;
            case 14:
                if (game.dialogActive) {
                    switch (game.mapKey(MainCanvas.prevKey)) {
                        case -6:
                        case -5:
                        case 53:
                            MainCanvas.queueTask(GameScreen.sfxConfirm);
                            // Only answer 0 (yes) marks slot 0 as state 0 and counts a level
                            // before returning to mode 7.
                            if (game.dialogSelection == 0) {
                                board.tableCounts[0] = 0;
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
                drawHeaderRows(graphics);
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
                drawHeaderRows(graphics);
                drawFrame(graphics);
                drawHud(graphics);
                drawBonusCount(graphics);
                return;
            case 16:
                drawBackground3(graphics);
                drawHeader(graphics);
                drawHud(graphics);
                drawGoal(graphics);
                // Keys only act once the elimination sequence reaches stage 7.
                handleSoftKeys(game.mapKey(MainCanvas.prevKey));
                drawEliminationRound(graphics);
                return;
            case 17:
                drawBackground3(graphics);
                // drawBackground queues mode 2 on a key or when its animation ends.
                drawBackground(graphics);
                game.drawLoadingSpinner(MainCanvas.graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                game.drawMarkC(MainCanvas.graphics, getScreenWidth() - 8 - 32, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                return;
            case 18:
                drawEmptyPage(graphics);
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
                drawNameEntry(graphics);
                handleCodeKey(game.mapKey(MainCanvas.prevKey));
                return;
            case 24:
                drawBackground3(graphics);
                drawDeckChoice(graphics);
                return;
            case 25:
                if (game.dialogActive) {
                    switch (game.mapKey(MainCanvas.prevKey)) {
                        case -6:
                        case -5:
                        case 53:
                            MainCanvas.queueTask(GameScreen.sfxConfirm);
                            // Answer 0 (yes) leaves for screen 4. Otherwise the dialog returns to
                            // the mode matching currentFrame: frame 8 goes to mode 7, 9 to 9 and
                            // 16 to 16. Any other frame only clears the dialog.
                            if (game.dialogSelection == 0) {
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
                if (game.dialogActive) {
                    switch (game.mapKey(MainCanvas.prevKey)) {
                        case -6:
                        case -5:
                        case 53:
                            MainCanvas.queueTask(GameScreen.sfxConfirm);
                            // Answer 0 (yes) releases images and stops the canvas. From frame 8
                            // the dialog returns to mode 7.
                            if (game.dialogSelection == 0) {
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
                // The current text line is shown as a toast every frame.
                game.showToast(game.creditsText.getLine(menuIndex), -1);
                drawIntroPages(graphics, game.mapKey(MainCanvas.prevKey));
                if (GameScreen.isLandscape()) {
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
                if (GameScreen.isLandscape()) {
                    game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                    game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    game.drawSpinnerB(graphics, getScreenWidth() - 8, 5);
                    game.drawMarkB(graphics, getScreenWidth() - 8 - 16, 0, Graphics.TOP | Graphics.LEFT);
                } else {
                    game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                    game.drawMarkB(MainCanvas.graphics, getScreenWidth() - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                }
                // Mode 35 waits on the round toast. -7 leaves for screen 8, and the confirm keys
                // start the deal animation (17).
                switch (game.mapKey(MainCanvas.prevKey)) {
                    case -7:
                        game.clearToast();
                        GameScreen.requestScreen(8);
                        MainCanvas.queueTask(GameScreen.sfxConfirm);
                        break;
                    case -6:
                    case -5:
                    case 53:
                        game.clearToast();
                        changeMode(17);
                        MainCanvas.queueTask(GameScreen.sfxConfirm);
                        break;
                }
                return;
            case 36:
                drawBackground3(graphics);
                if (GameScreen.isLandscape()) {
                    game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                    game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                } else {
                    game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, Graphics.TOP | Graphics.LEFT);
                }
                // Any confirm key leaves the game-over screen for screen 4.
                switch (game.mapKey(MainCanvas.prevKey)) {
                    case -6:
                    case -5:
                    case 53:
                        game.clearToast();
                        game.releaseImages();
                        GameScreen.requestScreen(4);
                        MainCanvas.queueTask(GameScreen.sfxConfirm);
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
                // Item bar overlay on top of the mode it was opened from (currentFrame). The
                // header is left out when it was opened from bidding in a four-seat game.
                if (currentFrame != 5 || GameScreen.difficulty != 2) {
                    drawHeader(graphics);
                }
                for (int i = 0; i < getSlotCount(); i++) {
                    drawEntity(graphics, i);
                }
                drawHeaderRows(graphics);
                drawFrame(graphics);
                drawHud(graphics);
                drawItemBar(graphics);
                // handleMenuKey may queue the way back to currentFrame.
                handleMenuKey(game.mapKey(MainCanvas.prevKey));
                if (GameScreen.isLandscape()) {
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
        // Resets the result sequence: header offset, stage, timers, pose variants, and every
        // seat's panel and money change.
        hitsA = 0;
        animState = 0;
        tick = 0;
        pauseTimer = 0;
        bonusA = 0;
        bonusC = 0;
        bonusB = 0;
        for (int i = 0; i < getSlotCount(); i++) {
            animating[i] = false;
            playerBonus[i] = 0;
            playerBets[i] = 0;
        }
    }

    public void drawOverlayImage(Graphics graphics) {
        game.smallBank.getImage(40);
        // The overlay is anchored to the top-right corner when isLandscape is true, and to the
        // bottom-left corner otherwise.
        if (GameScreen.isLandscape()) {
            graphics.drawImage(game.smallBank.currentImage, getScreenWidth(), 0, Graphics.RIGHT | Graphics.TOP);
        } else {
            graphics.drawImage(game.smallBank.currentImage, 0, getScreenHeight(), Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    private void drawHudMarker(Graphics graphics) {
        if (hudMode < 0) {
            return;
        }
        game.smallBank.getImage(72);
        int x = 0;
        int y = 0;
        int anchor = 0;
        // The y tables are indexed by seat. With isLandscape true, hudMode 1 lands at 130 + 15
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
                y = (GameScreen.isLandscape() ? bottomMargins[1] : itemWidths[1]) + 15;
                anchor = Graphics.TOP | Graphics.HCENTER;
                break;
            case 2:
                // In four-seat games hudMode 2 is the seat drawn at the top middle, using table
                // entry 3 and sitting 10 pixels below it.
                if (GameScreen.difficulty == 2) {
                    x = getScreenWidth() >> 1;
                    y = (GameScreen.isLandscape() ? bottomMargins[3] : itemWidths[3]) + 10;
                    anchor = Graphics.HCENTER | Graphics.TOP;
                } else {
                    x = getScreenWidth() - 35;
                    y = (GameScreen.isLandscape() ? bottomMargins[2] : itemWidths[2]) + 15;
                    anchor = Graphics.TOP | Graphics.HCENTER;
                }
                break;
            case 3:
                x = getScreenWidth() - 35;
                y = (GameScreen.isLandscape() ? bottomMargins[1] : itemWidths[1]) + 15;
                anchor = Graphics.TOP | Graphics.HCENTER;
                break;
        }
        graphics.drawImage(game.smallBank.currentImage, x, y, anchor);
    }

    private void drawBackground(Graphics g) {
        // Deal intro in mode 17: a short stack with two side labels bouncing, then mode 2. Any
        // real key skips the animation; 268435455 is the no-key value here as elsewhere in this
        // class.
        if (MainCanvas.prevKey != 268435455) {
            changeMode(2);

        }
        int ox, oy;

        if (GameScreen.isLandscape()) {
            ox = 160;

            oy = 130;
        } else {
            ox = 120;
            oy = 220;
        }

        // The pose repeats every six calls. After 26 calls (tick reaching 26) the burst ends
        // by switching to mode 2, which covers four full cycles plus two frames.
        tick++;
        switch (tick % 6) {
            case 0:
                drawSprite(g, ox, oy);
                break;
            case 1:
                drawSprite(g, ox, oy);
                drawLabel(g, ox + 10, oy - 6, true);
                drawLabel(g, ox - 10, oy - 8, false);
                break;
            case 2:
                drawSprite(g, ox, oy);
                drawLabel(g, ox + 15, oy - 8, true);
                drawLabel(g, ox - 15, oy - 5, false);
                break;
            case 3:
                drawLabel(g, ox - 12, oy + 1, false);
                drawSprite(g, ox, oy - 1);
                drawLabel(g, ox + 15, oy - 8, true);
                break;
            case 4:
                drawLabel(g, ox - 15, oy + 1, false);
                drawSprite(g, ox, oy - 1);
                drawLabel(g, ox + 18, oy - 8, true);
                break;
            case 5:
                drawLabel(g, ox + 10, oy, true);
                drawLabel(g, ox - 10, oy - 3, false);
                drawSprite(g, ox, oy - 5);
                break;
        }
        if (tick > 25) {
            changeMode(2);
        }
    }

    private void drawSprite(Graphics g, int ox, int oy) {
        game.smallBank.getImage(31);
        // Three copies two pixels apart make a short stack.
        for (int i = 0; i < 3; i++) {
            g.drawImage(game.smallBank.currentImage, ox, oy - 2 * i, Graphics.TOP | Graphics.HCENTER);
        }
    }

    private void drawLabel(Graphics g, int ox, int oy, boolean isRight) {
        game.smallBank.getImage(121);
        // The right-hand label is the mirrored image.
        if (isRight) {
            MainCanvas.drawMirroredAligned(game.smallBank.currentImage, ox, oy, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.drawImage(game.smallBank.currentImage, ox, oy, Graphics.TOP | Graphics.HCENTER);
        }

    }

    private int[] computeRange(int row, int max) {
        // Looks up the animation layout of a character row and variant. Each row owns 18
        // consecutive stream ids: its nine variants first, and the dirty2 set nine higher, so row
        // 0 variant 1 is 91, or 100 with dirty2. Row 0 variant 1 has 7 frames and loops back to
        // frame 4, so it plays 0-6 and then 4, 5, 6 over and over.
        int[] offset = new int[5];//长度和偏移量分别在前两个数字，[2]为编号，[3]和[4]为纵向偏移
        // row must be 0-7 and max one of 0-7 or 10. Any other value leaves offset[0] at 0, and
        // drawSlot takes a modulus by offset[0].
        switch (row) {
            case 0:
                switch (max) {
                    case 0:
                        offset[0] = 4;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 99 : 90;
                        break;
                    case 1:
                        offset[0] = 7;
                        offset[1] = 4;
                        offset[2] = dirty2 ? 100 : 91;
                        break;
                    case 2:
                        offset[0] = 5;
                        offset[1] = 3;
                        offset[2] = dirty2 ? 101 : 92;
                        break;
                    case 3:
                        offset[0] = 7;
                        offset[1] = 5;
                        offset[2] = dirty2 ? 102 : 93;
                        break;
                    case 10:
                        offset[0] = 3;
                        offset[1] = 1;
                        offset[2] = dirty2 ? 105 : 96;
                        break;
                    case 4:
                        offset[0] = 3;
                        offset[1] = 1;
                        offset[2] = dirty2 ? 104 : 95;
                        break;
                    case 5:
                        offset[0] = 5;
                        offset[1] = 3;
                        offset[2] = dirty2 ? 103 : 94;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 106 : 97;
                        break;
                    case 7:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 107 : 98;
                        break;
                }

                // offset[3] is the vertical shift for slots 0 and 2 and offset[4] the shift for
                // slot 1; drawSlot subtracts it from the anchor y.
                offset[3] = -5;
                offset[4] = 47;
                break;
            case 1:
                switch (max) {
                    case 0:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 135 : 126;
                        break;
                    case 1:
                        offset[0] = 7;
                        offset[1] = 5;
                        offset[2] = dirty2 ? 136 : 127;
                        break;
                    case 2:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 137 : 128;
                        break;
                    case 3:
                        offset[0] = 6;
                        offset[1] = 4;
                        offset[2] = dirty2 ? 138 : 129;
                        break;
                    case 4:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 139 : 130;
                        break;
                    case 5:
                        offset[0] = 3;
                        offset[1] = 1;
                        offset[2] = dirty2 ? 140 : 131;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 142 : 133;
                        break;
                    case 7:
                        offset[0] = 5;
                        offset[1] = 3;
                        offset[2] = dirty2 ? 143 : 134;
                        break;
                    case 10:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 141 : 132;
                        break;
                }
                offset[3] = 0;
                offset[4] = 52;
                break;
            case 2:
                switch (max) {
                    case 0:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 117 : 108;
                        break;
                    case 1:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 118 : 109;
                        break;
                    case 2:
                        offset[0] = 4;
                        offset[1] = 2;
                        offset[2] = dirty2 ? 119 : 110;
                        break;
                    case 3:
                        offset[0] = 3;
                        offset[1] = 1;
                        offset[2] = dirty2 ? 121 : 112;
                        break;
                    case 4:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 120 : 111;
                        break;
                    case 5:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 122 : 113;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 124 : 115;
                        break;
                    case 7:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 125 : 116;
                        break;
                    case 10:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 123 : 114;
                        break;
                }

                offset[3] = 9;//数值越小，显示的越靠下
                offset[4] = 59;
                break;
            case 3:
                switch (max) {
                    case 0:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 45 : 36;
                        break;
                    case 1:
                        offset[0] = 3;
                        offset[1] = 1;
                        offset[2] = dirty2 ? 46 : 37;
                        break;
                    case 2:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 47 : 38;
                        break;
                    case 3:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 48 : 39;
                        break;
                    case 4:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 50 : 41;
                        break;
                    case 5:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 49 : 40;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 52 : 43;
                        break;
                    case 7:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 53 : 44;
                        break;
                    case 10:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 51 : 42;
                        break;
                }

                offset[3] = -2;
                offset[4] = 51;

                break;
            case 4:
                switch (max) {
                    case 0:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 63 : 54;
                        break;
                    case 1:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 64 : 55;
                        break;
                    case 2:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 65 : 56;
                        break;
                    case 3:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 66 : 57;
                        break;
                    case 4:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 68 : 59;
                        break;
                    case 5:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 67 : 58;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 70 : 61;
                        break;
                    case 7:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 71 : 62;
                        break;
                    case 10:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 69 : 60;
                        break;
                }

                offset[3] = -3;
                offset[4] = 52;
                break;
            case 5:
                switch (max) {
                    case 0:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 81 : 72;
                        break;
                    case 1:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 82 : 73;
                        break;
                    case 2:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 83 : 74;
                        break;
                    case 3:
                        offset[0] = 5;
                        offset[1] = 3;
                        offset[2] = dirty2 ? 84 : 75;
                        break;
                    case 4:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 86 : 77;
                        break;
                    case 5:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 85 : 76;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 88 : 79;
                        break;
                    case 7:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 89 : 80;
                        break;
                    case 10:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 87 : 78;
                        break;
                }

                offset[3] = 18;
                offset[4] = 75;
                break;
            case 6:
                switch (max) {
                    case 0:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 9 : 0;
                        break;
                    case 1:
                        offset[0] = 3;
                        offset[1] = 1;
                        offset[2] = dirty2 ? 10 : 1;
                        break;
                    case 2:
                        offset[0] = 4;
                        offset[1] = 2;
                        offset[2] = dirty2 ? 11 : 2;
                        break;
                    case 3:
                        offset[0] = 4;
                        offset[1] = 2;
                        offset[2] = dirty2 ? 12 : 3;
                        break;
                    case 4:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 14 : 5;
                        break;
                    case 5:
                        offset[0] = 5;
                        offset[1] = 3;
                        offset[2] = dirty2 ? 13 : 4;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 16 : 7;
                        break;
                    case 7:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 17 : 8;
                        break;
                    case 10:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 15 : 6;
                        break;
                }

                offset[3] = 7;
                offset[4] = 60;
                break;
            case 7:
                switch (max) {
                    case 0:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 27 : 18;
                        break;
                    case 1:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 28 : 19;
                        break;
                    case 2:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 29 : 20;
                        break;
                    case 3:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 30 : 21;
                        break;
                    case 4:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 32 : 23;
                        break;
                    case 5:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 31 : 22;
                        break;
                    case 6:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 34 : 25;
                        break;
                    case 7:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 35 : 26;
                        break;
                    case 10:
                        offset[0] = 2;
                        offset[1] = 0;
                        offset[2] = dirty2 ? 33 : 24;
                        break;
                }

                offset[3] = 3;
                offset[4] = 60;
                break;


            default:
        }

        return offset;
    }

    /**
     * Rows 0-7 map to banks '3', '6', '4', '5', '1', '7', '8' and '2'. Any other id returns null,
     * so callers must keep to 0-7.
     */
    private BinImageBank getBank(int id) {
        BinImageBank img = null;
        switch (id) {
            case 0:
                img = game.digit3Bank;
                break;
            case 1:
                img = game.digit6Bank;
                break;
            case 2:
                img = game.digit4Bank;
                break;
            case 3:
                img = game.digit5Bank;
                break;
            case 4:
                img = game.digit1Bank;
                break;
            case 5:
                img = game.digit7Bank;
                break;
            case 6:
                img = game.digit8Bank;
                break;
            case 7:
                img = game.digit2Bank;
                break;
        }
        return img;
    }

    /**
     * Gives each row the first frame-table value that refers to digit0Bank instead of the row's
     * own bank. An unknown row returns 0, which makes every non-negative table value a digit0Bank
     * reference.
     */
    private byte getCode(int row) {
        int code = 0;
        switch (row) {
            case 0:
                code = 59;
                break;
            case 1:
                code = 48;
                break;
            case 2:
                code = 70;
                break;
            case 3:
                code = 50;
                break;
            case 4:
                code = 45;
                break;
            case 5:
                code = 43;
                break;
            case 6:
                code = 44;
                break;
            case 7:
                code = 58;
                break;
            default:
        }
        return (byte) code;
    }

    /**
     * Selects which group of three digit0Bank images (shift 3-5) a slot uses. The sprite index is
     * shift + off*3; for example, off=2 and shift=4 gives image 10. Row 1 reads a bid only when
     * difficulty is 2, and row 2 reads bids[3] or bids[2] depending on difficulty. All
     * other rows use group 0.
     */
    private int getOffset(int row) {
        int off = 0;
        switch (row) {
            case 0:
                off = board.bids[1];
                break;

            case 1:
                if (GameScreen.difficulty == 2)
                    off = board.bids[2];
                break;

            case 2:
                if (GameScreen.difficulty == 2)
                    off = board.bids[3];
                else
                    off = board.bids[2];
                break;

            default:
        }

        // A seat that has not bid yet (-1) uses group 0.
        if (off < 0)
            off = 0;
        return off;
    }

    private void drawSlot(Graphics g, int index, int ox, int oy, int anchor, boolean isLeft) {
        // Draws one frame of a side character from its loaded tables, then advances the frame.
        // Index 0 uses KIND_NONE with bonusA, 1 uses KIND_DUAL with bonusB, and 2 uses KIND_SOLO
        // with bonusC. Each frame is held for five ticks.
        int timeWindow = 5;
        Image img = null;
        int type = 0;//2：直接绘制，不做镜像
        // isLeft mirrors the figure: x offsets are negated and images are mirrored, except the
        // swappable digit0Bank parts, which are swapped instead.
        switch (index) {
            case 0:
                if (KIND_NONE > 7 || KIND_NONE < 0)
                    return;
                leftTick++;
                // Row 0 variant 1 has 7 frames, so leftTick wraps at 7 × 5 - 1 = 34 and the frame
                // moves on at ticks 0, 5, … 30.
                leftTick %= (computeRange(KIND_NONE, bonusA)[0] * timeWindow - 1);
                // cardsLeft must index a frame that loadTrackData has filled for the current
                // variant; the modulus after the loop keeps it below the frame count.
                for (int i = 0; i < cardKindTable[cardsLeft].length; i++) {
                    // A table value below getCode(row) is an image index in that row's own bank. A
                    // value at or above it becomes shift, an index into digit0Bank. Shifts 0-2 are
                    // fixed sprites. Shifts 3-5 are picked from a group of three chosen by
                    // getOffset.
                    int shift = (cardKindTable[cardsLeft][i] - getCode(KIND_NONE));
                    if (shift < 0) {
                        // A negative shift means the part is an image in the row's own bank.
                        img = getBank(KIND_NONE).getImage(cardKindTable[cardsLeft][i]);
                        type = 1;
                    } else if (shift < 3 && shift >= 0) {
                        img = game.digit0Bank.getImage(shift);
                        type = 1;

                    } else if (shift == 3 || shift == 5) {
                        type = 2;
                        //镜像时左右两块互换
                        if (isLeft) {
                            img = game.digit0Bank.getImage((shift == 3 ? 5 : 3) + getOffset(0) * 3);
                        } else {
                            img = game.digit0Bank.getImage(shift + getOffset(0) * 3);
                        }
                    } else if (shift == 4) {
                        type = 2;
                        img = game.digit0Bank.getImage(shift + getOffset(0) * 3);
                    }

                    // Type 1 parts on the left go through drawMirroredAligned with the x offset
                    // negated.
                    if (type != 2) {
                        if (isLeft) {
                            MainCanvas.drawMirroredAligned(img,
                                    ox - cardValueTable[cardsLeft][i],
                                    oy - computeRange(KIND_NONE, bonusA)[3] + cardWeightTable[cardsLeft][i],
                                    anchor);
                        } else {
                            g.drawImage(img,
                                    ox + cardValueTable[cardsLeft][i],
                                    oy - computeRange(KIND_NONE, bonusA)[3] + cardWeightTable[cardsLeft][i],
                                    anchor);
                        }
                    } else if (isLeft) {
                        // Type 2 parts are never flipped, even on the left. Only their x offset is
                        // negated, and for shifts 3 and 5 the image was already swapped above. The
                        // null check guards a digit0Bank index that has no image.
                        if (img == null) {
                            Log.logMessage("img is null !");
                        } else
                            g.drawImage(img,
                                    ox - cardValueTable[cardsLeft][i],
                                    oy - computeRange(KIND_NONE, bonusA)[3] + cardWeightTable[cardsLeft][i],
                                    anchor);

                    } else {
                        img = game.digit0Bank.getImage(shift + getOffset(0) * 3);
                        g.drawImage(img,
                                ox + cardValueTable[cardsLeft][i],
                                oy - computeRange(KIND_NONE, bonusA)[3] + cardWeightTable[cardsLeft][i],
                                anchor);

                    }
                }
                // Past the last frame the animation goes back to offset[1], so 7 frames with loop
                // start 4 play 4, 5, 6 after the first pass.
                if (leftTick % timeWindow == 0) {
                    cardsLeft++;
                    if (cardsLeft > computeRange(KIND_NONE, bonusA)[0] - 1) {
                        cardsLeft = computeRange(KIND_NONE, bonusA)[1];
                    }
                }
                // Keeps the index valid if the variant's frame count has just become smaller.
                cardsLeft %= computeRange(KIND_NONE, bonusA)[0];
                break;
            case 1:
                if (KIND_DUAL > 7 || KIND_DUAL < 0)
                    return;
                // Slot 1 uses offset[4] as its vertical shift, unlike slots 0 and 2.
                midTick++;
                midTick %= (computeRange(KIND_DUAL, bonusB)[0] * timeWindow - 1);
                for (int i = 0; i < cardSuitTable[counterB].length; i++) {
                    int shift = (cardSuitTable[counterB][i] - getCode(KIND_DUAL));
                    if (shift < 0) {
                        img = getBank(KIND_DUAL).getImage(cardSuitTable[counterB][i]);
                        type = 1;
                    } else if (shift < 3 && shift >= 0) {
                        img = game.digit0Bank.getImage(shift);
                        type = 1;

                    } else if (shift == 3 || shift == 5) {
                        type = 2;
                        if (isLeft) {
                            img = game.digit0Bank.getImage((shift == 3 ? 5 : 3) + getOffset(1) * 3);
                        } else {
                            img = game.digit0Bank.getImage(shift + getOffset(1) * 3);
                        }
                    } else if (shift == 4) {
                        type = 2;
                        img = game.digit0Bank.getImage(shift + getOffset(1) * 3);
                    }

                    if (type != 2) {
                        if (isLeft) {
                            MainCanvas.drawMirroredAligned(img,
                                    ox - cardBonusTable[counterB][i],
                                    oy - computeRange(KIND_DUAL, bonusB)[4] + cardFlagTable[counterB][i],
                                    anchor);

                        } else {
                            g.drawImage(img,
                                    ox + cardBonusTable[counterB][i],
                                    oy - computeRange(KIND_DUAL, bonusB)[4] + cardFlagTable[counterB][i],
                                    anchor);
                        }
                    } else if (isLeft) {
                        if (img == null) {
                            Log.logMessage("img is null !");
                        } else
                            g.drawImage(img,
                                    ox - cardBonusTable[counterB][i],
                                    oy - computeRange(KIND_DUAL, bonusB)[4] + cardFlagTable[counterB][i],
                                    anchor);
                    } else {
                        img = game.digit0Bank.getImage(shift + getOffset(1) * 3);
                        g.drawImage(img,
                                ox + cardBonusTable[counterB][i],
                                oy - computeRange(KIND_DUAL, bonusB)[4] + cardFlagTable[counterB][i],
                                anchor);

                    }
                }

                if (midTick % timeWindow == 0) {
                    counterB++;
                    if (counterB > computeRange(KIND_DUAL, bonusB)[0] - 1) {
                        counterB = computeRange(KIND_DUAL, bonusB)[1];
                    }
                }
                counterB %= computeRange(KIND_DUAL, bonusB)[0];
                break;
            case 2:
                if (KIND_SOLO > 7 || KIND_SOLO < 0)
                    return;
                // Slot 2 uses KIND_SOLO's tables with bonusC.
                rightTick++;
                rightTick %= (computeRange(KIND_SOLO, bonusC)[0] * timeWindow - 1);
                for (int i = 0; i < cardGroupTable[counterC].length; i++) {
                    int shift = (cardGroupTable[counterC][i] - getCode(KIND_SOLO));
                    if (shift < 0) {
                        img = getBank(KIND_SOLO).getImage(cardGroupTable[counterC][i]);
                        type = 1;
                    } else if (shift < 3 && shift >= 0) {
                        img = game.digit0Bank.getImage(shift);
                        type = 1;

                    } else if (shift == 3 || shift == 5) {
                        type = 2;
                        if (isLeft) {
                            img = game.digit0Bank.getImage((shift == 3 ? 5 : 3) + getOffset(2) * 3);
                        } else {
                            img = game.digit0Bank.getImage(shift + getOffset(2) * 3);
                        }
                    } else if (shift == 4) {
                        type = 2;
                        img = game.digit0Bank.getImage(shift + getOffset(2) * 3);
                    }
                    if (type != 2) {
                        if (isLeft) {
                            MainCanvas.drawMirroredAligned(img,
                                    ox - cardPowerTable[counterC][i],
                                    oy - computeRange(KIND_SOLO, bonusC)[3] + cardCostTable[counterC][i],
                                    anchor);

                        } else {
                            g.drawImage(img,
                                    ox + cardPowerTable[counterC][i],
                                    oy - computeRange(KIND_SOLO, bonusC)[3] + cardCostTable[counterC][i],
                                    anchor);
                        }
                    } else if (isLeft) {
                        if (img == null) {
                            Log.logMessage("img is null !");
                        } else
                            g.drawImage(img,
                                    ox - cardPowerTable[counterC][i],
                                    oy - computeRange(KIND_SOLO, bonusC)[3] + cardCostTable[counterC][i],
                                    anchor);
                    } else {
                        img = game.digit0Bank.getImage(shift + getOffset(2) * 3);
                        g.drawImage(img,
                                ox + cardPowerTable[counterC][i],
                                oy - computeRange(KIND_SOLO, bonusC)[3] + cardCostTable[counterC][i],
                                anchor);

                    }
                }

                if (rightTick % timeWindow == 0) {
                    counterC++;
                    if (counterC > computeRange(KIND_SOLO, bonusC)[0] - 1) {
                        counterC = computeRange(KIND_SOLO, bonusC)[1];
                    }
                }
                counterC %= computeRange(KIND_SOLO, bonusC)[0];
                break;

        }


    }

	private boolean isVisible(int index,int value){
		// Reports whether a slot's variant differs from the one last loaded and records the new
		// one, so drawBackground3 reloads tables only on a change. Index 1 is tracked in
		// savedLevelThree and index 2 in savedLevelTwo.
		boolean changed=false;
		switch (index) {
			case 0:
				if(leaderPrevAnim==value)
					changed=false;
				else {
					leaderPrevAnim=value;
					changed=true;
				}
				break;
			case 1:
				if(savedLevelThree==value)
					changed=false;
				else {
					savedLevelThree=value;
					changed=true;
				}
				break;
			case 2:
				if(savedLevelTwo==value)
					changed=false;
				else {
					savedLevelTwo=value;
					changed=true;
				}
				break;
		}
		return changed;
	}

	/**
	 * 载入指定类别的表数据。
	 */
	public void loadTrackData(int kind){
		DataInputStream stream = null;
		int loaded = 0;
		try {
			// Each stream holds, for each frame, a byte count n and then n parts, each a byte
			// image code and two big-endian shorts (x and y offsets), so a frame takes 1 + 5n
			// bytes; a frame with two parts takes 11.
			if (kind == 0) {
				// dirty2 is set before computeRange is asked for the stream id, so kind 1 reads
				// from the second id set.
				dirty2 = false;
				loaded = computeRange(KIND_NONE, bonusA)[2];
				stream = new DataInputStream(game.actBank.openStream(loaded));
				cardsLeft=0;
				while(cardsLeft<computeRange(KIND_NONE,bonusA)[0]){

					int i=0;
					// A frame's part count comes from the stream; the number of frames comes from
					// computeRange[0].
					byte l = stream.readByte();
					cardKindTable[cardsLeft] = new byte[l];
					cardValueTable[cardsLeft] = new short[l];
					cardWeightTable[cardsLeft] = new short[l];
					while(i < l){
						cardKindTable[cardsLeft][i]=stream.readByte();
						cardValueTable[cardsLeft][i]=stream.readShort();
						cardWeightTable[cardsLeft][i]=stream.readShort();
						i++;
					}
					cardsLeft++;
				}
				// The frame index doubled as the loop counter, so it is set back to 0 and the
				// animation restarts at its first frame.
				cardsLeft=0;
			} else if (kind == 1) {
				dirty2 = true;
				loaded = computeRange(KIND_DUAL, bonusB)[2];
				stream = new DataInputStream(game.actBank.openStream(loaded));
				counterB=0;
				while(counterB<computeRange(KIND_DUAL,bonusB)[0]){
					int i=0;
					byte l = stream.readByte();
					cardSuitTable[counterB] = new byte[l];
					cardBonusTable[counterB] = new short[l];
					cardFlagTable[counterB] = new short[l];
					while (i < l){
						cardSuitTable[counterB][i]=stream.readByte();
						cardBonusTable[counterB][i]=stream.readShort();
						cardFlagTable[counterB][i]=stream.readShort();
						i++;
					}
					counterB++;
				}
				counterB=0;
			} else if (kind == 2) {
				dirty2 = false;
				loaded = computeRange(KIND_SOLO, bonusC)[2];
				stream = new DataInputStream(game.actBank.openStream(loaded));
				counterC=0;
				while(counterC <computeRange(KIND_SOLO, bonusC)[0]){
					int i=0;
					byte l = stream.readByte();
					cardGroupTable[counterC] = new byte[l];
					cardPowerTable[counterC] = new short[l];
					cardCostTable[counterC] = new short[l];
					while(i < l){
						cardGroupTable[counterC][i]=stream.readByte();
						cardPowerTable[counterC][i]=stream.readShort();
						cardCostTable[counterC][i]=stream.readShort();
						i++;
					}
					counterC++;
				}
				counterC=0;
			}
		} catch (Exception ex) {
			// A read failure is only logged, and frames read before it stay in the tables.
			Log.logMessage(ex.getMessage());
		} finally {
			try{
				// actBank is closed only when a stream was opened.
				if(stream!=null){
					stream.close();
					game.actBank.close();
				}
			}catch(Exception ex){Log.logMessage(ex.getMessage());}
		}
	}

	/** 本轮淘汰与出场动画 */
	private void drawEliminationRound(Graphics graphics) {
		// Sequence after a player goes broke: stage 0 waits 30 frames; stage 2 plays a two-image
		// effect over the poorest character for 25 frames; stage 3 sends the banner off and raises
		// the round number after 20 frames; stage 4 brings the banner back with the other text for
		// 30 frames; stage 5 replaces the character over 8 frames; stage 6 sends the banner off
		// and saves after 30 frames. Stage 7 waits for handleSoftKeys.
		drawRoundBanner(graphics);
		switch (exchangeCount) {
			case 0:
				confirmQuit = false;
				showPanel = true;
				tick++;
				if (tick >= 0x1e) {
					tick = 0;
					exchangeCount = 2;
				}
				break;
			case 2:
				tick++;
				// Image 0 is shown for ticks 1-5, then image 1.
				drawColumn(graphics, tick <= 5 ? 0 : 1);
				if (tick >= 0x19) {
					tick = 0;
					exchangeCount = 3;
				}
				break;
			case 3:
				tick++;
				showPanel = false;
				// panelX is set to 0 at the end, so stage 4's banner slides in again from the
				// right.
				if (tick >= 0x14) {
					tick = 0;
					exchangeCount = 4;
					panelX = 0;
					roundNumber++;
				}
				break;
			case 4:
				confirmQuit = true;
				showPanel = true;
				tick++;
				if (tick >= 0x1e) {
					tick = 0;
					exchangeCount = 5;
				}
				break;
			case 5:
				tick++;
				// tick / 3 gives image 0 for ticks 1-2, image 1 for ticks 3-5 and image 2 for
				// ticks 6-8.
				drawRow(graphics, tick / 3);
				// At tick 1 the poorest player's slot gets a new id from nextCharacterId and its
				// tables are reloaded. At tick 8 its money is reset. scores is not changed between
				// the two, so both slotOfSeat(poorestSeat()) calls pick the same slot.
				if(tick==1){
					// The replaced slot's image bank and actBank are reset before the new id's
					// tables are read.
					switch (slotOfSeat(poorestSeat())) {
						case 0:
							getBank(KIND_NONE).reset();
							game.actBank.reset();
							KIND_NONE = nextCharacterId();
							loadTrackData(0);
							break;
						case 1:
							getBank(KIND_DUAL).reset();
							game.actBank.reset();
							KIND_DUAL = nextCharacterId();
							loadTrackData(1);
							break;
						case 2:
							getBank(KIND_SOLO).reset();
							game.actBank.reset();
							KIND_SOLO = nextCharacterId();
							loadTrackData(2);
							break;
					}
				}
				if (tick >= 8) {
					tick = 0;
					exchangeCount = 6;
					// The new character gets the rounded average money of the other seats, written
					// to the seat behind the slot that slotOfSeat mapped; for example, slot 0 is
					// seat 1.
					switch (slotOfSeat(poorestSeat())) {
						case 0:
							scores[1] = averageMoneyExcluding(1);
							break;
						case 1:
							if (GameScreen.difficulty == 2) {
								scores[2] = averageMoneyExcluding(2);
							}
							break;
						case 2:
							if (GameScreen.difficulty == 2) {
								scores[3] = averageMoneyExcluding(3);
							} else {
								scores[2] = averageMoneyExcluding(2);
							}
							break;
					}
					for (int i = 0; i < getSlotCount(); i++) {
						Log.logMessage("money[" + i + "] = " + scores[i]);
					}
				}
				break;
			case 6:
				tick++;
				showPanel = false;
				if (tick >= 0x1e) {
					// Byte 0x31 of stored data marks whether item mode is unlocked. The first
					// elimination writes 1 there and shows a toast.
					if (MainCanvas.readByte(0x31) == 0) {
						GameScreen.hasSaveData = 1;
						MainCanvas.writeByte(GameScreen.hasSaveData, 0x31);
						game.showToast("道具模式已解锁！", 20);
					}
					exchangeCount = 7;
					// Saved once per elimination, as exchangeCount moves past 6.
					game.saveGameState();
				}
				break;
			case 7:
				if (GameScreen.isLandscape()) {
					game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
					game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, 20);
					game.drawSpinnerB(graphics, getScreenWidth() - 8, 5);
					game.drawMarkB(graphics, getScreenWidth() - 8 - 16, 0, 20);
				} else {
					game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, 20);
					game.drawMarkB(MainCanvas.graphics, getScreenWidth() - 16, getScreenHeight() - 16, 20);
				}
				break;
		}
	}

	/**
	 * 取各位置当前编号中的最大值加一，超过 7 时回到 0。
	 */
	private int nextCharacterId() {
		int best=-1;
		// levels[0] stays 0 for seat 0, so 0 always takes part. With ids 0, 1 and 2 the result is
		// 3; once the largest id is 7 the result wraps to 0.
		int[]levels=new int[getSlotCount()];
		levels[1] = KIND_NONE;
		levels[2] = GameScreen.difficulty==2?KIND_DUAL:KIND_SOLO;
		if(GameScreen.difficulty==2){levels[3]=KIND_SOLO;}
		for (int i = 0; i < getSlotCount(); i++) {
			if(best < levels[i])
				best = levels[i];
		}
		if(best+1 > 7){best = -1;}
		return best+1;
	}

	/**
	 * 计算所有玩家中最少的钱数。
	 */
	private int lowestMoney() {
		// Starts from scores[0] and keeps the smaller value on ties.
		int min = scores[0];
		for (int i = 0; i < getSlotCount(); i++) {
			if(min >= scores[i])
				min = scores[i];
		}
		return min;
	}

	private boolean hasBankruptPlayer(){
		// True when some seat has 0 money or less.
		return lowestMoney() <= 0;
	}

	/**
	 * 寻找钱最少的玩家序号
	 */
	private int poorestSeat() {
		// Ties go to the highest seat because the test is >=: scores {5000, 3000, 3000} give seat
		// 2.
		int index = 0;
		int min = scores[0];
		for (int i = 0; i < getSlotCount(); i++) {
			if(min >= scores[i]){
				min = scores[i];
				index = i;
			}
		}
		return index;
	}

	/**
	 * 计算给定序号玩家排除后，其它玩家钱数的平均值（舍去个位）。
	 */
	private int averageMoneyExcluding(int idx) {
		// Averages the other seats and drops the ones digit: {8000, 4000, 6150} without seat 1
		// gives 14150 / 2 = 7075, rounded down to 7070.
		int sum = 0;
		for (int i = 0; i < getSlotCount(); i++) {
			if(i != idx){
				sum += scores[i];
			}
		}
		int avrg = sum / (getSlotCount()-1);
		int rem = avrg % 10;
		if(rem != 0)
			avrg -= rem;
		return avrg;
	}

	private int slotOfSeat(int seat) {
		// Maps a seat to its character slot as drawSlot numbers them. Seat 1 goes to slot 0, the
		// top seat of four (seat 2) to slot 1, and the right seat (2 of three, 3 of four) to slot
		// 2. Seat 0 has no character and gives -1.
		int dir = -1;
		switch (seat) {
			case 0:
				dir = -1;
				break;
			case 1:
				dir = 0;
				break;
			case 2:
				if(GameScreen.difficulty==2)
					dir = 1;
				else
					dir = 2;
				break;
			case 3:
				dir = 2;
				break;
		}
		Log.logMessage("dir = " + dir);
		return dir;
	}

	private void drawRow(Graphics graphics,int ro) {
		// Draws effect image 0x5e + ro above the poorest character and sets that slot's variant to
		// 6, which drawBackground3 then loads. Nothing is drawn when the poorest seat is 0.
		int xss=0,y1s=0,y2s=0,y3s=0;
		switch (slotOfSeat(poorestSeat())) {
			case -1:
				return;
			case 0:
				xss = 18;
				// Side slots sit at y 87 in landscape or 162 in portrait, minus 25, and each later
				// image sits 5 pixels lower.
				y1s = GameScreen.isLandscape() ? 0X0057 : 0x00a2;
				y1s -= 25;
				y2s = y1s + 5;
				y3s = y2s + 5;
				bonusA=6;
				break;
			case 1:
				xss = getScreenWidth() >>1;
				y1s = GameScreen.isLandscape() ? 0X0067 : 0x00b8;
				// Slot 1 also rises by its own offset[4] for variant 0.
				y1s -= computeRange(KIND_DUAL,0)[4];
				y1s -= 20;
				y2s = y1s + 5;
				y3s = y2s + 5;
				bonusB=6;
				break;
			case 2:
				xss = getScreenWidth() - 18;
				y1s = GameScreen.isLandscape() ? 0X0057 : 0x00a2;
				y1s -= 25;
				y2s = y1s + 5;
				y3s = y2s + 5;
				bonusC=6;
				break;
		}
		game.smallBank.getImage(0x005e+ro);
		graphics.drawImage(game.smallBank.currentImage, xss, ro == 0 ? y1s : ro == 1 ? y2s : y3s, 17);
	}

	private void drawColumn(Graphics graphics,int flap) {
		// Draws image 0x54 + flap over the poorest character and sets that slot's variant to 5.
		// Flap 1 is drawn 25 pixels lower and, for the side slots, nearer the edge.
		int x11s=0,y11s=0,x22s=0,y22s=0;
		switch (slotOfSeat(poorestSeat())) {
			case -1:
				return;
			case 0:
				x11s = 42;
				y11s = GameScreen.isLandscape() ? 0X006b : 0x00b4;
				x22s = 27;
				y22s = y11s + 25;
				bonusA=5;
				break;
			case 1:
				x11s = getScreenWidth() >>1;
				y11s = GameScreen.isLandscape() ? 0X0048 : 0x0099;
				x22s = x11s;
				y22s = y11s + 25;
				bonusB=5;
				break;
			case 2:
				x11s = getScreenWidth() - 42;
				y11s = GameScreen.isLandscape() ? 0X006b : 0x00b4;
				x22s = getScreenWidth() - 25;
				y22s = y11s + 25;
				bonusC=5;
				break;
		}
		game.smallBank.getImage(0x0054+flap);
		graphics.drawImage(game.smallBank.currentImage, flap ==0? x11s : x22s, flap ==0? y11s : y22s, 17);
	}

	/** 本轮人物横幅，从右向左滑入滑出 */
	private void drawRoundBanner(Graphics graphics) {
		// During stage 0 the banner is neither moved nor drawn, so it first slides in at stage 2.
		if (exchangeCount <= 1)
			return;
		String chinese=!confirmQuit?"本轮淘汰人物":"本轮出场人物";
		int yss=GameScreen.isLandscape() ? 1 : 0;
		// The banner moves 25 pixels a frame and stops at width/2 + 73, where its x, width + 73 -
		// panelX, is the centre: in portrait, 240 + 73 - 193 = 120. Sliding out stops at width +
		// 147, which leaves it 74 pixels past the left edge.
		if (showPanel) {
			if (panelX <= (getScreenWidth() >> 1) + 73) {
				panelX += 25;
			}
			if (panelX > (getScreenWidth() >> 1) + 73) {
				panelX = (getScreenWidth() >> 1) + 73;
			}
		} else {
			if (panelX <= getScreenWidth() + 147) {
				panelX += 25;
			}
			if (panelX > getScreenWidth() + 147) {
				panelX = getScreenWidth() + 147;
			}
		}
		if (panelX > 0) {
			game.smallBank.getImage(0x0005);
			// y is 150 in landscape and 222 in portrait, with the text 4 pixels lower.
			graphics.drawImage(game.smallBank.currentImage, getScreenWidth() + 73 - panelX, yss  == 1 ? 0X0096 : 0x00de, 17);
			game.drawOutlinedString(graphics, chinese, getScreenWidth() + 73 - panelX, (yss  == 1 ? 0X0096 : 0x00de) + 4, 17, 0x00ffffff, 0x0027486c);
		}
	}

	/** 黑色空白页，按 -7 键返回之前的模式 */
	private void drawEmptyPage(Graphics graphics) {
		// Uses the raw key, not mapKey; -7 returns to the mode that was active before.
		switch (MainCanvas.prevKey) {
			case -7:
				changeMode(currentFrame);
				break;
			default:
				break;
		}
		graphics.setColor(0);
		// Always fills 240 × 320, whatever the orientation.
		graphics.fillRect(0, 0, 240, 320);
		graphics.setColor(0x00ffffff);
	}

	/**
	 * 游戏暂停菜单
	 */
	private void drawMenuOptions(Graphics graphics){
		// 选中状态：-1[未选中]，0~n[选中项]
		int selected=-1;
		// Pause menu in mode 8. The confirm keys select the highlighted row, and up and down move
		// the highlight through five rows with wrap-around.
		switch (game.mapKey(MainCanvas.prevKey)) {
			case -6 :
			case -5 :
			case '5' :
				MainCanvas.queueTask(GameScreen.sfxConfirm);
				selected = selectedRow;
				break;
			case -2 :
			case '8' :
				MainCanvas.queueTask(GameScreen.sfxCursor);
				selectedRow = MainCanvas.wrapNext(selectedRow, 5, true);
				break;
			case -1 :
			case '2' :
				MainCanvas.queueTask(GameScreen.sfxCursor);
				selectedRow = MainCanvas.wrapPrev(selectedRow, 5, true);
				break;
		}

		// Rows 1-3 open other screens and set lastOption to 7 directly, so coming back resumes
		// play with no entry steps. Rows 4 and 5 open the menu and quit dialogs, which go back to
		// mode 7 because currentFrame is 8.
		switch (selected) {
			case 0:
				changeMode(7);
				break;
			case 1:
				lastOption=7;
				GameScreen.requestScreen(6);
				break;
			case 2:
				lastOption=7;
				GameScreen.requestScreen(10);
				break;
			case 3:
				lastOption=7;
				GameScreen.requestScreen(5);
				break;
			case 4:
				changeMode(25);
				break;
			case 5:
				changeMode(32);
			default :
				break;
		}
 		int sOff=0,sx=0,sy=0;
		if(GameScreen.isLandscape()){
			sx=224;
			sy=0;
		}else{
			sx=72;
			sy=109;
		}
 		// The 96 × 102 panel holds five 19-pixel rows (5 × 19 = 95) plus a small margin.
 		drawFramedPanel(com.dralatec.pub.MainCanvas.graphics,sx,sy,96,102);
 		sOff=0;
 		game.smallBank.getImage(0x0030);
 		for(int i=0;i<5;i++){
 			int c2_ = 0x00ffffff;
 			if(selectedRow==i){
 				c2_=0x00ffeebb;
 				MainCanvas.graphics.setColor(0x0034cafd);
 				MainCanvas.graphics.fillRect(sx+4,sy+4,96-8,18);
 			}
 			// Row icon i is the i-th 12 × 12 cell of image 0x30, drawn 9 pixels below the row top.
 			GameScreen.drawClipped(game.smallBank.currentImage,sx+4,sy+3+(19-1)-12,0,i*12,12,12);
 			// helpText holds labels of exactly four characters each. Entry i is characters 4i to
 			// 4i+3.
 			game.drawOutlinedString(com.dralatec.pub.MainCanvas.graphics,helpText.substring(i*4,(i+1)*4),sx+4+(12+1),sy+4-1,Graphics.TOP|Graphics.LEFT,c2_,0x0027486c);
 			sy+=19;
			com.dralatec.pub.MainCanvas.graphics.setColor(0x00004c91);
 			// Divider lines go between rows only, four of them.
 			if(i<4)
 				MainCanvas.graphics.drawLine(sx+4,(sy-1)+4,sx+4+96-8,(sy-1)+4);
 		}

	}

	/**
	 * 排行榜界面
	 */
	public void drawRankingScreen(Graphics graphics) {
		int frameX=0, frameY=0;
		// The frame size and the x of the four columns switch with isLandscape.
		int frameW=(GameScreen.isLandscape()?0x0140:240),frameH=(GameScreen.isLandscape()?0x00f0:320),x1s=(GameScreen.isLandscape()?0x0040:41),x2s=(GameScreen.isLandscape()?0x0080:94),x3s=(GameScreen.isLandscape()?0x00c0:150),x4s=(GameScreen.isLandscape()?0x0100:198);
 		game.drawFrame(com.dralatec.pub.MainCanvas.graphics,frameX,frameY,frameW,frameH,true,true);
		game.drawLoadingSpinner(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-8,getScreenHeight()-11);
		game.drawMarkB(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-8-16,getScreenHeight()-16,20);
 		game.smallBank.getImage(0x0072);
 		com.dralatec.pub.MainCanvas.graphics.drawImage(game.smallBank.currentImage,frameW>>1,frameY+2,17);
		com.dralatec.pub.MainCanvas.graphics.setColor(0x00004c91);
 		int rowY=frameY+35;
 		com.dralatec.pub.MainCanvas.graphics.drawString("玩家",x1s,rowY,17);
 		com.dralatec.pub.MainCanvas.graphics.drawString("头衔",x2s,rowY,17);
 		com.dralatec.pub.MainCanvas.graphics.drawString("金额",x3s,rowY,17);
 		com.dralatec.pub.MainCanvas.graphics.drawString("徽章",x4s,rowY,17);
		com.dralatec.pub.MainCanvas.graphics.setColor(0x00000000);
		game.smallBank.getImage(0x002f);
 		rowY+=18+2;
 		// frames is how many rows fit; a scroll track is drawn only when it is below seven.
 		int frames=(GameScreen.isLandscape()?0x0007:0x0007),v=0;
 		if(frames<7){v=1;}
 		for(int i=firstVisibleRow;i<Math.min(7,firstVisibleRow+frames);i++){
 			com.dralatec.pub.MainCanvas.graphics.setColor(0x00000000);
 			com.dralatec.pub.MainCanvas.graphics.drawString(bankNames[i],x1s,rowY,17);
 			com.dralatec.pub.MainCanvas.graphics.drawString(""+(highScores[i]),x3s,rowY,17);
 			// The first row always gets the top title and badge 3; the other rows use getLabel and
 			// getSlotWidth on their money.
 			com.dralatec.pub.MainCanvas.graphics.drawString(i==0?"首富":getLabel(highScores[i]),x2s,rowY,17);
			GameScreen.drawClipped(game.smallBank.currentImage,x4s-7,rowY+2,0,(i ==0 ? 3 : getSlotWidth(highScores[i]))*14,14,14);
 			rowY+=19;
			com.dralatec.pub.MainCanvas.graphics.setColor(0x0070D0FF);
			com.dralatec.pub.MainCanvas.graphics.drawLine(4+8,rowY,getScreenWidth()-8-5,rowY);
 			rowY+=1;
 		}
 		int trackLength=getScreenHeight()-60-4;
 		// The thumb length is the track divided by the number of scroll positions, 7 - frames + 1;
 		// with all seven rows showing it is the whole track.
 		int r3=7-frames+1;r3=(r3>0?r3:1);
 		rowY=trackLength/r3;
 		if(v==1){
 			game.drawScrollTrack(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-12,35,trackLength+6);
 			game.drawBorder(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-12,37+idleTicks,rowY);
 		}
		// -7 and the confirm keys both leave for screen 8 with mode 1 queued.
		switch (game.mapKey(MainCanvas.prevKey)) {
			case -7 :
				MainCanvas.queueTask(GameScreen.sfxConfirm);
				changeMode(1);
				GameScreen.requestScreen(8);
				break;
			case -6 :
			case -5 :
			case '5' :
				MainCanvas.queueTask(GameScreen.sfxConfirm);
				changeMode(1);
				GameScreen.requestScreen(8);
				break;
			case -2 :
			case '8' :
				// Scrolling stops once the last row is visible, or the first row is at the top.
				if(firstVisibleRow+frames<7){firstVisibleRow+=1;idleTicks+=rowY;}
				break;
			case -1 :
			case '2' :
				if(firstVisibleRow>0){firstVisibleRow-=1;idleTicks-=rowY;}
				break;
			default :
				break;
 		}
	}

	/** 排序算法，按金额从高到低。 */
	private void sortRankings(){
		// For each position, any later entry with strictly more money is swapped in, carrying its
		// name along, so the list ends highest first.
		int tmp0=0,tmp1=0;
		String tmp2="";
		for(int i0=0;i0<7;i0++){
			for(int i1=i0+1;i1<7;i1++){
				if(highScores[i1]>highScores[i0]){
					tmp1=highScores[i1];
					tmp2=bankNames[i1];
					highScores[i1]=highScores[i0];
					bankNames[i1]=bankNames[i0];
					highScores[i0]=tmp1;
					bankNames[i0]=tmp2;
				}
			}
		}
	}

	/**
	 * 按钱数返回头衔文字。
	 */
	private String getLabel(int money){
		// Tiers by money: up to 2000, up to 4000, up to 8000, up to 14000, up to 20000, then
		// above. 8000 falls in the third tier and 8001 in the fourth.
		String classA="";
		if(money<=2000){classA="赤贫";}
		else if(money>2000&&money<=4000){classA="佃户";}
		else if(money>4000&&money<=8000){classA="富农";}
    		else if(money>8000&&money<=14000){classA="地主";}
    			else if(money>14000&&money<=20000){classA="资本家";}
    				else{classA="银行家";}
		return classA;
	}

   // Moves the hand cursor one page on, centring it on the last, partly filled page.
   private void nextHandPage() {
      // Moves the cursor to the other row of a long hand while keeping its distance from the row
      // centre. With 33 cards (rows of 20 and 13) and cursor 5: lastDist 13, curDist 10 - 5 = 5,
      // target 13/2 - 5 = 1, so the cursor goes to 20 + 6 - 5 = 21. From 21: lastPageScale 20 + 6
      // = 26, so the cursor goes to 10 - (26 - 21) = 5.
      int pageSize;
      if (Task.taskActive) {
         pageSize = GameScreen.isLandscape() ? 20 : 20;
      } else {
         pageSize = 20;
      }
      // A hand of 20 or fewer cards has a single row, so the cursor stays where it is.
      if (this.board.seatCounts[0] <= pageSize) {
         return;
      }
      int curPage = this.cursorIndex / pageSize;
      int pages = this.board.seatCounts[0] / pageSize + (this.board.seatCounts[0] % pageSize == 0 ? 0 : 1);
      int lastPage = pages - 1;
      if (curPage == lastPage - 1) {
         int lastDist = this.board.seatCounts[0] - lastPage * pageSize;
         int curDist = curPage * pageSize + pageSize / 2 - this.cursorIndex;
         // A negative target snaps to the first card of the last page, and a target at or beyond
         // lastDist snaps to the final card.
         if (lastDist / 2 - curDist < 0) {
            this.cursorIndex = this.board.seatCounts[0] - lastDist;
         } else if (lastDist / 2 - curDist >= lastDist) {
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
         this.cursorIndex += pageSize;
      }
      Log.logMessage("curIndex =" + this.cursorIndex);
   }

   private int cardCountTier() {
      // Layers of the deal deck drawn by drawPlayer: 3 while seat 0 has fewer than 6 cards (8 with
      // four seats), 2 below 12 (16), then 1, so the deck shrinks as the deal goes on.
      if (this.board.seatCounts[0] < (GameScreen.difficulty == 2 ? 8 : 6)) {
         return 3;
      }
      return this.board.seatCounts[0] < (GameScreen.difficulty == 2 ? 16 : 12) ? 2 : 1;
   }

   private void drawPlayer(Graphics graphics) {
      // Deal animation for mode 3: the deck in the middle plus the card in flight to the current
      // seat. tick alternates between 0 and 1, and after frame 1 the deal moves to the next seat,
      // so each seat gets a card every two frames in turn.
      int x = 0;
      int y = 0;
      if (GameScreen.isLandscape()) {
         x = 160;
         y = 130;
      } else {
         x = 120;
         y = 220;
      }
      this.game.smallBank.getImage(31);
      for (int layer = 0; layer < this.cardCountTier(); layer++) {
         graphics.drawImage(this.game.smallBank.currentImage, x, y - layer * 3, 17);
      }
      this.drawCell(graphics, this.actionCounter, this.tick);
      if (this.tick == 1) {
         ++this.actionCounter;
         this.actionCounter %= this.getSlotCount();
         this.tick = 0;
      } else {
         ++this.tick;
      }
   }

   private void drawCell(Graphics graphics, int seat, int frame) {
      // Frame 0 draws the card beside the deck (xs) and frame 1 near the seat (dealXs). Seat 0's
      // frame 1 is left out, and nothing is drawn once the seat has board.quota cards.
      int[] xs = new int[4];
      int[] dealXs = new int[4];
      int[] ys = new int[4];
      int i = 0;
      if (GameScreen.isLandscape()) {
         for (i = 0; i < 4; ++i) {
            xs[i] = dialogRectWide[i];
            dealXs[i] = dealBoundsWide[i];
            ys[i] = bottomMargins[i];
         }
         // In four-seat games entries 2 and 3 swap, so seat 2 uses the fourth layout position.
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
      if (this.board.seatCounts[seat] >= this.board.quota) {
         return;
      }
      this.game.smallBank.getImage(32 + frame);
      if (seat == 0 && frame == 1) {
         return;
      }
      graphics.drawImage(this.game.smallBank.currentImage, frame == 0 ? xs[seat] : dealXs[seat], ys[seat], 17);
   }

   private void drawEntity(Graphics graphics, int index) {
      // Draws the face-down stacks of all opponents, with each layer 2 pixels higher and seatTiers
      // giving the number of layers.
      int seat = 0;
      int layer = 0;
      int[] xs = new int[4];
      int[] ys = new int[4];
      if (GameScreen.isLandscape()) {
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
      for (seat = 1; seat < this.getSlotCount(); ++seat) {
         for (layer = 0; layer < this.seatTiers()[seat]; ++layer) {
            switch (seat) {
               case 1:
                  this.game.smallBank.getImage(34);
                  graphics.drawImage(this.game.smallBank.currentImage, xs[seat], ys[seat] - layer * 2, 17);
                  break;
               case 2:
                  // With four seats, seat 2 is the top seat and uses image 35 raised 3 pixels; the
                  // right-hand seat uses image 34 mirrored.
                  if (GameScreen.difficulty == 2) {
                     this.game.smallBank.getImage(35);
                     graphics.drawImage(this.game.smallBank.currentImage, xs[seat], ys[seat] - layer * 2 - 3, 17);
                  } else {
                     this.game.smallBank.getImage(34);
                     MainCanvas.drawMirroredAligned(this.game.smallBank.currentImage, xs[seat], ys[seat] - layer * 2, 1);
                  }
                  break;
               case 3:
                  this.game.smallBank.getImage(34);
                  MainCanvas.drawMirroredAligned(this.game.smallBank.currentImage, xs[seat], ys[seat] - layer * 2, 1);
            }
         }
      }
   }

   private int[] seatTiers() {
      // Stack layers per seat: 0 with no cards, 1 below 6 cards (8 with four seats), 2 below 12
      // (16), and 3 otherwise. Three seats holding 5, 11 and 12 cards give 1, 2 and 3.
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

   private boolean hasRaisedCard() {
      for (int slot = 0; slot < this.board.quota + this.board.spare; ++slot) {
         if (this.board.cards[slot] < 0) {
            return true;
         }
      }
      return false;
   }

   private void handleKey(int key) {
      int maxBid = 0;
      for (int seat = 1; seat < this.getSlotCount(); ++seat) {
         if (this.board.bids[seat] > maxBid) {
            maxBid = this.board.bids[seat];
         }
      }
      int bidRange = 4 - maxBid;
      if (this.levelCount == 0) {
         // Only seat 0 reads keys here; any other seat's bid comes from board.placeBid.
         if (this.actionCounter == 0) {
            switch (key) {
               case -7:
                  MainCanvas.queueTask(this.game.sfxConfirm);
                  this.board.bids[0] = 0;
                  this.resolveLead();
                  return;
               case -6:
               case -5:
               case 53:
                  MainCanvas.queueTask(this.game.sfxConfirm);
                  if (this.hoverIndex == 0) {
                     this.board.bids[0] = 0;
                  } else {
                     int highest = 0;
                     for (int seat = 1; seat < this.getSlotCount(); ++seat) {
                        if (this.board.bids[seat] > highest) {
                           highest = this.board.bids[seat];
                        }
                     }
                     this.board.bids[0] = this.hoverIndex + highest;
                  }
                  this.resolveLead();
                  return;
               case -4:
               case 54:
                  MainCanvas.queueTask(this.game.sfxCursor);
                  ++this.hoverIndex;
                  if (this.hoverIndex >= bidRange) {
                     this.hoverIndex = 0;
                  }
                  return;
               case -3:
               case 52:
                  MainCanvas.queueTask(this.game.sfxCursor);
                  --this.hoverIndex;
                  if (this.hoverIndex < 0) {
                     this.hoverIndex = bidRange - 1;
                  }
                  return;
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
            this.board.placeBid(this.actionCounter);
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
            // Every key first clears seat 0's play from the table before it is handled.
            this.board.clearPlay(0);
            this.board.tableCounts[0] = -1;
            switch (key) {
               case -7:
                  // The two soft keys swap roles with isLandscape(). One opens mode 8 and the
                  // other asks for a hint through confirmPlay(false).
                  if (GameScreen.isLandscape()) {
                     this.changeMode(8);
                     break;
                  }
                  this.confirmPlay(false);
                  break;
               case -6:
                  if (GameScreen.isLandscape()) {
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
                           if (this.board.cards[slot] < 0) {
                              this.board.cards[slot] = 0;
                           }
                        }
                        this.board.playSelection();
                        ++this.levelCount;
                        this.board.raised(0);
                        ++this.board.turnsTaken[0];
                        break;
                     }
                     this.game.showToast("不能出此牌！", 10);
                     this.board.clearPlay(0);
                     break;
                  }
                  if (GameScreen.difficulty != 1 && (GameScreen.difficulty != 2 || this.board.hasCombo(3)) || this.board.hasCombo(1) || this.board.hasCombo(2)) {
                     this.blinkFrames[0] = 0;
                     this.board.tableCounts[0] = -1;
                     this.changeMode(14);
                     break;
                  }
                  this.game.showToast("不能过牌！", 10);
                  this.board.clearPlay(0);
                  this.board.tableCounts[0] = -1;
                  // Returning here skips setting cycling below.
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
                  if (this.board.cards[this.cursorIndex] < 0) {
                     this.board.cards[this.cursorIndex] = this.board.lowered(this.board.cards[this.cursorIndex]);
                  }
                  break;
               case -1:
               case 50:
                  if (this.board.cards[this.cursorIndex] >= 0) {
                     this.flashing = true;
                     this.board.cards[this.cursorIndex] = this.board.raised(this.board.cards[this.cursorIndex]);
                  }
                  break;
               case 42:
                  if (GameScreen.selectedMode == 2) {
                     this.changeMode(38);
                  }
                  break;
               case 49:
               case 51:
                  this.nextHandPage();
                  break;
               default:
                  break;
            }
            this.cycling = true;
         } else {
            this.cycling = false;
            this.animTimer = 0;
            this.board.setSeatState((byte) this.actionCounter, 1);
            ++this.levelCount;
            this.blinkFrames[this.actionCounter] = 0;
            this.dirty = false;
         }
      } else {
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

   // Decides who leads once every seat has bid, or a seat bid the maximum of 3.
   private void resolveLead() {
      if ((GameScreen.difficulty != 1 || this.board.bids[0] <= -1 || this.board.bids[1] <= -1 || this.board.bids[2] <= -1) && (GameScreen.difficulty != 2 || this.board.bids[0] <= -1 || this.board.bids[1] <= -1 || this.board.bids[2] <= -1 || this.board.bids[3] <= -1) && this.board.bids[this.actionCounter] != 3) {
         if (this.actionCounter != 0 && this.board.bids[this.actionCounter] > 0) {
         }
         ++this.levelCount;
      } else {
         if (this.board.bids[this.actionCounter] == 3) {
            this.board.landlord = this.actionCounter;
         } else {
            int best = -1;
            int bestSeat = -1;
            for (int seat = 0; seat < this.getSlotCount(); ++seat) {
               if (this.board.bids[seat] > best) {
                  best = this.board.bids[seat];
                  bestSeat = seat;
               }
            }
            this.board.landlord = bestSeat;
         }
         if (this.board.bids[this.board.landlord] == 0) {
            this.board.landlord = -1;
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
            // hudMode keeps the leader while landlord is cleared, so drawLeadBlink can toggle
            // between the two.
            this.hudMode = this.board.landlord;
            this.board.landlord = -1;
            this.openDialog(6, 10, true);
         }
      }
   }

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

   // Blinks the leading seat's marker for a few frames, then moves on.
   private void drawLeadBlink(Graphics graphics) {
      this.drawBackground3(graphics);
      this.drawHeader(graphics);
      for (int seat = 1; seat < this.getSlotCount(); ++seat) {
         this.drawEntity(graphics, seat);
      }
      this.drawFrame(graphics);
      // landlord alternates each frame between hudMode and -1, which makes the marker blink.
      // It is restored before changeMode(12) once tick passes 10.
      this.board.landlord = this.tick % 2 == 0 ? this.hudMode : -1;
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
         this.board.landlord = this.hudMode;
         this.changeMode(12);
      }
   }

   private int getSlotWidth(int value) {
      int tier = 0;
      tier = value <= 4000 ? 0 : (value > 4000 && value <= 12000 ? 1 : 2);
      return tier;
   }

   public void computeHint() {
      this.board.findHint();
   }

   /**
    * While any slot holds a negative value, a call only runs lowerRaisedCards.
    */
   public void confirmPlay(boolean autoPick) {
      for (int slot = 0; slot < this.board.quota + this.board.spare; ++slot) {
         if (this.board.cards[slot] < 0) {
            this.lowerRaisedCards();
            return;
         }
      }
      if (GameScreen.hintsEnabled) {
         if (autoPick) {
            this.flashing = true;
            this.board.findHint();
         }
         if (!this.board.hasHint()) {
            this.game.showToast("建议按5过牌！", 10);
            return;
         }
         this.board.raiseHint();
         this.resetCursor();
         this.dirty = true;
      } else {
         this.game.showToast("提示未开启！", 10);
      }
   }
   public void lowerRaisedCards() {
      this.dirty = false;

      // Unlike confirmPlay, this walks the whole cards array, not just the first quota + spare
      // slots.
      for (int slot = 0; slot < this.board.cards.length; ++slot) {
         if (this.board.cards[slot] < 0) {
            this.board.cards[slot] = this.board.lowered(this.board.cards[slot]);
         }
      }

   }

   public void setDelay(int seat, int delay) {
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

   private void clearQueue() {
      this.playerScores[this.actionCounter] = 0;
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

      if (GameScreen.difficulty == 2) {
         this.moveCursor(2, this.board.seatCounts[3]);
         this.moveCursor(3, this.board.seatCounts[2]);
      }

      if (this.board.hasCombo(this.actionCounter)) {
         if (this.actionCounter != 0) {
            ++this.board.turnsTaken[this.actionCounter];
         }

         this.playerScores[this.actionCounter] = this.board.comboOf(this.actionCounter);
         // Kinds 13 and above play sfxAlertC; the rest play sfxTick.
         if ((this.playerScores[this.actionCounter] & 15) >= 13) {
            MainCanvas.queueTask(this.game.sfxAlertC);
         } else {
            MainCanvas.queueTask(this.game.sfxTick);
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

         if (this.actionCounter == 0 && this.comboType == -1 && (this.board.seatCounts[this.actionCounter] <= 0 || !this.board.hasCards(this.actionCounter))) {
            this.comboType = 7;
         }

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
      int score = this.playerScores[this.actionCounter];
      int offset;
      switch (score & 15) {
         case 1:
         case 2:
            if ((score >> 4 & 15) > 12) {
               this.setDelay(this.actionCounter, this.calcCost(0, 1, 4));

               for (offset = 1; offset < this.getSlotCount(); ++offset) {
                  if (((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount() != this.board.landlord) == (this.actionCounter == this.board.landlord)) {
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
                  if (((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount() == this.board.landlord) == (this.board.landlord == this.actionCounter)) {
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
               if (((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount() == this.board.landlord) == (this.board.landlord == this.actionCounter)) {
                  this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), MainCanvas.randomInt(0, 7));
               } else {
                  this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), MainCanvas.randomInt(0, 7));
               }
            }

            if (this.board.tableCounts[this.actionCounter] >= 8) {
               this.setDelay(this.actionCounter, MainCanvas.randomInt(0, 7));

               for (offset = 1; offset < this.getSlotCount(); ++offset) {
                  if (((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount() == this.board.landlord) == (this.actionCounter == this.board.landlord)) {
                     this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), MainCanvas.randomInt(0, 7));
                  } else {
                     this.setDelay((this.actionCounter + this.getSlotCount() - offset) % this.getSlotCount(), MainCanvas.randomInt(0, 7));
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
      if (this.board.seatCounts[this.actionCounter] > 0 && this.board.hasCards(this.actionCounter)) {
         this.resetSlot(1);
         if (this.actionCounter != 0) {
            this.board.setSeatState((byte)this.actionCounter, 0);
         } else {
            if (GameScreen.hintsEnabled) {
               this.computeHint();
            }

            this.resetCursor();
         }
      } else {
         this.board.scoreHand(this.actionCounter);
         this.openDialog(9, 15, true);
      }

   }

   public void setAllDelays(int delay) {
      this.bonusA = delay;
      this.bonusB = delay;
      this.bonusC = delay;
   }

   private void resetCursor() {
      this.cursorIndex = this.board.firstRaised();
   }

private void drawNameEntry(Graphics g) {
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
        if (GameScreen.isLandscape()) {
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

        for (int index = 0; index < this.initials.length; ++index) {
            // the selected letter blinks
            if (this.selectedRow == index) {
                ++this.tick;
                this.tick %= 2;
                if (this.tick == 1) {
                    continue;
                }
            }

            this.game.drawOutlinedString(
                    g,
                    "" + this.initials[index],
                    this.getScreenWidth() / 2 - 13 + index * 13,
                    frameTop + 45 + 2,
                    17,
                    16777215,
                    2574444
            );
        }

        if (GameScreen.isLandscape()) {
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
                highScores[6] = scores[0];
                bankNames[6] =
                        "" + this.initials[0] + this.initials[1] + this.initials[2];
                this.game.saveScores();
                this.changeMode(21);
                return;

            case -4:
            case 54:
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
                char[] nextChars = this.initials;
                int nextIndex = this.selectedRow;
                nextChars[nextIndex] = (char) (nextChars[nextIndex] + 1);
                if (this.initials[this.selectedRow] > 'Z') {
                    this.initials[this.selectedRow] = 65;
                }

                return;

            case -1:
            case 50:
                char[] prevChars = this.initials;
                int prevIndex = this.selectedRow;
                prevChars[prevIndex] = (char) (prevChars[prevIndex] - 1);
                if (this.initials[this.selectedRow] < 65) {
                    this.initials[this.selectedRow] = 90;
                }
        }
	}

private void drawIndicator(Graphics g, int type, int x, int y) {
        if (type <= 3 && type >= 0) {
            this.game.smallBank.getImage(74);
            GameScreen.drawClipped(this.game.smallBank.currentImage, x, y, type * 4, 0, 4, 6);
        }
	}

private void drawItemBar(Graphics g) {
        this.game.smallBank.getImage(3);
        g.drawImage(this.game.smallBank.currentImage, this.getScreenWidth(), 0, 8 | 16);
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

                int boxTop = GameScreen.isLandscape() ? 100 : 129;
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
                this.useItem(this.selectedRow);
                return;

            case -4:
            case 54:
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

private void useItem(int itemIndex) {
        if (flagBytes[itemIndex] <= 0) {
            this.game.showToast("数量不足！", 20);
        } else {
            switch (itemIndex) {
                case 0:
                    if (this.currentFrame == 7) {
                        if (this.board.bids[this.board.landlord] > 0) {
                            this.board.bids[this.board.landlord] *= 2;
                            --flagBytes[0];
                            this.game.showToast("道具已使用", 20);
                        }
                    } else {
                        this.game.showToast("不能在这里使用", 20);
                    }
                    break;

                case 1:
                    if (this.currentFrame == 5) {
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
                        if (this.board.landlord != 0) {
                            this.hudMode = 0;
                            swap = this.board.bids[this.board.landlord];
                            this.board.bids[this.board.landlord] = this.board.bids[0];
                            this.board.bids[0] = swap;
                            this.board.landlord = 0;
                        } else {
                            swap = this.board.bids[0];
                            this.board.bids[0] = this.board.bids[2];
                            this.board.bids[2] = swap;
                            this.hudMode = 2;
                            this.board.landlord = 2;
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
        if (GameScreen.isLandscape()) {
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

                if (GameScreen.difficulty == 2) {
                    this.animState = 1;
                } else {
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
                this.drawSideIndicator(g, indicatorX, indicatorY, this.tick / 4);
                ++this.tick;
                if (this.tick >= 7) {
                    this.tick = 0;
                    if (GameScreen.selectedMode == 1) {
                        this.animState = 3;
                    } else if (GameScreen.selectedMode == 0) {
                        this.animState = 9;
                    } else {
                        this.pauseTimer = 35;
                        this.animState = 7;
                    }
                }
                break;

            case 3:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);

                for (int slot = 0; slot < this.getSlotCount(); ++slot) {
                    this.animating[slot] = true;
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
                        // session ends: the game is finished, or the last opponent is seated, or mode
                        // 16 is entered.
                        if (gameNumber < 6) {
                            if (this.isFinished()) {
                                GameScreen.saveSlot = 0;
                                MainCanvas.writeByte(GameScreen.saveSlot, 1);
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
                            MainCanvas.writeByte(GameScreen.saveSlot, 1);
                            MainCanvas.saveRecord();
                            this.changeMode(36);
                        } else if (this.hasFinalOpponent()) {
                            this.changeMode(37);
                            GameScreen.saveSlot = 0;
                            MainCanvas.writeByte(GameScreen.saveSlot, 1);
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

            case 9:
                this.drawSideIndicator(g, indicatorX, indicatorY, 1);
                if (GameScreen.isLandscape()) {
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
        if (GameScreen.isLandscape()) {
            rightEdge = 320;
            slideRange = 80;
        } else {
            rightEdge = 240;
            slideRange = 125;
        }

        for (int slot = 0; slot < this.getSlotCount(); ++slot) {
            // slide each score panel in or out
            if (this.animating[slot]) {
                if (slot == 0) {
                    if (this.playerBonus[slot] < 17) {
                        this.playerBonus[slot] += 2;
                    }
                } else if (slot == 3) {
                    if (this.playerBonus[slot] < 20) {
                        this.playerBonus[slot] += 3;
                    }
                } else if (this.playerBonus[slot] < slideRange) {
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

            if (this.playerBonus[slot] > 0) {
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
                            sign = "";
                        } else if (delta > 0) {
                            sign = "+";
                        }

                        if (delta != 0 && this.animState == 7 && this.pauseTimer <= 30) {
                            this.game.drawOutlinedString(g, sign + delta, this.getScreenWidth() >> 1, this.getScreenHeight() - this.playerBonus[0] - 15 - this.pauseTimer, 17, 16777215, 12011008);
                        }
                        break;

                    case 1:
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
        if (this.exchangeCount >= 7) {
            switch (key) {
                case -7:
                    MainCanvas.queueTask(GameScreen.sfxConfirm);
                    this.changeMode(25);
                    break;
                case -5:
                case -6:
                case 53:
                    this.changeMode(35);
                    this.resetState();
                    MainCanvas.queueTask(GameScreen.sfxConfirm);
                    break;
            }
        }
    }

    /**
     * Finished when scores[0] is zero or below, or from game 6 on when poorestSeat() returns 0.
     */
    private boolean isFinished() {
        boolean rv = false;
        if (scores[0] <= 0) {
            rv = true;
        }
        if (gameNumber >= 6 && this.poorestSeat() == 0) {
            rv = true;
        }
        return rv;
    }

    private boolean isNewHighScore() {
        for (int i = 0; i < 7; ++i) {
            if (scores[0] > highScores[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean hasFinalOpponent() {
        if (AnimationPanel.KIND_NONE < 7 && AnimationPanel.KIND_SOLO < 7 && AnimationPanel.KIND_DUAL < 7) {
            return false;
        }
        return true;
    }

    private void handleConfirmKey(int key) {
        if (this.animState >= 9) {
            switch (key) {
                case -7:
                    MainCanvas.queueTask(GameScreen.sfxConfirm);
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
                    MainCanvas.queueTask(GameScreen.sfxConfirm);
                    break;
            }
        }
    }

    private int getVoiceType(int index) {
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
    private int getNameIndex(int index) {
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
        if (GameScreen.isLandscape()) {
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
            this.game.drawMarkA(MainCanvas.graphics, 0, this.getScreenHeight() - 16, 20);
            this.game.drawMarkB(MainCanvas.graphics, this.getScreenWidth() - 16, this.getScreenHeight() - 16, 20);
            dialogX = 120;
            dialogY = 195;
        }

        int itemHeight = 0;
        int executeIndex = 0;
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
            this.game.drawOutlinedString(g, characterNames[this.getNameIndex(executeIndex)], dialogX, dialogY + 1, 17, getNameIndex(executeIndex) > 7 ? 8882055 : 16514842, 0x35BA);
            dialogY += 22;
        }

        // deck count row
        color = 2792953;
        // The deck row index is 2 with three slots and 3 otherwise. This matches the selectedRow
        // values set when difficulty toggles.
        if (this.selectedRow == (this.getSlotCount() == 3 ? 2 : 3)) {
            color = 10738175;
            drawCenteredPanel(g, dialogX, dialogY + 2 + 2 + 3, 100 );
        }
        this.drawRoundedBox(g, 0x35BA, color, dialogX, dialogY + 3, 90, 20);
        // deckNames is indexed by difficulty - 1, so difficulty must be 1 or 2.
        this.game.drawOutlinedString(g, this.deckNames[GameScreen.difficulty - 1], dialogX, dialogY + 3 + 1, 17, 16777215, 11399);
    }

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

    private void drawIntroPages(Graphics g, int key) {
        this.tick++;
        this.tick %= 2;
        int dialogY = 0;
        int itemBaseY = 0;
        if (this.menuIndex < this.game.creditsText.lineCount - 1) {
            this.drawSmallIcon(g, this.getScreenWidth() >> 1, (GameScreen.isLandscape() ? 102 : 104) + 57 - 5 + this.tick, false);
        }
        if (this.menuIndex > 0) {
            this.drawSmallIcon(g, this.getScreenWidth() >> 1, (GameScreen.isLandscape() ? 102 : 104) - 7 - this.tick, true);
        }
        switch (key) {
            case -1:
            case 50: {
                MainCanvas.queueTask(GameScreen.sfxCursor);
                if (this.menuIndex <= 0) {
                    break;
                }
                --this.menuIndex;
                break;
            }
            case -2:
            case 56: {
                MainCanvas.queueTask(GameScreen.sfxCursor);
                if (this.menuIndex >= this.game.creditsText.lineCount - 1) {
                    break;
                }
                ++this.menuIndex;
                break;
            }
            case -5:
            case -6:
            case 53: {
                MainCanvas.queueTask(GameScreen.sfxConfirm);
                this.changeMode(24);
                break;
            }
            case -7: {
                MainCanvas.queueTask(GameScreen.sfxConfirm);
                GameScreen.requestScreen(8);
                break;
            }
        }
    }

    private void handleMenuKey2(int key) {
        switch (key) {
            case 50:
            case -1: {
                MainCanvas.queueTask(GameScreen.sfxCursor);
                this.selectedRow = MainCanvas.wrapPrev(this.selectedRow, this.getSlotCount(), true);
                break;
            }
            case 56:
            case -2: {
                MainCanvas.queueTask(GameScreen.sfxCursor);
                this.selectedRow = MainCanvas.wrapNext(this.selectedRow, this.getSlotCount(), true);
                break;
            }
            case 52:
            case -3: {
                switch (this.selectedRow) {
                    case 0: {
                        this.getBank(AnimationPanel.KIND_NONE).reset();
                        for (int i = AnimationPanel.KIND_NONE - 1; i >= 0; --i) {
                            if (i != AnimationPanel.KIND_SOLO && (GameScreen.difficulty != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_NONE = i;
                                break;
                            }
                        }
                        this.loadTrackData(0);
                        break;
                    }
                    case 1: {
                        this.getBank(AnimationPanel.KIND_SOLO).reset();
                        for (int i = AnimationPanel.KIND_SOLO - 1; i >= 0; --i) {
                            if (i != AnimationPanel.KIND_NONE && (GameScreen.difficulty != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_SOLO = i;
                                break;
                            }
                        }
                        this.loadTrackData(2);
                        break;
                    }
                    case 2: {
                        this.getBank(AnimationPanel.KIND_DUAL).reset();
                        // With one deck, row 2 is the deck row, not a character row. The key
                        // toggles difficulty and moves the selection to the deck row's new index: 2
                        // for one deck, 3 for two. As with the right key, the new third slot then
                        // takes the first free character at or after KIND_DUAL and loads it.
                        if (GameScreen.difficulty == 2) {
                            for (int i = AnimationPanel.KIND_DUAL - 1; i >= 0; --i) {
                                if (i != AnimationPanel.KIND_NONE && i != AnimationPanel.KIND_SOLO) {
                                    AnimationPanel.KIND_DUAL = i;
                                    break;
                                }
                            }
                            this.loadTrackData(1);
                            break;
                        }
                        GameScreen.difficulty = ((GameScreen.difficulty == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.difficulty == 1) ? 2 : 3);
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
                        GameScreen.difficulty = ((GameScreen.difficulty == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.difficulty == 1) ? 2 : 3);
                        break;
                    }
                }
                break;
            }
            case 54:
            case -4: {
                switch (this.selectedRow) {
                    case 0: {
                        this.getBank(AnimationPanel.KIND_NONE).reset();
                        for (int i = AnimationPanel.KIND_NONE + 1; i < this.characterNames.length; ++i) {
                            if (i != AnimationPanel.KIND_SOLO && (GameScreen.difficulty != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_NONE = i;
                                break;
                            }
                        }
                        this.loadTrackData(0);
                        break;
                    }
                    case 1: {
                        this.getBank(AnimationPanel.KIND_SOLO).reset();
                        for (int i = AnimationPanel.KIND_SOLO + 1; i < this.characterNames.length; ++i) {
                            if (i != AnimationPanel.KIND_NONE && (GameScreen.difficulty != 2 || i != AnimationPanel.KIND_DUAL)) {
                                AnimationPanel.KIND_SOLO = i;
                                break;
                            }
                        }
                        this.loadTrackData(2);
                        break;
                    }
                    case 2: {
                        if (GameScreen.difficulty == 2) {
                            this.getBank(AnimationPanel.KIND_DUAL).reset();
                            for (int i = AnimationPanel.KIND_DUAL + 1; i < this.characterNames.length; ++i) {
                                if (i != AnimationPanel.KIND_SOLO && i != AnimationPanel.KIND_NONE) {
                                    AnimationPanel.KIND_DUAL = i;
                                    break;
                                }
                            }
                            this.loadTrackData(1);
                            break;
                        }
                        GameScreen.difficulty = ((GameScreen.difficulty == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.difficulty == 1) ? 2 : 3);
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
                        GameScreen.difficulty = ((GameScreen.difficulty == 1) ? 2 : 1);
                        this.selectedRow = ((GameScreen.difficulty == 1) ? 2 : 3);
                        break;
                    }
                }
                break;
            }
            case 53:
            case -5:
            case -6: {
                if (AnimationPanel.KIND_NONE <= 7 && AnimationPanel.KIND_SOLO <= 7 && AnimationPanel.KIND_DUAL <= 7) {
                    this.onTick();
                    MainCanvas.queueTask(GameScreen.sfxConfirm);
                    this.changeMode(17);
                    break;
                }
                MainCanvas.queueTask(GameScreen.sfxDenied);
                this.game.showToast("\u6709\u4eba\u7269\u5c1a\u672a\u89e3\u9501\uff01", 10);
                break;
            }
            case -7: {
                this.changeMode(19);
                GameScreen.requestScreen(4);
                MainCanvas.queueTask(GameScreen.sfxConfirm);
                break;
            }
        }
    }

    private void drawRoundedBox(Graphics g, int color1, int color2, int x, int y, int width, int height) {
        g.setColor(color1);
        g.drawRoundRect(x - width / 2, y, width, height, 15, 15);
        g.setColor(color2);
        g.fillRoundRect(x - width / 2 + 1, y + 1, width - 1, height - 1, 15, 15);
    }

    private void drawDeckChoice(Graphics g) {
        int dialogWidth = 18 * 5;
        int y = this.getScreenHeight() - 16 - 18 - 10;
        this.drawCenteredPanel(g, this.getScreenWidth() >> 1, y + 2 + 2 + 3, dialogWidth + 10);
        this.drawRoundedBox(g, 0x35BA, 10738175, this.getScreenWidth() >> 1, y + 3, dialogWidth, 20);
        this.game.drawOutlinedString(g, this.deckNames[GameScreen.difficulty - 1], this.getScreenWidth() >> 1, y + 3 + 1, 17, 16777215, 11399);

        switch (this.game.mapKey(MainCanvas.prevKey)) {
            case -7: {
                this.game.clearToast();
                GameScreen.requestScreen(8);
                MainCanvas.queueTask(GameScreen.sfxConfirm);
                break;
            }
            case 53:
            case -5:
            case -6: {
                this.game.clearToast();
                this.changeMode(35);
                MainCanvas.queueTask(GameScreen.sfxConfirm);
                this.onTick();
                break;
            }
            case 52:
            case -3: {
                GameScreen.difficulty = ((GameScreen.difficulty == 1) ? 2 : 1);
                break;
            }
            case 54:
            case -4: {
                GameScreen.difficulty = ((GameScreen.difficulty == 1) ? 2 : 1);
                break;
            }
        }

        if (GameScreen.isLandscape()) {
            //spinner
            this.game.drawLoadingSpinner(g, this.getScreenWidth() - 8, this.getScreenHeight() - 11);

            //mark
            this.game.drawMarkA(g, this.getScreenWidth() - 8 - 16, this.getScreenHeight() - 16, 20);

            //next spinner
            this.game.drawSpinnerB(g, this.getScreenWidth() - 8, 5);
            //next mark
            this.game.drawMarkB(g, this.getScreenWidth() - 8 - 16, 0, 20);
        } else {
            this.game.drawMarkA(MainCanvas.graphics, 0, this.getScreenHeight() - 16, 20);
            this.game.drawMarkB(MainCanvas.graphics, this.getScreenWidth() - 16, this.getScreenHeight() - 16, 20);
        }
    }

    /**
     * isLandscape() selects the 320x240 layout, otherwise 240x320. getScreenHeight and the
     * drawing branches in this class test the same call, so they must agree.
     */
    public int getScreenWidth() {
        if (GameScreen.isLandscape()) {
            return 320;
        }
        return 240;
    }

    public int getScreenHeight() {
        if (GameScreen.isLandscape()) {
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
        dst.drawImage(iTopLeft, x, y, 0x14);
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
            dst.drawImage(iTop, x + itlw + i * 5, y + height, 0x24);
        }
        MainCanvas.drawMirroredAligned(iBottomLeft, x + width, y + height - iblh, 0x18);
        iTop = (iVertical = (iTopLeft = (iBottomLeft = null)));
    }

    public void drawCursor(Graphics g, int x, int y) {
        this.animFrame++;
        this.animFrame %= 5;
        this.game.smallBank.getImage(0);
        GameScreen.drawClippedImage(g, this.game.smallBank.currentImage, x, y, this.animFrame / 3 * 11, 0, 11, 37);
    }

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
        if (GameScreen.isLandscape()) {
            x = this.cardSlotX[index];
            w = this.cardSlotH[index];
            y = this.cursorXs[index];
        } else {
            x = this.borderColors[index];
            w = this.cardSlotW[index];
            y = this.cursorYs[index];
        }
        this.game.smallBank.getImage(0x7A + this.cardValues[index] / 2);
        g.drawImage(this.game.smallBank.currentImage, y, x - this.cardDeltas[index], 1 | 2);
        // rise until the travel distance is covered, then play the frames and restart
        if (this.cardDeltas[index] <= x - w) {
            this.cardDeltas[index] += unit;
        } else {
            this.cardValues[index]++;
            this.cardValues[index] %= 16;
            if (this.cardValues[index] >= 15) {
                this.cardDeltas[index] = 0;
                this.cardValues[index] = 0;
            }
        }
    }

   private void drawColumnCounts(Graphics graphics) {
      int screenWidth = 0;
      int screenHeight = 0; 
         if(GameScreen.isLandscape()) {
            screenWidth = 320;
            screenHeight = 160-50;      
         } else {
              screenWidth = 240;
              screenHeight = 200;  
         }
         for(int i = 1; i < this.getSlotCount(); ++i) {
            this.drawTile(graphics, i, this.board.bids[i]);
         }
         if(this.actionCounter != 0) {
         } else {
            int maxCount = 0;
            for(int i = 1; i < this.getSlotCount(); ++i) {
               if(this.board.bids[i] > maxCount) {
                  maxCount = this.board.bids[i];
               }
            }
            int posx = screenWidth - 35 * (4 - maxCount) >> 1;

            int total = 0;
            for(int i = 0; i < 4-maxCount; ++i) {
               int offsetY = 0;
               if(this.hoverIndex == i) {
                  offsetY = 5;
               }
               //★column
               this.game.digit0Bank.getImage(0x1);
               graphics.drawImage(this.game.digit0Bank.currentImage, posx + i * 35 + 12, screenHeight + 23 - offsetY, 20);
               //★stack
                this.game.digit0Bank.getImage(4+(i==0?0:(maxCount+total)*3));
               graphics.drawImage(this.game.digit0Bank.currentImage, posx + i * 35, screenHeight - offsetY, 20);
               total++;               
            } 
            this.game.smallBank.getImage(0x25);
            graphics.drawImage(this.game.smallBank.currentImage, hoverIndex * 35 + posx + 8, screenHeight + 26 - 5, 20);
            this.drawBullet(graphics, 1);
           if(GameScreen.isLandscape()){
                this.game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
                this.game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, 20);   
                this.game.drawSpinnerB(graphics, getScreenWidth() - 8, 5);
                this.game.drawMarkB(graphics, getScreenWidth() - 8 - 16, 0, 20);                               
           } else {
                this.game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, 20); 
                this.game.drawMarkB(MainCanvas.graphics, getScreenWidth() - 16, getScreenHeight() - 16, 20);  
           } 
         } 
   }

   private void drawTile(Graphics graphics, int index, int drawX) {
      if(drawX < 0) {
         return;
      } else {
         this.game.smallBank.getImage(0x37);
         int drawWidth = 0;
         int drawHeight = 0;
         switch(index) {
            case 1:
               if(GameScreen.isLandscape()){
                  drawWidth = 35;
                  drawHeight = 60; 
               } else {
                  drawWidth = 30;
                  drawHeight = 150; 
               }
               bonusA=10;
               break;
            case 2:
                if(GameScreen.isLandscape()){
                    drawWidth = getScreenWidth()-49-35;
                    drawHeight = 60;
                 } else {
                    drawWidth = getScreenWidth()-49-30;
                    drawHeight = 150; 
                 }
               if(GameScreen.difficulty == 2) {
                    bonusB=10;
               } else {
                    bonusC=10;
               }
               break;
            case 3:
                  bonusC=10;
                  break;
            default:
                  break;
         }
      }
   }

   private void drawRow(Graphics g, int startX, int maxWidth, boolean clearFlag, int dir) {
        if(GameScreen.difficulty==2&&this.lastOption!=38){
                return;
            }
      int topY = 3;
      if(!clearFlag) {
         for(int index = 0; index < this.board.spare; ++index) {
             this.game.smallBank.getImage(0x4e+dir);
             g.drawImage(this.game.smallBank.currentImage, startX+index*maxWidth, topY, 20);             
         }      
      } else {          
         this.board.drawStack(g, this.buttonCancel, startX, topY, maxWidth);
         topY += 25;
      }
   }

   private void drawCursor(Graphics g) {
      int x = 0;
      int y = 0;
      int cursorX = 0;
      int cursorY = 0;
      int availWidth;
      int cardHeight;
      int maxPerRow;
      if(GameScreen.isLandscape()) {
         availWidth = 320;
         cardHeight = 218;
         maxPerRow = 20;
      } else {
         maxPerRow = 20;
         availWidth = 240;
         cardHeight = 298;
      }
      if(this.cursorIndex >= this.board.seatCounts[0]) {
         this.cursorIndex = 0;
      }
      if(this.cursorIndex < 0) {
         this.cursorIndex = this.board.seatCounts[0] - 1;
      }
      x = (availWidth - 10 * (this.board.seatCounts[0] > maxPerRow?maxPerRow:this.board.seatCounts[0]) >> 1) - 3;
      x += this.cursorIndex * 10 + 4;
      // cards past the first row sit on a second row 32 pixels higher
      if(this.cursorIndex > maxPerRow-1) {
         x = (availWidth - (this.board.seatCounts[0] - maxPerRow) * 10 >> 1) - 3;
         x += (this.cursorIndex - maxPerRow) * 10 + 4;
         cardHeight -= 32;
      }
      
      this.tick++;
      this.tick %= 2;
       this.game.smallBank.getImage(0x51);
      GameScreen.drawClipped(this.game.smallBank.currentImage, x - 4, cardHeight, this.tick * 11, 0, 11, 14);
      this.cursorDrawn = true;
   }

   public void drawFrame(Graphics graphics) {
      int posx = 0;
      int yPos = 0;
      int availWidth;
      int cardHeight;
      int maxPerRow;
      int rowY;
      if(GameScreen.isLandscape()) {
         availWidth = 320;
         cardHeight = 194;
         maxPerRow = 20;
      } else {
         maxPerRow = 20;
         availWidth = 240;
         cardHeight = 274;
      }
      this.drawnCount = 0;
      posx = (availWidth - 10 * (this.board.seatCounts[0] > maxPerRow?maxPerRow:this.board.seatCounts[0]) >> 1) - 3;
      int slotIndex = 0;
      int splitIndex = 0;
      // find the card that fills the first row
      for(int i = 0; i < this.board.quota + this.board.spare; ++i) {
         if(this.board.cards[i] != 0) {
            ++slotIndex;
         }
         if(slotIndex == maxPerRow) {
            splitIndex = i;
         }
      }      
      if(this.actionCounter != 0) {
         if(this.lastOption != 3) {
            rowY = cardHeight + 15;
         } else {
            rowY = cardHeight;
         }
      } else if(this.lastOption == 15) {
         rowY = cardHeight + 15;
      } else {
         rowY = cardHeight;
      }
      if(slotIndex > maxPerRow) {
         this.drawTileRange(graphics, 0, splitIndex + 1, posx, rowY);
         this.drawTileRange(graphics, splitIndex + 1, this.board.quota + this.board.spare, (availWidth - 10 * (this.board.seatCounts[0] - maxPerRow) >> 1) - 3, rowY - 32);
      } else {
         this.drawTileRange(graphics, 0, this.board.quota + this.board.spare, posx, rowY);
      }               
   }

   private void drawTileRange(Graphics graphics, int startIndex, int endIndex, int x, int y) {
      int raisedY = y - 5;
      int index;
      for(index = startIndex; index < endIndex; ++index) {
         int cardY = y;
         if(this.board.cards[index] != 0) {
            if(this.drawnCount == this.cursorIndex && this.cursorDrawn && this.actionCounter == 0 && this.lastOption != 15) {
               cardY -= 2;
            }
            if(this.board.cardKind(this.board.cards[index]) < 4) {
               // negative values mark raised cards
               if(this.board.cards[index] < 0) {
                  if(this.flashing) {
                     ++this.flashTicks;
                     if(this.flashTicks >= 3) {
                        this.flashing = false;
                        this.flashTicks = 0;
                     }
                  }
                  if(this.board.mode == 1 && this.board.cardValue(this.board.cards[index]) == 14) {
                     this.buttonBack.drawCard(graphics, x, raisedY, 1 - this.board.cardKind(this.board.cards[index]), this.board.cardValue(this.board.cards[index]) - 1);
                  } else {
                     this.buttonBack.drawCard(graphics, x, raisedY, this.board.cardKind(this.board.cards[index]), this.board.cardValue(this.board.cards[index]) - 1);
                  }
               } else if(this.board.mode == 1 && this.board.cardValue(this.board.cards[index]) == 14) {
                  this.buttonBack.drawCard(graphics, x, cardY, 1 - this.board.cardKind(this.board.cards[index]), this.board.cardValue(this.board.cards[index]) - 1);
               } else {
                  this.buttonBack.drawCard(graphics, x, cardY, this.board.cardKind(this.board.cards[index]), this.board.cardValue(this.board.cards[index]) - 1);
               }
               x += 10;
            } else {
               switch(this.board.cardKind(this.board.cards[index])) {
                  case 4:
                     if(this.board.cards[index] < 0) {
                        this.buttonBack.drawCard(graphics, x, y - 5, 1, 13);
                     } else {
                        this.buttonBack.drawCard(graphics, x, cardY, 1, 13);
                     }
                     x += 10;
                     break;
                  case 5:
                     if(this.board.cards[index] < 0) {
                        this.buttonBack.drawCard(graphics, x, y - 5, 0, 13);
                     } else {
                        this.buttonBack.drawCard(graphics, x, cardY, 0, 13);
                     }
                     x += 10;
                     break;
               }
            }
            ++this.drawnCount;
         }
      }
   }

   private void drawHeaderRows(Graphics graphics) {
      this.drawPanel(2, graphics);
      if(GameScreen.difficulty == 2) {
         this.drawPanel(3, graphics);
      }
      this.drawPanel(1, graphics);
      this.drawPanel(0, graphics);
   }

   private void drawPanel(int slot, Graphics g) {
      if(this.board.tableCounts[slot] >= 0) {         
         int offsetX = this.dealerIndex * 3;
         int offsetY = this.dealerIndex * 3;
         int startX;
         int i;
         // positions hold x in the low 16 bits and y in the high 16 bits
         if(this.board.tableCounts[slot] == 0) {
            int[] slotPos = new int[4];
            if(GameScreen.isLandscape()){
                for(i = 0; i < 4; ++i) {
                   slotPos[i] = Layout.slotPosA[i];
                }
                if(GameScreen.difficulty == 2) {
                   slotPos[2] = Layout.slotPosA[3];
                   slotPos[3] = Layout.slotPosA[2];
                }  
            } else {
                for(i = 0; i < 4; ++i) {
                   slotPos[i] = Layout.slotPosB[i];
                }
                if(GameScreen.difficulty == 2) {
                   slotPos[2] = Layout.slotPosB[3];
                   slotPos[3] = Layout.slotPosB[2];
                } 
            }
            this.game.smallBank.getImage(80);
            g.drawImage(this.game.smallBank.currentImage, (slotPos[slot] & '\uffff') + offsetX, (slotPos[slot] >> 16) + offsetY, 20);
            if(this.blinkFrames[slot] > 3) {
               return;
            }
            // play the result sound on the first blink frame
            if(this.blinkFrames[slot] == 1) {
               int result = 0;
               switch(slot) {
                  case 1:
                     result = this.getVoiceType(KIND_NONE);
                     break;
                  case 2:
                     if(GameScreen.difficulty == 2) {
                        result = this.getVoiceType(KIND_DUAL);
                     } else {
                        result = this.getVoiceType(KIND_SOLO);
                     }
                     break;
                  case 3:
                     result = this.getVoiceType(KIND_SOLO);
                     break;
                  default:
                     break;
               }
               if(slot != 0) {
                  if(result == 0) {
                      MainCanvas.queueTask(GameScreen.sfxAlertA);
                  } else {
                      MainCanvas.queueTask(GameScreen.sfxAlertB);
                  }
               }
            }
            this.game.smallBank.getImage(0x11 + this.blinkFrames[slot]);
            g.drawImage(this.game.smallBank.currentImage, (slotPos[slot] & '\uffff') - 10 + offsetX, (slotPos[slot] >> 16) - 11 + offsetY, 20);
            this.blinkFrames[slot] += 1;
            this.blinkFrames[slot] %= 5;
               
         }
         int SpacingX = slot == 0 ? 10 : 6;
         int rowCount = this.board.tableCounts[slot] / SpacingX + (this.board.tableCounts[slot] % SpacingX == 0 ? 0 : 1);
         int[] tilePos = new int[4];
          if(GameScreen.isLandscape()){
            for(i = 0; i < 4; ++i) {
               tilePos[i] = Layout.tilePosA[i];
            }
            if(GameScreen.difficulty == 2) {
               tilePos[2] = Layout.tilePosA[3];
               tilePos[3] = Layout.tilePosA[2];
            }  
          }  else {
            for(i = 0; i < 4; ++i) {
               tilePos[i] = Layout.tilePosB[i];
            }
            if(GameScreen.difficulty == 2) {
               tilePos[2] = Layout.tilePosB[3];
               tilePos[3] = Layout.tilePosB[2];
            }     
          }      
         int drawY;
         startX = (tilePos[slot] & '\uffff') + offsetX;
         drawY = (tilePos[slot] >> 16) + (56 - rowCount * 18 >> 1);
         if(slot == 0) {
            drawY = (tilePos[slot] >> 16) + (38 - rowCount * 18 >> 1);
         }
         drawY += offsetY;        
         if(this.board.hasCombo(slot)) {
            int stackCount = this.board.countCards(slot, true) < SpacingX?this.board.countCards(slot, true):SpacingX;
            startX -= 10 * stackCount / 2;
            this.board.drawStack(g, this.buttonBack, startX, drawY, slot, SpacingX, 10, true);
         }
      }
   }   

   private void drawItemRow(Graphics g, int y) {
      int startX = (this.getScreenWidth()) ;
      int rowY = 70;
      int stackSize = 0;
      int cardSpacing = 0;
      if(GameScreen.isLandscape()) {
         cardSpacing = 20;
      } else {
         cardSpacing = 20;
      }
      stackSize = this.board.countCards(y, false) < cardSpacing?this.board.countCards(y, false):cardSpacing;
      int totalW = 10 * stackSize;
      startX -= totalW + 8;
      startX >>= 1;
      this.board.drawStack(g, this.buttonOk, startX, rowY, y, stackSize - 1, 10, false);
   }   
   
   /*intro effect*/
   private void animateRoundStart() {
      if(tick < 4) {
         drawHeader(MainCanvas.graphics);
         ++tick;
      } else {
         drawHeader(MainCanvas.graphics);
           
          game.smallBank.getImage(0x4e);
          switch(tick-4) {
             case 0:
            	 MainCanvas.graphics.drawImage(game.smallBank.currentImage, 120, 101, Graphics.TOP | Graphics.HCENTER);
                    break;
            case 1:
            	 MainCanvas.graphics.drawImage(game.smallBank.currentImage, 60, 54, Graphics.TOP | Graphics.HCENTER);
                 break;
            case 2:
            case 3:
           	 MainCanvas.graphics.drawImage(game.smallBank.currentImage, 9, 3, Graphics.TOP | Graphics.HCENTER);
                 break;
            case 4:                
               MainCanvas.graphics.drawImage(game.smallBank.currentImage, 9, 3, Graphics.TOP | Graphics.HCENTER);
               MainCanvas.graphics.drawImage(game.smallBank.currentImage, 9+15, 3, Graphics.TOP | Graphics.HCENTER);
               MainCanvas.graphics.drawImage(game.smallBank.currentImage, 9+15*2, 3, Graphics.TOP | Graphics.HCENTER);
                 break;
          }
          ++tick;
          if(tick > 8) {
           this.changeMode(5);
          }
      }
   }
   
   private void drawBackground3(Graphics g) {
      int slot = 0;
      boolean wide = GameScreen.isLandscape();
      MainCanvas.graphics.setColor(0);
      MainCanvas.graphics.fillRect(0, 0, this.getScreenWidth(), this.getScreenHeight()); 
      this.game.backBank.getImage(0);
      if(wide){
         MainCanvas.graphics.drawImage(this.game.backBank.currentImage, 0, 0, Graphics.TOP | Graphics.LEFT);  
      } else {
         MainCanvas.graphics.setColor(31645);
            MainCanvas.graphics.fillRect(0, 0, this.getScreenWidth(), 75);
            MainCanvas.graphics.drawImage(this.game.backBank.currentImage, 0, 70, Graphics.TOP | Graphics.LEFT); 
      } 

      this.game.backBank.getImage(6);
      ++this.backgroundTick;
      this.backgroundTick %= 15;
      if(wide) {         
         GameScreen.drawClipped(this.game.backBank.currentImage, 60, 46, 21 * (this.backgroundTick / 8), 0, 21, 38);
         GameScreen.drawClipped(this.game.backBank.currentImage, 230, 46, 21 - (21 * (this.backgroundTick / 9)), 0, 21, 38);
      } else {
         GameScreen.drawClipped(this.game.backBank.currentImage, 38, 115, 21 * (this.backgroundTick / 8), 0, 21, 38);
         GameScreen.drawClipped(this.game.backBank.currentImage, 128, 117, 21 - (21 * (this.backgroundTick / 9)), 0, 21, 38);
      }
      
      this.drawAnimations(MainCanvas.graphics);
      this.drawFloater(MainCanvas.graphics);
      
      if(GameScreen.vibrateOn){
          Date date = new Date();
          MainCanvas.graphics.setColor(0xc8ebeb);
          if(this.lastOption!=19
              &&this.lastOption!=17
              &&this.lastOption!=24
              &&this.lastOption!=22
              &&this.lastOption!=24
              &&this.lastOption!=35
              &&this.lastOption!=34
              &&this.lastOption!=36
              &&this.lastOption!=38){
          MainCanvas.graphics.drawSubstring(date.toString(), 10, 6, (wide?240:120), 0, Graphics.TOP | Graphics.LEFT);
      }}
      slot = 1;
      int slotY;
      if(GameScreen.difficulty == 2) {
          if(this.lastOption!=34) {
         int xPos;
         if(wide) {
            xPos = 141;
         } else {
             xPos = 141-40;
         }
         slotY = wide?103:184;
             if(isVisible(slot, bonusB)) {
                loadTrackData(slot);
             }
         this.drawSlot(g, slot, xPos, slotY, 4 | 0x10, false);
      }}
      slot = 0;
      slotY = wide?224:304;     
      if(wide) {
         this.game.rawBank.getImage(4);
         MainCanvas.graphics.drawImage(this.game.rawBank.currentImage, 0, slotY, Graphics.LEFT | Graphics.BOTTOM);
      } else {
         this.game.rawBank.getImage(3);
         MainCanvas.graphics.drawImage(this.game.rawBank.currentImage, 0, slotY, Graphics.LEFT | Graphics.BOTTOM);
      }
     if(this.lastOption!=34) {
      if(isVisible(slot, bonusA)) {
         loadTrackData(slot);
      }
      this.drawSlot(g, slot, 37, wide?87:162, 8 | 0x10, true);
      
      slot = 2;
      slotY = wide?87:162;
      if(isVisible(slot, bonusC)) {
         loadTrackData(slot);
      }
      int xPos = wide?283:203;
      this.drawSlot(g, slot, xPos, slotY, 4|4 | 0x10, false);
    }
      this.game.smallBank.getImage(13);
      for(slot = 0; slot < this.getScreenWidth() / 16 + 1; ++slot) {
           MainCanvas.graphics.drawImage(this.game.smallBank.currentImage, slot * 16, this.getScreenHeight(), Graphics.LEFT | Graphics.BOTTOM);
      }
   }  
   
   private void drawHeader(Graphics g) {  
       this.game.smallBank.getImage(26);
      // Difficulty 2 moves the whole header 50 pixels left, on top of the hitsA offset.
      g.drawImage(this.game.smallBank.currentImage, (GameScreen.difficulty==2?-50:0)+ this.hitsA, 0, 20);
         if(this.lastOption == 16) {
            this.game.drawOutlinedString(g,
                    new StringBuffer().append("\u7b2c").append(AnimationPanel.roundNumber).append("\u8f6e").toString(), 4+18, 4, 17,
                    0xfff700, 0x3a1ced);
         } else {
            this.game.smallBank.getImage(100);
        	g.drawImage(this.game.smallBank.currentImage, (GameScreen.difficulty==2?-50:0)+50+ this.hitsA, 2, 20);
            if(this.board.landlord > -1) {
            	this.drawSlot(this.board.bids[this.board.landlord],  (GameScreen.difficulty==2?-50:0) + 78+this.hitsA, 3, 8, true);
            	this.drawSlot(this.board.scoreBase + this.board.scoreBonus + Math.abs(this.board.spring), (GameScreen.difficulty==2?-50:0) + 78+this.hitsA, 13, 8, true);
            } 
         } 
   }

   private void drawSpinner(Graphics g, int x, int y) {
      this.game.smallBank.getImage(39);
      g.drawImage(this.game.smallBank.currentImage, x, y, 20);
      this.menuIndex2++;
      
      
      if(!this.hasRaisedCard()) {         
         this.game.smallBank.getImage(45);
         g.drawImage(this.game.smallBank.currentImage, x + 4, y + 3, 20);
         g.setColor(0x70d0ff);
         this.menuIndex2 %= 20;
         for(int i = 0; i < this.menuIndex2 / 5; ++i) {
            g.fillRect(x + 4 + 10 + i * 4, y + 8, 2, 2);
         }
      } else {
          this.game.smallBank.getImage(46);
          g.drawImage(this.game.smallBank.currentImage, x+5, y+10, 20);
          this.game.smallBank.getImage(44);
          this.menuIndex2 %= 11;
          for(int i = 0; i < 3; ++i) {
             g.drawImage(this.game.smallBank.currentImage, x + 5+i*9, y + 3+(this.menuIndex2<6?0:1), 20);
          }
      }
   }
 
   private void drawSelector(Graphics g) {
      g.setColor(0x071766);
      for(int i = 0; i < this.getScreenHeight() / 20 + 1; ++i) {
         g.fillRect(0, i * 20, this.getScreenWidth(), this.tick);
      }
      ++this.tick;
      if(this.tick > 23) {
         this.drawSpriteAnimation(g, 0);
         this.drawSpriteAnimation(g, 1);
         this.drawSpriteAnimation(g, 2);  
         game.showToast("恭喜成为赌神！",-1);
         if(GameScreen.isLandscape()){
                this.game.drawLoadingSpinner(g, getScreenWidth() - 8, getScreenHeight() - 11);
                this.game.drawMarkA(g, getScreenWidth() - 8 - 16, getScreenHeight() - 16, 20);   
           } else {
                
                this.game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, 20);
           }
      }
   }  

   private void handleKey2(int i) {
      switch (i) {
            //sk_1,sk_2
            case -7:
            case -6:
            case -5:
            case 53://5
                // Clears the toast before changing mode; a new high score goes to mode 22 (name
                // entry), otherwise 21.
                game.clearToast();
                if(isNewHighScore()) {
                    this.changeMode(22);
                } else {
                    this.changeMode(21);
                }
                break;
            default:
                break;
      }
   }
}
