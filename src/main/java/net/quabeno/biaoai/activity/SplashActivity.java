/*
 * Launch screen: onCreate saves the screen size, starts AppStartService, sets up the image loader,
 * fades in the logo over 2.5 seconds and loads ad data. SplashAnimationListener receives the
 * animation's events. autoLogin, startUpdateService, gotoWelcome and gotoLogin are
 * package-visible, so helpers in this package such as that listener and SplashHttpCallback can
 * call them. A login reply reaches handleLoginResponse, which stores the user ids and opens the
 * home or login screen. Each navigation method starts the next activity, then pops this one from
 * ActivityStack.
 */
package net.quabeno.biaoai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.common.AdHelper;
import net.quabeno.biaoai.service.AppStartService;
import net.quabeno.biaoai.service.CheckUpdateService;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App启动动画界面
 */
public class SplashActivity extends BaseActivity {
	/**
	 * The same object as this, typed as Activity so it can be passed as a Context to toasts and
	 * PrefsStore.
	 */
	Activity activity = this;
	/**
	 * Set in initViews, so autoLogin must not run before onCreate has called initViews.
	 */
	PrefsStore userPrefs;

	private ImageView logoView;

	/**
	 * Expects JSON with a boolean return_type. When it is true, return_content must hold uid, uuid
	 * and mainimg, which are saved before moving to the home screen. A false flag or any parse
	 * error, including a missing key, sends the user to the login screen instead.
	 */
	final void handleLoginResponse(String content) {
		JSONObject reader = null;
		try {
			reader = new JSONObject(content);
			boolean returnType = reader.getBoolean("return_type");
			if (!returnType) {
				Toast.makeText(activity, "登陆信息失效,请重新登陆~", Toast.LENGTH_SHORT).show();
				gotoLogin();
			} else {
				JSONObject userInfo = reader.getJSONObject("return_content");
				String uid = userInfo.getString("uid");
				String uuid = userInfo.getString("uuid");
				String avatar = userInfo.getString("mainimg");
				PrefsStore sp = new PrefsStore(activity);
				sp.setUid(uid);
				sp.setUuid(uuid);
				sp.setHeadImgUrl(avatar);
				gotoHome();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "Json数据解析错误~", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			gotoLogin();
		}
	}

	/**
	 * 计算并保存屏幕分辨率
	 */
	private void saveScreenSize() {
		// Sizes are stored as strings; a width of 1080 becomes "1080".
		String deviceWidth = ScreenUtil.getScreenWidth(activity) + "";
		String deviceHeight = ScreenUtil.getScreenHeight(activity) + "";

		// 保存屏幕分辨率
		PrefsStore sp = new PrefsStore(activity);
		sp.setDpiHeight(deviceHeight);
		sp.setDpiWidth(deviceWidth);

		// 启动AppStartService
		Intent appStartService = new Intent();
		// AppStartService is started from here, so it starts once per onCreate, right after the
		// size is saved.
		appStartService.setClass(this, AppStartService.class);
		startService(appStartService);
	}

	/**
	 * 初始化图片加载
	 */
	private void initImageLoader() {
		ImageLoaderManager.getInstance().init(activity);
	}

	/**
	 * 加载View
	 */
	private void initViews() {
		userPrefs = new PrefsStore(activity);
		logoView = (ImageView) findViewById(R.id.splash_logo);
	}

	/**
	 * 界面Logo显示动画
	 */
	private void startSplashAnimation() {
		// Alpha runs from 0 to 1 over 2500 ms, so the logo goes from invisible to fully opaque.
		AlphaAnimation splashAnimation = new AlphaAnimation(0.0f, 1.0f);
		splashAnimation.setDuration(2500);
		logoView.startAnimation(splashAnimation);

		// 设置动画监听
		splashAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

	/**
	 * 自动升级服务
	 */
	final void startUpdateService() {
		Intent checkUpdateService = new Intent();
		checkUpdateService.setClass(this, CheckUpdateService.class);
		startService(checkUpdateService);
	}

	/**
	 * 自动登陆
	 */
	final void autoLogin() {
		String username = userPrefs.getUsername();
		String password = userPrefs.getPassword();
		// Credentials come from saved preferences, and fromsys is sent as the fixed string "7".
		// The POST reply goes to SplashHttpCallback.
		RequestParams requestParams = ApiConfig.buildParams(new String[] { "username", "password", "fromsys" },
				new String[] { username, password, "7" });
		HttpRequests.requestPost(ApiConfig.getApiUrl("login/commonLogin"), requestParams, new SplashHttpCallback(this));
	}

	final void gotoWelcome() {
		Intent intent = new Intent();
		intent.setClass(this, WelcomeActivity.class);
		startActivity(intent);
		// All three navigation methods share this pattern: start the target screen, then pop this
		// one from ActivityStack.
		ActivityStack.getInstance().popActivity();
	}

	final void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		ActivityStack.getInstance().popActivity();
	}

	private void gotoHome() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		ActivityStack.getInstance().popActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. requestWindowFeature must come before setContentView, setContentView
		// before initViews looks up the logo, and initViews before the animation uses logoView.
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 载入动画页面
		setContentView(R.layout.activity_splash);

		// 计算并保存屏幕分辨率
		saveScreenSize();

		// 初始化图片加载
		initImageLoader();

		// 加载View
		initViews();

		// 界面动画
		startSplashAnimation();

		// 广告数据
		AdHelper.init(this);
	}
}
