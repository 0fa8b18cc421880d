/*
 * A SurfaceView that creates the GameScreen when built and runs a RenderThread over it only while
 * its surface exists. The thread starts in surfaceCreated, and surfaceDestroyed stops it and joins
 * it, so drawing ends before the surface is torn down.
 */
package com.raldato.shoot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	public GameScreen game;

	private RenderThread gameThread;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		game = new GameScreen(context);

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		gameThread = new RenderThread(holder, game);
		gameThread.setRunning(true);
		gameThread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			gameThread.setRunning(false);
			gameThread.join();
			gameThread = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
