/*
 * A bitmap button with a number drawn on it. draw chooses the pressed or normal bitmap from the
 * public pressed flag and writes count as black text with a white outline. onTouch tests the point
 * against the bitmap bounds, lowers count (never below zero), sets clicked and plays sound 1.
 * Nothing here clears pressed or clicked, so callers must reset them. After release recycles both
 * bitmaps and the sound player, draw must not be called.
 */
package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

public class MenuButton {
	private Bitmap normalBitmap, pressedBitmap;
	private int top, left;
	private int right, bottom;
	private SoundManager soundPlayer;
	public Paint paint;
	private Paint strokePaint;
	private int textCenterX, textCenterY;
	public int labelX, labelY;
	public int count;

	public MenuButton(int left, int top, Typeface typeface, Bitmap normal, Bitmap pressed, 
			SoundManager soundPlayer) {
		this.top = top;
		this.left = left;
		normalBitmap = normal;
		pressedBitmap = pressed;
		this.soundPlayer = soundPlayer;
		int h = normal.getHeight();
		int w = normal.getWidth();
		right = left + w;
		bottom = top + h;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setTextAlign(Align.CENTER);
		paint.setColor(Color.BLACK);
		paint.setTypeface(typeface);
		// Text is half the bitmap height; e.g. an 80-px-high bitmap gives size 40.
		int textSize = (int)(0.5f * h);
		paint.setTextSize(textSize);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setTextAlign(Align.CENTER);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setTypeface(typeface);
		// draw paints this stroke before the fill, so a white outline surrounds the black text.
		strokePaint.setStrokeWidth(4f);
		strokePaint.setTextSize(textSize);
		this.textCenterX = left + w/2;
		// The baseline sits at 70% of the height; e.g. top 100, h 80 gives 156.
		this.textCenterY = (int)(top + 0.7 * h);
		labelX = textCenterX;
		labelY = textCenterY;
		// The hit fields start equal to the bitmap bounds, but contains reads
		// left/right/top/bottom, not these.
		hitTop = this.top;
		hitBottom = this.bottom;
		hitLeft = this.left;
		hitRight = this.right;
	}

	public boolean contains(float x, float y) {
		// All edges count as inside.
		return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
	}

	public void release() {
		if (normalBitmap != null) {
			normalBitmap.recycle();
			normalBitmap = null;
		}
		if (pressedBitmap != null) {
			pressedBitmap.recycle();
			pressedBitmap = null;
		}
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
	}

	public void draw(Canvas canvas) {
		if (pressed) {
			canvas.drawBitmap(pressedBitmap, left, top, null);
		} else {
			canvas.drawBitmap(normalBitmap, left, top, null);
		}
		canvas.drawText(String.valueOf(count), textCenterX, textCenterY, strokePaint);
		canvas.drawText(String.valueOf(count), textCenterX, textCenterY, paint);
	}

	public boolean pressed;
	public boolean clicked;

	public void onTouch(float x, float y) {
		if (contains(x, y)) {
			// At count 0 the touch still sets clicked and plays the sound, but count stays 0.
			if (count > 0) count--;
			clicked = true;
			if (soundPlayer != null) soundPlayer.play(1);
		}
	}

	public int hitTop, hitBottom;
	public int hitLeft, hitRight;
}
