package net.quabeno.biaoai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phoneapi.PhoneApi;

// The jobs' tests: the app's own screens against the backend stand-in, started on a free loopback port.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected PhoneApi api;

	@Before
	public void startBackend() throws Exception {
		// Port 0 picks a free loopback port.
		api = PhoneApi.start(0);
		// The app reads these properties for its addresses; AdTest later points pp66.server at the
		// ad server.
		System.setProperty("biaoai.api", api.baseUrl());
		System.setProperty("pp66.server", api.baseUrl());
		// Images are at the base URL without phoneapi.php/, e.g. .../phoneapi.php/ becomes .../
		System.setProperty("biaoai.images", api.baseUrl().replace("phoneapi.php/", ""));
	}

	@After
	public void stopBackend() {
		// Activities are finished before the server stops, so none carries into the next test.
		ActivityStack.getInstance().finishAll();
		api.stop();
		// Cleared so a later test class without these settings falls back to the built-in
		// addresses.
		System.clearProperty("biaoai.api");
		System.clearProperty("pp66.server");
		System.clearProperty("biaoai.images");
	}

	/** no request so far carried a password in its URL, where proxies and server logs keep it */
	protected void assertNoPasswordInUrls() {
		// On failure the message lists all queries.
		assertFalse(api.queries().toString(), api.queries().toString().contains("password"));
	}

	/** runs the main looper until the condition holds (the HTTP answers come back on it), or fails after 30 s */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// Wall-clock deadline: answers come from real server threads, not looper time.
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// The sleep gives the HTTP threads time to answer.
			Thread.sleep(20);
		}
	}

	/** waits for a picture to show in the view (the app's placeholders are colours, not bitmaps) */
	protected static void awaitPicture(final ImageView view) throws Exception {
		// Placeholders are colour drawables, so a BitmapDrawable holding a bitmap means the
		// picture has loaded.
		await(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
	}

	/** the device's part: creates, starts and resumes the activity an intent names */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		// The intent must name a component.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> cls) throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** the activity the app asked to start next, or null */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** waits for the app to ask for an activity, then plays the device's part in starting it */
	protected static <T extends Activity> T awaitLaunch(final Class<T> cls) throws Exception {
		final Intent[] started = new Intent[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent, so it is kept here for the launch
				// after the wait.
				started[0] = nextStarted();
				return started[0] != null;
			}
		});
		// On failure the message names the class actually started.
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(cls.getName()));
		return launch(started[0]);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		// performClick returns false when the view has no click listener, which fails here.
		assertTrue(view.performClick());
	}

	/** signs in on the login screen as the user would; returns the home screen it opens */
	protected static HomeActivity signIn(String phone, String password) throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.et_login_account, phone);
		type(login, R.id.et_login_pwd, password);
		click(login, R.id.tv_login_btn);
		// Waits through the looper for the login answer, then starts HomeActivity as the device
		// would.
		return awaitLaunch(HomeActivity.class);
	}
}
