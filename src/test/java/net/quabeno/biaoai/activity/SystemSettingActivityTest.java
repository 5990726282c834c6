/*
 * Drives the settings screen through its three paths. The safety-tips and about pages each open,
 * show their title and a known passage, and close on their back button. Logging out clears the
 * stored logged-in flag, finishes both the settings screen and Home, and opens login. The
 * screen-text helpers walk the whole view tree, so a passage is found however deeply the layout
 * nests it. The log-out case then relaunches Splash and lets it run, checking that the cleared
 * flag keeps the next start on login.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApkInstaller;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;

// J38 safety tips and about, J39 log out: from the settings screen.
public class SystemSettingActivityTest extends AppTest {

	/**
	 * Casts without a check, so the id must name a TextView on the activity's current layout; a
	 * missing view or one of another kind fails the test here.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the texts of all TextViews on the screen, joined */
	private static String screenText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/**
	 * Depth-first, in child order: a TextView adds its text and a newline, a ViewGroup recurses
	 * into each child, and any other view adds nothing.
	 */
	private static void collect(android.view.View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	@Test
	public void safetyTipsAndAboutOpenFromTheSettings() throws Exception {
		SystemSettingActivity settings = launch(SystemSettingActivity.class);
		assertEquals("设置", text(settings, R.id.titlebarTitle));
		click(settings, R.id.system_rl_security);
		SecurityActivity security = awaitLaunch(SecurityActivity.class);
		assertEquals("安全问题", text(security, R.id.titleText));
		assertTrue(screenText(security).contains("谨防诈骗"));
		click(security, R.id.back_button);
		assertTrue(security.isFinishing());

		click(settings, R.id.system_rl_about);
		AboutBiaoaiActivity about = awaitLaunch(AboutBiaoaiActivity.class);
		assertEquals("关于心缘网", text(about, R.id.title));
		assertTrue(screenText(about).contains("婚恋交友应用"));
		click(about, R.id.back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void logOutOpensLoginAndTheNextStartStaysThere() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		// installed and past the first-run pages
		new PrefsStore(home).setVersionCode(ApkInstaller.getVersionCode(home));
		click(home, R.id.menu_icon_settings);
		SystemSettingActivity settings = awaitLaunch(SystemSettingActivity.class);
		click(settings, R.id.system_btn_logout);
		assertFalse(new PrefsStore(settings).isLoggedIn());
		assertTrue(settings.isFinishing());
		assertTrue(home.isFinishing()); // back on the login screen leaves the app, not a logged-out Home
		awaitLaunch(LoginActivity.class);

		// the app started again: Splash's animation ends on the login screen, not Home
		launch(SplashActivity.class);
		// Three seconds is longer than Splash's animation, so its end has run before the login
		// launch is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		awaitLaunch(LoginActivity.class);
	}
}
