/*
 * Draws a looping sequence of bitmaps at a fixed position. Each draw call first runs animate,
 * which moves to the next frame only when at least 150 ms have passed and speed is non-zero. After
 * recycle frees the frames and nulls the array, draw must not be called.
 */
package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AnimatedSprite {

	private Bitmap frames[];
	private int currentFrame;
	private int startX, startY;
	private int baseY;
	private float scale;
	public int speed;
	private long lastAnimTime;

	public AnimatedSprite(Bitmap frames[], int x, int y, int speed, int baseY, float scale) {
		this.frames = frames;
		startX = x;
		startY = y;
		this.baseY = baseY;
		this.scale = scale;
		this.speed = speed;
	}

	private void animate() {
		long now = System.currentTimeMillis();
		if (speed == 0) return;
		if (now - lastAnimTime < 150) return;
		lastAnimTime = now;
		// Wraps to frame 0 after the last one, so a one-frame array stays on frame 0.
		if (currentFrame >= frames.length-1) currentFrame = 0;
		else currentFrame ++;
	}

	/**
	 * Shifts x by (baseY - y) * scale * speed, truncated; e.g. baseY 100, y 60, scale 0.5, speed 2
	 * gives x + 40.
	 */
	public int windDrift(int x, int y) {
		return x + (int)((baseY - y) * scale * speed);
	}

	public void recycle() {
		if (frames != null) {
			for (int i=0; i<frames.length; i++) {
				if (frames[i] == null) continue;
				frames[i].recycle();
			}
			frames = null;
		}
	}

	public void draw(Canvas canvas) {
		animate();
		canvas.drawBitmap(frames[currentFrame], startX, startY, null);
	}
}
