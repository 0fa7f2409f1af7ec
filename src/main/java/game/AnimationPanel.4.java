package game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

import com.dralatec.pub.Log;
import com.dralatec.pub.MainCanvas;

public class AnimationPanel{

	private static final int[] dialogRectWide={0X00a0,0X0078,0X00c8,0X00a0};
	private static final int[] dealBoundsWide={0X00a0,0X0050,0X00f0,0X00a0};

	private int lastOption;
	protected int previousMode=-1;
	private int phaseTicks=0;
	/** Cursor position */
	private int menuCursor=0;
	/** Round number */
	public static int roundNumber=1;
	public static int lastResult=0;
	/** Ranking money */
	public static int[]highScores=new int[7];
	/** Ranking player names */
	public static String[]bankNames=new String[7];
	public static byte[]recordBytes=new byte[21];
	private int delayCounter=0;
	/** Money of each player slot */
	public static int[]scores;
	/**
	 * Reassigned by countActive during phase 5, so these hold each slot's current id rather than
	 * fixed values.
	 */
	public static int KIND_NONE=0;
	public static int KIND_SOLO=1;
	public static int KIND_DUAL=2;
	private int cardsLeft=0;
	private int counterB=0;
	private int powerTotal=0;
	private int bonusA=1;
	private int bonusB=1;
	private int bonusC=1;
	/**
	 * Set from the bonus fields at construction, so all three start at 1.
	 */
	private int leaderPrevAnim=bonusA;
	private int savedLevelTwo=bonusB;
	private int savedLevelThree=bonusC;
	GameScreen game;
	private byte[][]cardKindTable;
	private short[][]cardValueTable;
	private short[][]cardWeightTable;
	private byte[][]dualKindTable;
	private short[][]dualValueTable;
	private short[][]dualWeightTable;
	private byte[][]cardGroupTable;
	private short[][]cardPowerTable;
	private short[][]cardCostTable;
	boolean dirty2=false;
	private int animPhase=0;
	private boolean showPanel=false;
	private int bannerOffset=0;
	private boolean confirmQuit=false;
	private String cardMap="继续游戏游戏设置牌型图解游戏帮助回主菜单退出游戏";
	public int firstVisibleRow=0;
	private int idleTicks=0;
	boolean busy;
	public int[]cardValues;
	public int[]cardDeltas;
	final int[]cursorXs;
	final int[]cursorYs;


	/**
	 * Stores value in the slot picked by index and returns true only when it differs from what was
	 * stored. Index 0 uses leaderPrevAnim, 1 uses savedLevelThree, 2 uses savedLevelTwo. Any other
	 * index stores nothing and returns false.
	 */
	private boolean isVisible(int index,int value){
		boolean changed=false;
		switch (index) {
			case 0:
				if(leaderPrevAnim==value)
					changed=false;
				else {
					leaderPrevAnim=value;
					changed=true;
				}
				break;
			case 1:
				if(savedLevelThree==value)
					changed=false;
				else {
					savedLevelThree=value;
					changed=true;
				}
				break;
			case 2:
				if(savedLevelTwo==value)
					changed=false;
				else {
					savedLevelTwo=value;
					changed=true;
				}
				break;
		}
		return changed;
	}

