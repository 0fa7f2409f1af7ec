/*
 * Runs every screen of the game outside play, and hosts play itself. requestScreen stores a
 * pending screen id. changeScreen later makes that id current, frees the images of the screen left
 * behind and runs per-screen setup. paint then dispatches on currentScreen and finishes with the
 * dialog and toast overlays. Most screen methods read MainCanvas.prevKey and react to keys inside
 * the same call that draws, so a key usually just requests the next screen. When
 * GameConfig.enabled and isLandscape() both hold, drawing goes to a 320x240 off-screen buffer
 * between beginBufferDraw and endBufferDraw, and mapKey rotates the direction keys; settings,
 * progress and scores live at fixed byte offsets of the MainCanvas record.
 */
package game;

import com.dralatec.resource.BinImageBank;
import com.dralatec.pub.ActivationRequest;
import com.dralatec.pub.Gamelet;
import com.dralatec.pub.Log;
import com.dralatec.pub.MainCanvas;
import com.dralatec.pub.SoundPlayer;
import com.dralatec.pub.TextTable;
import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most screen-level state is static: the current, pending and previous screen, the settings and
 * the sound players. That lets static helpers such as requestScreen, isLandscape and the soft-key
 * painters work without an instance, while instance fields hold image banks, images and the state
 * of single screens.
 */
public class GameScreen
{
    /**
     * Text for screen 122, built once from literal parts. prepareScreen wraps it into textLines at
     * width 230, and paintActivated draws it through drawWrappedText using that table.
     */
    private String purchaseText = new StringBuffer().append("\u54c6\u5566A\u68a62009\u5e74\u5ea6\u7535\u5f71\u540c\u540d\u624b\u6e38\u706b\u70ed\u4e0a\u5e02\uff0c\u83b7\u5f97\u6e38\u620f\u5b8c\u6574\u7248\uff0c\u53ea\u987b\u6fc0\u6d3b\u8d39\u7528").append(12).append("\u5143\uff0c\u4e00\u6b21\u6fc0\u6d3b\u7ec8\u8eab\u4f7f\u7528\uff08\u9700\u8981\u4f7f\u7528CMWAP\u8054\u7f51\uff0c\u5982\u679c\u60a8\u4ee5\u524d\u6210\u529f\u6fc0\u6d3b\u4e86\u672c\u6e38\u620f\uff0c\u5219\u672c\u6b21\u6fc0\u6d3b\u4e0d\u4f1a\u6536\u8d39\uff09\uff01").toString();
    /**
     * Loaded from a resource when screen 4 is entered and the field is still null, and set back to
     * null on entering screen 7. A failed load leaves it null.
     */
    private Image hotImage;
    /**
     * Drawn centered by paintMoreGames when it is not null. It is loaded on entering screen 123
     * and dropped on entering screen 4.
     */
    private Image lastImage;
    /**
     * Read only by returnToMenu: 2 sends the player to the main menu, and any other value sends
     * them back into play.
     */
    public static byte phase = -1;
    public static boolean soundOn = false;
    public ActivationRequest billing = new ActivationRequest(this);
    /**
     * Set to 0 before moving on to screen 122, and to 1 before the record is saved when a
     * confirmed activation is not free.
     */
    public static byte exitFlag = 0;
    /**
     * Line table from TextTable.wrapText, read by drawWrappedText. Element 0 is the line count and
     * element k (k of 1 or more) is the length of line k-1, so each line starts at the running sum
     * of the lengths before it.
     */
    private byte[] textLines;
    /**
     * Frame count for the dots in paintActivating. It is reset on entering screen 121 and kept in
     * 0..29.
     */
    private int animTick = 0;
    /**
     * Vertical shift of the text on screen 122. paintActivated keeps it between (visible height -
     * lines*18) and 0, where 0 shows the first line at the top.
     */
    private int scrollY = 0;
    /**
     * Cleared on entering screen 4, and set when the player confirms on screen 123 just before
     * screen 125 is requested.
     */
    private boolean canExit;
    /**
     * Set by exitGame just before notifyDestroyed. Screen 125 draws its return prompt only while
     * this is false.
     */
    private boolean exited;
    /**
     * How many characters as wide as the sample glyph in the small font fit across 240 pixels;
     * computed once when the class loads.
     */
    static final int charsPerRow = 240 / MainCanvas.smallFont.stringWidth("\u6b63");
    /**
     * User orientation setting, on by default. It is saved inverted at record byte 65 and toggled
     * on settings row 2.
     */
    public static boolean landscapeOn = true;
    public static boolean vibrateOn = true;
    /**
     * Saved at record byte 129 by saveGameState. Loading reads it back only when saveSlot is 1.
     */
    public static int difficulty = 1;
    /**
     * Toggled between 1 and 2 on settings row 3 and saved at byte 113.
     */
    public static int speed = 1;
    /**
     * Set by the main menu to 0, 1 or 2, matching which of its first three entries was chosen.
     */
    public static int selectedMode = 0;
    /**
     * Record byte 1. When it is 1, a saved match exists: the mode menu shows its alternate labels
     * and can restore the match through loadGameState. The reset confirmation sets it back to 0.
     */
    public static byte saveSlot = 0;
    /**
     * Record byte 49. Main-menu entry 2 starts play only when this is 1, and shows screen 80
     * otherwise.
     */
    public static byte hasSaveData = 0;
    /**
     * Volume step from 0 to 3. Each change sets MainCanvas.soundLevel to volumeLevel*26, so step 3
     * gives 78.
     */
    public static int volumeLevel = 0;
    /**
     * Record byte 17. It becomes 1 once settings have been saved, and loading calls loadSettings
     * only in that case, so a fresh record keeps the defaults.
     */
    public static byte saveFlag = 0;
    /**
     * Written to byte 33 by the reset confirmation; saveScores sets the same byte to 1.
     */
    public static byte settingSlot = 0;
    /**
     * Context marker. Entering the main menu sets it to 1. Settings return to play when it is 2.
     * The mode menu keeps its selection on return from play when it is 3.
     */
    public static byte lastAction = -1;
    /**
     * Screen being shown. paint dispatches on it, and changeScreen replaces it with pendingScreen.
     */
    public static int currentScreen;
    /**
     * Screen requested by requestScreen, or -1 when there is none; changeScreen consumes it.
     */
    static int pendingScreen = -1;
    /**
     * Screen that was current before the last change. The help and scroll screens return to it,
     * and changeScreen uses it to free images and choose menu indices.
     */
    static int previousScreen = -1;
    /**
     * Per-screen frame count, zeroed by changeScreen. Each screen wraps it its own way: loading
     * modulo 8, splash &7, banner arrows modulo 2, and the rotate prompt counts up to 20.
     */
    public static int frameCounter;
    public static int frameCounter2;
    /**
     * Selected row on screen 11: 0 restores defaults and 1 leaves the settings alone.
     */
    private int optionIndex;
    public MainCanvas engine;
    /**
     * Created in loading stage 0. The save and load methods and the painting of screens 7 and 13
     * all read it, so none of them can run before that stage.
     */
    AnimationPanel gameState;
    DirectGraphics directGraphics;
    /**
     * Off-screen 320x240 image made by createBuffer. endBufferDraw copies it onto the real target.
     */
    private static Image bufferImage;
    private static Graphics bufferGraphics;
    /**
     * The Graphics that MainCanvas.graphics held before beginBufferDraw; endBufferDraw restores
     * it.
     */
    private Graphics savedGraphics;
    /**
     * Image banks created in loading stages 1 to 3 and closed right away. Drawing code later
     * fetches images from them by index through getImage and currentImage.
     */
    public BinImageBank coverBank;
    public BinImageBank rawBank;
    public BinImageBank smallBank;
    public BinImageBank backBank;
    public BinImageBank actBank;
    public BinImageBank digit3Bank;
    public BinImageBank digit4Bank;
    public BinImageBank digit5Bank;
    public BinImageBank digit6Bank;
    public BinImageBank digit7Bank;
    public BinImageBank digit8Bank;
    public BinImageBank digit0Bank;
    public BinImageBank digit1Bank;
    public BinImageBank digit2Bank;
    /**
     * Loading progress. It advances by loadStep on every second paint of screen 0, and
     * loadingPercent / loadStep selects the loading stage.
     */
    private int loadingPercent = 0;
    private int loadStep = 10;
    private boolean ready = true;
    /**
     * Zeroed by every changeScreen call, whether or not a screen change is pending.
     */
    public int inputCount = 0;
    /**
     * Phase of drawOpeningAnimation, 0 to 3. drawSplash treats phase 3 with introTimer at 12 or
     * more as finished.
     */
    private int introState = 0;
    /**
     * Cycles through 0..16 in drawSoundBadge to alternate two images.
     */
    private int logoFrame = 0;
    private int introCounter = 0;
    private int introOffset = 0;
    private int introStep = 0;
    private int introDrop = 0;
    private int introTimer = 0;
    private int introFrame = 0;
    /**
     * Progress-screen images read once from the "load" bank and released when screen 0 is left.
     */
    private Image loadingImage1;
    private Image loadingImage2;
    private Image loadingImage3;
    private Image loadingImage4;
    private Image soundImage;
    /**
     * Mode help lines, reloaded from rawBank stream 6 or 7 each time screen 5 is entered.
     */
    public TextTable modeHelpText;
    /**
     * Text for screen 12, read from rawBank stream 5 on entering that screen.
     */
    public TextTable helpText;
    public TextTable creditsText;
    /**
     * enterModeHelp derives helpLineCount and helpPageCount. drawHelpList scrolls one line at a
     * time using scrollIndex.
     */
    private int helpScrollIndex;
    private int helpPageCount;
    private int helpLineCount;
    private int helpOffsetX = 0;
    /**
     * Distance of the scrollbar thumb below the top of its track on screens 5 and 10.
     */
    private int scrollOffset = 0;
    /**
     * First help line drawn on screen 5.
     */
    private int scrollIndex = 0;
    /**
     * Vertical shift of the tall picture on screen 10, running from 0 down to minus its scroll
     * range.
     */
    private int scrollX = 0;
    /**
     * Nine main-menu labels. mainIndex picks the one shown, and drawMainMenu maps the same index
     * to a screen.
     */
    private final String[] exitMenuItems = {
        "\u5feb\u901f\u5f00\u59cb", "\u8d4c\u795e\u4e89\u9738\u8d5b", "\u79d8\u5bc6\u9053\u5177\u6218", "\u6e38\u620f\u8bbe\u7f6e", "\u724c\u578b\u56fe\u89e3", "\u66f4\u591a\u6e38\u620f", "\u6e38\u620f\u5e2e\u52a9", "\u5173\u4e8e", "\u9000\u51fa\u6e38\u620f"
    };
    /**
     * Selection shared by the main menu and the mode menu. changeScreen sets it when moving
     * between screens 4, 7 and 8.
     */
    private int mainIndex = 0;
    /**
     * Mode-menu labels used when saveSlot is 0. altModeMenuItems, used otherwise, has its first
     * two entries swapped. drawModeMenu swaps what entries 0 and 1 do when a save exists, so the
     * labels match the actions.
     */
    private String[] modeMenuItems = {
        "\u65b0\u6bd4\u8d5b", "\u7ee7\u7eed\u6e38\u620f", "\u8d4c\u795e\u699c", "\u8fd4\u56de\u4e3b\u83dc\u5355"
    };
    private String[] altModeMenuItems = {
        "\u7ee7\u7eed\u6e38\u620f", "\u65b0\u6bd4\u8d5b", "\u8d4c\u795e\u699c", "\u8fd4\u56de\u4e3b\u83dc\u5355"
    };
    /**
     * Frame count 0..5 for drawHeader; each of its three 27-pixel frames stays for two paints.
     */
    private int bubbleFrame = 0;
    private int spareCounter = 0;
    private boolean spareFlagA = false;
    private boolean spareFlagB = false;
    /**
     * While this holds, paintDialog draws a yes/no or two-line message over every screen.
     */
    public boolean dialogActive = false;
    /**
     * Page 0 shows the text with a yes/no choice; page 1 shows dialogText and dialogSubText on two
     * lines.
     */
    public int dialogPage = 0;
    /**
     * 0 highlights the left choice and 1 the right one.
     */
    public int dialogSelection = 0;
    private String dialogText = "";
    private String dialogSubText = "";
    /**
     * Toast age in paints. 0 hides the toast, and showToast restarts it at 1.
     */
    private int toastTimer = 0;
    public String toastText = "";
    /**
     * wrapText table for toastText at width 110, laid out like textLines.
     */
    private byte[] toastLines;
    /**
     * Number of paints before the toast hides; -1 keeps it shown until clearToast.
     */
    private int toastDuration = 10;
    public boolean toastPersistent = false;
    boolean toastActive = false;
    /**
     * Settings row 0..5; the up and down keys wrap it around.
     */
    private int settingsIndex = 0;
    public static boolean autoHint = true;
    public static boolean switchTipPending = true;
    public static boolean softKeyTipPending = true;
    public static boolean hintsEnabled = true;
    /**
     * Static sound players, all created in loading stage 4; menus queue them with
     * MainCanvas.queueTask.
     */
    public static SoundPlayer sfxMenuTile;
    static SoundPlayer sfxCursor;
    static SoundPlayer sfxConfirm;
    static SoundPlayer sfxAlertA;
    static SoundPlayer sfxTick;
    static SoundPlayer sfxAlertB;
    static SoundPlayer sfxAlertC;
    static SoundPlayer sfxDenied;
    static SoundPlayer sfxAux5;
    static SoundPlayer sfxAux6;
    static SoundPlayer sfxAux7;
    static SoundPlayer sfxAux8;
    static SoundPlayer sfxAux9;
    /**
     * Flips between 0 and 1 on each drawLoadingSpinner call, which swaps the two halves it draws.
     * bubbleToggle2 does the same for drawSpinnerB.
     */
    public static int bubbleToggle = 0;
    public static int bubbleToggle2 = 0;

