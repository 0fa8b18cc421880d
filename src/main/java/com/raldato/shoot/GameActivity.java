/*
 * Hosts the game surface full screen, passes touches to the GameScreen that GameView owns, and
 * hands the results to EndActivity when the game signals the end. The back key opens ExitActivity
 * for a result: OK leaves for a level-select screen picked from globalLevel, and cancel undims the
 * scene. The touch path, the result handler and the back handler share the game field. It becomes
 * null once results are sent, which is why each use checks it.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

public class GameActivity extends Activity implements OnKeyListener, OnTouchListener
{
	private Context context;
	private GameScreen game;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		GameView gameView = (GameView) findViewById(R.id.gameFrame);
		gameView.setOnTouchListener(this);
		game = gameView.game;

		// GameScreen posts here when the round ends; the Handler is built on the UI thread, so
		// handleMessage runs there and may start activities.
		game.finishHandler = new ResultHandler(new Intent(this, EndActivity.class));

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		context = this;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back prompts only once play has started or the game is won, and returns false
			// without calling super in both cases.
			if (game != null && (game.started || GameScreen.won))
			{
				if (game != null && game.player != null)
				{
					// Dims the scene while the dialog is up; onActivityResult undoes this on
					// cancel.
					game.player.dimmed = true;
				}
				
				showExitDialog();
			}
			
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK)
		{
			finish();
			// Uses the same bounds of 8 and 16 as EndActivity's routing after a loss.
			if (game.globalLevel <= 8)
			{
				startActivity(new Intent(this, Levels_0_Activity.class));
			}
			else if (game.globalLevel <= 16)
			{
				startActivity(new Intent(this, Levels_1_Activity.class));
			}
			else
			{
				startActivity(new Intent(this, Levels_2_Activity.class));
			}
		}
		else if (resultCode == RESULT_CANCELED)
		{
			// undim the scene
			if (game != null && game.player != null)
			{
				game.player.dimmed = false;
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		try
		{
			switch (v.getId())
			{
				case R.id.gameFrame:
					if (game != null)
					{
						// Touch handling holds the GameScreen's monitor, so it runs one at a time
						// with any other code that locks the same object.
						synchronized (game)
						{
							// Touches before loading are swallowed; the first touch after loading
							// only starts the game and is not passed on.
							if (!game.loaded)
							{
								return true;
							}

							if (game.started)
							{
								game.onTouch(event);
							}
							else
							{
								game.started = true;
							}
						}
					}
					else
					{
						// Once the game is null after results are sent, each touch just sleeps 32
						// ms.
						Thread.sleep(32);
					}
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return true;
	}

	private void showExitDialog()
	{
		Intent intent = new Intent();
		intent.putExtra("type", 1);
		intent.setClass(this, ExitActivity.class);
		startActivityForResult(intent, 0);
	}
	
	// passes the game results to the end screen
	class ResultHandler extends Handler
	{
		private Intent resultIntent;

		public ResultHandler(Intent resultIntent)
		{
			this.resultIntent = resultIntent;
		}

		public void handleMessage(Message msg)
		{
			// A win means no targets remain; each ratio is formatted against shotsHit, for example
			// "12/20".
			boolean result = (game.targetsRemaining == 0);

			resultIntent.putExtra("WIN", result);
			resultIntent.putExtra("EXP", game.score);
			resultIntent.putExtra("TOTAL", game.shotsHit + "/" + game.shotsFired);
			resultIntent.putExtra("PERFECT", game.hits300 + "/" + game.shotsHit);
			resultIntent.putExtra("FINE", game.hits100 + "/" + game.shotsHit);
			resultIntent.putExtra("GOOD", game.hits50 + "/" + game.shotsHit);
			resultIntent.putExtra("HEADSHOTS", game.hits400 + "/" + game.shotsHit);
			resultIntent.putExtra("HEADSHOTS_INT", game.hits400);
			resultIntent.putExtra("PERFECT_INT", game.hits300);
			resultIntent.putExtra("FINE_INT", game.hits100);
			resultIntent.putExtra("GOOD_INT", game.hits50);

			// Released and nulled before leaving, so later touches and back presses see null and
			// skip the game.
			game.release();
			game = null;

			startActivity(resultIntent);
			finish();

			super.handleMessage(msg);
		}
	}
}