	/**
	 * 载入指定类别的表数据。
	 */
	public void loadTrackData(int kind){
		DataInputStream stream = null;
		int loaded = 0;
		try {
			if (kind == 0) {
				dirty2 = false;
				loaded = computeRange(KIND_NONE, bonusA)[2];
				stream = new DataInputStream(game.actBank.openStream(loaded));
				cardsLeft=0;
				// Each row is a length byte followed by that many (byte, short, short) triples.
				// The row count is computeRange(...)[0], and element 2 picks the stream.
				while(cardsLeft<computeRange(KIND_NONE,bonusA)[0]){

					int i=0;
					byte l = stream.readByte();
					cardKindTable[cardsLeft] = new byte[l];
					cardValueTable[cardsLeft] = new short[l];
					cardWeightTable[cardsLeft] = new short[l];
					while(i < l){
						cardKindTable[cardsLeft][i]=stream.readByte();
						cardValueTable[cardsLeft][i]=stream.readShort();
						cardWeightTable[cardsLeft][i]=stream.readShort();
						i++;
					}
					cardsLeft++;
				}
				cardsLeft=0;
			} else if (kind == 1) {
				dirty2 = true;
				loaded = computeRange(KIND_DUAL, bonusB)[2];
				stream = new DataInputStream(game.actBank.openStream(loaded));
				counterB=0;
				while(counterB<computeRange(KIND_DUAL,bonusB)[0]){
					int i=0;
					byte l = stream.readByte();
					dualKindTable[counterB] = new byte[l];
					dualValueTable[counterB] = new short[l];
					dualWeightTable[counterB] = new short[l];
					while (i < l){
						dualKindTable[counterB][i]=stream.readByte();
						dualValueTable[counterB][i]=stream.readShort();
						dualWeightTable[counterB][i]=stream.readShort();
						i++;
					}
					counterB++;
				}
				counterB=0;
			} else if (kind == 2) {
				dirty2 = false;
				loaded = computeRange(KIND_SOLO, bonusC)[2];
				stream = new DataInputStream(game.actBank.openStream(loaded));
				powerTotal=0;
				while(powerTotal <computeRange(KIND_SOLO, bonusC)[0]){
					int i=0;
					byte l = stream.readByte();
					cardGroupTable[powerTotal] = new byte[l];
					cardPowerTable[powerTotal] = new short[l];
					cardCostTable[powerTotal] = new short[l];
					while(i < l){
						cardGroupTable[powerTotal][i]=stream.readByte();
						cardPowerTable[powerTotal][i]=stream.readShort();
						cardCostTable[powerTotal][i]=stream.readShort();
						i++;
					}
					powerTotal++;
				}
				powerTotal=0;
			}
		} catch (Exception ex) {
			// A read failure stops loading. Rows already read stay filled, and the row counter is
			// not reset to 0.
			Log.logMessage(ex.getMessage());
		} finally {
			try{
				// The bank stream is closed only if one was opened.
				if(stream!=null){
					stream.close();
					game.actBank.closeStream();
				}
			}catch(Exception ex){Log.logMessage(ex.getMessage());}
		}
	}

	/** 本轮淘汰与出场动画 */
	private void drawHint(Graphics graphics) {
		drawRoundBanner(graphics);
		switch (animPhase) {
			case 0:
				confirmQuit = false;
				showPanel = true;
				phaseTicks++;
				if (phaseTicks >= 0x1e) {
					phaseTicks = 0;
					animPhase = 2;
				}
				break;
			case 2:
				phaseTicks++;
				// Frame 0 shows for ticks 1 to 5, frame 1 after that.
				drawColumn(graphics, phaseTicks <= 5 ? 0 : 1);
				if (phaseTicks >= 0x19) {
					phaseTicks = 0;
					animPhase = 3;
				}
				break;
			case 3:
				phaseTicks++;
				showPanel = false;
				if (phaseTicks >= 0x14) {
					phaseTicks = 0;
					animPhase = 4;
					// Resetting the offset makes the banner slide in again for the next phase.
					bannerOffset = 0;
					roundNumber++;
				}
				break;
			case 4:
				confirmQuit = true;
				showPanel = true;
				phaseTicks++;
				if (phaseTicks >= 0x1e) {
					phaseTicks = 0;
					animPhase = 5;
				}
				break;
			case 5:
				phaseTicks++;
				// drawRow runs before the reload at tick 1, so the slot's bonus field is already 6
				// when loadTrackData passes it to computeRange.
				drawRow(graphics, phaseTicks / 3);
				// At tick 1 the poorest player's slot gets a new id from countActive and its
				// tables are reloaded. At tick 8 its money is reset. scores is not changed between
				// the two, so both getRank(countReady()) calls pick the same slot.
				if(phaseTicks==1){
					switch (getRank(countReady())) {
						case 0:
							getBank(KIND_NONE).unload();
							game.actBank.unload();
							KIND_NONE = countActive();
							loadTrackData(0);
							break;
						case 1:
							getBank(KIND_DUAL).unload();
							game.actBank.unload();
							KIND_DUAL = countActive();
							loadTrackData(1);
							break;
						case 2:
							getBank(KIND_SOLO).unload();
							game.actBank.unload();
							KIND_SOLO = countActive();
							loadTrackData(2);
							break;
					}
				}
				if (phaseTicks >= 8) {
					phaseTicks = 0;
					animPhase = 6;
					switch (getRank(countReady())) {
						case 0:
							scores[1] = averageMoneyExcluding(1);
							break;
						case 1:
							if (GameScreen.difficulty == 2) {
								scores[2] = averageMoneyExcluding(2);
							}
							break;
						case 2:
							if (GameScreen.difficulty == 2) {
								scores[3] = averageMoneyExcluding(3);
							} else {
								scores[2] = averageMoneyExcluding(3);
							}
							break;
					}
					for (int i = 0; i < getSlotCount(); i++) {
						Log.logMessage("money[" + i + "] = " + scores[i]);
					}
				}
				break;
			case 6:
				phaseTicks++;
				showPanel = false;
				if (phaseTicks >= 0x1e) {
					// Runs once, after phase 6 has shown for 30 ticks. Phase 7 then stays put and
					// only draws the marks.
					if (MainCanvas.readByte(0x31) == 0) {
						GameScreen.itemModeFlag = 1;
						MainCanvas.randomInt(GameScreen.itemModeFlag, 0x31);
						game.showToast("道具模式已解锁！", 20);
					}
					animPhase = 7;
					game.saveGameState();
				}
				break;
			case 7:
				if (GameScreen.isSoundEnabled()) {
					game.drawLoadingSpinner(graphics, getScreenWidth() - 8, getScreenHeight() - 11);
					game.drawMarkA(graphics, getScreenWidth() - 8 - 16, getScreenHeight() - 16, 20);
					game.drawSpinnerB(graphics, getScreenWidth() - 8, 5);
					game.drawMarkB(graphics, getScreenWidth() - 8 - 16, 0, 20);
				} else {
					game.drawMarkA(MainCanvas.graphics, 0, getScreenHeight() - 16, 20);
					game.drawMarkB(MainCanvas.graphics, getScreenWidth() - 16, getScreenHeight() - 16, 20);
				}
				break;
		}
	}

