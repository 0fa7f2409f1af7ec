/*
 * Runs the game loop and provides static helpers for drawing, sound, random numbers and the
 * 90-byte save record. The `run` thread calls `repaint` about every 70 ms until `requestStop` is
 * called. Each `paint` either handles the pause screen or advances `GameScreen` and clears the
 * per-frame key state. Key callbacks write static key fields that the game reads during `paint`,
 * and the drawing helpers rely on `graphics`, which is set only while `paint` runs. `loadRecord`
 * must fill `saveData` before any read, write or save.
 */
package com.dralatec.pub;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import game.GameScreen;
import game.Session;

/**
 * The instance methods are framework callbacks, and all shared state is static, so the rest of the
 * game reads keys and draws through the class rather than through an instance.
 */
public class MainCanvas extends FullCanvas implements Runnable {
    public static final Font smallFont = Font.getFont(0, 0, 8);
    /**
     * Holds the key that was held on the previous painted frame. It is copied from `heldKey` just
     * before `heldKey` is reset.
     */
    public static int prevKey;
    public static int pressedKey;
    public static int releasedKey;
    /**
     * Reset to zero by each key press and increased once per game frame, so it counts frames since
     * the last press.
     */
    public static int idleFrames;
    public static int tickCount = 0;
    private static int heldKey;
    private static GameScreen game;
    private static int noKeyValue = 268435455;
    private static boolean stopped;
    public static boolean paused;
    /**
     * Set to -100 after the first screen is requested, and negative values select normal game
     * frames in `paint`. While it stays 0, each frame retries the load.
     */
    private int loadState = 0;
    public static Graphics graphics;
    private static Sprite sprite;
    private static Image blankImage;
    private int gcCounter;
    private static SoundPlayer activeTask;
    private static boolean hasTask;
    public static int soundLevel = 80;
    private static Random random;
    public static boolean showFps = false;
    public static boolean testMode = false;
    private static byte[] saveData;
    private static boolean resumable;

    /**
     * All key fields start at the same marker value that `paint` uses to mean no key.
     * `setResumable(true)` also clears `paused`.
     */
    public MainCanvas() {
        game = new GameScreen(this);
        prevKey = 268435455;
        pressedKey = 268435455;
        releasedKey = 268435455;
        heldKey = 268435455;
        idleFrames = 0;
        stopped = false;
        random = new Random(System.currentTimeMillis());
        setResumable(true);
    }

    public static void requestStop() {
        stopped = true;
    }

    /**
     * Busy-waits with `Thread.yield` until 70 ms have passed since the start of the frame, so the
     * frame rate is tied to the wall clock rather than to how long painting takes. After a stop or
     * an exception, the MIDlet is destroyed.
     */
    public synchronized void run() {
        try {
            while (!stopped) {
                long frameEnd = System.currentTimeMillis() + 70;
                repaint();
                while (frameEnd > System.currentTimeMillis()) {
                    Thread.yield();
                }
            }
        } catch (Exception e) {
        }
        Gamelet.instance.notifyDestroyed();
    }

    protected void showNotify() {
    }

    /**
     * A second hide while already paused returns early, so sound is cancelled and onHide runs only
     * once per pause.
     */
    public void hideNotify() {
        if (paused) {
            return;
        }
        paused = true;
        cancelTask();
        if (game != null) {
            game.onHide();
        }
    }

    protected void keyPressed(int keyCode) {
        heldKey = keyCode;
        pressedKey = keyCode;
        idleFrames = 0;
    }

    protected void keyReleased(int keyCode) {
        releasedKey = keyCode;
    }

    /**
     * The 10x10 sprite is created lazily on the first paint, and every draw helper reuses it.
     */
    public void paint(Graphics g) {
        graphics = g;
        if (sprite == null) {
            blankImage = Image.createImage(10, 10);
            sprite = new Sprite(blankImage);
        }
        graphics.setClip(0, 0, 240, 320);
        graphics.setFont(smallFont);
        // While paused and resumable, no game frame is drawn. Only key code -6 resumes the game,
        // and on screen 3 it also starts the menu loop sound. All keys are then discarded so the
        // resuming press does not reach the game.
        if (paused && resumable) {
            Session.close();
            if (heldKey == -6) {
                if (GameScreen.currentScreen == 3) {
                    playTask(GameScreen.sfxMenuTile);
                }
                resume();
            }
            heldKey = 268435455;
            releasedKey = 268435455;
            pressedKey = 268435455;
            return;
        }
        // The first frame lands in the else branch: it requests screen 0 and only then switches to
        // game frames.
        if (loadState < 0) {
            game.changeScreen();
            prevKey = heldKey;
            heldKey = 268435455;
            game.paint(graphics);
            idleFrames++;
            // `pressedKey` stays set across frames until a release arrives, then both are cleared
            // together.
            if (releasedKey != 268435455) {
                releasedKey = 268435455;
                pressedKey = 268435455;
            }
            gcCounter++;
            gcCounter %= 30;
            // Collects garbage once every 30 frames, which is roughly every 2.1 s at the 70 ms
            // pace.
            if (gcCounter == 0) {
                System.gc();
            }
        } else {
            try {
                GameScreen.requestScreen(0);
                loadState = -100;
            } catch (Exception ex) {
                Log.logMessage(new StringBuffer().append("Loading Err @ ").append(loadState).toString());
                Log.logException(ex);
            }
            heldKey = 268435455;
        }
        // Clearing `graphics` means static drawing helpers called outside `paint` fail rather than
        // draw with a stale context.
        graphics = null;
    }

