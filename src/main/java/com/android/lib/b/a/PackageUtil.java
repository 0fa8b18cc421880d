/*
 * Reads the package name, version code and icon straight from an APK file on disk, without
 * installing it, through PackageManager.getPackageArchiveInfo. Each getter parses the archive on
 * its own and returns null or -1 when parsing fails. isArchiveValid calls all three and accepts
 * the file only if every one succeeded.
 */
package com.android.lib.b.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.android.lib.StringUtil;

/**
 * 获取安装包信息工具类
 */
public class PackageUtil {
	/**
	 * 获取指定路径下安装包的PackageName
	 */
	public static String getArchivePackageName(Context context, String apkPath) {
	  PackageManager pm = context.getPackageManager();
	  PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
	
	  return packageInfo != null ? packageInfo.packageName : null;
	}
	
	/**
	 * 获取指定路径下安装包的VersinCode
	 */
	public static int getArchiveVersionCode(Context context, String apkPath) {
	  PackageManager pm = context.getPackageManager();
	  PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
	
	  return packageInfo != null ? packageInfo.versionCode : -1;
	}
	
	/**
	 * 获取指定路径下安装包的图标
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getArchiveIcon(Context context, String apkPath) {
	  PackageManager pm = context.getPackageManager();
	  PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
	
	  if (packageInfo != null) {
	    final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
	    if (applicationInfo != null) {
	      // getApplicationIcon loads resources from these paths, so they are set to the archive
	      // file to make the icon come from it.
	      applicationInfo.sourceDir = apkPath;
	      applicationInfo.publicSourceDir = apkPath;
	      return pm.getApplicationIcon(applicationInfo);
	    }
	  }
	  return null;
	}
	
	/**
	 * 根据应用安装包的路径验证安装包的合法性
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            安装包的完整路径
	 * @return boolean 是否合法
	 */
	public static boolean isArchiveValid(Context context, String path) {
	  // The archive is parsed three times here, once per getter. A version code of -1 counts as
	  // failure, so an archive that really declares -1 is rejected too.
	  String packageName = getArchivePackageName(context, path);
	  int versionCode = getArchiveVersionCode(context, path);
	  Drawable icon = getArchiveIcon(context, path);
	
	  // 合法性验证---------------------------------
	  // 包名为空
	  if (StringUtil.isBlank(packageName))
	    return false;
	  // 版本号未获取到
	  if (versionCode == -1)
	    return false;
	  // icon未获取到
	  if (null == icon)
	    return false;
	  // ---------------------------------------
	
	  return true;
	}
}