	/**
	 * 取各位置当前编号中的最大值加一，超过 7 时回到 0。
	 */
	private int countActive() {
		// Slot 0 keeps level 0. Example: ids 3 and 5 give 6, and a maximum of 7 wraps to 0.
		// getSlotCount() must be at least 3, or 4 on difficulty 2.
		int best=-1;
		int[]levels=new int[getSlotCount()];
		levels[1] = KIND_NONE;
		levels[2] = GameScreen.difficulty==2?KIND_DUAL:KIND_SOLO;
		if(GameScreen.difficulty==2){levels[3]=KIND_SOLO;}
		for (int i = 0; i < getSlotCount(); i++) {
			if(best < levels[i])
				best = levels[i];
		}
		if(best+1 > 7){best = -1;}
		return best+1;
	}

	/**
	 * 计算所有玩家中最少的钱数。
	 */
	private int countLocked() {
		int min = scores[0];
		for (int i = 0; i < getSlotCount(); i++) {
			if(min >= scores[i])
				min = scores[i];
		}
		return min;
	}

	/**
	 * True when the lowest balance is zero or below.
	 */
	private boolean hasBankruptPlayer(){
		return countLocked() <= 0;
	}

	/**
	 * 寻找钱最少的玩家序号
	 */
	private int countReady() {
		int index = 0;
		int min = scores[0];
		for (int i = 0; i < getSlotCount(); i++) {
			// Using >= makes a tie go to the highest index: {500,300,300} gives 2.
			if(min >= scores[i]){
				min = scores[i];
				index = i;
			}
		}
		return index;
	}

	/**
	 * 计算给定序号玩家排除后，其它玩家钱数的平均值（舍去个位）。
	 */
	private int averageMoneyExcluding(int idx) {
		int sum = 0;
		for (int i = 0; i < getSlotCount(); i++) {
			if(i != idx){
				sum += scores[i];
			}
		}
		// Needs at least two slots. Example: others hold 1234 and 2001, so 3235/2 = 1617, cut to
		// 1610. A negative average rounds toward zero: -15 becomes -10.
		int avrg = sum / (getSlotCount()-1);
		int rem = avrg % 10;
		if(rem != 0)
			avrg -= rem;
		return avrg;
	}

	private int getRank(int maxss) {
		int dir = -1;
		// Slot 0 and any unknown slot give -1, which makes drawRow and drawColumn draw nothing.
		// Slot 2 maps by difficulty.
		switch (maxss) {
			case 0:
				dir = -1;
				break;
			case 1:
				dir = 0;
				break;
			case 2:
				if(GameScreen.difficulty==2)
					dir = 1;
				else
					dir = 2;
				break;
			case 3:
				dir = 2;
				break;
		}
		Log.logMessage("dir = " + dir);
		return dir;
	}

