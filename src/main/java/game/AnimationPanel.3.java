package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dralatec.resource.BinImageBank;
import com.dralatec.pub.Log;
import com.dralatec.pub.MainCanvas;

/**
 * Draws three frame-table animations through drawSlot and a short sprite burst through
 * drawBackground. Every frame counter moves once per draw call, so animation speed follows how
 * often the caller paints.
 */
public class AnimationPanel {
    private static final int[] columnCapacities = new int[]{10, 9, 8, 6};
    /**
     * Frame counter for drawBackground. This class only ever increments it.
     */
    private int firstDigit = 0;
    private AiPlayer board;
    public static int roundNumber = 1;

    public static String[] bankNames = new String[7];
    public static byte[] saveBuffer = new byte[21];
    public static byte[] flagBytes = new byte[4];

    public static int[] scores = null;
    /**
     * Used as row numbers 0-7 by drawSlot. Slot 0 uses KIND_NONE, slot 1 uses KIND_DUAL and slot 2
     * uses KIND_SOLO. They are not final, so drawSlot checks the range on every call.
     */
    public static int KIND_NONE = 0;
    public static int KIND_SOLO = 1;
    public static int KIND_DUAL = 2;
    /**
     * Current frame of slot 0. It must stay below cardKindTable.length and below computeRange's
     * frame count for the active row.
     */
    private int cardsLeft;

    private int counterB;

    private int counterC;
    /**
     * Second argument to computeRange for slots 0, 1 and 2 in that order. It must be one of the
     * variants listed there for the slot's row.
     */
    private int bonusA = 1;
    private int bonusB = 1;
    private int bonusC = 1;

    /**
     * Tick counters: leftTick drives slot 0, midTick drives slot 1 and rightTick drives slot 2.
     */
    private int leftTick;

    private int rightTick;
    private int midTick;
    GameScreen game;
    //三组动画：每帧的图片编号、横向偏移、纵向偏移
    private byte[][] cardKindTable;
    /**
     * Read together with cardKindTable as [frame][part]: the x offset for slot 0. cardWeightTable
     * holds the matching y offset. All three tables must have the same number of frames and the
     * same number of parts in each frame.
     */
    private short[][] cardValueTable;

    private short[][] cardWeightTable;

    /**
     * cardSuitTable, cardBonusTable and cardFlagTable are the image, x and y tables for slot 1.
     * cardGroupTable, cardPowerTable and cardCostTable are the same for slot 2, and each trio must
     * share one shape.
     */
    private byte[][] cardSuitTable;
    private short[][] cardBonusTable;

    private short[][] cardFlagTable;

    private byte[][] cardGroupTable;
    private short[][] cardPowerTable;

    private short[][] cardCostTable;
    /**
     * Switches computeRange to the second set of image ids.
     */
    boolean dirty2 = false;

