/*
 * Plays a bitmap sequence once, centred on the point passed to start, and moves one frame every 80
 * ms. After the last frame, draw does nothing until start is called again. The centring offset
 * comes from the first frame's size and is used for every frame.
 */
package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Explosion {
	private Bitmap frames[];
	private int halfWidth, halfHeight;
	private boolean playing;
	private long startTime;

	public Explosion(Bitmap[] frames) {
		this.frames = frames;
		halfWidth = frames[0].getWidth()/2;
		halfHeight = frames[0].getHeight()/2;
	}

	private void animate() {
		long now = System.currentTimeMillis();
		if (now - startTime < 80) return;
		startTime = now;
		// When the index runs past the end, playing turns off and the index steps back, so it
		// never leaves the array.
		if (++frameIndex >= frames.length) {
			playing = false;
			--frameIndex;
		}
	}

	public void recycle() {
		for (int i=0; i<frames.length; i++) {
			if (frames[i] == null) continue;
			frames[i].recycle();
			frames[i] = null;
		}
	}

	private int drawX, drawY;
	public void draw(Canvas canvas) {
		if (!playing) return;
		animate();
		canvas.drawBitmap(frames[frameIndex], drawX, drawY, null);
	}

	private int frameIndex;
	public void start(int x, int y) {
		drawX = x - halfWidth;
		drawY = y - halfHeight;
		frameIndex = 0;
		playing = true;
		// Resetting the timer here gives the first frame its full 80 ms.
		startTime = System.currentTimeMillis();
	}

}
