package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.dralatec.pub.Gamelet;

/**
 * Title screen that Gamelet shows before the game while ready is set. A key hands over to the
 * game; close() ends it. Nothing ships a title picture, so ready starts cleared and the game
 * starts at once.
 */
public class Session extends Canvas {
    public static boolean ready = false;
    private Gamelet gamelet;

    public Session(Gamelet gamelet) {
        this.gamelet = gamelet;
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode) {
        close();
        gamelet.showGame();
    }

    public void hideNotify() {
    }

    public static void close() {
        ready = false;
    }
}
