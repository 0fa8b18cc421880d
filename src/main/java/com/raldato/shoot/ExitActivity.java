/*
 * Confirmation screen that returns RESULT_OK or RESULT_CANCELED to its caller; a "type" extra of
 * 0, or none, shows exit_app, and any other value shows exit_game.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ExitActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		int type = getIntent().getIntExtra("type", 0);

		if (type == 0)
		{
			setContentView(R.layout.exit_app);
		}
		else
		{
			setContentView(R.layout.exit_game);
		}
	}

	public void onOkClick(View v)
	{
		setResult(RESULT_OK);
		finish();
	}

	public void onCancelClick(View v)
	{
		setResult(RESULT_CANCELED);
		finish();
	}
}
