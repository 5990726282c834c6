/*
 * Fetches one interstitial ad of type "2" from the ad server and shows it as a full-screen dialog,
 * through one shared instance. getInstance swaps in the caller's context and listener each time.
 * loadData's handler keeps the first ad of a successful answer and calls start, or reports
 * onPlaqueNoData. start builds the dialog from that ad: a close icon, the picture and the name.
 * Tapping the picture or the name closes the dialog and hands the ad to AppManager.dealViewClick,
 * and every dismissal reports onPlaqueClose.
 */
package pp66.com.typer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.loader.net.view.NetImageView;

import java.util.List;

import pp66.com.utils.AppListener;
import pp66.com.utils.AppManager;
import pp66.com.utils.Config;
import pp66.com.utils.DensityUtil;
import pp66.com.utils.HttpUtils;

/**
 * 插屏广告(type 2): 取到数据后以对话框显示
 */
public class Plaque {

	/**
	 * One instance for every caller, so the loaded ad and the dialog carry over from one
	 * getInstance call to the next.
	 */
	private static Plaque plaque = null;

	private Context context;
	private AppListener listener;
	private AdInfo adInfo;
	private Dialog dialog;
	private boolean cancelable = true;

	/**
	 * Each call overwrites context and listener, so a load started earlier ends up showing in, and
	 * reporting to, whichever caller came last.
	 */
	public static Plaque getInstance(Context context, AppListener listener) {
		if (plaque == null) {
			plaque = new Plaque();
		}
		plaque.context = context;
		plaque.listener = listener;
		return plaque;
	}

	public void loadData() {
		// A Handler built with no looper binds to the calling thread's looper, so loadData has to
		// be called on a thread that has one, such as the main thread.
		new HttpUtils(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HttpUtils.SUCCESS) {
					// A successful answer is expected to hold at least one ad; only the first is
					// kept.
					adInfo = ((List<AdInfo>) msg.obj).get(0);
					start();
				} else if (listener != null) {
					listener.onPlaqueNoData();
				}
			}
		}).execute(Config.generateDefaultHostUrl("type", "2"));
	}

	/**
	 * 显示插屏
	 */
	public void start() {
		// Does nothing when no ad is loaded or a dialog is already up, so repeated calls never
		// stack dialogs; it also shows nothing over a finishing activity.
		if (adInfo == null || (dialog != null && dialog.isShowing())
				|| (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		// Captures the ad being shown, so the click handler still opens this ad if a later load
		// replaces adInfo.
		final AdInfo ad = adInfo;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		ImageView close = new ImageView(context);
		// The close icon is read from the classpath under /assets/, not from the host app's
		// resources.
		close.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/close.png")));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stop();
			}
		});
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				(int) DensityUtil.dip2px(context, 30), (int) DensityUtil.dip2px(context, 30));
		closeParams.gravity = Gravity.RIGHT;
		layout.addView(close, closeParams);
		NetImageView image = new NetImageView(context);
		image.setAdjustViewBounds(true);
		// The placeholder is the host app's ic_launcher drawable, looked up by name; getIdentifier
		// gives 0 when there is none.
		image.loadBitmap(ad.getImg_url(), context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName()));
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView name = new TextView(context);
		name.setText(ad.getName());
		name.setTextColor(Color.BLACK);
		name.setGravity(Gravity.CENTER);
		layout.addView(name);
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means onPlaqueClose also fires when the ad is opened, not only
				// when it is closed; the 2 passed on is the ad type.
				stop();
				AppManager.dealViewClick(context, ad.getAd_url(), ad.getPackagename(), ad.getAdid(), 2);
			}
		};
		image.setOnClickListener(open);
		name.setOnClickListener(open);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onPlaqueClose();
				}
			}
		});
		dialog.show();
		// The full-screen size is set after show(), so that it replaces the dialog window's
		// default size.
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 关闭插屏
	 */
	public void stop() {
		// Does nothing when no dialog was built or it is already hidden, so a teardown can call it
		// at any time.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Kept for later dialogs and applied at once to the current one, if any.
	 */
	public void setIsCancelable(boolean flag) {
		cancelable = flag;
		if (dialog != null) {
			dialog.setCancelable(flag);
		}
	}
}
