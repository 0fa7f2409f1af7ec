package game;

/**
 * Build settings. enabled turns on the software landscape mode: the 320x240 off-screen buffer
 * that GameScreen draws landscape screens into and blits rotated, and the rotated direction keys.
 * Landscape is the default setting, so it is on.
 */
public class GameConfig {
    public static boolean enabled = true;
}
