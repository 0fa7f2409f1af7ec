package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// One card size cut from a card sheet of cellW x cellH cells.
public class Button {
   private Image sheet;
   private int cellW;
   private int cellH;

   public Button(Image sheet, int cellW, int cellH) {
      this.sheet = sheet;
      this.cellW = cellW;
      this.cellH = cellH;
   }

   public void drawCard(Graphics g, int x, int y, int row, int col) {
      GameScreen.drawClippedImage(g, this.sheet, x, y, col * this.cellW, row * this.cellH, this.cellW, this.cellH);
   }
}
