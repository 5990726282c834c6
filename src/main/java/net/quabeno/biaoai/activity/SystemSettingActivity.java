/*
 * Settings screen whose clicks are dispatched by view id in doClick, which opens the password,
 * security or about screen, or logs out. Logging out clears the logged-in flag, resets static
 * state held by four fragment classes, opens the login screen and finishes every screen tracked by
 * ActivityStack.
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.fragment.MenuFragment;
import net.quabeno.biaoai.fragment.MessageFragment;
import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.fragment.RecommendFragment;
import net.quabeno.biaoai.util.PrefsStore;

public class SystemSettingActivity extends BaseActivity {

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		((TextView) findViewById(R.id.titlebarTitle)).setText("设置");
	}

	public void doClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.titlebarBackBtn:
			finish();
			break;
		case R.id.system_rl_changePwd:
			intent = new Intent(this, ChangePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.system_rl_security:
			intent = new Intent(this, SecurityActivity.class);
			startActivity(intent);
			break;
		case R.id.system_rl_about:
			intent = new Intent(this, AboutBiaoaiActivity.class);
			startActivity(intent);
			break;
		case R.id.system_btn_logout:

			// 清除登录信息
			PrefsStore prefsStore = new PrefsStore(this);
			// Only the logged-in flag is changed here; other saved values in PrefsStore are left
			// as they are.
			prefsStore.setLoggedIn(false);

			// 将Fragment属性置空
			RecommendFragment.adapter = null;
			MenuFragment.avatarView = null;
			MineFragment.dataLoaded = false;
			MessageFragment.dataLoaded = false;

			// 跳转到登录页面
			intent = new Intent(this, LoginActivity.class);
			// The login screen is started before finishAll, so it is already launching when the
			// tracked screens are closed.
			startActivity(intent);

			ActivityStack.getInstance().finishAll();// 主页等也关掉：登录页返回时不回到已登出的主页
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);

		// 标题栏
		initTitle();
	}

}
