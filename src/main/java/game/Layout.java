package game;

/**
 * Table positions packed as (y << 16) | x, indexed 0 bottom (player), 1 left, 2 right, 3 top.
 * A is the 320x240 landscape layout, B the 240x320 portrait one. slotPos is the top-left of a
 * seat's pass marker; tilePos is the centre x and the top y of the band of its played cards.
 */
public class Layout {
    public static final int[] slotPosA = {(133 << 16) | 140, (94 << 16) | 60, (94 << 16) | 220, (90 << 16) | 140};
    public static final int[] slotPosB = {(223 << 16) | 100, (179 << 16) | 50, (179 << 16) | 150, (169 << 16) | 100};
    public static final int[] tilePosA = {(122 << 16) | 160, (74 << 16) | 80, (74 << 16) | 240, (70 << 16) | 160};
    public static final int[] tilePosB = {(212 << 16) | 120, (159 << 16) | 70, (159 << 16) | 170, (149 << 16) | 120};
}
