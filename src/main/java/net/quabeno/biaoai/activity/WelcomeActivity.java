/*
 * Four-page tutorial shown in a ViewPager; the start button on the last page is handled by
 * WelcomeClickListener. autoLogin posts the saved credentials to login/commonLogin with
 * WelcomeHttpCallback, and the reply reaches handleLoginResponse. A true return_type saves uid,
 * uuid and avatar and opens the home screen; a false one opens the login screen. Both navigation
 * methods start the next screen, then pop this one from ActivityStack.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.ImagePagerAdapter;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.PrefsStore;

/**
 * 新手教程
 */
public class WelcomeActivity extends BaseActivity {
	Context context = this;
	PrefsStore userPrefs;

	private Button startButton;
	private ViewPager pager;
	private View page1, page2, page3, page4;
	/**
	 * Raw list of the four inflated page views in display order; the adapter is built on it.
	 */
	private ArrayList pages = new ArrayList();
	private ImagePagerAdapter pagerAdapter;

	/**
	 * 处理登陆信息
	 * 
	 * 登陆成功或失败
	 */
	final void handleLoginResponse(String response) {
		JSONObject reader = null;
		try {
			reader = new JSONObject(response);
			boolean returnType = reader.getBoolean("return_type");
			if (!returnType) {
				Toast.makeText(context, "登陆信息失效,请重新登陆~", Toast.LENGTH_SHORT).show();
				gotoLogin();
			} else {
				JSONObject userInfo = reader.getJSONObject("return_content");
				String uid = userInfo.getString("uid");
				String uuid = userInfo.getString("uuid");
				String avatar = userInfo.getString("mainimg");
				PrefsStore sp = new PrefsStore(context);
				sp.setUid(uid);
				sp.setUuid(uuid);
				sp.setHeadImgUrl(avatar);
				gotoHome();
			}
		} catch (JSONException e) {
			Toast.makeText(context, "Json数据解析错误~", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void initPager() {
		userPrefs = new PrefsStore(context);

		pager = (ViewPager) findViewById(R.id.vPager);

		// 新手教程1
		page1 = LayoutInflater.from(context).inflate(R.layout.welcome0, null);

		// 新手教程2
		page2 = LayoutInflater.from(context).inflate(R.layout.welcome1, null);

		// 新手教程3
		page3 = LayoutInflater.from(context).inflate(R.layout.welcome2, null);

		// 新手教程4
		page4 = LayoutInflater.from(context).inflate(R.layout.welcome3, null);

		// Add order is page order: welcome0 is shown first and welcome3 last.
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		pages.add(page4);

		// The adapter is created only if none exists, so it wraps this same pages list.
		if (pagerAdapter == null)
			pagerAdapter = new ImagePagerAdapter(pages);

		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		// The start button lives inside the last page's inflated layout, so it is looked up on
		// page4 rather than on the activity.
		startButton = (Button) page4.findViewById(R.id.welcome_start_btn);
		startButton.setOnClickListener(new WelcomeClickListener(this));
	}

	/**
	 * 自动登陆
	 */
	final void autoLogin() {
		String username = userPrefs.getUsername();
		String password = userPrefs.getPassword();
		// fromsys is the fixed string "7", the same value the splash screen's login sends.
		RequestParams requestParams = ApiConfig.buildParams(new String[] { "username", "password", "fromsys" },
				new String[] { username, password, "7" });
		HttpRequests.requestPost(ApiConfig.getApiUrl("login/commonLogin"), requestParams, new WelcomeHttpCallback(this));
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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		initPager();
	}

}