	private void drawRow(Graphics graphics,int ro) {
		int xss=0,y1s=0,y2s=0,y3s=0;
		switch (getRank(countReady())) {
			case -1:
				return;
			case 0:
				xss = 18;
				y1s = GameScreen.isSoundEnabled() ? 0X0057 : 0x00a2;
				y1s -= 25;
				y2s = y1s + 5;
				y3s = y2s + 5;
				// Persists after drawing and feeds computeRange on the next load for this
				// character.
				bonusA=6;
				break;
			case 1:
				xss = getScreenWidth() >>1;
				y1s = GameScreen.isSoundEnabled() ? 0X0067 : 0x00b8;
				y1s -= computeRange(KIND_DUAL,0)[4];
				y1s -= 20;
				y2s = y1s + 5;
				y3s = y2s + 5;
				bonusB=6;
				break;
			case 2:
				xss = getScreenWidth() - 18;
				y1s = GameScreen.isSoundEnabled() ? 0X0057 : 0x00a2;
				y1s -= 25;
				y2s = y1s + 5;
				y3s = y2s + 5;
				bonusC=6;
				break;
		}
		// ro runs 0 to 2. Each frame sits 5 px lower than the one before.
		game.smallBank.loadImage(0x005e+ro);
		graphics.drawImage(game.smallBank.image, xss, ro == 0 ? y1s : ro == 1 ? y2s : y3s, 17);
	}

	private void drawColumn(Graphics graphics,int flap) {
		int x11s=0,y11s=0,x22s=0,y22s=0;
		switch (getRank(countReady())) {
			case -1:
				return;
			case 0:
				x11s = 42;
				y11s = GameScreen.isSoundEnabled() ? 0X006b : 0x00b4;
				x22s = 27;
				y22s = y11s + 25;
				bonusA=5;
				break;
			case 1:
				x11s = getScreenWidth() >>1;
				y11s = GameScreen.isSoundEnabled() ? 0X0048 : 0x0099;
				x22s = x11s;
				y22s = y11s + 25;
				bonusB=5;
				break;
			case 2:
				x11s = getScreenWidth() - 42;
				y11s = GameScreen.isSoundEnabled() ? 0X006b : 0x00b4;
				x22s = getScreenWidth() - 25;
				y22s = y11s + 25;
				bonusC=5;
				break;
		}
		game.smallBank.loadImage(0x0054+flap);
		graphics.drawImage(game.smallBank.image, flap ==0? x11s : x22s, flap ==0? y11s : y22s, 17);
	}

	/** 本轮人物横幅，从右向左滑入滑出 */
	private void drawRoundBanner(Graphics graphics) {
		if (animPhase <= 1)
			return;
		String chinese=!confirmQuit?"本轮淘汰人物":"本轮出场人物";
		int yss=GameScreen.isSoundEnabled() ? 1 : 0;
		if (showPanel) {
			// Moves 25 px per frame. While showing, it stops at half width + 73, so on a 240 px
			// screen x = 240+73-193 = 120, the centre. While hiding, it stops at width + 147,
			// giving x = -74, off the left edge.
			if (bannerOffset <= (getScreenWidth() >> 1) + 73) {
				bannerOffset += 25;
			}
			if (bannerOffset > (getScreenWidth() >> 1) + 73) {
				bannerOffset = (getScreenWidth() >> 1) + 73;
			}
		} else {
			if (bannerOffset <= getScreenWidth() + 147) {
				bannerOffset += 25;
			}
			if (bannerOffset > getScreenWidth() + 147) {
				bannerOffset = getScreenWidth() + 147;
			}
		}
		// Nothing is drawn until the banner has started to move.
		if (bannerOffset > 0) {
			game.smallBank.loadImage(0x0005);
			graphics.drawImage(game.smallBank.image, getScreenWidth() + 73 - bannerOffset, yss  == 1 ? 0X0096 : 0x00de, 17);
			game.drawOutlinedString(graphics, chinese, getScreenWidth() + 73 - bannerOffset, (yss  == 1 ? 0X0096 : 0x00de) + 4, 17, 0x00ffffff, 0x0027486c);
		}
	}

