/*
 * Robolectric tests of the events screen opened from Home's menu. Each test signs in, opens the
 * list and waits for its first five events. pull simulates the finger drags that page the list,
 * and tap turns an item index into a row position. The tests check an event's detail and a second
 * sign-up, pages appended until the last one, a pull down reloading only the first page, and an
 * ended event that hides its sign-up button.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J35: the events (心缘活动) from Home's menu: the list by pages, an event's detail, signing up once.
public class BiaoaiActivitysActivityTest extends AppTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Only the latest toast counts, so this waits until that exact text is the newest one shown.
	 */
	private static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Reads the activity's adapter field directly, with no view lookup.
	 */
	private static void awaitCount(final BiaoaiActivitysActivity events, final int count) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events.adapter.getCount() == count;
			}
		});
	}

	/** the user's finger on the list, twice a long way down or up: it scrolls to its end, then pulls */
	private static void pull(BiaoaiActivitysActivity events, boolean up) {
		// Each drag is a down, thirty moves of 60 px spaced 20 ms apart (1800 px over 600 ms) and
		// an up at 620 ms. A negative dy moves the finger up, which asks for the next page.
		for (int drag = 0; drag < 2; drag++) {
			// The drag starts at half the list's height, computed in integers before widening to
			// float.
			float y = events.listView.getHeight() / 2, dy = up ? -60 : 60;
			long t = SystemClock.uptimeMillis();
			events.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
			for (int i = 1; i <= 30; i++) {
				events.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i, 0));
			}
			events.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, 100, y + dy * 30, 0));
		}
	}

	/** taps the list's row of the given item (the pull header is the first row) */
	private static void tap(BiaoaiActivitysActivity events, int item) {
		ListView list = (ListView) events.listView.getRefreshableView();
		// The item index plus one skips the header row; the same number is passed as the row id.
		assertTrue(list.performItemClick(null, item + 1, item + 1));
	}

	private static BiaoaiActivitysActivity openEvents() throws Exception {
		// This member sees a first page of five events.
		click(signIn("13800000003", "abc123"), R.id.menu_item_activity);
		BiaoaiActivitysActivity events = awaitLaunch(BiaoaiActivitysActivity.class);
		awaitCount(events, 5);
		return events;
	}

	@Test
	public void signUpForTheNewestEventOnce() throws Exception {
		BiaoaiActivitysActivity events = openEvents();
		assertEquals("心缘活动", text(events, R.id.title));
		tap(events, 0);
		final BiaoaiActivitysDetailActivity detail = awaitLaunch(BiaoaiActivitysDetailActivity.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.weeklyTitle).equals("七夕相亲大会");
			}
		});
		assertEquals("广州天河区花城广场", text(detail, R.id.weeklyPlaceInfo));
		assertEquals("陈老师", text(detail, R.id.weeklyLinkManInfo));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.weeklySignUpBtn).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.weeklyEndedText).getVisibility());

		click(detail, R.id.weeklySignUpBtn);
		awaitToast("报名成功");
		// The second tap on the same event has to give the "already signed up" toast rather than a
		// second success.
		click(detail, R.id.weeklySignUpBtn);
		awaitToast("您已报名");
	}

	@Test
	public void pagesAppendUntilTheLastAndAnEndedEventTakesNoSignUps() throws Exception {
		BiaoaiActivitysActivity events = openEvents();
		// The first pull up appends the second page of two (5 → 7); the next finds no more, shows
		// the toast and keeps 7; a pull down reloads only the first page (back to 5).
		pull(events, true);
		awaitCount(events, 7);
		assertEquals("春日踏青联谊会", events.adapter.getEvent(6).getTitle());
		pull(events, true);
		awaitToast("没有更多活动了");
		assertEquals(7, events.adapter.getCount());
		pull(events, false);
		awaitCount(events, 5);
		assertEquals("七夕相亲大会", events.adapter.getEvent(0).getTitle());

		// the oldest event, ended ten days ago, on the second page
		pull(events, true);
		// Pulls the second page in again, so that position 6 exists to tap.
		awaitCount(events, 7);
		// Item 6 is the seventh and oldest event, which is row 7 of the list once the header is
		// counted.
		tap(events, 6);
		final BiaoaiActivitysDetailActivity detail = awaitLaunch(BiaoaiActivitysDetailActivity.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return detail.findViewById(R.id.weeklyEndedText).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("春日踏青联谊会", text(detail, R.id.weeklyTitle));
		assertEquals(View.GONE, detail.findViewById(R.id.weeklySignUpBtn).getVisibility());
	}
}
