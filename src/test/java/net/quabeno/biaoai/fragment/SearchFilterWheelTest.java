package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import net.quabeno.biaoai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The wheel picker as the search filter uses it: wheels dragged in the range and region dialogs land in the search.
@RunWith(RobolectricTestRunner.class)
public class SearchFilterWheelTest {

	@Test
	public void wheelChoicesLandInTheSearchFilter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SearchFilterFragment fragment = new SearchFilterFragment();
		// commitNow creates the fragment's view at once, so getView is not null on the next line.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View root = fragment.getView();

		// age: drag the lower wheel five rows up (18 -> 23); the upper wheel follows it
		root.findViewById(R.id.filter_age).performClick();
		Dialog dialog = shownDialog();
		// -5.2 rows settles five rows up: 18 becomes 23.
		drag(dialog.findViewById(R.id.wheel1), -5.2f);
		dialog.findViewById(R.id.btn_done).performClick();
		assertEquals("23-24岁", ((TextView) root.findViewById(R.id.filter_age_value)).getText().toString());

		// region: one row down from 北京 to 广东, whose cities then fill the city wheel; one row up to 佛山
		root.findViewById(R.id.filter_region).performClick();
		dialog = shownDialog();
		drag(dialog.findViewById(R.id.wheel_province), 1.2f);
		drag(dialog.findViewById(R.id.wheel_city), -1.2f);
		dialog.findViewById(R.id.btn_region_done).performClick();
		assertEquals("广东佛山", ((TextView) root.findViewById(R.id.filter_region_value)).getText().toString());

		root.findViewById(R.id.filter_submit).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		String key = search.getStringExtra("key");
		assertTrue(key, key.startsWith("条件搜索:"));
		// The parameters are checked one by one, because their order in the key is not fixed.
		for (String param : new String[] { "age_start=23", "age_end=24", "workprovince=10101000", "workcity=10101003" }) {
			assertTrue(key, key.contains(param));
		}
	}

	static Dialog shownDialog() {
		// Runs the click's work, so the dialog has been shown before it is taken as the latest.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Drags a wheel by a number of rows (of the five it shows; negative = up) and lets it settle. */
	static void drag(View wheel, float rows) {
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() / 2f;
		// The wheel shows five rows; for example, a 500-pixel wheel dragged 1.2 rows moves 120
		// pixels.
		float dy = rows * wheel.getHeight() / 5;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, 20 ms apart, so the wheel follows the finger step by step.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		// held still before lifting: no fling
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		// Lifted 20 ms after the still move, at the same spot, so no speed is left to fling with.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, y + dy, 0));
		// Two seconds of main-looper time let the settling animation finish before the value is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