	/** 黑色空白页，按 -7 键返回之前的模式 */
	private void drawEmptyPage(Graphics graphics) {
		switch (MainCanvas.prevKey) {
			case -7:
				changeMode(previousMode);
				break;
			default:
				break;
		}
		graphics.setColor(0);
		// Always fills 240x320, whatever the screen size.
		graphics.fillRect(0, 0, 240, 320);
		graphics.setColor(0x00ffffff);
	}

	/**
	 * 游戏暂停菜单
	 */
	private void drawMenuOptions(Graphics graphics){
		// 选中状态：-1[未选中]，0~n[选中项]
		int selected=-1;
		switch (game.mapKey(MainCanvas.prevKey)) {
			case -6 :
			case -5 :
			case '5' :
				MainCanvas.readByte(GameScreen.confirmSound);
				selected = menuCursor;
				break;
			case -2 :
			case '8' :
				MainCanvas.readByte(GameScreen.moveSound);
				// The cursor wraps over the 5 visible entries.
				menuCursor = MainCanvas.wrapNext(menuCursor, 5, true);
				break;
			case -1 :
			case '2' :
				MainCanvas.readByte(GameScreen.moveSound);
				menuCursor = MainCanvas.wrapPrev(menuCursor, 5, true);
				break;
		}

		switch (selected) {
			case 0:
				changeMode(7);
				break;
			case 1:
				// Records 7 before switching screens.
				lastOption=7;
				GameScreen.requestScreen(6);
				break;
			case 2:
				lastOption=7;
				GameScreen.requestScreen(10);
				break;
			case 3:
				lastOption=7;
				GameScreen.requestScreen(5);
				break;
			case 4:
				changeMode(25);
				break;
			case 5:
				changeMode(32);
			default :
				break;
		}
 		int sOff=0,sx=0,sy=0;
		if(GameScreen.isSoundEnabled()){
			sx=224;
			sy=0;
		}else{
			sx=72;
			sy=109;
		}
 		drawFramedPanel(com.dralatec.pub.MainCanvas.graphics,sx,sy,96,102);
 		sOff=0;
 		game.smallBank.loadImage(0x0030);
 		for(int i=0;i<5;i++){
 			int c2_ = 0x00ffffff;
 			if(menuCursor==i){
 				c2_=0x00ffeebb;
 				MainCanvas.graphics.setColor(0x0034cafd);
 				MainCanvas.graphics.fillRect(sx+4,sy+4,96-8,18);
 			}
 			GameScreen.drawClip(game.smallBank.image,sx+4,sy+3+(19-1)-12,0,i*12,12,12);
 			// cardMap holds labels of exactly four characters each. Entry i is characters 4i to
 			// 4i+3.
 			game.drawOutlinedString(com.dralatec.pub.MainCanvas.graphics,cardMap.substring(i*4,(i+1)*4),sx+4+(12+1),sy+4-1,Graphics.TOP|Graphics.LEFT,c2_,0x0027486c);
 			sy+=19;
			com.dralatec.pub.MainCanvas.graphics.setColor(0x00004c91);
 			if(i<4)
 				MainCanvas.graphics.drawLine(sx+4,(sy-1)+4,sx+4+96-8,(sy-1)+4);
 		}

	}

