package game;

/**
 * One of the background sprites that drift across the sky band of the table. type picks the
 * picture, side is 0 while moving left and 1 while moving right.
 */
public class Seat {
    // Sprites start anywhere from one sprite width off the left edge to the right edge of the
    // widest (landscape, 320 px) screen, and turn back once past that edge.
    public static int maxOffset = 320;
    public static int rightLimit = 320;
    public int type;
    public int x;
    public int y;
    public int side;
    public int speed;

    public Seat(int type) {
        this.type = type;
    }
}
