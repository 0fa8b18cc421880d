/*
 * Draws a text label that climbs the screen, outlined in white beneath a black fill, and sets
 * finished after 25 upward steps. Callers call draw every frame and can drop the object once
 * finished is true.
 */
package com.raldato.shoot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class FloatingText {
	private Paint fillPaint;
	private Paint strokePaint;
	private int textX;
	private int textY;
	private int frames;
	private String text;
	private long lastMoveTime;
	public boolean finished;
	private int speed;

	public FloatingText(int textX, int textY, int height,
			Typeface typeface, String text) {
		super();
		this.textX=textX;
		this.textY=textY;
		this.text=text;
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setColor(Color.BLACK);
		fillPaint.setTypeface(typeface);
		// Text size and rise per step both scale with the height argument: a height of 1000 gives
		// 60 px text that rises 10 px per step.
		float textSize = height * 0.06f;
		fillPaint.setTextSize(textSize);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setTypeface(typeface);
		strokePaint.setStrokeWidth(3);
		strokePaint.setTextSize(textSize);
		speed=(int)(height*0.01f);
	}
	
	private void moveUp(){
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - lastMoveTime;
		// Steps at most once every 30 ms, whatever the draw rate, so the 25 steps take at least
		// 750 ms. lastMoveTime starts at 0, so the first call always steps.
		if(interval<30){
			return;
		}
		lastMoveTime = currentTime;
		this.textY-=speed;
		frames++;
		if(frames==25){
			finished=true;
		}
	}
	
	public void draw(Canvas canvas){
		if(finished) return;
		moveUp();
		// The stroke is drawn first so the fill covers its inner half, leaving a white outline.
		canvas.drawText(text, textX, textY, strokePaint);
		canvas.drawText(text, textX, textY, fillPaint);
	}
}