	/**
	 * 排行榜界面
	 */
	public void drawRankingScreen(Graphics graphics) {
		int frameX=0, frameY=0;
		int frameW=(GameScreen.isSoundEnabled()?0x0140:240),frameH=(GameScreen.isSoundEnabled()?0x00f0:320),x1s=(GameScreen.isSoundEnabled()?0x0040:41),x2s=(GameScreen.isSoundEnabled()?0x0080:94),x3s=(GameScreen.isSoundEnabled()?0x00c0:150),x4s=(GameScreen.isSoundEnabled()?0x0100:198);
 		game.drawFrame(com.dralatec.pub.MainCanvas.graphics,frameX,frameY,frameW,frameH,true,true);
		game.drawLoadingSpinner(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-8,getScreenHeight()-11);
		game.drawMarkB(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-8-16,getScreenHeight()-16,20);
 		game.smallBank.loadImage(0x0072);
 		com.dralatec.pub.MainCanvas.graphics.drawImage(game.smallBank.image,frameW>>1,frameY+2,17);
		com.dralatec.pub.MainCanvas.graphics.setColor(0x00004c91);
 		int rowY=frameY+35;
 		com.dralatec.pub.MainCanvas.graphics.drawString("玩家",x1s,rowY,17);
 		com.dralatec.pub.MainCanvas.graphics.drawString("头衔",x2s,rowY,17);
 		com.dralatec.pub.MainCanvas.graphics.drawString("金额",x3s,rowY,17);
 		com.dralatec.pub.MainCanvas.graphics.drawString("徽章",x4s,rowY,17);
		com.dralatec.pub.MainCanvas.graphics.setColor(0x00000000);
		game.smallBank.loadImage(0x002f);
 		rowY+=18+2;
 		// Both branches give 7 rows, so v stays 0, the scroll track is not drawn, and r3 is 1.
 		int frames=(GameScreen.isSoundEnabled()?0x0007:0x0007),v=0;
 		if(frames<7){v=1;}
 		for(int i=firstVisibleRow;i<Math.min(7,firstVisibleRow+frames);i++){
 			com.dralatec.pub.MainCanvas.graphics.setColor(0x00000000);
 			com.dralatec.pub.MainCanvas.graphics.drawString(bankNames[i],x1s,rowY,17);
 			com.dralatec.pub.MainCanvas.graphics.drawString(""+(highScores[i]),x3s,rowY,17);
 			// The top row always shows the fixed title and badge column 3, whatever its amount.
 			com.dralatec.pub.MainCanvas.graphics.drawString(i==0?"首富":getLabel(highScores[i]),x2s,rowY,17);
			GameScreen.drawClip(game.smallBank.image,x4s-7,rowY+2,0,(i ==0 ? 3 : getSlotWidth(highScores[i]))*14,14,14);
 			rowY+=19;
			com.dralatec.pub.MainCanvas.graphics.setColor(0x0070D0FF);
			com.dralatec.pub.MainCanvas.graphics.drawLine(4+8,rowY,getScreenWidth()-8-5,rowY);
 			rowY+=1;
 		}
 		int trackLength=getScreenHeight()-60-4;
 		int r3=7-frames+1;r3=(r3>0?r3:1);
 		rowY=trackLength/r3;
 		if(v==1){
 			game.drawScrollTrack(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-12,35,trackLength+6);
 			game.drawBorder(com.dralatec.pub.MainCanvas.graphics,getScreenWidth()-12,37+idleTicks,rowY);
 		}
		switch (game.mapKey(MainCanvas.prevKey)) {
			// Back and confirm both go to mode 1 and request screen 8.
			case -7 :
				MainCanvas.readByte(GameScreen.confirmSound);
				changeMode(1);
				GameScreen.requestScreen(8);
				break;
			case -6 :
			case -5 :
			case '5' :
				MainCanvas.readByte(GameScreen.confirmSound);
				changeMode(1);
				GameScreen.requestScreen(8);
				break;
			case -2 :
			case '8' :
				// The window of rows stays within the 7 entries. The thumb moves by rowY for each
				// row scrolled.
				if(firstVisibleRow+frames<7){firstVisibleRow+=1;idleTicks+=rowY;}
				break;
			case -1 :
			case '2' :
				if(firstVisibleRow>0){firstVisibleRow-=1;idleTicks-=rowY;}
				break;
			default :
				break;
 		}
	}

	/** 排序算法，按金额从高到低。 */
	private void sortRankings(){
		int tmp0=0,tmp1=0;
		String tmp2="";
		for(int i0=0;i0<7;i0++){
			for(int i1=i0+1;i1<7;i1++){
				// Sorts from highest to lowest. Names are swapped together with amounts so each
				// pair stays matched.
				if(highScores[i1]>highScores[i0]){
					tmp1=highScores[i1];
					tmp2=bankNames[i1];
					highScores[i1]=highScores[i0];
					bankNames[i1]=bankNames[i0];
					highScores[i0]=tmp1;
					bankNames[i0]=tmp2;
				}
			}
		}
	}

	/**
	 * 按钱数返回头衔文字。
	 */
	private String getLabel(int money){
		String classA="";
		// Upper bounds are inclusive: 2000 is the lowest tier, 2001 the next. Anything above 20000
		// is the top tier.
		if(money<=2000){classA="赤贫";}
		else if(money>2000&&money<=4000){classA="佃户";}
		else if(money>4000&&money<=8000){classA="富农";}
    		else if(money>8000&&money<=14000){classA="地主";}
    			else if(money>14000&&money<=20000){classA="资本家";}
    				else{classA="银行家";}
		return classA;
	}

}
