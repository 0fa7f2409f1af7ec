/*
 * MIDlet entry point that shows the Session title screen while Session.ready is set, and otherwise
 * builds or resumes the main canvas. showGame creates MainCanvas only once, publishes this as
 * instance for other classes, makes the canvas current and runs it on its own thread. Later calls
 * only resume the canvas through showNotify.
 */
package com.dralatec.pub;

import game.Session;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Gamelet extends MIDlet {
	MainCanvas canvas;
	public static Gamelet instance;
	
	Session titleScreen=new Session(this);
	
	public void startApp(){
		if(Session.ready){
			Display.getDisplay(this).setCurrent(titleScreen);
		}else{
			showGame();
		}
	}
	public void pauseApp(){
		if(Session.ready){
			if(titleScreen!=null)titleScreen.hideNotify();
		}else{
			if(canvas!=null)
				canvas.hideNotify();
		}
	}
	public void destroyApp(boolean unconditional){
	}
	public void showGame(){
		// check if game built before
		if(canvas!=null){
			canvas.showNotify();
		}else{
			titleScreen=null;
			instance=this;
			
			// create main game
			canvas = new MainCanvas();
			
			Display.getDisplay(this).setCurrent(canvas);
			
			// start new thread
			new Thread(canvas).start();
		}
		
	}
}
