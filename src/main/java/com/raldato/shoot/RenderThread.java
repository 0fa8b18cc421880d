/*
 * A background loop that redraws a GameScreen onto the holder's canvas at most once every 32 ms.
 * Each draw runs while holding locks on the holder and on the scene, so other threads that
 * synchronize on the scene cannot change it mid-frame. setRunning(true) must come before start, or
 * run exits at once. setRunning(false) ends the loop after the current pass.
 */
package com.raldato.shoot;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {

	private SurfaceHolder holder;

	private GameScreen scene;

	private volatile boolean running;
	
	public RenderThread(SurfaceHolder holder, GameScreen scene) {
		this.holder = holder;
		this.scene = scene;
	}

	@Override
	public void run() {
		while (running) {
			if (shouldRender()) {
				Canvas c = null;
				try {
					// The canvas is posted back in finally only if locking returned one. Drawing
					// errors are printed, and the loop goes on.
					c = holder.lockCanvas(null);
					synchronized(holder) {
						renderFrame(c);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	private long lastFrameTime;
	
	private boolean shouldRender() {
		long now = System.currentTimeMillis();
		// The loop checks this with no sleep, so between frames the thread keeps polling the
		// clock.
		if ((now - lastFrameTime) > 32) {
			lastFrameTime = now;
			return true;
		}
		return false;
	}

	public void renderFrame(Canvas canvas) {
		synchronized (scene) {
			scene.draw(canvas);
		}
	}
}
