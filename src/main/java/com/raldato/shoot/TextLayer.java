/*
 * Two separate uses share this class. The seven-argument constructor sets up a background bitmap
 * and right-aligned, white-outlined black text for drawText and recycle. The list constructor only
 * stores BitmapSprites for draw and releaseEntries. Fields belonging to the other form stay null,
 * so an instance supports only the methods of the form it was built with.
 */
package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import java.util.Iterator;
import java.util.List;

public class TextLayer {
	public List<BitmapSprite> entries;
	private Bitmap bitmap;
	private int x, y;
	private int bitmapX, bitmapY;
	public Paint fillPaint;
	private Paint strokePaint;

	/**
	 * The text anchor (x, y) and the bitmap's top-left (bmpX, bmpY) are set separately, so the
	 * text can sit anywhere over the bitmap.
	 */
	public TextLayer(int x, int y, int bmpX, int bmpY, Typeface typeface, Bitmap bitmap, int textSize) {
		super();
		this.x = x;
		this.y = y;
		this.bitmap = bitmap;
		this.bitmapX = bmpX;
		this.bitmapY = bmpY;
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		// With right alignment, x marks where the string ends; e.g. x 300 puts the last
		// character's right edge at 300.
		fillPaint.setTextAlign(Align.RIGHT);
		fillPaint.setColor(Color.BLACK);
		fillPaint.setTypeface(typeface);
		fillPaint.setTextSize(textSize);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setTextAlign(Align.RIGHT);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setTypeface(typeface);
		// The 4-px stroke is centred on the glyph edge, so about 2 px of white shows around the
		// fill drawn over it.
		strokePaint.setStrokeWidth(4f);
		strokePaint.setTextSize(textSize);
	}

	public TextLayer(List<BitmapSprite> entries) {
		this.entries = entries;
	}

	/**
	 * Frees only the bitmap; the paints and any entries are left alone.
	 */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Releases every sprite, then empties the list.
	 */
	public void releaseEntries() {
		Iterator<BitmapSprite> iter = entries.iterator();
		while (iter.hasNext()) {
			iter.next().release();
		}
		entries.clear();
	}

	public void draw(Canvas canvas) {
		for (BitmapSprite sprite : entries) {
			sprite.draw(canvas);
		}
	}

	public void drawText(Canvas canvas, String value) {
		// The bitmap is drawn even when value is null; the text is drawn only when value is
		// non-null.
		canvas.drawBitmap(bitmap, bitmapX, bitmapY, null);
		if (value != null) {
			canvas.drawText(value, x, y, strokePaint);
			canvas.drawText(value, x, y, fillPaint);
		}
	}
}
