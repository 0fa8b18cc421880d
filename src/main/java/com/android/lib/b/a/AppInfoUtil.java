package com.android.lib.b.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
* 获取相关应用信息工具包
*/
public class AppInfoUtil {
	
	/**
	 * 获取指定已安装应用的versionCode
	 * 
	 * @param packageName
	 *            包名
	 */
	public static int getInstalledVersionCode(Context context, String packageName) {
		// -1 is returned when the package is not installed.
		int versionCode = -1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 取得应用程序的标题
	 */
	public static String getAppLabel(Context context) {
		ApplicationInfo applicationInfo = null;
		PackageManager packagemanager = null;

		try {
			packagemanager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = packagemanager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (NameNotFoundException nameNotFoundException) {
		}

		// getApplicationLabel returns a CharSequence, and the cast assumes it is a String.
		return (String) packagemanager.getApplicationLabel(applicationInfo);
	}

	/**
	 * 获取应用程序清单文件中指定的Meta信息项
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            包名
	 * @param name
	 *            Meta项名称
	 * @return 值
	 * 
	 */
	public static String getMetaDataString(Context context, String packageName,
			String name) {
			PackageManager packageManager = context.getPackageManager();
			try {
				ApplicationInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).applicationInfo;
				// metaData is the Bundle of meta-data entries from the manifest. Non-String values
				// such as integers or booleans are turned into text with String.valueOf, so true
				// comes back as "true" and 5 as "5". A manifest without meta-data has no Bundle at all.
				Object value = info.metaData == null ? null : info.metaData.get(name);
				if (null != value) {
					if (value instanceof String) {
						return (String) value;
					} else if (value instanceof Integer) {
						return String.valueOf(value);
					} else {
						return String.valueOf(value);
					}
				} else {
					// null means the key is absent from the manifest meta-data, which differs from
					// an empty string value.
					return null;
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				// An uninstalled package also yields null, the same result as a missing key.
				return null;
			}
	}

	/**
	 * 获取本应用清单文件中指定的Meta信息项
	 *
	 * @param context 上下文
	 * @return String or null
	 */
	public static String getMetaData(Context context, String name) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// Same lookup as getMetaDataString, but for this application's own package.
			ApplicationInfo info = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
			Object value = info.metaData == null ? null : info.metaData.get(name);
			if (null != value) {
				if (value instanceof String) {
					return (String) value;
				} else if (value instanceof Integer) {
					return String.valueOf(value);
				} else {
					return String.valueOf(value);
				}
			} else {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

}
