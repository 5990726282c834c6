/*
 * Shared base for the app's screens. Each screen adds itself to ActivityStack in onCreate and
 * removes itself in onDestroy. It also holds a download-complete broadcast receiver, registered
 * and unregistered in those same two methods. Touch dispatch hides the soft keyboard when a press
 * lands outside the focused EditText. A lazily created LoadingDialog backs showLoading and
 * hideLoading for the HTTP callbacks. On the last screen, back must be pressed twice within two
 * seconds; then the image caches and this screen's requests are cleared and the app exits.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.widget.LoadingDialog;

public class BaseActivity extends FragmentActivity {

	/**
	 * Created on the first showLoading call and reused afterwards, so repeated calls do not stack
	 * dialogs.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Back-press state: 0 means no exit prompt is pending, 1 means the prompt toast was shown at
	 * lastBackPressTime, in epoch milliseconds.
	 */
	private int backPressCount = 0;
	private long lastBackPressTime = 0;
	private DownloadCompleteReceiver downloadReceiver;

	/**
	 * 判断一个坐标是否在EditText范围之外
	 */
	private boolean isTouchOutsideEditText(View view, MotionEvent event) {
		// Only an EditText counts; for null or any other focused view this returns false, so
		// dispatchTouchEvent leaves the keyboard alone.
		if (view != null && (view instanceof EditText)) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			// Bounds are in window coordinates and are compared with the event's x and y. For
			// example, an EditText at (20,100) sized 300x50 spans x 20..320 and y 100..150. Points
			// exactly on an edge count as outside because the checks are strict.
			int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 验证必填字段
	 */
	public boolean validateRequiredFields(EditText... fields) {
		boolean valid = true;
		// Stops at the first blank field, so only one error is shown; if both fields of (name,
		// phone) are empty, only name is marked.
		for (EditText field : fields) {
			String value = field.getText().toString();
			if (value == null || "".equals(value.trim())) {
				// The error text is the field's hint followed by a "cannot be empty" suffix.
				field.setError(field.getHint() + "不能为空");
				valid = false;
				break;
			}
		}
		return valid;
	}

	// 点击空白区域隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Focus is checked only on ACTION_DOWN. The keyboard is hidden before the event is passed
		// on, so the tapped view still receives the press.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent when nothing consumes
		// them.
		if (getWindow().superDispatchTouchEvent(ev))
			return true;
		return onTouchEvent(ev);
	}

	// 显示等待
	public void showLoading() {
		try {
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(this);
			// Skips showing while the activity is finishing. Any exception is only printed.
			if (!loadingDialog.isShowing() && !this.isFinishing())
				loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 隐藏等待
	public void hideLoading() {
		try {
			if (loadingDialog != null)
				loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重写返回事件，两秒内连按两次退出
	 */
	@Override
	public void onBackPressed() {

		ActivityStack activityStack = ActivityStack.getInstance();

		// When this screen is on top and others remain below it, back simply finishes it; the
		// double-press exit applies only otherwise.
		if (activityStack.currentActivity().equals(this) && activityStack.getActivities().size() > 1) {
			super.onBackPressed();
		} else {

			if (backPressCount == 0) {
				Toast.makeText(this, "再按一次退出表爱", Toast.LENGTH_SHORT).show();
				backPressCount++;
				lastBackPressTime = System.currentTimeMillis();
			} else {
				long currentTime = System.currentTimeMillis();
				// A second press within 2000 ms exits. With the first press at t=10000, a press at
				// t=11500 gives 1500 and exits, while one at t=12500 gives 2500 and restarts the
				// prompt.
				if (currentTime - lastBackPressTime <= 2000) {
					Logger.log("BaseActivity", "退出表爱");

					// 清除图片加载缓存
					ImageLoaderManager.getInstance().clearMemoryCache();
					ImageLoaderManager.getInstance().clearDiskCache();

					// 清除网络请求
					HttpRequests.cancel(this);

					activityStack.exitApp(this);
				} else {
					backPressCount = 0;
					// Resetting the count first makes this call take the first-press branch, which
					// shows the toast again and restarts the timer.
					onBackPressed();// 超过两秒：当作第一次按
				}
			}
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pairs with removeActivity in onDestroy, so ActivityStack lists exactly the screens that
		// are alive.
		ActivityStack.getInstance().addActivity(this);

		// 广播接收器
		downloadReceiver = new DownloadCompleteReceiver(this);
		// 设置BroadcastReceiver广播过滤器
		IntentFilter intentFilter = new IntentFilter();
		// The receiver hears only DownloadManager's completion broadcast. It is unregistered in
		// onDestroy so the activity is not leaked through it.
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// 注册BroadcastReceiver
		registerReceiver(downloadReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 取消注册广播接收器
		unregisterReceiver(downloadReceiver);
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
