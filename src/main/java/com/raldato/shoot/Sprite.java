/*
 * Draws a bitmap centred on the given point. The constructor turns that centre into a top-left
 * corner, and release recycles the bitmap.
 */
package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite {
	private Bitmap bitmap;
	private int x;
	private int y;

	public Sprite(int x, int y, Bitmap bitmap) {
		this.x = x - bitmap.getWidth() / 2;
		this.y = y - bitmap.getHeight() / 2;
		this.bitmap = bitmap;
	}

	public void release() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, x, y, null);
	}
}
