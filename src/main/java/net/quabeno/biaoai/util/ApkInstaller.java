/*
 * Static helpers that read this app's version code and manifest meta-data through PackageManager,
 * and start the system installer for an APK file.
 */
package net.quabeno.biaoai.util;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 版本号、清单里的meta-data、安装APK
 */
public class ApkInstaller {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 when the package manager cannot find this package.
			return 0;
		}
	}

	// 清单里<meta-data>的值，没有时为""
	public static String getMetaValue(String key, Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				// Meta-data values can be numbers or booleans, so String.valueOf turns any type
				// into text.
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void install(File apk, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type routes the intent to the package installer.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK is needed when the context is not an Activity, for example a Service or the
		// Application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