    /**
     * Leaves the continue screen after activation. With phase 2 it requests the main menu;
     * otherwise it requests screen 7 and switches gameState to mode 7 immediately.
     */
    private void returnToMenu()
    {
        if (this.phase == 2)
        {
            requestScreen(4);
        }
        else
        {
            requestScreen(7);
            this.gameState.changeMode(7);
        }
    }

    private void resetHelp()
    {
    }

    private void resetSound() {}

    /**
     * Draws the string line by line from the table. Line k starts at the sum of entries 1..k and
     * takes entry k+1 characters, except the last line, which runs to the end of the string. Lines
     * are 18 pixels apart starting at y. With {3, 5, 4} on a 12-character text the lines are 0..5,
     * 5..9 and 9..12.
     */
    public void drawWrappedText(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArray)
    {
        paramGraphics.setFont(MainCanvas.smallFont);
        paramGraphics.setColor(paramInt4);
        int i = 0;
        int j = 0;
        for (int k = 0; k < paramArray[0]; k++)
        {
            int m = paramInt1;
            if (k == 0) {
                i = 0;
            } else {
                i += paramArray[k];
            }
            int n;
            // The last line ignores its table length and takes the rest of the string, so no
            // leftover characters are dropped.
            if (k + 1 >= paramArray[0]) {
                n = paramString.length();
            } else {
                n = i + paramArray[k + 1];
            }
            // The end is capped at the string length, so substring cannot run past the text when
            // the table promises more characters than exist.
            if (n >= paramString.length()) {
                n = paramString.length();
            }
            if (i < n) {
                paramGraphics.drawString(paramString.substring(i, n), m, paramInt2 + 18 * k, paramInt3);
            }
        }
    }

    /**
     * Setup that depends on the new screen. changeScreen runs it after currentScreen has been
     * replaced and before its own per-screen resets.
     */
    private void prepareScreen()
    {
        switch (currentScreen)
        {
        case 7:
            this.hotImage = null;
            break;
        // If the load fails, lastImage stays null and paintMoreGames draws only its text.
        case 123:
            if (this.lastImage == null) {
                try
                {
                    this.lastImage = Image.createImage("/logoGJ/last.png");
                }
                catch (Exception localException2) {}
            }
            break;
        case 120:
            // Wraps the response text at width 230 so paintContinue can draw it centered with
            // drawWrappedText.
            this.textLines = TextTable.wrapText(this.billing.getResponse(), 230, 6);
            break;
        case 122:
            this.textLines = TextTable.wrapText(this.purchaseText, 230, 6);
            break;
        case 121:
            // The parameters are cleared first so that entering screen 121 again does not add
            // duplicates. start2 is then called with the four name/value pairs, and the dot
            // animation restarts from 0.
            this.billing.clearParams();
            this.billing.addParam("sender", "202");
            this.billing.addParam("cpId", "CP_ID");
            this.billing.addParam("cpServiceId", "CP_SERVICE_ID");
            this.billing.addParam("channelId", "1000");
            this.billing.start2();
            this.animTick = 0;
            break;
        case 4:
            this.canExit = false;
            this.lastImage = null;
            if (this.hotImage == null) {
                try
                {
                    this.hotImage = Image.createImage("/logo/hotG.png");
                }
                catch (Exception localException1) {}
            }
            break;
        // Screen 125 ends the app: resume is switched off before exitGame calls notifyDestroyed.
        case 125:
            MainCanvas.setResumable(false);
            exitGame();
        }
    }

    /**
     * Paints the activation and exit screens (120 to 125). paint calls it before its own switch,
     * and for other screen ids it draws nothing.
     */
    private void paintScreen(Graphics paramGraphics)
    {
        switch (currentScreen)
        {
        default:
            break;
        case 125:
            if ((!isFullVersion()) && (!this.exited))
            {
                paramGraphics.setColor(0);
                paramGraphics.fillRect(0, 0, 240, 320);
                paramGraphics.setColor(16777215);
                paramGraphics.drawString("\u6309\u4efb\u610f\u952e\u8fd4\u56de", 120, 160, 17);
                // Any prevKey other than 268435455 counts as a key press here, as it does on the
                // splash screen.
                if (MainCanvas.prevKey != 268435455)
                {
                    MainCanvas.setResumable(true);
                    resetHelp();
                    requestScreen(4);
                }
            }
            break;
        case 120:
            paintContinue(paramGraphics);
            break;
        case 122:
            paintActivated(paramGraphics);
            break;
        case 121:
            paintActivating(paramGraphics);
            break;
        case 123:
            paintMoreGames(paramGraphics);
            break;
        case 124:
            paintExitConfirm(paramGraphics);
        }
    }

