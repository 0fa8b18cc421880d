package com.raldato.shoot;

import android.app.Activity;

// Placeholder banner that shows no ads.
public class AdBanner {
	/**
	 * Every method is empty, so callers may create, load and destroy it freely.
	 */
	public AdBanner(Activity activity, int placeHolderId) {
	}

	public void load() {
	}

	public void destroy() {
	}
}
