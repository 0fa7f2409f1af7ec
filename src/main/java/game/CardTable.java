package game;

import com.dralatec.pub.MainCanvas;
import java.util.Date;

import javax.microedition.lcdui.Graphics;

public class CardTable {
   //arrays
   private static final int[] dialogRectWide = {160, 120, 200, 160};
   private static final int[] itemCenterY = {120, 95, 145, 120};
   private static final int[] bottomMargins = {160, 130, 130, 126};
   /**
    * Each offset is the sum of the capacities before it: 0, 10, 10+9 = 19, 19+8 = 27; change both
    * arrays together.
    */
   private static final int columnOffsets[] = {0, 10, 19, 27};
   private static final int columnCapacities[] = {10, 9, 8, 6};
   final int[] cardSlotH;
   final int[] cardSpacing;
   
   final int[] cursorXs;
   final int[] cursorYs;
   
   //fields
   private int lastOption;
   protected int currentFrame = -1;
   private int tick = 0;
   private int actionCounter = 0;
   private int drawnCount = 0;
   private int cursorIndex = 0;
   private Button buttonOk;
   private Button buttonCancel;
   private Button buttonBack;
   private AiPlayer board;
   public static int roundNumber = 1;
   public static int stageCount = 0; 
   public static String[] bankNames = new String[7];
   public static byte[] saveBuffer = new byte[21];
   private int blinkTarget = -1;
   private int blinkCounter = 0;
   private int dealerIndex = 0;
   private boolean flashing = false;
   private int[] blinkFrames;
   public static int KIND_NONE = 0;
   public static int KIND_SOLO = 1;
   public static int KIND_DUAL = 2;
   private int bonusA = 1;
   private int bonusB = 1;
   private int bonusC = 1;

   GameScreen game;