    /**
     * Shows the response text, with soft-key labels that depend on billing.activated. The confirm
     * keys (-6, -5, or 53, the '5' key) go to screen 122 when not activated, or save and leave
     * through returnToMenu when activated. The right soft key (-7) stops the canvas only when not
     * activated.
     */
    private void paintContinue(Graphics paramGraphics)
    {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, 240, 320);
        paramGraphics.setColor(16777215);
        drawWrappedText(paramGraphics, this.billing.getResponse(), 120, 140, 17, 16777215, this.textLines);
        if (this.billing.activated)
        {
            drawLeftSoftKey("\u7ee7\u7eed", 16777215);
        }
        else
        {
            drawLeftSoftKey("\u8fd4\u56de", 16777215);
            drawRightSoftKey("\u9000\u51fa", 16777215);
        }
        switch (MainCanvas.prevKey)
        {
        case -6:
        case -5:
        case 53:
            if (!this.billing.activated)
            {
                exitFlag = 0;
                requestScreen(122);
            }
            else
            {
                soundOn = true;
                // Both paths save the record; only a non-free activation sets exitFlag to 1 before
                // saving.
                if (this.billing.free)
                {
                    MainCanvas.saveRecord();
                }
                else
                {
                    exitFlag = 1;
                    MainCanvas.saveRecord();
                }
                // Resume is re-enabled here; it was switched off when activation started from
                // screen 122.
                MainCanvas.setResumable(true);
                returnToMenu();
            }
            break;
        case -7:
            if (!this.billing.activated) {
                MainCanvas.requestStop();
            }
            break;
        }
    }

    /**
     * Entry into the activation flow: it requests screen 120, whose setup wraps
     * billing.getResponse().
     */
    public void startGame()
    {
        requestScreen(120);
    }

    /**
     * Draws the waiting text and up to five dots. animTick runs 0..29, and animTick/5 dots are
     * drawn 8 pixels apart starting at x 103, so at animTick 17 three dots appear at x 103, 111
     * and 119, y 165.
     */
    private void paintActivating(Graphics paramGraphics)
    {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, 240, 320);
        paramGraphics.setColor(16777215);
        int i = 18;
        int j = 120;
        int k = 160 - i;
        paramGraphics.drawString("\u6fc0\u6d3b\u4e2d", j, k, 17);
        this.animTick += 1;
        this.animTick %= 30;
        int n = 8;
        for (int m = 0; m < this.animTick / 5; m++) {
            paramGraphics.fillRect(j - 1 - 2 * n + m * n, k + i + 5, 2, 2);
        }
    }

    /**
     * Shows the wrapped text of screen 122, centered when it fits and scrollable otherwise. The
     * left soft key starts activation on screen 121, and the right soft key stops the canvas.
     */
    private void paintActivated(Graphics paramGraphics)
    {
        int i = this.textLines[0];
        int j = 18;
        // m is the usable height of 284 rounded down to whole 18-pixel lines, which is 270, so
        // scrolling always moves by whole lines inside the clip.
        int k = 320 - 36;
        int m = k;
        m -= m % j;
        // The text scrolls only when 18 + lines*18 exceeds 320, that is, from 17 lines up (17*18 =
        // 306).
        int n = 18 + i * j > 320 ? 1 : 0;
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, 240, 320);
        paramGraphics.setColor(16777215);
        if (n == 0)
        {
            // Centering uses integer division: 5 lines start at 160 - 2*18 = 124.
            k = 160 - i / 2 * j;
            drawWrappedText(paramGraphics, this.purchaseText, 120, k, 17, 16777215, this.textLines);
        }
        else
        {
            // The clip keeps scrolled lines inside y 18..288. It is reset to the whole screen
            // before the arrows and soft keys are drawn.
            paramGraphics.setClip(0, 18, 240, m);
            drawWrappedText(paramGraphics, this.purchaseText, 120, 18 + this.scrollY, 17, 16777215, this.textLines);
            paramGraphics.setClip(0, 0, 240, 320);
            if (this.scrollY < 0) {
                paramGraphics.fillTriangle(120, 2, 114, 6, 126, 6);
            }
            // The lower arrow shows while lines remain below the view. With 20 lines, the lowest
            // scrollY is 270 - 360 = -90.
            if (this.scrollY > m - i * j) {
                paramGraphics.fillTriangle(120, 318, 114, 314, 126, 314);
            }
        }
        drawLeftSoftKey("\u6fc0\u6d3b", 16777215);
        drawRightSoftKey("\u9000\u51fa", 16777215);
        switch (MainCanvas.prevKey)
        {
        case -7:
            MainCanvas.requestStop();
            break;
        case -6:
            // Resume stays off while activation runs; paintContinue turns it back on.
            MainCanvas.setResumable(false);
            requestScreen(121);
            break;
        case 56:
        case -2:
            // Down ('8' or -2) moves the text up one line and stops at the last page; up ('2' or
            // -1) moves it back toward 0.
            this.scrollY -= j;
            if (this.scrollY < m - i * j) {
                this.scrollY = (m - i * j);
            }
            break;
        case 50:
        case -1:
            this.scrollY += j;
            if (this.scrollY > 0) {
                this.scrollY = 0;
            }
            break;
        }
    }

    private boolean isFullVersion()
    {
        return true;
    }

    private boolean isSamsung()
    {
        return "Nokia".equals("Samsung");
    }

    private void exitGame()
    {
        this.exited = false;
        // isFullVersion returns true, so this branch is the one taken. It asks the platform to
        // open a web address, ignores any failure, marks exited and calls notifyDestroyed.
        if (isFullVersion())
        {
            try
            {
                openWebsite();
            }
            catch (Exception localException2) {}
            this.exited = true;
            Gamelet.instance.notifyDestroyed();
            return;
        }
        if (isSamsung())
        {
            try
            {
                openWebsite();
            }
            catch (Exception localException3) {}
            if (this.canExit)
            {
                this.exited = true;
                Gamelet.instance.notifyDestroyed();
            }
            return;
        }
        if ("Nokia".equals("sonyericsson"))
        {
            try
            {
                openWebsite();
            }
            catch (Exception localException4)
            {
                if (this.canExit)
                {
                    this.exited = true;
                    Gamelet.instance.notifyDestroyed();
                }
                return;
            }
            this.exited = true;
            Gamelet.instance.notifyDestroyed();
            return;
        }
        try
        {
            openWebsite();
        }
        catch (Exception localException5) {}
        this.exited = true;
        Gamelet.instance.notifyDestroyed();
    }

    /**
     * platformRequest is the MIDlet call that hands a fixed address to the device. Any exception
     * it throws reaches exitGame, which ignores it.
     */
    private void openWebsite() throws Exception
    {
        Gamelet.instance.platformRequest("http://games.example/gamecms/go/jpgd");
    }

    /**
     * Exit confirmation: a confirm key goes to screen 123, and the right soft key returns to the
     * main menu.
     */
    private void paintExitConfirm(Graphics paramGraphics)
    {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, 240, 320);
        paramGraphics.setColor(16777215);
        paramGraphics.drawString("\u786e\u8ba4\u9000\u51fa\uff1f", 120, 151, 17);
        drawLeftSoftKey("\u662f", 16777215);
        drawRightSoftKey("\u5426", 16777215);
        switch (MainCanvas.prevKey)
        {
        case -6:
        case -5:
        case 53:
            requestScreen(123);
            break;
        case -7:
            requestScreen(4);
        }
    }

    /**
     * Text page shown before exit. A confirm key sets canExit and requests screen 125, whose setup
     * ends the app; -7 stops the canvas instead.
     */
    private void paintMoreGames(Graphics paramGraphics)
    {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, 240, 320);
        if (this.lastImage != null) {
            paramGraphics.drawImage(this.lastImage, 120, 160, 3);
        }
        paramGraphics.setColor(16777215);
        String str1 = "\u66f4\u591a\u7cbe\u5f69\u6e38\u620f";
        String str2 = "\u5c3d\u5728\u6e38\u620f\u9891\u9053";
        String str3 = "wap.games.example";
        paramGraphics.drawString(str3, 120, 161, 17);
        paramGraphics.drawString(str2, 120, 133, 17);
        paramGraphics.drawString(str1, 120, 115, 17);
        drawLeftSoftKey("\u786e\u8ba4", 16777215);
        drawRightSoftKey("\u9000\u51fa", 16777215);
        switch (MainCanvas.prevKey)
        {
        case -6:
        case -5:
        case 53:
            this.canExit = true;
            requestScreen(125);
            break;
        case -7:
            MainCanvas.requestStop();
        }
    }

    /**
     * currentScreen starts at -1, which matches no case in paint, so nothing is drawn until a
     * screen is requested and changeScreen applies it.
     */
    public GameScreen(MainCanvas paramMainCanvas)
    {
        this.engine = paramMainCanvas;
        currentScreen = -1;
    }

    /**
     * The landscape switch. It is forced on for screen 13 and otherwise follows the landscapeOn
     * setting. screenWidth/screenHeight, mapKey and the off-screen buffer all follow it.
     */
    public static boolean isLandscape()
    {
        if (currentScreen == 13) {
            return true;
        }
        return landscapeOn;
    }

    /**
     * Record layout for settings: byte 17 is saveFlag, 65 landscape, 81 vibrate and 113 speed.
     * Both flags are stored inverted, with 0 meaning on. saveRecord() then writes the record out.
     */
    public void saveSettings()
    {
        MainCanvas.writeByte(saveFlag, 17);
        MainCanvas.writeByte((byte)(landscapeOn ? 0 : 1), 65);
        MainCanvas.writeByte((byte)(vibrateOn ? 0 : 1), 81);
        MainCanvas.writeByte((byte)speed, 113);
        MainCanvas.saveRecord();
        Log.logMessage("Save Setting Data ok!!");
    }

    public void loadSettings()
    {
        // The two flags are read asymmetrically: any byte other than 1 turns landscape on, but only
        // 0 turns vibrate on, so a stored 2 gives landscape on and vibrate off.
        landscapeOn = (MainCanvas.readByte(65) != 1);
        vibrateOn = (MainCanvas.readByte(81) == 0);
        speed = MainCanvas.readByte(113);
        Log.logMessage("Read Setting Data ok!!");
    }

    /**
     * Writes progress at fixed bytes: 1 for the save flag, 129 difficulty, 145 round, 161 game
     * number, and 177, 193 and 209 for the three KIND values. It then writes up to four scores as
     * ints at base 226 with their index and saves the record; loadGameState reads the same layout.
     */
    public void saveGameState()
    {
        MainCanvas.writeByte(saveSlot, 1);
        MainCanvas.writeByte((byte)difficulty, 129);
        MainCanvas.writeByte((byte)this.gameState.roundNumber, 145);
        MainCanvas.writeByte((byte)this.gameState.gameNumber, 161);
        MainCanvas.writeByte((byte)this.gameState.KIND_NONE, 177);
        MainCanvas.writeByte((byte)this.gameState.KIND_DUAL, 193);
        MainCanvas.writeByte((byte)this.gameState.KIND_SOLO, 209);
        // Math.min keeps the loop within both four entries and the actual array length, so a
        // shorter scores array causes no index error.
        for (int i = 0; i < Math.min(4, this.gameState.scores.length); i++) {
            MainCanvas.writeInt(this.gameState.scores[i], 226, i);
        }
        MainCanvas.saveRecord();
    }

    /**
     * Marks byte 33 with 1, writes up to eight high scores at base 354 and up to 24 packed name
     * ints at base 610, then saves. loadScores reads both blocks back.
     */
    public void saveScores()
    {
        MainCanvas.writeByte((byte)1, 33);
        for (int i = 0; i < Math.min(8, this.gameState.highScores.length); i++) {
            MainCanvas.writeInt(this.gameState.highScores[i], 354, i);
        }
        // The bound allows three ints per bank name, capped at 24 ints in total.
        for (int i = 0; i < Math.min(24, this.gameState.bankNames.length * 3); i++) {
            MainCanvas.writeInt(AnimationPanel.packNames(this.gameState.bankNames)[i], 610, i);
        }
        MainCanvas.saveRecord();
        Log.logMessage("SAVE Scores !!!");
    }

    /**
     * Stores the four flag bytes as ints at base 1377 and saves; loadRecords casts them back to
     * byte. Loading stage 0 calls this right after creating gameState, and main-menu entry 2 calls
     * loadRecords.
     */
    public void saveRecords()
    {
        for (int i = 0; i < 4; i++) {
            MainCanvas.writeInt(this.gameState.flagBytes[i], 1377, i);
        }
        MainCanvas.saveRecord();
    }

    public void loadRecords()
    {
        for (int i = 0; i < 4; i++) {
            this.gameState.flagBytes[i] = ((byte)MainCanvas.readInt(1377, i));
        }
    }

    /**
     * Restores the layout written by saveGameState. onTick runs after saveSlot and difficulty are
     * restored but before the round, game and KIND values, so it sees the saved difficulty and not
     * yet the saved round values. Track data 0 to 2 is loaded last.
     */
    public void loadGameState()
    {
        saveSlot = MainCanvas.readByte(1);
        difficulty = MainCanvas.readByte(129);
        this.gameState.onTick();
        this.gameState.roundNumber = MainCanvas.readByte(145);
        this.gameState.gameNumber = MainCanvas.readByte(161);
        this.gameState.KIND_NONE = MainCanvas.readByte(177);
        this.gameState.KIND_DUAL = MainCanvas.readByte(193);
        this.gameState.KIND_SOLO = MainCanvas.readByte(209);
        for (int i = 0; i < Math.min(4, this.gameState.scores.length); i++) {
            this.gameState.scores[i] = MainCanvas.readInt(226, i);
        }
        this.gameState.loadTrackData(0);
        this.gameState.loadTrackData(1);
        this.gameState.loadTrackData(2);
    }

    /**
     * All 24 name ints are read whatever the number of names, then unpacked, and only the first
     * bankNames.length results are copied into gameState.
     */
    public void loadScores()
    {
        for (int i = 0; i < Math.min(8, this.gameState.highScores.length); i++) {
            this.gameState.highScores[i] = MainCanvas.readInt(354, i);
        }
        int[] arrayOfInt = new int[24];
        for (int i = 0; i < 24; i++) {
            arrayOfInt[i] = MainCanvas.readInt(610, i);
        }
        for (int i = 0; i < this.gameState.bankNames.length; i++) {
            this.gameState.bankNames[i] = AnimationPanel.unpackNames(arrayOfInt)[i];
        }
        Log.logMessage("READ Scores !!!");
    }

    /**
     * Creates the 320x240 landscape buffer and its Graphics when GameConfig.enabled. Loading stage
     * 0 calls it, and beginBufferDraw and endBufferDraw rely on it having run first.
     */
    public void createBuffer()
    {
        if (GameConfig.enabled)
        {
            bufferImage = Image.createImage(320, 240);
            bufferGraphics = bufferImage.getGraphics();
            bufferGraphics.setFont(MainCanvas.smallFont);
            this.savedGraphics = null;
            this.directGraphics = null;
        }
    }

    /**
     * Redirects MainCanvas.graphics to the buffer until endBufferDraw. Both calls test the same
     * condition, so landscapeOn and currentScreen must not change between them; otherwise the saved
     * Graphics is never restored.
     */
    public void beginBufferDraw()
    {
        if ((GameConfig.enabled) && (isLandscape()))
        {
            this.savedGraphics = MainCanvas.graphics;
            MainCanvas.graphics = bufferGraphics;
        }
    }

    /**
     * Restores the saved Graphics before copying, so drawSprite draws the buffer onto the real
     * target rather than onto itself. The mode 5 passed is interpreted by MainCanvas.drawSprite.
     */
    public void endBufferDraw()
    {
        if ((GameConfig.enabled) && (isLandscape()))
        {
            MainCanvas.graphics = this.savedGraphics;
            MainCanvas.drawSprite(bufferImage, 0, 0, 5);
        }
    }

    /**
     * Runs one loading stage on every second paint of screen 0. The stage is loadingPercent /
     * loadStep, so with loadStep 10 stages 0..4 run at 0, 10, 20, 30 and 40 percent, and the
     * percentage keeps rising afterwards with nothing left to load. paint calls drawLoadingScreen
     * just before this, and that call advances frameCounter.
     */
    private void updateLoading()
    {
        if (frameCounter % 2 == 0) {
            try
            {
                switch (loadingPercent / loadStep)
                {
                case 0:
                    // The record must be loaded before any readByte below. Difficulty and settings
                    // are read only when their marker bytes show they were saved.
                    MainCanvas.loadRecord();
                    resetSound();
                    saveSlot = MainCanvas.readByte(1);
                    if (saveSlot == 1) {
                        difficulty = MainCanvas.readByte(129);
                    }
                    saveFlag = MainCanvas.readByte(17);
                    if (saveFlag == 1) {
                        loadSettings();
                    }
                    hasSaveData = MainCanvas.readByte(49);
                    createBuffer();
                    // gameState is created after the record and the buffer are ready. saveRecords
                    // then writes the flag bytes of this freshly created state into the record.
                    this.gameState = new AnimationPanel(this);
                    saveRecords();
                    break;
                case 1:
                    // Each bank is closed right after it is created; its images are fetched later
                    // through getImage.
                    this.coverBank = new BinImageBank("cover", 36, 36);
                    this.coverBank.close();
                    break;
                case 2:
                    this.rawBank = new BinImageBank("raw", 9, 6);
                    this.rawBank.close();
                    this.smallBank = new BinImageBank("small", 133, 66);
                    this.smallBank.close();
                    break;
                case 3:
                    this.backBank = new BinImageBank("back", 7, 7);
                    this.backBank.close();
                    this.actBank = new BinImageBank("act", 144, 36);
                    this.actBank.close();
                    (this.digit0Bank = new BinImageBank('0', 15, 7)).close();
                    (this.digit1Bank = new BinImageBank('1', 45, 28)).close();
                    (this.digit2Bank = new BinImageBank('2', 58, 28)).close();
                    (this.digit3Bank = new BinImageBank('3', 59, 28)).close();
                    (this.digit4Bank = new BinImageBank('4', 70, 25)).close();
                    (this.digit5Bank = new BinImageBank('5', 50, 28)).close();
                    (this.digit6Bank = new BinImageBank('6', 48, 25)).close();
                    (this.digit7Bank = new BinImageBank('7', 43, 25)).close();
                    (this.digit8Bank = new BinImageBank('8', 44, 25)).close();
                    break;
                case 4:
                    // The players are static. Ids 0 to 9 go to menu and auxiliary sounds, and ids
                    // 101 to 103 go to the three alert sounds.
                    sfxMenuTile = new SoundPlayer(0);
                    sfxCursor = new SoundPlayer(1);
                    sfxConfirm = new SoundPlayer(2);
                    sfxTick = new SoundPlayer(3);
                    sfxDenied = new SoundPlayer(4);
                    sfxAux5 = new SoundPlayer(5);
                    sfxAux6 = new SoundPlayer(6);
                    sfxAux7 = new SoundPlayer(7);
                    sfxAux8 = new SoundPlayer(8);
                    sfxAux9 = new SoundPlayer(9);
                    sfxAlertA = new SoundPlayer(101);
                    sfxAlertB = new SoundPlayer(102);
                    sfxAlertC = new SoundPlayer(103);
                }
            }
            catch (Exception localException)
            {
                // A failing stage is only logged and loading still advances, so that stage is
                // never retried.
                Log.logTagged("loading err:", localException.getMessage());
            }
        }
        // The exit point is 150 percent, reached after 15 advances on even frames. The request is
        // first made on the 31st paint of screen 0. drawLoadingScreen caps the bar at 100, so the
        // bar stays full for the last five steps. The next screen is the rotate prompt (9) in
        // landscape and the splash (3) otherwise.
        if (loadingPercent >= 100 + loadStep * 5) {
            requestScreen(landscapeOn ? 9 : 3);
        }
        if (frameCounter % 2 == 0) {
            loadingPercent += loadStep;
        }
    }

    public void clearPaused()
    {
        MainCanvas.paused = false;
    }

    public void onHide() {}

    public void onKeyPressed() {}

    /**
     * Applies a pending screen request. It records the screen being left, swaps in the new one,
     * frees the old screen's images, zeroes both frame counters, cancels the running sound task,
     * runs prepareScreen and then the per-screen resets below. With no pending request it only
     * zeroes inputCount.
     */
    public void changeScreen()
    {
        this.inputCount = 0;
        if (pendingScreen < 0) {
            return;
        }
        // previousScreen is taken before currentScreen changes, so releaseScreenImages and the
        // menu rules below see the screen just left.
        previousScreen = currentScreen;
        currentScreen = pendingScreen;
        pendingScreen = -1;
        releaseScreenImages();
        frameCounter = 0;
        frameCounter2 = 0;
        // cancelTask runs before prepareScreen and the switch, so a sound the new screen starts
        // (screen 3 plays one below) is not cancelled straight away.
        MainCanvas.cancelTask();
        prepareScreen();
        switch (currentScreen)
        {
        case 2:
            frameCounter = 0;
            frameCounter2 = 0;
            break;
        case 3:
            frameCounter = 0;
            this.introState = 0;
            this.introDrop = 0;
            this.introStep = 0;
            this.introTimer = 0;
            this.introFrame = 0;
            MainCanvas.playTask(sfxMenuTile);
            break;
        case 12:
            try
            {
                // If loading fails, the error is ignored and helpText keeps its previous value.
                this.rawBank.openStream(5);
                this.helpText = new TextTable(this.rawBank.nextStream());
                this.rawBank.close();
            }
            catch (Exception localException) {}
            break;
        case 5:
            this.scrollIndex = 0;
            // The three banks are reset before enterModeHelp reopens rawBank to read the help
            // text.
            releaseImages();
            this.helpScrollIndex = 0;
            enterModeHelp();
            this.helpOffsetX = 0;
            this.scrollOffset = 0;
            break;
        case 10:
            this.scrollX = 0;
            this.scrollOffset = 0;
            break;
        case 4:
            clearToast();
            lastAction = 1;
            // Coming back from the mode menu, the main menu selects entry 1, the entry that leads
            // there.
            if (previousScreen == 8) {
                this.mainIndex = 1;
            }
            break;
        case 6:
            this.settingsIndex = 0;
            break;
        case 7:
            this.coverBank.reset();
            break;
        case 8:
            clearToast();
            // The mode menu starts at entry 0 when entered from the main menu, and also when
            // entered from play unless lastAction is 3; in that case the earlier selection is
            // kept.
            if (previousScreen == 4) {
                this.mainIndex = 0;
            } else if ((previousScreen == 7) && (lastAction != 3)) {
                this.mainIndex = 0;
            }
            break;
        case 9:
            frameCounter = 0;
            break;
        case 11:
            this.optionIndex = 0;
        }
    }

    /**
     * Loads the mode help from rawBank stream 6 in landscape or stream 7 in portrait and derives
     * the line and page counts. Errors are logged, and the counts then keep their old values.
     */
    private void enterModeHelp()
    {
        frameCounter = 0;
        frameCounter2 = 0;
        try
        {
            this.helpScrollIndex = 0;
            this.rawBank.openStream(isLandscape() ? 6 : 7);
            this.modeHelpText = new TextTable(this.rawBank.nextStream());
            this.helpLineCount = this.modeHelpText.lineCount;
            // Pages hold seven lines, rounded up: 15 lines give 2 + 1 = 3 pages.
            this.helpPageCount = (this.modeHelpText.lineCount / 7);
            if (this.helpLineCount % 7 != 0) {
                this.helpPageCount += 1;
            }
            this.rawBank.close();
        }
        catch (Exception localException)
        {
            Log.logMessage(new StringBuffer().append("error in change mode:Mode_Help").append(localException).toString());
        }
    }

    public void releaseImages()
    {
        this.rawBank.reset();
        this.smallBank.reset();
        this.backBank.reset();
    }

    /**
     * Drops images owned by the screen being left: the four progress images for screen 0 and the
     * sound image for screen 1.
     */
    private void releaseScreenImages()
    {
        switch (previousScreen)
        {
        case 0:
            this.loadingImage1 = null;
            this.loadingImage2 = null;
            this.loadingImage3 = null;
            this.loadingImage4 = null;
            break;
        case 1:
            this.soundImage = null;
        }
    }

    /**
     * Only records the request. Nothing changes until changeScreen runs, and a later call before
     * then replaces an earlier one.
     */
    public static void requestScreen(int paramInt)
    {
        pendingScreen = paramInt;
    }

    /**
     * Draws on MainCanvas.graphics at portrait coordinates with anchor 20 (TOP|LEFT), 6 pixels
     * from the left edge. drawRightSoftKey uses anchor 24 (TOP|RIGHT) at x 234.
     */
    public static void drawLeftSoftKey(String paramString, int paramInt)
    {
        MainCanvas.graphics.setColor(paramInt);
        MainCanvas.graphics.drawString(paramString, 6, 301, 20);
    }

    /**
     * Shows a w-by-h window of an image at (x, y). The clip is set to the window, and the image is
     * shifted so that its pixel (sx, sy) lands on the window corner; source x 27 with width 27
     * shows the second 27-pixel frame. The clip is then reset to the whole screen for the current
     * orientation, so any earlier clip is lost.
     */
    public static void drawClippedImage(Graphics paramGraphics, Image paramImage, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
    {
        paramGraphics.setClip(paramInt1, paramInt2, paramInt5, paramInt6);
        paramGraphics.drawImage(paramImage, paramInt1 - paramInt3, paramInt2 - paramInt4, 20);
        paramGraphics.setClip(0, 0, screenWidth(), screenHeight());
    }

    /**
     * Same as drawClippedImage but on MainCanvas.graphics, so between beginBufferDraw and
     * endBufferDraw it draws into the buffer.
     */
    public static void drawClipped(Image paramImage, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
    {
        MainCanvas.graphics.setClip(paramInt1, paramInt2, paramInt5, paramInt6);
        MainCanvas.graphics.drawImage(paramImage, paramInt1 - paramInt3, paramInt2 - paramInt4, 20);
        MainCanvas.graphics.setClip(0, 0, screenWidth(), screenHeight());
    }

    /**
     * 320x240 in landscape, 240x320 otherwise; both follow isLandscape().
     */
    private static int screenWidth()
    {
        if (isLandscape()) {
            return 320;
        }
        return 240;
    }

    private static int screenHeight()
    {
        if (isLandscape()) {
            return 240;
        }
        return 320;
    }

    public static void drawRightSoftKey(String paramString, int paramInt)
    {
        MainCanvas.graphics.setColor(paramInt);
        MainCanvas.graphics.drawString(paramString, 234, 301, 24);
    }

    /**
     * Each paint runs paintScreen, then the current screen's method, then the dialog and toast
     * overlays, so the overlays sit on top of any screen. Screen 2 and unknown ids draw nothing of
     * their own.
     */
    public void paint(Graphics paramGraphics)
    {
        paintScreen(paramGraphics);
        switch (currentScreen)
        {
        case 0:
            drawLoadingScreen(paramGraphics);
            updateLoading();
            break;
        case 1:
            drawSoundPrompt(paramGraphics);
            break;
        case 3:
            drawSplash();
            break;
        case 4:
            drawMainMenu(paramGraphics);
            break;
        case 5:
            drawHelpList(paramGraphics);
            break;
        case 6:
            drawSettings(paramGraphics);
            break;
        case 7:
            // Play screen. With drawing redirected to the buffer, gameState applies any
            // pendingMode set by the menus, then runs onResume and onExit in that order, and then
            // draws.
            beginBufferDraw();
            this.gameState.applyPendingMode();
            this.gameState.onResume();
            this.gameState.onExit();
            this.gameState.draw(MainCanvas.graphics);
            endBufferDraw();
            break;
        case 8:
            drawModeMenu(paramGraphics);
            break;
        case 9:
            drawRotatePrompt(paramGraphics);
            break;
        case 10:
            drawScrollList(paramGraphics);
            break;
        case 11:
            drawConfirmBox(paramGraphics);
            break;
        case 12:
            drawTextPage(paramGraphics);
            break;
        case 13:
            beginBufferDraw();
            this.gameState.drawRankingScreen(MainCanvas.graphics);
            endBufferDraw();
            break;
        case 80:
            drawUnlockPrompt(paramGraphics);
            break;
        default:
            break;
        }
        paintDialog(paramGraphics);
        paintToastLayer(paramGraphics);
    }

    /**
     * Draws image 8 at the top-left and, centered at the top, image 32 for logoFrame 0..8 and
     * image 33 for 9..16, so the two alternate over a 17-paint cycle.
     */
    private void drawSoundBadge(Graphics paramGraphics)
    {
        this.logoFrame = ((this.logoFrame + 1) % 17);
        this.coverBank.getImage(8);
        paramGraphics.drawImage(this.coverBank.currentImage, 0, 0, 20);
        this.coverBank.getImage(32 + this.logoFrame / 9);
        paramGraphics.drawImage(this.coverBank.currentImage, screenWidth() >> 1, 0, 17);
    }

    /**
     * Opening animation in four phases selected by introState, advancing one step per paint. Phase
     * 0 cycles an image sequence and then shows a second image beside it, mirrored after step 8.
     * Phase 1 drops two images from above and bounces them. Phase 2 slides them together and
     * places three pictures. Phase 3 builds a group of five images around a cycling centre image;
     * drawSplash can jump straight to the end of this phase.
     */
    public void drawOpeningAnimation(Graphics paramGraphics)
    {
        drawSoundBadge(paramGraphics);
        switch (this.introState)
        {
        case 3:
            int i = screenWidth() >> 1;
            int j = -45 + screenHeight() / 2 + 3;
            Image localImage4 = this.coverBank.getImage(28);
            Image localImage5 = this.coverBank.getImage(27);
            Image localImage6 = this.coverBank.getImage(26);
            Image localImage7 = this.coverBank.getImage(25);
            Image localImage8 = this.coverBank.getImage(24);
            this.introTimer += 1;
            // Centre frame 0 holds until introTimer reaches a multiple of 25, and later frames
            // change on multiples of 4. Because the test uses the running timer, frame 1 appears
            // at 25 and frame 2 at 28.
            int k = this.introFrame == 0 ? 25 : 4;
            if (this.introTimer % k == 0)
            {
                this.introFrame += 1;
                this.introFrame %= 4;
            }
            // The five side images appear in stages of three paints, and from introTimer 13 onward
            // they stay in their final positions.
            if (this.introTimer <= 3)
            {
                paramGraphics.drawImage(localImage4, i, j - 23, 17);
            }
            else if ((this.introTimer > 3) && (this.introTimer <= 6))
            {
                paramGraphics.drawImage(localImage4, i, j - 41, 17);
            }
            else if ((this.introTimer > 6) && (this.introTimer <= 9))
            {
                paramGraphics.drawImage(localImage8, i - 33, j - 23, 17);
                paramGraphics.drawImage(localImage7, i + 33, j - 23, 17);
                paramGraphics.drawImage(localImage4, i, j - 41, 17);
            }
            else if ((this.introTimer > 9) && (this.introTimer <= 12))
            {
                paramGraphics.drawImage(localImage8, i - 33, j - 40, 17);
                paramGraphics.drawImage(localImage7, i + 33, j - 35, 17);
                paramGraphics.drawImage(localImage6, i - 66, j - 17, 17);
                paramGraphics.drawImage(localImage5, i + 66, j - 11, 17);
                paramGraphics.drawImage(localImage4, i, j - 41, 17);
            }
            else if (this.introTimer > 12)
            {
                paramGraphics.drawImage(localImage8, i - 33, j - 40, 17);
                paramGraphics.drawImage(localImage7, i + 33, j - 35, 17);
                paramGraphics.drawImage(localImage6, i - 66, j - 38, 17);
                paramGraphics.drawImage(localImage5, i + 66, j - 32, 17);
                paramGraphics.drawImage(localImage4, i, j - 41, 17);
            }
            this.coverBank.getImage(20 + this.introFrame);
            paramGraphics.drawImage(this.coverBank.currentImage, i, j, 17);
            this.coverBank.getImage(34);
            paramGraphics.drawImage(this.coverBank.currentImage, screenWidth() - (isLandscape() ? 30 : 10), j + 50, 24);
            break;
        case 0:
            // introCounter rises to 9, giving images 1 to 5 (1 + counter/2). Once it reaches 9,
            // each paint also draws image 16 and adds one to introStep.
            this.coverBank.getImage(1 + this.introCounter / 2);
            if (this.introStep >= 8) {
                MainCanvas.drawMirroredAligned(this.coverBank.currentImage, (screenWidth() >> 1) + this.introOffset, (screenHeight() >> 1) - 10, 3);
            } else {
                paramGraphics.drawImage(this.coverBank.currentImage, (screenWidth() >> 1) - this.introOffset, (screenHeight() >> 1) - 10, 3);
            }
            this.introCounter += 1;
            if (this.introCounter >= 9)
            {
                this.introStep += 1;
                this.introCounter = 9;
                this.coverBank.getImage(16);
                if (this.introStep >= 8) {
                    MainCanvas.drawMirroredAligned(this.coverBank.currentImage, (screenWidth() >> 1) - 60 - this.introOffset, (screenHeight() >> 1) - 15, 20);
                } else {
                    paramGraphics.drawImage(this.coverBank.currentImage, (screenWidth() >> 1) + 25 + this.introOffset, (screenHeight() >> 1) - 15, 20);
                }
                // introOffset flips between 0 and 1 each time introStep is a multiple of 3,
                // producing a one-pixel shake.
                if (this.introStep % 3 == 0)
                {
                    this.introOffset += 1;
                    this.introOffset %= 2;
                }
            }
            // After 16 steps the phase moves on with introCounter 7, so phase 1 starts on image 1
            // + 7/2 = 4.
            if (this.introStep >= 16)
            {
                this.introState = 1;
                this.introStep = 0;
                this.introCounter = 7;
                this.introTimer = 0;
            }
            break;
        case 1:
            this.coverBank.getImage(1 + this.introCounter / 2);
            paramGraphics.drawImage(this.coverBank.currentImage, screenWidth() >> 1, (screenHeight() >> 1) + this.introOffset - 10, 3);
            this.coverBank.getImage(11);
            paramGraphics.drawImage(this.coverBank.currentImage, screenWidth() >> 2, -45 + this.introStep + this.introDrop, 17);
            this.coverBank.getImage(31);
            paramGraphics.drawImage(this.coverBank.currentImage, screenWidth() * 3 / 4, -45 + this.introStep + this.introDrop, 17);
            // The two images fall 30 pixels per paint until introStep reaches half the screen
            // height. In landscape that is 0, 30, 60, 90, 120, which takes four moves.
            if (this.introStep < screenHeight() / 2)
            {
                this.introStep += 30;
            }
            else
            {
                // After the fall, a schedule keyed on introTimer bounces the images: introDrop is
                // -10, 0, -5 and 0 at 3, 6, 9 and 12. At 15 the image index is set to 7, and from
                // 18 introCounter counts down one per paint to 0, which starts phase 2.
                this.introTimer += 1;
                if (this.introTimer == 3)
                {
                    this.introCounter = 11;
                    this.introDrop = -10;
                    this.introOffset = 1;
                }
                else if (this.introTimer == 6)
                {
                    this.introDrop = 0;
                    this.introOffset = 0;
                }
                else if (this.introTimer == 9)
                {
                    this.introDrop = -5;
                    this.introOffset = 1;
                }
                else if (this.introTimer == 12)
                {
                    this.introDrop = 0;
                    this.introOffset = 0;
                }
                else if (this.introTimer == 15)
                {
                    this.introCounter = 7;
                }
                else if (this.introTimer >= 18)
                {
                    this.introCounter -= 1;
                    if (this.introCounter <= 0)
                    {
                        this.introCounter = 0;
                        this.introState = 2;
                        this.introTimer = 0;
                        this.introStep = 0;
                        this.introDrop = 0;
                    }
                }
            }
            break;
        case 2:
            // m is the row shared by both images and the pictures; n is the x where the three
            // pictures start.
            int m = -45 + screenHeight() / 2 + 3;
            int n = (screenWidth() >> 2) - 12 + 60;
            this.coverBank.getImage(11);
            paramGraphics.drawImage(this.coverBank.currentImage, (screenWidth() >> 2) + this.introFrame, m, 17);
            this.coverBank.getImage(31);
            paramGraphics.drawImage(this.coverBank.currentImage, screenWidth() * 3 / 4 + this.introTimer, m, 17);
            Image localImage1 = this.coverBank.getImage(10);
            Image localImage2 = this.coverBank.getImage(9);
            Image localImage3 = this.coverBank.getImage(35);
            switch (this.introStep)
            {
            // The right image slides left 12 pixels per paint until it is within 45 pixels of the
            // left image's base x. In landscape, 240 + t <= 125 first holds at t = -120, after ten
            // paints.
            case 0:
                this.introTimer -= 12;
                if (screenWidth() * 3 / 4 + this.introTimer <= (screenWidth() >> 2) + 45) {
                    this.introStep = 1;
                }
                break;
            case 1:
                // Both images then move left 4 pixels per paint until the left one is 12 pixels
                // left of its start, which takes three paints.
                this.introTimer -= 4;
                this.introFrame -= 4;
                if (this.introFrame <= -12) {
                    this.introStep = 2;
                }
                break;
            case 2:
                // introDrop counts paints: the pictures pass through two interim layouts and rest
                // at n, n+36 and n+72 from paint 7 to 12. At 13, phase 3 begins with its counters
                // cleared.
                this.introDrop += 1;
                if (this.introDrop <= 3) {
                    paramGraphics.drawImage(localImage1, screenWidth() - 45, m - 25, 20);
                } else if ((this.introDrop > 3) && (this.introDrop <= 6)) {
                    paramGraphics.drawImage(localImage1, screenWidth() - 90, m + 10, 20);
                    paramGraphics.drawImage(localImage2, screenWidth() - 45, m - 25, 20);
                } else if ((this.introDrop > 6) && (this.introDrop <= 12)) {
                    paramGraphics.drawImage(localImage1, n, m, 20);
                    paramGraphics.drawImage(localImage2, n + 36, m + 15, 20);
                    paramGraphics.drawImage(localImage3, n + 72, m, 20);
                } else if (this.introDrop > 12) {
                    this.introDrop = 0;
                    this.introState = 3;
                    this.introTimer = 0;
                    this.introFrame = 0;
                    this.introStep = 0;
                }
                break;
            }
            break;
        }
    }

    /**
     * Reset confirmation. Option 0 restores defaults, but only saveSlot, settingSlot and
     * hasSaveData (bytes 1, 33, 49) are written to the record; volume, vibrate, landscape and speed
     * stay in memory until saveSettings. Both options return to settings.
     */
    public void drawConfirmBox(Graphics paramGraphics)
    {
        switch (mapKey(MainCanvas.prevKey))
        {
        case -5:
        case 53:
            if (this.optionIndex == 0)
            {
                volumeLevel = 2;
                vibrateOn = true;
                landscapeOn = true;
                speed = 1;
                saveSlot = 0;
                settingSlot = 0;
                hasSaveData = 0;
                MainCanvas.writeByte(saveSlot, 1);
                MainCanvas.writeByte(settingSlot, 33);
                MainCanvas.writeByte(hasSaveData, 49);
                MainCanvas.saveRecord();
            }
            requestScreen(6);
            break;
        case 56:
        case -2:
            this.optionIndex = 1;
            break;
        case 50:
        case -1:
            this.optionIndex = 0;
        }
        // Keys are handled before drawing, so a changed selection shows in the same paint. The
        // option box covers the bottom 70 pixels.
        beginBufferDraw();
        drawOptionBox(MainCanvas.graphics, 0, screenHeight() - 70, screenWidth(), 70, this.optionIndex);
        endBufferDraw();
    }

    /**
     * Draws the progress screen at portrait size. The bar is 120 pixels wide at x (240 - 120) >> 1
     * = 60, since subtraction binds before the shift, and at y 180. It is filled to loadingPercent
     * clamped to 1..100, so 40 percent fills 48 pixels.
     */
    private void drawLoadingScreen(Graphics paramGraphics)
    {
        if (this.loadingImage1 == null) {
            try
            {
                // The four progress images are read only once; releaseScreenImages drops them when
                // screen 0 is left.
                BinImageBank localBinImageBank = new BinImageBank("load", 5, 0);
                this.loadingImage1 = localBinImageBank.getImage(0);
                this.loadingImage2 = localBinImageBank.getImage(1);
                this.loadingImage3 = localBinImageBank.getImage(2);
                this.loadingImage4 = localBinImageBank.getImage(3);
                localBinImageBank.reset();
                localBinImageBank.close();
                System.gc();
            }
            catch (Exception localException)
            {
                Log.logMessage(new StringBuffer().append("err @ create loading pic : ").append(localException.getMessage()).toString());
            }
        }
        MainCanvas.fillBackground(0);
        MainCanvas.graphics.setColor(16777215);
        MainCanvas.graphics.fillRect(0, 0, 240, 320);
        int i = 128;
        int j = 58;
        int k = 0;
        int m = 0;
        switch (frameCounter % 8)
        {
        case 0:
            m = 11;
            k = 0;
            break;
        case 1:
            m = 3;
            k = 3;
            break;
        case 2:
            m = 0;
            k = 11;
            break;
        case 3:
            m = 3;
            k = 19;
            break;
        case 4:
            m = 11;
            k = 21;
            break;
        case 5:
            m = 18;
            k = 19;
            break;
        case 6:
            m = 21;
            k = 11;
            break;
        case 7:
            m = 18;
            k = 4;
        }
        // frameCounter is advanced here, before paint calls updateLoading, and kept in 0..7.
        // updateLoading only tests whether it is even.
        frameCounter += 1;
        frameCounter %= 8;
        int i1 = 120;
        MainCanvas.graphics.setColor(11119275);
        MainCanvas.graphics.fillRect(240 - i1 >> 1, i + 63 - 11, i1, 10);
        MainCanvas.graphics.setColor(15266553);
        MainCanvas.graphics.drawRect((240 - i1 >> 1) - 1, i + 63 - 12, i1 + 2, 12);
        MainCanvas.graphics.setColor(29116);
        int i2 = loadingPercent;
        if (i2 <= 0) {
            i2 = 1;
        }
        if (i2 > 100) {
            i2 = 100;
        }
        MainCanvas.graphics.fillRect(240 - i1 >> 1, i + 63 - 11, i1 * i2 / 100, 10);
    }

    /**
     * The first key during the intro jumps to the end of phase 3 (introTimer 12). A key after that
     * plays the confirm sound and requests the main menu. Until the intro ends, the corner spinner
     * and mark are drawn; afterwards a prompt blinks, shown while frameCounter is 0..3 of its 0..7
     * cycle.
     */
    private void drawSplash()
    {
        if (MainCanvas.prevKey != 268435455)
        {
            if ((this.introState == 3) && (this.introTimer >= 12))
            {
                MainCanvas.queueTask(sfxConfirm);
                requestScreen(4);
            }
            else
            {
                this.introState = 3;
                this.introStep = 0;
                this.introTimer = 12;
                this.introDrop = 0;
                this.introFrame = 0;
            }
        }
        beginBufferDraw();
        drawBackground();
        if ((this.introState != 3) || (this.introTimer < 12))
        {
            drawLoadingSpinner(MainCanvas.graphics, screenWidth() - 8, screenHeight() - 11);
            drawMarkC(MainCanvas.graphics, screenWidth() - 8 - 32, screenHeight() - 16, 20);
        }
        else
        {
            if (frameCounter < 4) {
                drawOutlinedString(MainCanvas.graphics, "\u6309\u4efb\u610f\u952e\u5f00\u59cb", screenWidth() >> 1, isLandscape() ? 207 : 287, 17, 16777215, 2574444);
            }
        }
        endBufferDraw();
        frameCounter += 1;
        frameCounter &= 7;
    }

    /**
     * Line list for screen 5. The number of visible lines is (height - 50) / 18: 10 in landscape
     * and 15 in portrait. The unused remainder is split to set the first line's y; in landscape
     * 190 % 18 = 10, so y starts at 30. Either soft key returns to previousScreen.
     */
    private void drawHelpList(Graphics paramGraphics)
    {
        int i = (screenHeight() - 50) / 18;
        int j = ((screenHeight() - 50) % 18 >> 1) + 25;
        int k = 1;
        int n = screenHeight() - 60 - 4;
        int m = 0;
        int i1;
        // Thumb length i1 is the track length n (height - 64) shortened by one pixel for each line
        // that does not fit. The thumb offset moves one pixel per line and stays within 0..n - i1
        // - 3.
        if (this.helpLineCount <= i) {
            i1 = n;
        } else {
            i1 = n - (this.helpLineCount - i) * k;
        }
        switch (mapKey(MainCanvas.prevKey))
        {
        case -7:
        case -6:
            MainCanvas.queueTask(sfxConfirm);
            requestScreen(previousScreen);
            break;
        case -2:
        case 56:
            this.scrollIndex += 1;
            if (this.scrollIndex > this.helpLineCount - i) {
                this.scrollIndex = (this.helpLineCount - i);
            }
            if (this.scrollOffset + k >= n - i1 - 3) {
                this.scrollOffset += n - i1 - 3 - this.scrollOffset;
            } else {
                this.scrollOffset += k;
            }
            break;
        case -1:
        case 50:
            this.scrollIndex -= 1;
            if (this.scrollIndex < 0) {
                this.scrollIndex = 0;
            }
            if (this.scrollOffset - k <= 0) {
                this.scrollOffset -= this.scrollOffset;
            } else {
                this.scrollOffset -= k;
            }
            break;
        }
        // The same steps run again for MainCanvas.pressedKey, so when both it and prevKey hold a
        // scroll key, the list moves two lines in one paint.
        switch (mapKey(MainCanvas.pressedKey))
        {
        case -2:
        case 56:
            this.scrollIndex += 1;
            if (this.scrollIndex > this.helpLineCount - i) {
                this.scrollIndex = (this.helpLineCount - i);
            }
            if (this.scrollOffset + k >= n - i1 - 3) {
                this.scrollOffset += n - i1 - 3 - this.scrollOffset;
            } else {
                this.scrollOffset += k;
            }
            break;
        case -1:
        case 50:
            this.scrollIndex -= 1;
            if (this.scrollIndex < 0) {
                this.scrollIndex = 0;
            }
            if (this.scrollOffset - k <= 0) {
                this.scrollOffset -= this.scrollOffset;
            } else {
                this.scrollOffset -= k;
            }
            break;
        }
        beginBufferDraw();
        drawFrame(MainCanvas.graphics, 0, 0, screenWidth(), screenHeight(), true, false);
        this.smallBank.getImage(101);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, screenWidth() >> 1, 3, 17);
        drawLoadingSpinner(MainCanvas.graphics, screenWidth() - 8, screenHeight() - 11);
        drawMarkB(MainCanvas.graphics, screenWidth() - 8 - 16, screenHeight() - 16, 20);
        drawScrollTrack(MainCanvas.graphics, screenWidth() - 15, 30, n + 4);
        drawBorder(MainCanvas.graphics, screenWidth() - 15, 32 + this.scrollOffset, i1);
        MainCanvas.graphics.setClip(15, 25, screenWidth() - 35, screenHeight() - 50);
        // Draws lines scrollIndex through scrollIndex + visible - 1, 18 pixels apart inside the
        // clip. A line whose first letter is A to E also gets icon 21 to 25 at its left.
        for (int i2 = this.scrollIndex; (i2 < i + this.scrollIndex) && (this.scrollIndex <= this.helpLineCount - i); i2++)
        {
            MainCanvas.graphics.setColor(2574444);
            String str = this.modeHelpText.getLine(i2);
            if (str.startsWith("A"))
            {
                this.smallBank.getImage(21);
                MainCanvas.graphics.drawImage(this.smallBank.currentImage, 15, j + 1, 20);
            }
            else if (str.startsWith("B"))
            {
                this.smallBank.getImage(22);
                MainCanvas.graphics.drawImage(this.smallBank.currentImage, 15, j + 1, 20);
            }
            else if (str.startsWith("C"))
            {
                this.smallBank.getImage(23);
                MainCanvas.graphics.drawImage(this.smallBank.currentImage, 15, j + 1, 20);
            }
            else if (str.startsWith("D"))
            {
                this.smallBank.getImage(24);
                MainCanvas.graphics.drawImage(this.smallBank.currentImage, 15, j + 1, 20);
            }
            else if (str.startsWith("E"))
            {
                this.smallBank.getImage(25);
                MainCanvas.graphics.drawImage(this.smallBank.currentImage, 15, j + 1, 20);
            }
            MainCanvas.graphics.drawString(str, (screenWidth() >> 1) - 3, j, 17);
            MainCanvas.graphics.setColor(7393535);
            MainCanvas.graphics.drawLine(15, j + 1 + 18, screenWidth() - 20, j + 1 + 18);
            j += 18;
        }
        MainCanvas.graphics.setClip(0, 0, screenWidth(), screenHeight());
        endBufferDraw();
    }

    private void drawTextPage(Graphics paramGraphics)
    {
        switch (MainCanvas.prevKey)
        {
        case -6:
        case -7:
            MainCanvas.queueTask(sfxConfirm);
            requestScreen(4);
        }
        beginBufferDraw();
        drawFrame(MainCanvas.graphics, 0, 0, screenWidth(), screenHeight(), true, false);
        this.smallBank.getImage(97);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, screenWidth() >> 1, 3, 17);
        drawLoadingSpinner(MainCanvas.graphics, screenWidth() - 8, screenHeight() - 11);
        drawMarkB(MainCanvas.graphics, screenWidth() - 8 - 16, screenHeight() - 16, 20);
        int i = 25;
        for (int j = 0; j < this.helpText.lineCount; j++)
        {
            MainCanvas.graphics.setColor(2574444);
            MainCanvas.graphics.drawString(this.helpText.getLine(j), screenWidth() >> 1, i, 17);
            i += 18;
            MainCanvas.graphics.setColor(7393535);
            MainCanvas.graphics.drawLine(20, i + 1, screenWidth() - 20, i + 1);
        }
        endBufferDraw();
    }

    /**
     * Shown when main-menu entry 2 is chosen without saved data; either soft key returns to the
     * main menu.
     */
    private void drawUnlockPrompt(Graphics paramGraphics)
    {
        beginBufferDraw();
        MainCanvas.graphics.setColor(0);
        MainCanvas.graphics.fillRect(0, screenHeight() / 4, screenWidth(), screenHeight() / 4 * 2);
        MainCanvas.graphics.setColor(16455427);
        MainCanvas.graphics.drawString("\u5b8c\u6210\u8d4c\u795e\u4e89\u9738\u6218\u540e", screenWidth() >> 1, screenHeight() >> 1, 33);
        MainCanvas.graphics.drawString("\u65b9\u53ef\u6253\u5f00\u6b64\u6a21\u5f0f", screenWidth() >> 1, (screenHeight() >> 1) + 20, 33);
        MainCanvas.graphics.drawString("\u8fd4\u56de", screenWidth(), screenHeight() / 4 * 3, 40);
        switch (MainCanvas.prevKey)
        {
        case -6:
        case -7:
            MainCanvas.queueTask(sfxConfirm);
            requestScreen(4);
        }
        endBufferDraw();
    }

    /**
     * Scrolls a 547-pixel-tall picture made of images 29 and 30 (the second placed 260 pixels
     * below the first) inside a viewport of height - 50. In landscape the viewport is 190 and the
     * scroll range n is 357. The track is 176 and the thumb 176 - (357/19)*4 - 4 = 100, so the
     * thumb moves up to 73 pixels in 4-pixel steps while the picture moves 19 pixels per key.
     */
    public void drawScrollList(Graphics paramGraphics)
    {
        int i = screenHeight() - 50;
        int j = 4;
        int k = 19;
        int n = 547 - i;
        int i1 = 25;
        int i2 = screenHeight() - 60 - 4;
        int i3 = 0;
        if (n <= i) {
            i3 = i2;
        } else {
            i3 = i2 - n / k * j - 4;
        }
        switch (mapKey(MainCanvas.prevKey))
        {
        case -6:
        case -7:
            requestScreen(previousScreen);
            MainCanvas.queueTask(sfxConfirm);
            break;
        case -1:
        case 50:
            if (this.scrollX + k >= 0) {
                this.scrollX += -this.scrollX;
            } else {
                this.scrollX += k;
            }
            if (this.scrollOffset - j <= 0) {
                this.scrollOffset -= this.scrollOffset;
            } else {
                this.scrollOffset -= j;
            }
            break;
        case -2:
        case 56:
            // Scrolling down stops at -n, where the bottom of the picture meets the bottom of the
            // viewport.
            if (this.scrollX - k <= -n) {
                this.scrollX -= this.scrollX + n;
            } else {
                this.scrollX -= k;
            }
            if (this.scrollOffset + j >= i2 - i3 - 3) {
                this.scrollOffset += i2 - i3 - 3 - this.scrollOffset;
            } else {
                this.scrollOffset += j;
            }
        }
        // As on screen 5, pressedKey repeats the same steps after prevKey.
        switch (mapKey(MainCanvas.pressedKey))
        {
        case -1:
        case 50:
            if (this.scrollX + k >= 0) {
                this.scrollX += -this.scrollX;
            } else {
                this.scrollX += k;
            }
            if (this.scrollOffset - j <= 0) {
                this.scrollOffset -= this.scrollOffset;
            } else {
                this.scrollOffset -= j;
            }
            break;
        case -2:
        case 56:
            if (this.scrollX - k <= -n) {
                this.scrollX -= this.scrollX + n;
            } else {
                this.scrollX -= k;
            }
            if (this.scrollOffset + j >= i2 - i3 - 3) {
                this.scrollOffset += i2 - i3 - 3 - this.scrollOffset;
            } else {
                this.scrollOffset += j;
            }
        }
        beginBufferDraw();
        MainCanvas.graphics.setColor(16777215);
        MainCanvas.graphics.fillRect(0, 0, screenWidth(), screenHeight());
        drawFrame(MainCanvas.graphics, 0, 0, screenWidth(), screenHeight(), true, false);
        this.smallBank.getImage(112);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, screenWidth() >> 1, 3, 17);
        drawScrollTrack(MainCanvas.graphics, screenWidth() - 15, 30, i2 + 4);
        drawBorder(MainCanvas.graphics, screenWidth() - 15, 32 + this.scrollOffset, i3);
        drawLoadingSpinner(MainCanvas.graphics, screenWidth() - 8, screenHeight() - 11);
        drawMarkB(MainCanvas.graphics, screenWidth() - 8 - 16, screenHeight() - 16, 20);
        MainCanvas.graphics.setClip(0, 25, screenWidth(), i);
        this.coverBank.getImage(29);
        MainCanvas.graphics.drawImage(this.coverBank.currentImage, (screenWidth() >> 1) - 3, this.scrollX + 25, 17);
        // The second image is drawn only once the view reaches its top edge, 260 pixels down the
        // picture.
        if (-this.scrollX + i >= 260)
        {
            this.coverBank.getImage(30);
            MainCanvas.graphics.drawImage(this.coverBank.currentImage, (screenWidth() >> 1) - 3, this.scrollX + 25 + 260, 17);
        }
        MainCanvas.graphics.setClip(0, 0, screenWidth(), screenHeight());
        endBufferDraw();
    }

    /**
     * Clears the 320x240 area, runs one step of the opening animation and draws image 7 at the
     * bottom-right corner (anchor 40, BOTTOM|RIGHT). The splash, main menu and mode menu all call
     * it, so the animation keeps advancing on those screens.
     */
    public void drawBackground()
    {
        MainCanvas.graphics.setColor(0);
        MainCanvas.graphics.fillRect(0, 0, 320, 240);
        drawOpeningAnimation(MainCanvas.graphics);
        this.coverBank.getImage(7);
        MainCanvas.graphics.drawImage(this.coverBank.currentImage, screenWidth() - 1, screenHeight(), 40);
    }

    /**
     * Main menu. Left and right cycle the nine labels with wraparound, and a confirm key selects
     * the current one. Entry 2 without saved data plays the denied sound but is still selected,
     * leading to screen 80. The switch below maps the selection to a screen.
     */
    private void drawMainMenu(Graphics paramGraphics)
    {
        beginBufferDraw();
        int i = -1;
        switch (mapKey(MainCanvas.prevKey))
        {
        case 52:
        case -3:
            MainCanvas.queueTask(sfxCursor);
            this.mainIndex = MainCanvas.wrapPrev(this.mainIndex, this.exitMenuItems.length, true);
            break;
        case 54:
        case -4:
            MainCanvas.queueTask(sfxCursor);
            this.mainIndex = MainCanvas.wrapNext(this.mainIndex, this.exitMenuItems.length, true);
            break;
        case -6:
        case -5:
        case 53:
            if (this.mainIndex != 2) {
                MainCanvas.queueTask(sfxConfirm);
            } else if (hasSaveData == 0) {
                MainCanvas.queueTask(sfxDenied);
            } else {
                MainCanvas.queueTask(sfxConfirm);
            }
            i = this.mainIndex;
        }
        switch (i)
        {
        // Entry 0 goes straight into play with pendingMode 1. Entry 2, when saved data exists,
        // does the same after loading the flag bytes.
        case 0:
            requestScreen(7);
            this.gameState.pendingMode = 1;
            selectedMode = 0;
            break;
        case 1:
            requestScreen(8);
            selectedMode = 1;
            break;
        case 2:
            if (hasSaveData == 1)
            {
                requestScreen(7);
                this.gameState.pendingMode = 1;
                selectedMode = 2;
                loadRecords();
            }
            else
                requestScreen(80);
            break;
        case 3:
            requestScreen(6);
            break;
        case 4:
            requestScreen(10);
            break;
        case 5:
            requestScreen(125);
            break;
        case 6:
            requestScreen(5);
            break;
        case 7:
            requestScreen(12);
            break;
        case 8:
            requestScreen(124);
        }
        MainCanvas.graphics.setColor(0);
        MainCanvas.graphics.fillRect(0, 0, screenWidth(), screenHeight());
        drawBackground();
        drawBannerArrows(MainCanvas.graphics);
        // Entry 2's label is drawn in grey colours while hasSaveData is 0.
        drawOutlinedString(MainCanvas.graphics, this.exitMenuItems[this.mainIndex], screenWidth() >> 1, (isLandscape() ? 200 : 280) + 2, 17, this.mainIndex == 2 ? (hasSaveData == 0 ? 7303023 : 16772795) : 16772795, this.mainIndex == 2 ? (hasSaveData == 0 ? 2960685 : 9322240) : 9322240);
        // Entry 5's label is drawn a second time, in red, on top of the outlined one.
        if (this.mainIndex == 5)
        {
            MainCanvas.graphics.setColor(255, 0, 0);
            MainCanvas.graphics.drawString("\u66f4\u591a\u6e38\u620f", screenWidth() >> 1, (isLandscape() ? 200 : 280) + 2, 17);
        }
        endBufferDraw();
    }

    // In landscape the direction keys are rotated to match the turned screen.
    public int mapKey(int paramInt)
    {
        if (!GameConfig.enabled) {
            return paramInt;
        }
        if (!isLandscape()) {
            return paramInt;
        }
        // Each direction turns one step: right (-4 or '6') becomes '2', and up (-1 or '2') becomes
        // '4'. Callers test both the game-action code and the digit code, so returning the digit
        // is enough.
        switch (paramInt)
        {
        case -4:
        case 54:
            return 50;
        case -3:
        case 52:
            return 56;
        case -2:
        case 56:
            return 54;
        case -1:
        case 50:
            return 52;
        }
        return paramInt;
    }

    /**
     * Mode menu, sharing mainIndex with the main menu. With no save, entry 0 starts a new match.
     * With a save, entry 0 loads images and the saved state and sets pendingMode 35. Entry 1
     * starts a new match only when a save exists; otherwise only the denied sound plays. Entry 2
     * sets pendingMode 21, and entry 3 returns to the main menu.
     */
    public void drawModeMenu(Graphics paramGraphics)
    {
        int i = -1;
        beginBufferDraw();
        switch (mapKey(MainCanvas.prevKey))
        {
        case 52:
        case -3:
            MainCanvas.queueTask(sfxCursor);
            this.mainIndex = MainCanvas.wrapPrev(this.mainIndex, this.modeMenuItems.length, true);
            break;
        case 54:
        case -4:
            MainCanvas.queueTask(sfxCursor);
            this.mainIndex = MainCanvas.wrapNext(this.mainIndex, this.modeMenuItems.length, true);
            break;
        case -6:
        case -5:
        case 53:
            i = this.mainIndex;
            if ((i == 1) && (saveSlot == 0)) {
                MainCanvas.queueTask(sfxDenied);
            } else {
                MainCanvas.queueTask(sfxConfirm);
            }
            break;
        }
        switch (i)
        {
        case 0:
            if (saveSlot == 0)
            {
                this.gameState.pendingMode = 1;
                requestScreen(7);
                this.gameState.gameNumber = 1;
                this.gameState.roundNumber = 1;
            }
            else
            {
                this.gameState.loadImages();
                loadGameState();
                this.gameState.pendingMode = 35;
                requestScreen(7);
            }
            break;
        case 1:
            if (saveSlot == 1)
            {
                this.gameState.pendingMode = 1;
                requestScreen(7);
                this.gameState.gameNumber = 1;
                this.gameState.roundNumber = 1;
            }
            break;
        case 2:
            this.gameState.pendingMode = 21;
            requestScreen(7);
            break;
        case 3:
            requestScreen(4);
        }
        MainCanvas.graphics.setColor(0);
        MainCanvas.graphics.fillRect(0, 0, screenWidth(), screenHeight());
        drawBackground();
        drawBannerArrows(MainCanvas.graphics);
        int j = 16772795;
        int k = 9322240;
        String str = "";
        // Entry 1 is greyed when no save exists, matching the denied case above.
        if ((saveSlot == 0) && (this.mainIndex == 1))
        {
            j = 7303023;
            k = 2960685;
        }
        str = saveSlot == 0 ? this.modeMenuItems[this.mainIndex] : this.altModeMenuItems[this.mainIndex];
        drawOutlinedString(MainCanvas.graphics, str, screenWidth() >> 1, (isLandscape() ? 200 : 280) + 2, 17, j, k);
        endBufferDraw();
    }

    /**
     * Draws banner image 0 at y 200 or 280 and a slider arrow 7 pixels beyond each side. The
     * arrows are pushed outward by frameCounter (0 or 1), so they twitch every other paint; the
     * right arrow is mirrored.
     */
    private void drawBannerArrows(Graphics paramGraphics)
    {
        boolean bool = isLandscape();
        Image localImage = this.coverBank.getImage(0);
        int i = localImage.getWidth();
        int j = localImage.getHeight();
        paramGraphics.drawImage(this.coverBank.currentImage, screenWidth() >> 1, bool ? 200 : 280, 17);
        drawSlider(paramGraphics, (screenWidth() >> 1) - (i >> 1) - 7 - frameCounter, (bool ? 200 : 280) + 5, 17, false);
        drawSlider(paramGraphics, (screenWidth() >> 1) + (i >> 1) + 7 + frameCounter, (bool ? 200 : 280) + 5, 17, true);
        frameCounter += 1;
        frameCounter %= 2;
    }

    private void drawSlider(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
    {
        this.coverBank.getImage(17);
        if (!paramBoolean) {
            paramGraphics.drawImage(this.coverBank.currentImage, paramInt1, paramInt2, paramInt3);
        } else {
            MainCanvas.drawMirroredAligned(this.coverBank.currentImage, paramInt1, paramInt2, paramInt3);
        }
    }

    /**
     * Frames run 0, 0, 1, 1, 2, 2 (bubbleFrame / 2), which gives source x 0, 27 and 54 in image
     * 120.
     */
    public void drawHeader(Graphics paramGraphics, int paramInt1, int paramInt2)
    {
        this.smallBank.getImage(120);
        drawClipped(this.smallBank.currentImage, paramInt1, paramInt2, this.bubbleFrame / 2 * 27, 0, 27, 42);
        this.bubbleFrame += 1;
        this.bubbleFrame %= 6;
    }

    /**
     * Opens a page-0 yes/no dialog; true preselects the left choice. The answer stays in
     * dialogSelection for other code to read.
     */
    public void showDialog(String paramString, boolean paramBoolean)
    {
        this.dialogPage = 0;
        this.dialogActive = true;
        this.dialogSelection = (paramBoolean ? 0 : 1);
        this.dialogText = paramString;
    }

    public void clearDialog()
    {
        this.dialogPage = 0;
        this.dialogActive = false;
        this.dialogText = "";
    }

    /**
     * Draws the dialog on top of the bubble from paintToast. Left and right toggle the choice on
     * page 0, and up and down on page 1. No key here closes the dialog; clearDialog is the shown
     * way to end it.
     */
    private void paintDialog(Graphics paramGraphics)
    {
        int i = 0;
        int j = 0;
        int k = (isLandscape() ? 102 : 104) + 6;
        if (!this.dialogActive) {
            return;
        }
        beginBufferDraw();
        // The horizontal center follows landscapeOn, while row k follows isLandscape(); the two
        // differ only on screen 13.
        i = landscapeOn ? 160 : 120;
        switch (mapKey(MainCanvas.prevKey))
        {
        case 52:
        case 54:
        case -4:
        case -3:
            if (this.dialogPage == 0)
            {
                this.dialogSelection = (this.dialogSelection == 0 ? 1 : 0);
                MainCanvas.queueTask(sfxCursor);
            }
            break;
        case 50:
        case 56:
        case -1:
        case -2:
            if (this.dialogPage == 1)
            {
                this.dialogSelection = (this.dialogSelection == 0 ? 1 : 0);
                MainCanvas.queueTask(sfxCursor);
            }
            break;
        }
        paintToast(MainCanvas.graphics);
        switch (this.dialogPage)
        {
        case 0:
            drawOutlinedString(MainCanvas.graphics, this.dialogText, i, k, 17, 16777215, 2574444);
            int m = 22;
            // The highlight box is 22 pixels wide, centered on whichever choice is selected, 20
            // pixels left or right of the screen center.
            drawRoundBox(MainCanvas.graphics, this.dialogSelection == 0 ? (screenWidth() >> 1) - 20 - m / 2 : (screenWidth() >> 1) + 20 - m / 2, k + 18, m, 22, 38087, 20885);
            MainCanvas.graphics.setColor(0);
            if (this.dialogSelection == 0) {
                MainCanvas.graphics.setColor(16774656);
            }
            MainCanvas.graphics.drawString("\u662f", (screenWidth() >> 1) - 20, k + 18 + 3, 17);
            MainCanvas.graphics.setColor(0);
            if (this.dialogSelection == 1) {
                MainCanvas.graphics.setColor(16774656);
            }
            MainCanvas.graphics.drawString("\u5426", (screenWidth() >> 1) + 20, k + 18 + 3, 17);
            break;
        case 1:
            drawOutlinedString(MainCanvas.graphics, this.dialogText, i, k - 4, 17, 16777215, 2574444);
            drawOutlinedString(MainCanvas.graphics, this.dialogSubText, i, k - 4 + 18 + 4, 17, 16777215, 2574444);
            break;
        }
        endBufferDraw();
    }

    /**
     * Starts or restarts the toast: the timer goes to 1 and the text is wrapped at width 110. A
     * duration of -1 also sets toastPersistent, and paintToastLayer then never counts the toast
     * down.
     */
    public void showToast(String paramString, int paramInt)
    {
        if (!this.toastActive) {
            this.toastActive = true;
        }
        this.toastTimer = 1;
        this.toastText = paramString;
        this.toastDuration = paramInt;
        this.toastLines = TextTable.wrapText(this.toastText, 110, 7);
        if (paramInt == -1) {
            this.toastPersistent = true;
        }
    }

    /**
     * Hides the toast at once and restores the default duration of 10.
     */
    public void clearToast()
    {
        this.toastActive = false;
        this.toastTimer = 0;
        this.toastLines = null;
        this.toastDuration = 10;
        this.toastPersistent = false;
    }

    /**
     * The bubble position follows landscapeOn, but the header placement follows isLandscape(); the
     * two differ only on screen 13.
     */
    private void paintToast(Graphics paramGraphics)
    {
        int i = 0;
        int j = 0;
        if (landscapeOn)
        {
            i = 160;
            j = 102;
        }
        else
        {
            i = 120;
            j = 104;
        }
        Image localImage = this.smallBank.getImage(6);
        paramGraphics.drawImage(this.smallBank.currentImage, i, j, 17);
        if (isLandscape()) {
            drawHeader(paramGraphics, i + localImage.getWidth() / 2, j + localImage.getHeight() - 20);
        } else {
            drawHeader(paramGraphics, i + localImage.getWidth() / 2 - 20, j + localImage.getHeight());
        }
    }

    /**
     * Draws the active toast. Text that wraps to one line is centered at y+18; longer text shows
     * only its first two lines, at y+8 and y+28. After drawing, the timer advances and drops back
     * to 0 at toastDuration, so a duration of 10 shows the toast for nine paints (timer 1 to 9).
     */
    private void paintToastLayer(Graphics paramGraphics)
    {
        if (this.toastTimer <= 0) {
            return;
        }
        beginBufferDraw();
        paintToast(MainCanvas.graphics);
        int i = 0;
        int j = 0;
        if (landscapeOn)
        {
            i = 160;
            j = 102;
        }
        else
        {
            i = 120;
            j = 104;
        }
        if (this.toastLines[0] == 1)
        {
            drawOutlinedString(MainCanvas.graphics, this.toastText, i, j + 18, 17, 16777215, 2574444);
        }
        else
        {
            int k = 0;
            int m = 0;
            for (int n = 0; (n < 2) && (n < this.toastLines[0]); n++)
            {
                if (n == 0) {
                    k = 0;
                } else {
                    k += this.toastLines[n];
                }
                int i1;
                if (n + 1 >= this.toastLines[0]) {
                    i1 = this.toastText.length();
                } else {
                    i1 = k + this.toastLines[n + 1];
                }
                if (i1 >= this.toastText.length()) {
                    i1 = this.toastText.length();
                }
                drawOutlinedString(MainCanvas.graphics, this.toastText.substring(k, i1), i, j + 8 + 20 * n, 17, 16777215, 2574444);
            }
        }
        endBufferDraw();
        if (this.toastDuration == -1) {
            return;
        }
        this.toastTimer += 1;
        if (this.toastTimer >= this.toastDuration)
        {
            this.toastTimer = 0;
            this.toastPersistent = false;
        }
    }

    /**
     * Draws image 49 or 50. drawSettings passes 1 on the paint where right was pressed, which
     * gives the control a pressed look for that one paint.
     */
    public void drawLabelBar(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
    {
        this.smallBank.getImage(49 + paramInt1);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt2, paramInt3, 17);
    }

    /**
     * Draws image 51 or 52, chosen the same way by the left key.
     */
    public void drawSideArrows(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
    {
        this.smallBank.getImage(51 + paramInt1);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt2, paramInt3, 17);
    }

    /**
     * Draws image 53 or 54. With the flag true it is mirrored through MainCanvas, which
     * drawSettings uses for the left-side control.
     */
    public void drawPanel(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
    {
        this.smallBank.getImage(53 + paramInt1);
        if (!paramBoolean) {
            paramGraphics.drawImage(this.smallBank.currentImage, paramInt2, paramInt3, 17);
        } else {
            MainCanvas.drawMirroredAligned(this.smallBank.currentImage, paramInt2, paramInt3, 5);
        }
    }

    /**
     * Settings rows: 0 volume, 1 vibrate, 2 landscape (landscapeOn), 3 speed, 4 reset, 5 save and
     * return. Rows are 32 pixels apart in landscape and 40 in portrait.
     */
    private void drawSettings(Graphics paramGraphics)
    {
        int i = 0;
        int j = 0;
        // i and j record whether right or left was pressed this paint, and they select the pressed
        // images of the row controls below. Both keys toggle vibrate, landscape and speed, while
        // for volume they step down or up within 0..3.
        switch (mapKey(MainCanvas.prevKey))
        {
        case -6:
        case -5:
        case 53:
            MainCanvas.queueTask(sfxConfirm);
            switch (this.settingsIndex)
            {
            case 5:
                // saveFlag is set before saving, so the next loading reads these settings back.
                // Play resumes when lastAction is 2; otherwise the main menu opens.
                saveFlag = 1;
                saveSettings();
                if (lastAction == 2) {
                    requestScreen(7);
                } else {
                    requestScreen(4);
                }
                break;
            case 4:
                requestScreen(11);
            }
            break;
        case 54:
        case -4:
            MainCanvas.queueTask(sfxCursor);
            switch (this.settingsIndex)
            {
            case 0:
                if (volumeLevel < 3)
                {
                    volumeLevel += 1;
                    MainCanvas.soundLevel = (volumeLevel * 26);
                }
                break;
            case 1:
                vibrateOn = !vibrateOn;
                break;
            case 2:
                landscapeOn = !landscapeOn;
                break;
            case 3:
                speed = speed == 1 ? 2 : 1;
                break;
            }
            i = 1;
            break;
        case 52:
        case -3:
            MainCanvas.queueTask(sfxCursor);
            switch (this.settingsIndex)
            {
            case 0:
                if (volumeLevel > 0)
                {
                    volumeLevel -= 1;
                    MainCanvas.soundLevel = (volumeLevel * 26);
                }
                break;
            case 1:
                vibrateOn = !vibrateOn;
                break;
            case 2:
                landscapeOn = !landscapeOn;
                break;
            case 3:
                speed = speed == 1 ? 2 : 1;
                break;
            }
            j = 1;
            break;
        case 56:
        case -2:
            MainCanvas.queueTask(sfxCursor);
            this.settingsIndex = MainCanvas.wrapNext(this.settingsIndex, 6, true);
            break;
        case 50:
        case -1:
            MainCanvas.queueTask(sfxCursor);
            this.settingsIndex = MainCanvas.wrapPrev(this.settingsIndex, 6, true);
        }
        beginBufferDraw();
        MainCanvas.graphics.setColor(0);
        MainCanvas.graphics.fillRect(0, 0, screenWidth(), screenHeight());
        int i1 = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int k;
        int m;
        // k is the x of the value column; n and i5 place the left and right controls 16 pixels
        // before and 34 pixels after it.
        if (isLandscape())
        {
            k = 190;
            m = 32;
        }
        else
        {
            k = 140;
            m = 40;
        }
        int n = k - 16;
        int i5 = k + 18 + 16;
        drawFrame(MainCanvas.graphics, 0, 0, screenWidth(), screenHeight(), false, false);
        this.smallBank.getImage(116);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, screenWidth() >> 1, 3, 17);
        drawRoundBox(MainCanvas.graphics, 5, 26 + this.settingsIndex * m, screenWidth() - 10, 20, 71913, 3459837);
        if (this.settingsIndex == 0)
        {
            drawLabelBar(MainCanvas.graphics, i, i5, 34);
            drawSideArrows(MainCanvas.graphics, j, n + 6, 36);
        }
        else
        {
            switch (this.settingsIndex)
            {
            case 0:
                break;
            case 1:
            case 2:
            case 3:
                drawPanel(MainCanvas.graphics, i, i5 + 4, 34 + this.settingsIndex * m, false);
                drawPanel(MainCanvas.graphics, j, n, 34 + this.settingsIndex * m, true);
                break;
            case 4:
            case 5:
            }
        }
        this.smallBank.getImage(117);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, 10, 30, 20);
        this.smallBank.getImage(82);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, k + 3, 29, 20);
        this.smallBank.getImage(83);
        // The volume bar is image 83 clipped to volumeLevel*6 pixels, so level 3 shows 18 pixels.
        drawClipped(this.smallBank.currentImage, k + 3, 29, 0, 0, volumeLevel * 6, 16);
        this.smallBank.getImage(118);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, 10, 30 + m, 20);
        this.smallBank.getImage(109);
        // The vibrate and landscape strips hold two 25-pixel frames, and source x 0 or 25 selects
        // on or off. The speed strip uses 26-pixel frames, with x 26 for speed 2.
        drawClipped(this.smallBank.currentImage, k, 30 + m, vibrateOn ? 0 : 25, 0, 25, 13);
        this.smallBank.getImage(115);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, 10, 30 + m * 2, 20);
        this.smallBank.getImage(102);
        drawClipped(this.smallBank.currentImage, k, 30 + m * 2, landscapeOn ? 0 : 25, 0, 25, 13);
        this.smallBank.getImage(106);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, 10, 30 + m * 3, 20);
        this.smallBank.getImage(108);
        drawClipped(this.smallBank.currentImage, k, 30 + m * 3, speed == 2 ? 26 : 0, 0, 26, 13);
        this.smallBank.getImage(103);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, 10, 30 + m * 4, 20);
        this.smallBank.getImage(111);
        MainCanvas.graphics.drawImage(this.smallBank.currentImage, screenWidth() >> 1, 30 + m * 5, 17);
        endBufferDraw();
    }

    /**
     * Sound question. A confirm key sets volume 3 (soundLevel 78), and the right soft key sets 0.
     * Both then go to the rotate prompt (9) in landscape or to screen 2 otherwise.
     */
    private void drawSoundPrompt(Graphics paramGraphics)
    {
        MainCanvas.fillBackground(0);
        switch (MainCanvas.prevKey)
        {
        case -6:
        case -5:
        case 53:
            volumeLevel = 3;
            MainCanvas.soundLevel = (volumeLevel * 26);
            MainCanvas.queueTask(sfxConfirm);
            if (landscapeOn) {
                requestScreen(9);
            } else {
                requestScreen(2);
            }
            break;
        case -7:
            volumeLevel = 0;
            MainCanvas.soundLevel = volumeLevel;
            if (landscapeOn) {
                requestScreen(9);
            } else {
                requestScreen(2);
            }
            break;
        }
        // The image is read only once and is dropped by releaseScreenImages when screen 1 is left.
        if (this.soundImage == null) {
            try
            {
                BinImageBank localBinImageBank = new BinImageBank("load", 5, 0);
                localBinImageBank.close();
                this.soundImage = localBinImageBank.getImage(4);
            }
            catch (Exception localException)
            {
                Log.logMessage(new StringBuffer().append("err @ create sound pic : ").append(localException.getMessage()).toString());
            }
        }
        paramGraphics.drawImage(this.soundImage, 120, 160, 33);
        paramGraphics.setColor(16777215);
        paramGraphics.drawString("\u5f00\u542f\u58f0\u97f3\uff1f", 120, 165, 17);
        drawLeftSoftKey("\u662f", 16777215);
        drawRightSoftKey("\u5426", 16777215);
    }

    /**
     * Twenty-paint animation. frameCounter is advanced before the switch, so values 1 to 19 draw
     * the stages (3, 4, 4 and then 8 paints). Paint 20 shows only the text, and from then on the
     * splash screen is requested.
     */
    private void drawRotatePrompt(Graphics paramGraphics)
    {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, 240, 320);
        int i = 120;
        int j = 120 + 10;
        frameCounter += 1;
        drawOutlinedString(paramGraphics, "\u8bf7\u65cb\u8f6c\u624b\u673a", 120, 280, 17, 16578448, 9444884);
        switch (frameCounter)
        {
        case 0:
        case 1:
        case 2:
        case 3:
            this.coverBank.getImage(18);
            paramGraphics.drawImage(this.coverBank.currentImage, i, j, 17);
            break;
        case 4:
        case 5:
        case 6:
        case 7:
            this.coverBank.getImage(18);
            paramGraphics.drawImage(this.coverBank.currentImage, i, j, 17);
            this.coverBank.getImage(12);
            paramGraphics.drawImage(this.coverBank.currentImage, i - 26, j - 3, 17);
            MainCanvas.drawSprite(this.coverBank.currentImage, i + 13, j + 43, 3);
            break;
        case 8:
        case 9:
        case 10:
        case 11:
            this.coverBank.getImage(19);
            paramGraphics.drawImage(this.coverBank.currentImage, i, j, 17);
            MainCanvas.drawSprite(this.coverBank.currentImage, i - 26, j + 10, 6);
            this.coverBank.getImage(13);
            paramGraphics.drawImage(this.coverBank.currentImage, i - 26, j - 3, 17);
            MainCanvas.drawSprite(this.coverBank.currentImage, i + 13, j + 35, 3);
            break;
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
            this.coverBank.getImage(18);
            MainCanvas.drawSprite(this.coverBank.currentImage, i - 26, j + 10, 6);
            this.coverBank.getImage(14);
            paramGraphics.drawImage(this.coverBank.currentImage, i - 30, j - 13, 17);
            MainCanvas.drawSprite(this.coverBank.currentImage, i + 26, j + 30, 3);
        }
        if (frameCounter >= 20) {
            requestScreen(3);
        }
    }

    /**
     * Draws the text four times in the outline colour, shifted one pixel left, right, up and down,
     * then once in the fill colour on top, giving a one-pixel outline.
     */
    public void drawOutlinedString(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
    {
        paramGraphics.setColor(paramInt5);
        paramGraphics.drawString(paramString, paramInt1 - 1, paramInt2, paramInt3);
        paramGraphics.drawString(paramString, paramInt1 + 1, paramInt2, paramInt3);
        paramGraphics.drawString(paramString, paramInt1, paramInt2 - 1, paramInt3);
        paramGraphics.drawString(paramString, paramInt1, paramInt2 + 1, paramInt3);
        paramGraphics.setColor(paramInt4);
        paramGraphics.drawString(paramString, paramInt1, paramInt2, paramInt3);
    }

    /**
     * Builds a frame from edge tiles. With the first flag true the fill is white and the bottom
     * uses images 12 and 64; with it false the fill is blue and the bottom uses 14 and 65. The
     * second flag picks top images 93/67 over 92/66. Top and bottom tiles are 5 pixels apart and
     * side tiles 10, and each count adds one tile, so a 320-wide frame with 10-pixel corners gets
     * (320 - 20) / 5 + 1 = 61 top tiles. The right-hand corners and side are mirrored copies.
     */
    public void drawFrame(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean1, boolean paramBoolean2)
    {
        Image localImage1 = null;
        Image localImage2 = null;
        Image localImage3 = this.smallBank.getImage(62);
        Image localImage4 = null;
        Image localImage5 = null;
        Image localImage6;
        Image localImage7;
        if (paramBoolean2)
        {
            localImage6 = this.smallBank.getImage(93);
            localImage7 = this.smallBank.getImage(67);
        }
        else
        {
            localImage6 = this.smallBank.getImage(92);
            localImage7 = this.smallBank.getImage(66);
        }
        Image localImage8;
        Image localImage9;
        if (paramBoolean1)
        {
            paramGraphics.setColor(16777215);
            paramGraphics.fillRect(paramInt1, paramInt2, paramInt3, paramInt4);
            localImage8 = this.smallBank.getImage(12);
            localImage9 = this.smallBank.getImage(64);
        }
        else
        {
            paramGraphics.setColor(38087);
            paramGraphics.fillRect(paramInt1, paramInt2, paramInt3, paramInt4);
            localImage8 = this.smallBank.getImage(14);
            localImage9 = this.smallBank.getImage(65);
        }
        int i = localImage7.getHeight();
        int j = localImage9.getHeight();
        int k = localImage7.getWidth();
        int m = localImage9.getWidth();
        paramGraphics.drawImage(localImage7, paramInt1, paramInt2, 20);
        for (int n = 0; n < (paramInt3 - k - k) / 5 + 1; n++) {
            paramGraphics.drawImage(localImage6, paramInt1 + k + n * 5, paramInt2, 20);
        }
        MainCanvas.drawMirroredAligned(localImage7, paramInt1 + paramInt3, paramInt2, 24);
        for (int n = 0; n < (paramInt4 - i - j) / 10 + 1; n++)
        {
            paramGraphics.drawImage(localImage3, paramInt1, paramInt2 + i + n * 10, 20);
            MainCanvas.drawMirroredAligned(localImage3, paramInt1 + paramInt3, paramInt2 + i + n * 10, 24);
        }
        paramGraphics.drawImage(localImage9, paramInt1, paramInt2 + paramInt4 - j, 20);
        for (int n = 0; n < (paramInt3 - m - m) / 5 + 1; n++) {
            paramGraphics.drawImage(localImage8, paramInt1 + k + n * 5, paramInt2 + paramInt4, 36);
        }
        MainCanvas.drawMirroredAligned(localImage9, paramInt1 + paramInt3, paramInt2 + paramInt4 - j, 24);
    }

    /**
     * Scroll thumb: a 3-pixel-wide outline of the given length with a lighter line down its
     * middle.
     */
    public void drawBorder(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
    {
        paramGraphics.setColor(38087);
        paramGraphics.drawRect(paramInt1, paramInt2, 2, paramInt3);
        paramGraphics.setColor(7393535);
        paramGraphics.drawLine(paramInt1 + 1, paramInt2 + 1, paramInt1 + 1, paramInt2 + paramInt3 - 1);
    }

    /**
     * Scroll track: small caps at both ends joined by a one-pixel line.
     */
    public void drawScrollTrack(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
    {
        paramGraphics.setColor(19601);
        paramGraphics.fillRect(paramInt1, paramInt2, 3, 2);
        paramGraphics.fillRect(paramInt1, paramInt2 + paramInt3 - 4, 3, 2);
        paramGraphics.drawLine(paramInt1 + 1, paramInt2 + 2, paramInt1 + 1, paramInt2 + paramInt3 - 4);
    }

    /**
     * Draws the outline first, then a fill inset by one pixel, both with corner arcs of 4.
     */
    public void drawRoundBox(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
    {
        paramGraphics.setColor(paramInt5);
        paramGraphics.drawRoundRect(paramInt1, paramInt2, paramInt3, paramInt4, 4, 4);
        paramGraphics.setColor(paramInt6);
        paramGraphics.fillRoundRect(paramInt1 + 1, paramInt2 + 1, paramInt3 - 1, paramInt4 - 1, 4, 4);
    }

    /**
     * Two-row option box. A selection above 1 wraps to 0 and one below 0 wraps to 1. The highlight
     * sits 25 pixels below the top plus 20 per row, under labels 119 and 105.
     */
    public void drawOptionBox(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
    {
        if (paramInt5 > 1) {
            paramInt5 = 0;
        }
        if (paramInt5 < 0) {
            paramInt5 = 1;
        }
        int i = 20;
        drawFrame(paramGraphics, paramInt1, paramInt2, paramInt3, paramInt4, false, false);
        this.smallBank.getImage(99);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt1 + paramInt3 / 2, paramInt2 + 3, 17);
        drawRoundBox(paramGraphics, paramInt1 + 5, paramInt2 + 25 + paramInt5 * i, paramInt3 - 11, i, 71913, 3459837);
        this.smallBank.getImage(119);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt1 + paramInt3 / 2, paramInt2 + 29, 17);
        this.smallBank.getImage(105);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt1 + paramInt3 / 2, paramInt2 + 29 + i, 17);
    }

    public void drawMarkA(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
    {
        this.smallBank.getImage(41);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt1, paramInt2, paramInt3);
    }

    public void drawMarkB(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
    {
        this.smallBank.getImage(42);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt1, paramInt2, paramInt3);
    }

    public void drawMarkC(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
    {
        this.smallBank.getImage(60);
        paramGraphics.drawImage(this.smallBank.currentImage, paramInt1, paramInt2, paramInt3);
    }

    /**
     * Shows two 4x7 halves of image 38 side by side and swaps them on every call. With
     * bubbleToggle 0 the left cell shows source x 0 and the right cell source x 4; with 1 it is
     * the other way round. drawSpinnerB does the same with its own counter.
     */
    public void drawLoadingSpinner(Graphics paramGraphics, int paramInt1, int paramInt2)
    {
        bubbleToggle += 1;
        bubbleToggle %= 2;
        this.smallBank.getImage(38);
        drawClipped(this.smallBank.currentImage, paramInt1, paramInt2, bubbleToggle * 4, 0, 4, 7);
        drawClipped(this.smallBank.currentImage, paramInt1 + 4, paramInt2, 4 - bubbleToggle * 4, 0, 4, 7);
    }

    public void drawSpinnerB(Graphics paramGraphics, int paramInt1, int paramInt2)
    {
        bubbleToggle2 += 1;
        bubbleToggle2 %= 2;
        this.smallBank.getImage(38);
        drawClipped(this.smallBank.currentImage, paramInt1, paramInt2, bubbleToggle2 * 4, 0, 4, 7);
        drawClipped(this.smallBank.currentImage, paramInt1 + 4, paramInt2, 4 - bubbleToggle2 * 4, 0, 4, 7);
    }
}
