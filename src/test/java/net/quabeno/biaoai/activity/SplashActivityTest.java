package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.service.AppStartService;
import net.quabeno.biaoai.service.CheckUpdateService;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// J1: the start — Splash's promises, its animation, and where its end leads.
public class SplashActivityTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final PrefsStore prefs = new PrefsStore(app);

	/** launches Splash as the launcher does and lets its 2.5 s animation run out */
	private SplashActivity start() throws Exception {
		SplashActivity splash = launch(SplashActivity.class);
		// 2600 ms is 100 ms past the 2.5 s animation, so its end has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
		return splash;
	}

	/** the next service the app asked to start, or null */
	private Intent nextService() {
		// Each call takes the next started service in order, so two calls read the first, then the
		// second.
		return shadowOf(app).getNextStartedService();
	}

	/** a logged-in user of this version, as LoginActivity leaves the store */
	private void loggedIn(String phone, String password) {
		// Version 1 marks this version as already seen, so Splash skips the tutorial.
		prefs.setVersionCode(1);
		prefs.setLoggedIn(true);
		prefs.setUsername(phone);
		prefs.setPassword(password);
	}

	@Test
	public void loggedInUserIsSignedInAgainAndLandsOnHome() throws Exception {
		loggedIn("13800000002", "abc123");
		SplashActivity splash = start();

		// the screen size stored; AppStartService started at once (its report: AppStartServiceTest), CheckUpdateService
		// at the animation's end
		assertTrue(Integer.parseInt(prefs.getDpiWidth()) > 0 && Integer.parseInt(prefs.getDpiHeight()) > 0);
		assertEquals(AppStartService.class.getName(), nextService().getComponent().getClassName());
		// The order is checked: AppStartService first, CheckUpdateService second.
		assertEquals(CheckUpdateService.class.getName(), nextService().getComponent().getClassName());

		// auto-login with the stored account: the backend's uid and a session stored
		awaitLaunch(HomeActivity.class);
		assertTrue(splash.isFinishing());
		assertNoPasswordInUrls();
		assertEquals("10002", prefs.getUid());
		assertFalse(prefs.getUuid().isEmpty());
	}

	@Test
	public void firstRunOfAVersionShowsWelcomeThenLaterRunsGoToLogin() throws Exception {
		start();
		awaitLaunch(WelcomeActivity.class);
		// The first run stores the version, which is why the second start goes to Login.
		assertEquals(1, prefs.getVersionCode());

		start();
		awaitLaunch(LoginActivity.class);
	}

	@Test
	public void refusedOrFailedAutoLoginGoesToLogin() throws Exception {
		// the password was changed on another phone: the backend refuses the stored one
		loggedIn("13800000002", "old-password");
		start();
		awaitLaunch(LoginActivity.class);
		assertEquals("登陆信息失效,请重新登陆~", ShadowToast.getTextOfLatestToast());

		// the backend fails to answer (an HTTP error)
		loggedIn("13800000002", "abc123");
		// The same server with "down/" appended answers with an HTTP error; this is set before
		// start so the auto-login uses it.
		System.setProperty("biaoai.api", api.baseUrl() + "down/");
		start();
		awaitLaunch(LoginActivity.class);
		assertEquals("网络错误,请检查您的网络连接~", ShadowToast.getTextOfLatestToast());
	}
}
