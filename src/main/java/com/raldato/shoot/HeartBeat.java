package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class HeartBeat {
	private Bitmap dynamicBeat;
	private Bitmap staticBeat;
	private Bitmap watch;
	private long lastStepTime;
	private int staticX;
	private int staticY;
	private int dynamicX;
	private int dynamicY;
	private int stepX;
	private int stepY;
	private int frameIndex;
	public int frameX;
	public int frameY;
	private int frameDelay;
	private long lastTick;
	private long lastSwitchTime;
	/**
	 * Each row is a dynamic-heart offset in (x, y) steps: up, down, left, right, then still.
	 */
	public static final int frameTable[][] = {{0,-1}, {0,1}, {-1,0}, {1,0}, {0,0}};
	public boolean paused;
	private SoundManager soundPlayer;
	
	public HeartBeat(Bitmap staticBeat, Bitmap dynamicBeat, Bitmap watch, SoundManager soundPlayer) {
		this.staticBeat=staticBeat;
		this.dynamicBeat=dynamicBeat;
		this.watch=watch;
		this.soundPlayer=soundPlayer;
		int watchWidth=watch.getWidth();
		int watchHeight=watch.getHeight();
		int staticBeatWidth=staticBeat.getWidth();
		int staticBeatHeight=staticBeat.getHeight();
		this.staticY=(int)(watchHeight*0.14f);
		// centred horizontally in the watch
		this.staticX=watchWidth/2-staticBeatWidth/2;
		// step of the dynamic heart per frame
		this.stepX=(int)(watchWidth*0.2f);
		this.stepY=(int)(watchHeight*0.12f);
		// dynamic heart is centred on the static one
		this.dynamicX=watchWidth/2-dynamicBeat.getWidth()/2;
		this.dynamicY=this.staticY+staticBeatHeight/2-dynamicBeat.getHeight()/2;
		this.frameDelay=500;
	}

	private void throttleTick(long currentTime){
		// A clock that moves backwards is ignored. Runs once a still-frame wait has passed: any
		// delay below 500 ms is reset to 500 ms, so speedUp applies for a single still-frame wait.
		if(currentTime-lastTick<0)return;
		lastTick=currentTime;
		if(frameDelay<500){
			frameDelay=500;
		}
	}

	private void advanceFrame(){
		final long then=System.currentTimeMillis();
		long interval=then-lastStepTime;
		// we're changing stroke
		if(frameX!=0||frameY!=0){
			if(interval<100){
				return;
			}
		}else{
			long switchInterval=then-lastSwitchTime;
			if(switchInterval<frameDelay){
				return;
			}
			throttleTick(then);
		}
		if(frameIndex==frameTable.length-1){
			frameIndex=0;
		}else{
			frameIndex++;
		}
		frameX=frameTable[frameIndex][0];
		frameY=frameTable[frameIndex][1];
		lastStepTime=then;
		if(frameX==0&&frameY==0){
			// in long harmonic
			lastSwitchTime=then;
			if(soundPlayer!=null){
				// The beat sound plays each time the cycle returns to the still frame.
				soundPlayer.play(3);
			}
		}
	}

	public void release(){
		if(staticBeat!=null){
			staticBeat.recycle();
			staticBeat=null;
		}
		if(dynamicBeat!=null){
			dynamicBeat.recycle();
			dynamicBeat=null;
		}
		if(watch!=null){
			watch.recycle();
			watch=null;
		}
	}
	
	public void draw(Canvas canvas){
		if(!paused){
			advanceFrame();	
		}
		canvas.drawBitmap(this.staticBeat, staticX, staticY, null);
		canvas.drawBitmap(this.dynamicBeat, dynamicX + (stepX * frameX), dynamicY + (stepY * frameY), null);
		canvas.drawBitmap(this.watch, 0, 0, null);
	}
	// shorten interval between beats
	public void speedUp(){
		if(frameDelay>100){
			frameDelay=100;
		}
	}
	// lengthen interval between beats
	public void slowDown(){
		// Sets a 1500 ms delay on the still frame. throttleTick does not shorten it because it
		// only raises delays below 500 ms.
		frameDelay=500+1000;
	}
}
