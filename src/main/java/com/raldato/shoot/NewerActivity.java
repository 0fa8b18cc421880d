/*
 * Shows the newcomer gift screen; OK finishes with RESULT_OK, which the menu's request-code-1
 * handler turns into the starter bonus.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class NewerActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gifts_newer);
	}
	
	public void onOkClick(View v) {
		setResult(Activity.RESULT_OK);
		finish();
	}

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
  	// Back is consumed, so the screen closes only through onOkClick.
  	if (keyCode == KeyEvent.KEYCODE_BACK) {
  		return true;
  	}
  	return super.onKeyDown(keyCode, event);
  }
}