    /**
     * Valid only during `paint`, because it uses the static `graphics`.
     */
    public static void fillBackground(int color) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, 240, 320);
    }

    public static void drawSprite(Image image, int x, int y, int flags) {
        sprite.setImage(image, image.getWidth(), image.getHeight());
        sprite.setTransform(flags);
        sprite.setPosition(x, y);
        sprite.paint(graphics);
        // Leaves the shared sprite holding the blank image with no transform, which is the state
        // each helper starts from.
        sprite.setImage(blankImage, 10, 10);
        sprite.setTransform(0);
    }

    public static void drawMirroredAligned(Image image, int x, int y, int anchor) {
        int width = image.getWidth();
        int height = image.getHeight();
        int drawX = x;
        int drawY = y;
        sprite.setImage(image, width, height);
        // The masks 13 and 50 pick the horizontal anchor bits (HCENTER, LEFT, RIGHT) and the
        // vertical ones (VCENTER, TOP, BOTTOM). For example, HCENTER|BOTTOM on a 20x10 image at
        // (100,50) draws from (90,40).
        switch (anchor & 13) {
            case 1:
                drawX -= width >> 1;
                break;
            case 8:
                drawX -= width;
                break;
        }
        switch (anchor & 50) {
            case 2:
                drawY -= height >> 1;
                break;
            case 32:
                drawY -= height;
                break;
        }
        // Transform 2 is TRANS_MIRROR, a left-right flip of the whole image.
        sprite.setTransform(2);
        sprite.setPosition(drawX, drawY);
        sprite.paint(graphics);
        sprite.setImage(blankImage, 10, 10);
        sprite.setTransform(0);
    }

    public static void drawAligned(Image image, int x, int y, int anchor) {
        int width = image.getWidth();
        int height = image.getHeight();
        int drawX = x;
        int drawY = y;
        sprite.setImage(image, width, height);
        switch (anchor & 13) {
            case 1:
                drawX -= width >> 1;
                break;
            case 8:
                drawX -= width;
                break;
        }
        switch (anchor & 50) {
            case 2:
                drawY -= height >> 1;
                break;
            case 32:
                drawY -= height;
                break;
        }
        // Transform 1 is TRANS_MIRROR_ROT180, which flips the image top to bottom. The anchor
        // maths is the same as in `drawMirroredAligned`.
        sprite.setTransform(1);
        sprite.setPosition(drawX, drawY);
        sprite.paint(graphics);
        sprite.setImage(blankImage, 10, 10);
        sprite.setTransform(0);
    }

    /**
     * A `soundLevel` of 0 turns off all playback. Any current sound is stopped first, and
     * `hasTask` becomes true only when a loop starts.
     */
    public static void playTask(SoundPlayer player) {
        if (soundLevel == 0) {
            return;
        }
        cancelTask();
        try {
            if (player == null) {
                return;
            }
            if (player.prepare() && player.playLoop()) {
                activeTask = player;
                hasTask = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Plays the sound once, and `hasTask` stays false after the preceding `cancelTask`.
     */
    public static void queueTask(SoundPlayer player) {
        if (soundLevel == 0) {
            return;
        }
        cancelTask();
        try {
            if (player == null) {
                return;
            }
            if (player.prepare() && player.playOnce()) {
                activeTask = player;
            }
        } catch (Exception e) {
        }
    }

    public static void cancelTask() {
        if (activeTask != null) {
            try {
                activeTask.stop();
            } catch (Exception e) {
            }
            activeTask = null;
        }
        hasTask = false;
    }

    /**
     * The range is inclusive, so `randomInt(3,5)` takes `abs(nextInt) % 3` and adds 3, giving 3 to
     * 5. When `max` is `min - 1` the divisor would be zero, so it logs a warning and returns
     * `min`.
     */
    public static int randomInt(int min, int max) {
        if ((max - min) + 1 == 0) {
            Log.logTagged("Warning", "NextInt max - min + 1 == 0");
            return min;
        }
        return (Math.abs(random.nextInt()) % ((max - min) + 1)) + min;
    }

    /**
     * With a size of 5, index 4 gives 0 when `enabled` is true and stays at 4 when it is false.
     */
    public static int wrapNext(int index, int size, boolean enabled) {
        int next = index + 1;
        if (next >= size) {
            next = enabled ? 0 : size - 1;
        }
        return next;
    }

    /**
     * With a size of 5, index 0 gives 4 when `enabled` is true and stays at 0 when it is false.
     */
    public static int wrapPrev(int index, int size, boolean enabled) {
        int prev = index - 1;
        if (prev < 0) {
            prev = enabled ? size - 1 : 0;
        }
        return prev;
    }

    /**
     * Overwrites record 1 with `saveData`, so `loadRecord` must have run first to create that
     * record and the array.
     */
    public static void saveRecord() {
        Log.logMessage("RMS ---- SaveFile ");
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("Lord_Update_v16", true);
            if (store == null) {
                return;
            }
            store.setRecord(1, saveData, 0, saveData.length);
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            Log.logException(ex);
        }
        store = null;
        Log.logMessage("RMS ---- SaveFile END");
    }

    public static void loadRecord() {
        Log.logMessage("RMS ---- LoadData");
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("Lord_Update_v16", true);
            if (store == null) {
                return;
            }
            // On the first run it adds 90 zero bytes as the store's first record, which is the
            // record that later reads and `saveRecord` use as record 1.
            if (store.getNumRecords() == 0) {
                Log.logMessage("RMS ---- LoadData: FirstRun");
                saveData = null;
                saveData = new byte[90];
                store.addRecord(saveData, 0, 90);
            } else {
                saveData = null;
                saveData = store.getRecord(1);
            }
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            Log.logException(ex);
        }
        store = null;
        Log.logMessage("RMS ---- LoadData END");
    }

    // The offset key packs the start index in its upper bits and the byte count in its low 4 bits.
    public static byte readByte(int offset) {
        int index = offset >> 4;
        // For example, offset 0x53 reads byte 5. An index of 90 or more returns 0 instead of
        // throwing.
        if (index < 90) {
            return saveData[index];
        }
        return 0;
    }

    // Reads a little-endian value of (offset & 15) bytes from slot baseIndex.
    public static int readInt(int offset, int baseIndex) {
        int value = 0;
        int byteCount = offset & 15;
        // For example, offset 0x22 with `baseIndex` 3 means a 2-byte field starting at 2 + 3*2 =
        // 8, so bytes 8 and 9 are combined with byte 8 as the low byte.
        int index = (offset >> 4) + (baseIndex * byteCount);
        if (index >= 90) {
            return 0;
        }
        int index2 = index;
        // A field that runs past byte 89 is cut short, so only the bytes that fit contribute.
        for (int i = 0; index2 < 90 && i < byteCount; i++) {
            value |= (saveData[index2] & 255) << (i << 3);
            index2++;
        }
        return value;
    }

    public static void writeByte(byte value, int offset) {
        int index = offset >> 4;
        if (index < 90) {
            saveData[index] = value;
        }
    }

    // Writes a little-endian value of (offset & 15) bytes into slot baseIndex.
    public static void writeInt(int value, int offset, int baseIndex) {
        int byteCount = offset & 15;
        int index = (offset >> 4) + (baseIndex * byteCount);
        if (index >= 90) {
            return;
        }
        int index2 = index;
        // Writes the low byte first and drops any bytes beyond position 89, so `readInt` with the
        // same key returns the value only if it fits in `byteCount` bytes.
        for (int i = 0; index2 < 90 && i < byteCount; i++) {
            saveData[index2] = (byte) (value & 255);
            value >>= 8;
            index2++;
        }
    }

    /**
     * Also clears `paused`, so calling this during a pause ends it without calling
     * `game.clearPaused`.
     */
    public static void setResumable(boolean enabled) {
        resumable = enabled;
        paused = false;
    }

    public static void queueTaskIfEmpty(SoundPlayer player, boolean playIfEmpty) {
        if (soundLevel == 0) {
            return;
        }
        // When `playIfEmpty` is true and the active sound still has a non-null `player`, the new
        // sound is skipped.
        if (playIfEmpty && activeTask != null && activeTask.player != null) {
            return;
        }
        cancelTask();
        try {
            if (player == null) {
                return;
            }
            if (player.prepare() && player.playOnce()) {
                activeTask = player;
            }
        } catch (Exception e) {
        }
    }

    protected static void resume() {
        paused = false;
        if (game != null) {
            game.clearPaused();
        }
    }
}