    private void drawBackground(Graphics g) {
        // Any prevKey other than 268435455 requests mode 2 at once. The current frame is still
        // drawn below.
        if (MainCanvas.prevKey != 268435455) {
            changeMode(2);

        }
        int ox, oy;

        if (GameScreen.isSoundEnabled()) {
            ox = 160;

            oy = 130;
        } else {
            ox = 120;
            oy = 220;
        }

        // The pose repeats every six calls. After 26 calls (firstDigit reaching 26) the burst ends
        // by switching to mode 2, which covers four full cycles plus two frames.
        firstDigit++;
        switch (firstDigit % 6) {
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
            // From phase 3 on, the unmirrored label is drawn before the sprite so the sprite
            // overlaps it. In phase 5 both labels go underneath.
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
        if (firstDigit > 25) {
            changeMode(2);
        }
    }

    /**
     * getImage must run before drawImage because drawImage reads currentImage. The sprite is
     * stamped three times at oy, oy-2 and oy-4.
     */
    private void drawSprite(Graphics g, int ox, int oy) {
        game.smallBank.getImage(31);
        for (int i = 0; i < 3; i++) {
            g.drawImage(game.smallBank.currentImage, ox, oy - 2 * i, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * The right-hand label is the same image flipped, so both sides stay symmetric about ox.
     */
    private void drawLabel(Graphics g, int ox, int oy, boolean isRight) {
        game.smallBank.getImage(121);
        if (isRight) {
            MainCanvas.drawMirroredAligned(game.smallBank.currentImage, ox, oy, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.drawImage(game.smallBank.currentImage, ox, oy, Graphics.TOP | Graphics.HCENTER);
        }

    }

    /**
     * Returns {frame count, loop-restart frame, image id, vertical offset A, vertical offset B}
     * for one row and one variant. Row must be 0-7 and max must be 0-7 or 10. Any other pair
     * leaves the first three entries at 0, and drawSlot takes frame counts modulo [0], so [0] must
     * not be 0.
     */
    private int[] computeRange(int row, int max) {
        int[] offset = new int[5];//长度和偏移量分别在前两个数字，[2]为编号，[3]和[4]为纵向偏移
        switch (row) {
            case 0:
                switch (max) {
                    case 0:
                        offset[0] = 4;
                        offset[1] = 0;
                        // In every row the dirty2 image id is exactly 9 above the normal one; for
                        // example, 90 becomes 99 here and 0 becomes 9 in row 6.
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

                // drawSlot subtracts [3] or [4] from the y position. A larger value raises the
                // part on screen, so this row's -5 puts it 5 pixels lower.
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


            // An unknown row returns all zeros, including a frame count of 0.
            default:
        }

        return offset;
    }

    /**
     * Rows 0-7 map to bank0..bank7. Any other id returns null, so callers must keep to 0-7.
     */
    private BinImageBank getBank(int id) {
        BinImageBank img = null;
        switch (id) {
            case 0:
                img = game.bank0;
                break;
            case 1:
                img = game.bank1;
                break;
            case 2:
                img = game.bank2;
                break;
            case 3:
                img = game.bank3;
                break;
            case 4:
                img = game.bank4;
                break;
            case 5:
                img = game.bank5;
                break;
            case 6:
                img = game.bank6;
                break;
            case 7:
                img = game.bank7;
                break;
        }
        return img;
    }

    /**
     * Gives each row the first frame-table value that refers to spriteBank instead of the row's
     * own bank. An unknown row returns 0, which makes every non-negative table value a spriteBank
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
     * Selects which group of three spriteBank images (shift 3-5) a slot uses. The sprite index is
     * shift + off*3; for example, off=2 and shift=4 gives image 10. Row 1 reads a count only when
     * difficulty is 2, and row 2 reads counts[3] or counts[2] depending on difficulty. All other
     * rows use group 0.
     */
    private int getOffset(int row) {
        int off = 0;
        switch (row) {
            case 0:
                off = board.counts[1];
                break;

            case 1:
                if (GameScreen.difficulty == 2)
                    off = board.counts[2];
                break;

            case 2:
                if (GameScreen.difficulty == 2)
                    off = board.counts[3];
                else
                    off = board.counts[2];
                break;

            default:
        }

        // A negative count would push shift + off*3 below the 3-5 band into the fixed sprites 0-2
        // or below 0, so it is clamped to group 0.
        if (off < 0)
            off = 0;
        return off;
    }

    /**
     * Draws one animation frame of the chosen slot, all of its parts, and then advances that
     * slot's counters. With isLeft set, the frame is drawn as a mirror image about ox.
     */
    private void drawSlot(Graphics g, int index, int ox, int oy, int anchor, boolean isLeft) {
        int timeWindow = 5;
        Image img = null;
        int type = 0;//2：直接绘制，不做镜像
        switch (index) {
            case 0:
                // KIND_NONE is public and not final. It is used as a row number for computeRange,
                // getCode and getBank, which only know rows 0-7, so anything outside that range
                // draws nothing.
                if (KIND_NONE > 7 || KIND_NONE < 0)
                    return;
                leftTick++;
                // Each frame is held for timeWindow ticks, and the tick wraps at frames*5-1. For
                // example, with [0]=4 the tick runs 1..18 and then 0. The frame then advances at
                // ticks 5, 10, 15 and 0, and the step after 15 comes four calls later, not five.
                leftTick %= (computeRange(KIND_NONE, bonusA)[0] * timeWindow - 1);
                for (int i = 0; i < cardKindTable[cardsLeft].length; i++) {
                    // A table value below getCode(row) is an image index in that row's own bank. A
                    // value at or above it becomes shift, an index into spriteBank. Shifts 0-2 are
                    // fixed sprites. Shifts 3-5 are picked from a group of three chosen by
                    // getOffset.
                    int shift = (cardKindTable[cardsLeft][i] - getCode(KIND_NONE));
                    if (shift < 0) {
                        img = getBank(KIND_NONE).getImage(cardKindTable[cardsLeft][i]);
                        type = 1;
                    } else if (shift < 3 && shift >= 0) {
                        img = game.spriteBank.getImage(shift);
                        type = 1;

                    } else if (shift == 3 || shift == 5) {
                        type = 2;
                        //镜像时左右两块互换
                        if (isLeft) {
                            img = game.spriteBank.getImage((shift == 3 ? 5 : 3) + getOffset(0) * 3);
                        } else {
                            img = game.spriteBank.getImage(shift + getOffset(0) * 3);
                        }
                    } else if (shift == 4) {
                        type = 2;
                        // The middle piece of the three-part group is the same image on both
                        // sides, so no swap is needed.
                        img = game.spriteBank.getImage(shift + getOffset(0) * 3);
                    }

                    // Type 1 parts are mirrored as a whole on the left side. The image is flipped
                    // and the x offset is subtracted, so the left slot is the right slot reflected
                    // about ox.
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
                        // null check guards a spriteBank index that has no image.
                        if (img == null) {
                            Log.logMessage("img is null !");
                        } else
                            g.drawImage(img,
                                    ox - cardValueTable[cardsLeft][i],
                                    oy - computeRange(KIND_NONE, bonusA)[3] + cardWeightTable[cardsLeft][i],
                                    anchor);

                    } else {
                        img = game.spriteBank.getImage(shift + getOffset(0) * 3);
                        g.drawImage(img,
                                ox + cardValueTable[cardsLeft][i],
                                oy - computeRange(KIND_NONE, bonusA)[3] + cardWeightTable[cardsLeft][i],
                                anchor);

                    }
                }
                // Past the last frame ([0]-1) the counter jumps back to [1], not to 0. Frames
                // before [1] play once as an intro. For example, with [0]=7 and [1]=4 the order is
                // 0,1,2,3,4,5,6,4,5,6,...
                if (leftTick % timeWindow == 0) {
                    cardsLeft++;
                    if (cardsLeft > computeRange(KIND_NONE, bonusA)[0] - 1) {
                        cardsLeft = computeRange(KIND_NONE, bonusA)[1];
                    }
                }
                // This keeps cardsLeft inside the frame count if bonusA or KIND_NONE changed since
                // the last call and the new range has fewer frames.
                cardsLeft %= computeRange(KIND_NONE, bonusA)[0];
                break;
            case 1:
                if (KIND_DUAL > 7 || KIND_DUAL < 0)
                    return;
                midTick++;
                midTick %= (computeRange(KIND_DUAL, bonusB)[0] * timeWindow - 1);
                // Same steps as slot 0, but with KIND_DUAL, bonusB, midTick, counterB and the
                // suit/bonus/flag tables. This slot alone takes its vertical offset from [4]
                // instead of [3].
                for (int i = 0; i < cardSuitTable[counterB].length; i++) {
                    int shift = (cardSuitTable[counterB][i] - getCode(KIND_DUAL));
                    if (shift < 0) {
                        img = getBank(KIND_DUAL).getImage(cardSuitTable[counterB][i]);
                        type = 1;
                    } else if (shift < 3 && shift >= 0) {
                        img = game.spriteBank.getImage(shift);
                        type = 1;

                    } else if (shift == 3 || shift == 5) {
                        type = 2;
                        if (isLeft) {
                            img = game.spriteBank.getImage((shift == 3 ? 5 : 3) + getOffset(1) * 3);
                        } else {
                            img = game.spriteBank.getImage(shift + getOffset(1) * 3);
                        }
                    } else if (shift == 4) {
                        type = 2;
                        img = game.spriteBank.getImage(shift + getOffset(1) * 3);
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
                        img = game.spriteBank.getImage(shift + getOffset(1) * 3);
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
                rightTick++;
                rightTick %= (computeRange(KIND_SOLO, bonusC)[0] * timeWindow - 1);
                // Same steps as slot 0, but with KIND_SOLO, bonusC, rightTick, counterC and the
                // group/power/cost tables, using the vertical offset [3].
                for (int i = 0; i < cardGroupTable[counterC].length; i++) {
                    int shift = (cardGroupTable[counterC][i] - getCode(KIND_SOLO));
                    if (shift < 0) {
                        img = getBank(KIND_SOLO).getImage(cardGroupTable[counterC][i]);
                        type = 1;
                    } else if (shift < 3 && shift >= 0) {
                        img = game.spriteBank.getImage(shift);
                        type = 1;

                    } else if (shift == 3 || shift == 5) {
                        type = 2;
                        if (isLeft) {
                            img = game.spriteBank.getImage((shift == 3 ? 5 : 3) + getOffset(2) * 3);
                        } else {
                            img = game.spriteBank.getImage(shift + getOffset(2) * 3);
                        }
                    } else if (shift == 4) {
                        type = 2;
                        img = game.spriteBank.getImage(shift + getOffset(2) * 3);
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
                        img = game.spriteBank.getImage(shift + getOffset(2) * 3);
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
}
