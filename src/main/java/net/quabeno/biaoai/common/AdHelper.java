/*
 * Wraps the pp66 AppManager. init builds the manager with the app key and the version name. The
 * app wall, banner and plaque calls fetch that manager again through getInstance(context), and
 * push goes through AppManager's static methods.
 */
package net.quabeno.biaoai.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;

import pp66.com.utils.AppManager;

/**
 * pp66 广告: 初始化, 应用墙, 横幅, 插屏, 推送
 */
public class AdHelper {

	// pp66 分配给本应用的 appkey
	private static final String APP_KEY = "YOUR_PP66_APPKEY";

	/**
	 * 启动时用 appkey 和版本号创建广告管理器(须先于其它广告调用)
	 */
	public static void init(Context context) {
		// Stays empty when the package lookup fails, in which case the manager is created with an
		// empty version.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		AppManager.getInstance(context, APP_KEY, version);
	}

	public static void showAppWall(Context context) {
		AppManager.getInstance(context).LMAppWall(context);
	}

	public static void showBanner(Context context, LinearLayout layout) {
		AppManager.getInstance(context).showBanner(context, layout);
	}

	public static void showPlaque(Context context) {
		AppManager.getInstance(context).showPlaque(context);
	}

	/**
	 * 开启推送服务并显示一条推送广告
	 */
	public static void initPush(Activity activity) {
		AppManager.startPush(activity);
		AppManager.showPushAd(activity);
	}
}
