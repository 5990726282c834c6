/*
 * Shows one advertisement as a system notification. showPushAd calls getData, which passes a
 * callback to Config.intertime; when that callback runs, it starts an HttpUtils request for the
 * URL built from "type"="3", with the handler attached. On a SUCCESS message that carries a list
 * of AdInfo, the handler copies the first entry into the title, content, url, packageName and adId
 * fields through setInforContent, then calls initPush to build and post the notification. All of
 * this state lives in one shared instance, tied to the Activity that created it.
 */
package pp66.com.typer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import pp66.com.utils.Config;
import pp66.com.utils.HttpUtils;
import pp66.com.utils.InterTime;
import pp66.com.utils.Logger;
import pp66.com.utils.PushDetailActivity;
import pp66.com.utils.ReadHttpGet;

public class AdPush {

	private NotificationManager notificationManager;

	private NotificationCompat.Builder builder;

	private Activity activity;

	private String url;

	private String title;

	private String content;

	/**
	 * Base request code for each PendingIntent, with notifyCount added to it. The first post uses
	 * code 16 and notification id 1, the second uses 17 and id 2, so FLAG_CANCEL_CURRENT does not
	 * replace an earlier notification's intent.
	 */
	private int NOTIFY_ID = 0x10;

	// 单例模式
	private static AdPush push = null;

	private AdPush(Activity activity) {
		this.activity = activity;

	}

	@SuppressLint("NewApi")
	private int getAppIcon() {
		return activity.getApplication().getApplicationInfo().icon;
	}

	/**
	 * The instance is created only when none exists, so later calls ignore their activity argument
	 * and keep the first one.
	 */
	public static AdPush getInstance(Activity activity) {
		if (push == null) {
			init(activity);
		}
		return push;
	}

	private static synchronized void init(Activity activity) {
		push = new AdPush(activity);
	}

	private String packageName;
	private String adId;

	/**
	 * 递归查找图片id
	 */
	private ImageView recurseGroup(View parent) {
		try {
			if (parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent;
				int count = group.getChildCount();
				for (int i = count; i > 0; i--) {
					View child = group.getChildAt(i - 1);
					ImageView found = recurseGroup(child);
					if (found != null)
						return found;
				}
			}
			if (parent instanceof ImageView) {
				return (ImageView) parent;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private boolean is_set_icon = false;

	/**
	 * Decodes "/assets/close.png" from the classpath and puts it into the ImageView that
	 * recurseGroup finds, matched by that view's id. If decoding yields null, the built-in star
	 * drawable is used instead. Any exception is printed and the RemoteViews is returned
	 * unchanged.
	 */
	private RemoteViews setIcon(RemoteViews contentView) {
		// 自定义
		Bitmap bitmap = BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/close.png"));
		try {
			// 查询图片id
			View layout = View.inflate(activity, contentView.getLayoutId(), null);
			ImageView icon = recurseGroup(layout);
			if (bitmap != null) {
				contentView.setImageViewBitmap(icon.getId(), bitmap);
			} else {
				contentView.setImageViewResource(icon.getId(), android.R.drawable.star_big_on);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentView;
	}

	/**
	 * 设置推送内容
	 */
	final void setInforContent(String title, String content, String url, String packageName, String adId) {
		this.content = content;
		this.title = title;
		this.url = url;
		this.packageName = packageName;
		this.adId = adId;
	}

	public void getData() {
		Config.intertime(new InterTime() {

			@Override
			public void getTime() {
				new HttpUtils(handler).execute(Config.generateDefaultHostUrl("type", "3"));
			}
		});
	}

	private static final int SUCCESS = 0X01;

	private int notifyCount = 0;

	AdInfo adInfo;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// The sender must put a List<AdInfo> with at least one entry in obj, because only
				// index 0 is read.
				List<AdInfo> adInfos = (List<AdInfo>) msg.obj;
				adInfo = adInfos.get(0);
				setInforContent(adInfo.getName(), adInfo.getDescription(), adInfo.getAd_url(), adInfo.getPackagename(), adInfo.getAdid());
				initPush();
				break;

			default:
				break;
			}
		}
	};

	public void initPush() {
		notificationManager = (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);
		// 创建一个Notification
		builder = new NotificationCompat.Builder(activity).setContentTitle(title).setContentText(content).setAutoCancel(true);
		// 设置PendingIntent
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, PushDetailActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("packagename", packageName);
			intent.putExtra("adId", adId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(activity, NOTIFY_ID + notifyCount, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(pendingIntent);
			
		}
		// The small icon comes from setIconResId if it was ever called; otherwise the
		// application's own icon is used.
		if(!is_set_icon){
			builder.setSmallIcon(getAppIcon());
		}else{
			builder.setSmallIcon(icon_res);
		}
		// Pre-increment gives ids 1, 2, 3 and so on, so each call posts a new notification instead
		// of replacing the previous one.
		notificationManager.notify(++notifyCount, builder.getNotification());
	}

	private int icon_res;

	public void setIconResId(int resId) {
		this.icon_res = resId;
		this.is_set_icon = true;
	}

	public void showPushAd() {
		getData();
	}

	/**
	 * Parses the result as a JSON object whose "result" string holds a JSON array, then logs each
	 * element's "adurl". Nothing parsed here is stored.
	 */
	class PushHttpGet extends ReadHttpGet {

		@Override
		protected void onPostExecute(Object result) {
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				JSONArray array = new JSONArray(jsonObject.getString("result"));
				Logger.e("json数据", jsonObject.toString());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = (JSONObject) array.get(i);
					Logger.e("数据解析", object.getString("adurl"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
