package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

// J40: leaving the app by pressing back twice within two seconds, on Home and on the other screens.
public class LeaveAppTest extends AppTest {
	/**
	 * The stack is one shared instance, so these assertions see the same list the screens add
	 * themselves to.
	 */
	private final ActivityStack stack = ActivityStack.getInstance();

	/** signs in on the login screen; the device's part of starting Home kept to play its later life */
	private ActivityController<HomeActivity> signedIn() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.et_login_account, "13800000001");
		type(login, R.id.et_login_pwd, "abc123");
		click(login, R.id.tv_login_btn);
		final Intent[] home = new Intent[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				home[0] = nextStarted();
				return home[0] != null;
			}
		});
		// Home is built from the intent Login started, so the test holds its controller and can
		// later rebuild or destroy it.
		return Robolectric.buildActivity(HomeActivity.class, home[0]).setup();
	}

	/** the first press only warns; the second within two seconds closes every screen and ends the process */
	private void pressBackTwice(android.app.Activity last) {
		// Cleared so the latest toast is the one this press shows, not one left over from signing
		// in.
		ShadowToast.reset();
		last.onBackPressed();
		assertEquals("再按一次退出表爱", ShadowToast.getTextOfLatestToast());
		assertFalse(last.isFinishing());
		assertEquals(last, stack.currentActivity());

		last.onBackPressed();
		assertTrue(last.isFinishing());
		// The second press empties the whole shared stack, not just this screen.
		assertTrue(stack.getActivities().isEmpty());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backTwiceOnHomeLeavesTheApp() throws Exception {
		pressBackTwice(signedIn().get());
	}

	@Test
	public void aSecondPressAfterTwoSecondsDoesNotLeave() throws Exception {
		HomeActivity home = signedIn().get();
		home.onBackPressed();
		// 2100 ms gives a 100 ms margin past the two-second window.
		Thread.sleep(2100); // the app times the presses by the wall clock
		home.onBackPressed();
		assertFalse(home.isFinishing());
		// Home is still the only screen on the stack.
		assertEquals(1, stack.getActivities().size());
	}

	@Test
	public void homeRebuiltOnTurningStillWarnsFirst() throws Exception {
		ActivityController<HomeActivity> home = signedIn();
		RuntimeEnvironment.setQualifiers("+land");
		// The configuration change recreates Home, and the rebuilt one must still ask for two
		// presses.
		home.configurationChange();
		pressBackTwice(home.get());
	}

	@Test
	public void aScreenAboveHomeClosesWithOnePress() throws Exception {
		HomeActivity home = signedIn().get();
		ActivityController<SystemSettingActivity> settings = Robolectric.buildActivity(SystemSettingActivity.class)
				.setup();
		ShadowToast.reset();
		settings.get().onBackPressed();
		assertTrue(settings.get().isFinishing());
		assertNull(ShadowToast.getLatestToast());
		// Settings leaves the stack only once it is destroyed; only then is Home current again.
		settings.destroy();
		assertEquals(home, stack.currentActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void loginAsTheOnlyScreenLeavesAsHomeDoes() throws Exception {
		// a fresh start: Splash and Welcome have closed themselves, the login screen is the only one
		pressBackTwice(launch(LoginActivity.class));
	}
}
