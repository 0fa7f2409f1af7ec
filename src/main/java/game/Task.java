package game;

/**
 * Device profile flag read when the hand is paged; both page sizes are 20 cards.
 */
public class Task {
    public static boolean taskActive = false;
}