   private int gaugeBar = 0;
   boolean dirty2 = false;
   public int firstVisibleRow = 0;
   private int hoverIndex;
   boolean busy; 
   private boolean cursorDrawn;
   private int flashTicks;
   private int backgroundTick;
   private int menuIndex2;
   public int[] cardValues;
   public int[] cardDeltas;  
   private void drawColumnCounts(Graphics graphics) {
      int screenWidth = 0;
      int screenHeight = 0; 
         if(GameScreen.landscape) {
            screenWidth = 320;
            screenHeight = 160-50;      
         } else {
              screenWidth = 240;
              screenHeight = 200;  
         }
         // Starts at 1, so slot 0 gets no tile.
         for(int i = 1; i < this.getSlotCount(); ++i) {
            this.drawTile(graphics, i, this.board.scores[i]);
         }
         // The choice columns and icons draw only while actionCounter is 0.
         if(this.actionCounter != 0) {
         } else {
            int maxCount = 0;
            for(int i = 1; i < this.getSlotCount(); ++i) {
               if(this.board.scores[i] > maxCount) {
                  maxCount = this.board.scores[i];
               }
            }
            // The shift applies after the subtraction, centering 4-maxCount columns 35 pixels
            // apart; e.g. width 320 with maxCount 1 gives (320-105)>>1 = 107. With maxCount 4 or
            // more no columns are drawn.
            int posx = screenWidth - 35 * (4 - maxCount) >> 1;

            int total = 0;
            for(int i = 0; i < 4-maxCount; ++i) {
               int offsetY = 0;
               // The hovered column rises 5 pixels; the marker below follows hoverIndex.
               if(this.hoverIndex == i) {
                  offsetY = 5;
               }
               //★column
               this.game.columnImages.getImage(0x1);
               graphics.drawImage(this.game.columnImages.currentImage, posx + i * 35 + 12, screenHeight + 23 - offsetY, 20);
               //★stack
                this.game.columnImages.getImage(4+(i==0?0:(maxCount+total)*3));
               graphics.drawImage(this.game.columnImages.currentImage, posx + i * 35, screenHeight - offsetY, 20);
               total++;               
            } 
            this.game.smallBank.getImage(0x25);
            graphics.drawImage(this.game.smallBank.currentImage, hoverIndex * 35 + posx + 8, screenHeight + 26 - 5, 20);
            this.drawBullet(graphics, 1);
           if(GameScreen.isSoundEnabled()){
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

   /**
    * A negative third argument returns before any bonus is touched; otherwise slot 1 sets bonusA,
    * slot 2 sets bonusB at difficulty 2 and bonusC otherwise, and slot 3 sets bonusC. These values
    * are passed to isVisible in drawBackground3.
    */
   private void drawTile(Graphics graphics, int index, int drawX) {
      if(drawX < 0) {
         return;
      } else {
         this.game.smallBank.getImage(0x37);
         int drawWidth = 0;
         int drawHeight = 0;
         switch(index) {
            case 1:
               if(GameScreen.isSoundEnabled()){
                  drawWidth = 35;
                  drawHeight = 60; 
               } else {
                  drawWidth = 30;
                  drawHeight = 150; 
               }
               bonusA=10;
               break;
            case 2:
                if(GameScreen.isSoundEnabled()){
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
        // At difficulty 2 the row is drawn only when lastOption is 38.
        if(GameScreen.difficulty==2&&this.lastOption!=38){
                return;
            }
      int topY = 3;
      if(!clearFlag) {
         for(int index = 0; index < this.board.tileCountB; ++index) {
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
      if(GameScreen.isSoundEnabled()) {
         availWidth = 320;
         cardHeight = 218;
         maxPerRow = 20;
      } else {
         maxPerRow = 20;
         availWidth = 240;
         cardHeight = 298;
      }
      // Wraps the cursor at both ends, so stepping past the last card returns to 0 and stepping
      // below 0 lands on the last card.
      if(this.cursorIndex >= this.board.lengths[0]) {
         this.cursorIndex = 0;
      }
      if(this.cursorIndex < 0) {
         this.cursorIndex = this.board.lengths[0] - 1;
      }
      // The shift again comes after the subtraction; e.g. width 240 with 12 cards gives
      // (240-120>>1)-3 = 57, and cursorIndex 3 puts x at 57+30+4 = 91.
      x = (availWidth - 10 * (this.board.lengths[0] > maxPerRow?maxPerRow:this.board.lengths[0]) >> 1) - 3;
      x += this.cursorIndex * 10 + 4;
      // cards past the first row sit on a second row 32 pixels higher
      if(this.cursorIndex > maxPerRow-1) {
         // The second row is centered on only the cards past maxPerRow; e.g. 25 cards at width 320
         // give (320-50>>1)-3 = 132.
         x = (availWidth - (this.board.lengths[0] - maxPerRow) * 10 >> 1) - 3;
         x += (this.cursorIndex - maxPerRow) * 10 + 4;
         cardHeight -= 32;
      }
      
      // tick alternates 0 and 1 to pick one of two 11-pixel frames; animateRoundStart and
      // drawSelector use the same field, so its value carries over between them.
      this.tick++;
      this.tick %= 2;
       this.game.smallBank.getImage(0x51);
      GameScreen.drawSpriteRegion(this.game.smallBank.currentImage, x - 4, cardHeight, this.tick * 11, 0, 11, 14);
      this.cursorDrawn = true;
   }

   public void drawFrame(Graphics graphics) {
      int posx = 0;
      int yPos = 0;
      int availWidth;
      int cardHeight;
      int maxPerRow;
      int rowY;
      if(GameScreen.isSoundEnabled()) {
         availWidth = 320;
         cardHeight = 194;
         maxPerRow = 20;
      } else {
         maxPerRow = 20;
         availWidth = 240;
         cardHeight = 274;
      }
      this.drawnCount = 0;
      posx = (availWidth - 10 * (this.board.lengths[0] > maxPerRow?maxPerRow:this.board.lengths[0]) >> 1) - 3;
      int slotIndex = 0;
      int splitIndex = 0;
      // find the card that fills the first row
      for(int i = 0; i < this.board.tileCountA + this.board.tileCountB; ++i) {
         if(this.board.cards[i] != 0) {
            ++slotIndex;
         }
         if(slotIndex == maxPerRow) {
            splitIndex = i;
         }
      }      
      // Cards drop 15 pixels while actionCounter is non-zero unless lastOption is 3, and while it
      // is zero only when lastOption is 15.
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
         this.drawTileRange(graphics, splitIndex + 1, this.board.tileCountA + this.board.tileCountB, (availWidth - 10 * (this.board.lengths[0] - maxPerRow) >> 1) - 3, rowY - 32);
      } else {
         this.drawTileRange(graphics, 0, this.board.tileCountA + this.board.tileCountB, posx, rowY);
      }               
   }

   private void drawTileRange(Graphics graphics, int startIndex, int endIndex, int x, int y) {
      int raisedY = y - 5;
      int index;
      for(index = startIndex; index < endIndex; ++index) {
         int cardY = y;
         if(this.board.cards[index] != 0) {
            // drawnCount counts non-zero cards across both drawTileRange calls and is reset in
            // drawFrame, so it lines up with cursorIndex; the 2-pixel lift also needs the cursor
            // drawn, actionCounter 0 and lastOption other than 15.
            if(this.drawnCount == this.cursorIndex && this.cursorDrawn && this.actionCounter == 0 && this.lastOption != 15) {
               cardY -= 2;
            }
            if(this.board.cardKind(this.board.cards[index]) < 4) {
               // negative values mark raised cards
               if(this.board.cards[index] < 0) {
                  // flashing switches off after three raised-card draws, counted per card per
                  // frame.
                  if(this.flashing) {
                     ++this.flashTicks;
                     if(this.flashTicks >= 3) {
                        this.flashing = false;
                        this.flashTicks = 0;
                     }
                  }
                  // In mode 1 a value of 14 is drawn with its kind flipped by 1-kind; every value
                  // is shifted down by one for the card column.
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
               // Kinds 4 and 5 use fixed face 13 with kind 1 and 0 respectively; raised ones use
               // y-5 without the cursor lift.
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
            // Counted for every non-zero card, including kinds above 5 that draw nothing and do
            // not advance x.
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
      // A negative count hides the slot entirely; zero also draws the marker and blink before the
      // stack code.
      if(this.board.penalties[slot] >= 0) {         
         int offsetX = this.dealerIndex * 3;
         int offsetY = this.dealerIndex * 3;
         int startX;
         int i;
         // positions hold x in the low 16 bits and y in the high 16 bits
         if(this.board.penalties[slot] == 0) {
            int[] slotPos = new int[4];
            if(GameScreen.isSoundEnabled()){
                for(i = 0; i < 4; ++i) {
                   slotPos[i] = Layout.slotPosA[i];
                }
                // At difficulty 2 the positions of slots 2 and 3 are swapped; the same swap is
                // applied to tilePos below.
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
            // Once the counter reaches 4 this returns before the increment below, so the blink
            // shows frames 0 to 3 once and then stays finished until blinkFrames is set back; the
            // modulo by 5 never wraps here.
            if(this.blinkFrames[slot] > 3) {
               return;
            }
            // play the result sound on the first blink frame
            if(this.blinkFrames[slot] == 1) {
               int result = 0;
               switch(slot) {
                  case 1:
                     result = this.calcOffset(KIND_NONE);
                     break;
                  case 2:
                     if(GameScreen.difficulty == 2) {
                        result = this.calcOffset(KIND_DUAL);
                     } else {
                        result = this.calcOffset(KIND_SOLO);
                     }
                     break;
                  case 3:
                     result = this.calcOffset(KIND_SOLO);
                     break;
                  default:
                     break;
               }
               if(slot != 0) {
                  if(result == 0) {
                      MainCanvas.readByte(GameScreen.soundIdA);
                  } else {
                      MainCanvas.readByte(GameScreen.soundIdB);
                  }
               }
            }
            this.game.smallBank.getImage(0x11 + this.blinkFrames[slot]);
            g.drawImage(this.game.smallBank.currentImage, (slotPos[slot] & '\uffff') - 10 + offsetX, (slotPos[slot] >> 16) - 11 + offsetY, 20);
            this.blinkFrames[slot] += 1;
            this.blinkFrames[slot] %= 5;
               
         }
         int SpacingX = slot == 0 ? 10 : 6;
         // Rounds up: 13 cards with 6 per row gives 2+1 = 3 rows.
         int rowCount = this.board.penalties[slot] / SpacingX + (this.board.penalties[slot] % SpacingX == 0 ? 0 : 1);
         int[] tilePos = new int[4];
          if(GameScreen.isSoundEnabled()){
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
         // Centers the rows in a 56-pixel band, 38 for slot 0; e.g. 3 rows of 18 give (56-54)>>1 =
         // 1.
         drawY = (tilePos[slot] >> 16) + (56 - rowCount * 18 >> 1);
         if(slot == 0) {
            drawY = (tilePos[slot] >> 16) + (38 - rowCount * 18 >> 1);
         }
         drawY += offsetY;        
         if(this.board.hasCards(slot)) {
            // At most SpacingX cards set the width; multiplying before dividing keeps odd counts
            // exact, e.g. 5 cards shift left 25.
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
      if(GameScreen.isSoundEnabled()) {
         cardSpacing = 20;
      } else {
         cardSpacing = 20;
      }
      // Clamped to 20 cards; e.g. width 240 with 12 cards gives startX (240-128)>>1 = 56. An empty
      // row passes -1 as the count.
      stackSize = this.board.countCards(y, false) < cardSpacing?this.board.countCards(y, false):cardSpacing;
      int totalW = 10 * stackSize;
      startX -= totalW + 8;
      startX >>= 1;
      this.board.drawStack(g, this.buttonOk, startX, rowY, y, stackSize - 1, 10, false);
   }   
   
   /*intro effect*/
   private void animateRoundStart() {
      // The first four ticks draw only the header; ticks 4 to 8 place the image in steps, and once
      // tick passes 8 the mode switches to 5.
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
      boolean wide = GameScreen.isSoundEnabled();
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
      // backgroundTick runs 0 to 14; /8 moves the left sprite to source x 21 for ticks 8 to 14,
      // while 21-21*(tick/9) moves the right one to source x 0 for ticks 9 to 14, so the two
      // change at different points.
      this.backgroundTick %= 15;
      if(wide) {         
         GameScreen.drawSpriteRegion(this.game.backBank.currentImage, 60, 46, 21 * (this.backgroundTick / 8), 0, 21, 38);
         GameScreen.drawSpriteRegion(this.game.backBank.currentImage, 230, 46, 21 - (21 * (this.backgroundTick / 9)), 0, 21, 38);
      } else {
         GameScreen.drawSpriteRegion(this.game.backBank.currentImage, 38, 115, 21 * (this.backgroundTick / 8), 0, 21, 38);
         GameScreen.drawSpriteRegion(this.game.backBank.currentImage, 128, 117, 21 - (21 * (this.backgroundTick / 9)), 0, 21, 38);
      }
      
      this.drawBullet(MainCanvas.graphics);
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
          // Shows 6 characters from index 10 of Date.toString(), placed at x 240 when wide and 120
          // otherwise.
          MainCanvas.graphics.drawSubstring(date.toString(), 10, 6, (wide?240:120), 0, Graphics.TOP | Graphics.LEFT);
      }}
      slot = 1;
      int slotY;
      // Slot 1 is drawn only at difficulty 2; lastOption 34 hides it here and slots 0 and 2 below.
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
      // width/16+1 tiles cover a partial last tile; e.g. width 240 takes 16 tiles, 256 pixels.
      for(slot = 0; slot < this.getScreenWidth() / 16 + 1; ++slot) {
           MainCanvas.graphics.drawImage(this.game.smallBank.currentImage, slot * 16, this.getScreenHeight(), Graphics.LEFT | Graphics.BOTTOM);
      }
   }  
   
   private void drawHeader(Graphics g) {  
       this.game.smallBank.getImage(26);
      // Difficulty 2 moves the whole header 50 pixels left, on top of the gaugeBar offset.
      g.drawImage(this.game.smallBank.currentImage, (GameScreen.difficulty==2?-50:0)+ this.gaugeBar, 0, 20);
         if(this.lastOption == 16) {
            this.game.drawOutlinedString(g,
                    new StringBuffer().append("\u7b2c").append(CardTable.roundNumber).append("\u8f6e").toString(), 4+18, 4, 17,
                    0xfff700, 0x3a1ced);
         } else {
            this.game.smallBank.getImage(100);
        	g.drawImage(this.game.smallBank.currentImage, (GameScreen.difficulty==2?-50:0)+50+ this.gaugeBar, 2, 20);
            // Guards the scores index; -1 means no selection and skips both boxes.
            if(this.board.selected > -1) {
            	this.drawBox(this.board.scores[this.board.selected],  (GameScreen.difficulty==2?-50:0) + 78+this.gaugeBar, 3, 8, true);
            	// Math.abs makes the second box show the size of the delta whatever its sign.
            	this.drawBox(this.board.scoreBase + this.board.scoreBonus + Math.abs(this.board.scoreDelta), (GameScreen.difficulty==2?-50:0) + 78+this.gaugeBar, 13, 8, true);
            } 
         } 
   }

   private void drawSpinner(Graphics g, int x, int y) {
      this.game.smallBank.getImage(39);
      g.drawImage(this.game.smallBank.currentImage, x, y, 20);
      this.menuIndex2++;
      
      
      if(!this.canAct()) {         
         this.game.smallBank.getImage(45);
         g.drawImage(this.game.smallBank.currentImage, x + 4, y + 3, 20);
         g.setColor(0x70d0ff);
         // The counter wraps at 20 here, giving 0 to 3 dots, and at 11 in the other branch, where
         // values 6 to 10 lower the icons by one pixel.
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
         // Each stripe grows by one pixel per frame from every 20 pixels, so from tick 20 on they
         // cover the screen; after tick 23 the animations and toast draw on every frame.
         g.fillRect(0, i * 20, this.getScreenWidth(), this.tick);
      }
      ++this.tick;
      if(this.tick > 23) {
         this.drawSpriteAnimation(g, 0);
         this.drawSpriteAnimation(g, 1);
         this.drawSpriteAnimation(g, 2);  
         game.showToast("恭喜成为赌神！",-1);
         if(GameScreen.isSoundEnabled()){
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
                // Clears the toast before changing mode; the full version goes to mode 22,
                // otherwise 21.
                game.clearToast();
                if(isFullVersion()) {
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
