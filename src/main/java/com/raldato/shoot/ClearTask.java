/*
 * A timer task that, when run, releases the options screen's sound manager if one exists and
 * clears the reference.
 */
package com.raldato.shoot;

import java.util.TimerTask;

class ClearTask extends TimerTask {
	final OptionsActivity options;
	ClearTask(OptionsActivity options) {
		this.options=options;
	}
	@Override
	public void run() {
		if(options.soundManager!=null){
			options.soundManager.release();
			options.soundManager=null;
		}
	}
}
