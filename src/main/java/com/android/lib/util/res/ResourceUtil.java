package com.android.lib.util.res;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up the app's resources by name, for code that is built without the app's R class.
 */
public class ResourceUtil {

	private final Resources resources;
	private final String packageName;

	private ResourceUtil(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	/**
	 * A new instance on each call, holding the resources and package of the context given.
	 */
	public static ResourceUtil getInstance(Context context) {
		return new ResourceUtil(context);
	}

	/**
	 * Gives 0 when no resource of that name and type exists; callers must check before use.
	 */
	public int getLayoutId(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}

	public int getId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}
}
