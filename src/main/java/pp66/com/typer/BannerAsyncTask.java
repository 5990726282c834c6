/*
 * Fetches type 1 ad data from the default host in the background. A Handler given to HttpUtils
 * receives the result on the main thread. On SUCCESS it replaces the contents of the given
 * LinearLayout with an SDKBanner for the first ad; any other result calls onBannerNoData on the
 * listener, if one was given.
 */
package pp66.com.typer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import java.util.List;

import pp66.com.utils.AppListener;
import pp66.com.utils.Config;
import pp66.com.utils.HttpUtils;

/**
 * 取横幅广告(type 1), 有数据则在 LinearLayout 里显示 SDKBanner, 否则通知 onBannerNoData
 */
public class BannerAsyncTask extends HttpUtils {

	public BannerAsyncTask(final LinearLayout ll, final Context context, final AppListener listener) {
		super(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HttpUtils.SUCCESS) {
					// Only the first ad in the list is shown.
					AdInfo adInfo = ((List<AdInfo>) msg.obj).get(0);
					ll.removeAllViews();
					ll.addView(new SDKBanner(context, adInfo), new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				} else if (listener != null) {
					listener.onBannerNoData();
				}
			}
		});
	}

	@Override
	protected Object doInBackground(String... params) {
		// The incoming params are ignored; the request URL is always built by Config with type set
		// to 1.
		return super.doInBackground(Config.generateDefaultHostUrl("type", "1"));
	}
}
