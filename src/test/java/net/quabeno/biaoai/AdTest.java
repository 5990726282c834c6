package net.quabeno.biaoai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.quabeno.biaoai.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import pp66.AdServer;
import pp66.com.typer.AdPush;
import pp66.com.typer.Plaque;
import pp66.com.utils.AppManager;
import pp66.com.utils.DownApk;

// The ad jobs' tests (J42-J45): the app against the backend and the pp66 ad server stand-ins.
public abstract class AdTest extends AppTest {
	protected AdServer ads;

	@Before
	public void startAdServer() throws Exception {
		// Port 0 picks a free port; url() gives the address.
		ads = AdServer.start(0);
		// Runs after AppTest's @Before, so the ad server replaces the backend as pp66.server.
		System.setProperty("pp66.server", ads.url());
		// the SDK's statics outlive a test: the push keeps the activity (so the application) it first got
		Field push = AdPush.class.getDeclaredField("push");
		push.setAccessible(true);
		push.set(null, null);
		// A static list shared across tests, emptied like the push.
		DownApk.apknames.clear();
		// the app's start sets up the SDK (AdHelper.init); where it leads next is not these tests' part
		launch(SplashActivity.class);
		// Three seconds of looper time for the splash's delays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Drains every activity the start asked for without playing it, so nextStarted() in the
		// tests sees only later ones.
		while (nextStarted() != null) {
		}
	}

	/**
	 * Runs before AppTest's stopBackend.
	 */
	@After
	public void stopAdServer() {
		Context app = RuntimeEnvironment.getApplication();
		// Closes a plaque left open; passing null also clears the listener, so the listener does
		// not reach into the next test.
		Plaque.getInstance(app, null).stop();
		AppManager.getInstance(app).close();
		ads.stop();
	}

	/** the first view of the class under root, or null */
	protected static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the text of the view with this id in each row of the list */
	protected static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// No adapter gives an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row is built with getView, so rows off screen count too.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** a parameter of the last ad request of this type */
	protected String lastRequest(String type, String param) {
		String value = null;
		// Requests in arrival order: the last match wins, or null when none matches.
		for (Map<String, String> r : ads.requests()) {
			if (type.equals(r.get("type"))) {
				value = r.get(param);
			}
		}
		return value;
	}
}
