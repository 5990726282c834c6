package net.quabeno.biaoai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.quabeno.biaoai.activity.LoginActivity;
import net.quabeno.biaoai.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phoneapi.PhoneApi;
import pp66.AdServer;
import umspay.UmsPayServer;

/*
 * The app's start (README): starts the stand-in servers, launches the app as the launcher intent does and
 * plays the device's part of starting each activity the app starts, printing each screen (activity and
 * visible texts) and saving a PNG of it under target/screens/. Run with: mvn test -Dtest=Launcher
 *
 * It starts the app twice, as a fresh install and then again: the first time it plays the user on the
 * tutorial's last page and on the login screen (signing in as -Dlauncher.user, default a member the backend
 * stand-in knows), so that the second start shows the auto-login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
	/**
	 * Relative to the working directory, so under target/ in a Maven run.
	 */
	private final File screens = new File("target/screens");
	private int shots;

	@Test
	public void start() throws Exception {
		PhoneApi api = PhoneApi.start(0);
		UmsPayServer ums = UmsPayServer.start(0);
		AdServer ads = AdServer.start(0);
		System.setProperty("biaoai.api", api.baseUrl());
		System.setProperty("biaoai.images", api.baseUrl().replace("phoneapi.php/", ""));
		System.setProperty("pp66.server", ads.url());
		System.setProperty("umspay.server", ums.url());
		api.useUms(ums);
		screens.mkdirs();
		// Given as phone/password; a second '/' would cut the password short.
		String[] user = System.getProperty("launcher.user", "13800000001/abc123").split("/");
		try {
			System.out.println("######## first start (fresh install)");
			// The first start plays the tutorial and login.
			run(user);
			System.out.println("######## second start");
			// A null user plays nothing, so only what the app does by itself shows, e.g. the
			// auto-login.
			run(null);
		} finally {
			api.stop();
			ums.stop();
			ads.stop();
		}
	}

	/** one start of the app, from the launcher intent until it starts no more activities */
	private void run(String[] user) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> current = null;
		while (intent != null) {
			// The previous activity goes to the background as on a device, and is destroyed only
			// if it finished itself.
			if (current != null) {
				current.pause().stop();
				if (current.get().isFinishing()) {
					current.destroy();
				}
			}
			current = launch(intent);
			show(current.get());
			play(current.get(), user);
			// The loop ends when no activity is started within the wait.
			intent = awaitNextActivity();
		}
		// Finishing everything lets the second start begin with no activities.
		ActivityStack.getInstance().finishAll();
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** the user's part where the app waits for one: the tutorial's start button, the login form */
	private void play(Activity activity, String[] user) {
		// Second start: no user input.
		if (user == null) {
			return;
		}
		if (activity instanceof WelcomeActivity) {
			ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
			// Jumps straight to the last page, where the start button is, without animation.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			// Lets the pager settle before the screenshot.
			idle();
			show(activity);
			activity.findViewById(R.id.welcome_start_btn).performClick();
		} else if (activity instanceof LoginActivity) {
			((TextView) activity.findViewById(R.id.et_login_account)).setText(user[0]);
			((TextView) activity.findViewById(R.id.et_login_pwd)).setText(user[1]);
			// Shot before the click, with the form filled; the password prints as dots.
			show(activity);
			activity.findViewById(R.id.tv_login_btn).performClick();
		}
	}

	/** lets time pass on the device (animations, HTTP answers) until the app starts an activity, or 15 s of its time */
	private static Intent awaitNextActivity() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// 150 steps of 100 ms of device time make 15 s; the 50 ms sleeps give the real server
		// threads time to answer.
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** prints the screen's visible texts and saves its picture */
	private void show(Activity activity) {
		// Layout and pending posts settle before reading.
		idle();
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + ": " + texts);
		// A view never laid out has no size, and createBitmap rejects a width or height of 0.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// Numbered in the order shown, e.g. 03-LoginActivity.png.
			File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			System.out.println("   " + file);
		}
	}

	private static void collect(View view, List<String> texts) {
		// Skips hidden views and views fully off screen, along with their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Passwords print as dots, never as the typed text.
			if (text.getTransformationMethod() instanceof PasswordTransformationMethod && text.getText().length() > 0) {
				texts.add("••••••");
			} else if (text.getText().length() > 0) {
				texts.add(text.getText().toString());
			} else if (view instanceof EditText && text.getHint() != null) {
				texts.add("[" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
