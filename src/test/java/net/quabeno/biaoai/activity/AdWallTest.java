package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.quabeno.biaoai.AdTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import pp66.com.typer.SDKBanner;
import pp66.com.utils.AppManager;
import pp66.com.utils.AppWall;
import pp66.com.utils.Config;
import pp66.com.utils.DownApk;
import pp66.com.utils.DownloadWall;
import pp66.com.utils.GameWall;
import pp66.com.utils.IntegrationWall;

// J42: the ad walls: the app wall from Home's title button; the game, download and points walls through AppManager.
public class AdWallTest extends AdTest {

	/**
	 * Finds the first ListView under the wall's window and waits until its adapter holds exactly
	 * count rows. A page more or fewer keeps it waiting until await gives up.
	 */
	private ListView awaitRows(Activity wall, final int count) throws Exception {
		final ListView list = find(wall.getWindow().getDecorView(), ListView.class);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** waits for the requests asked for so far to be answered (they run one after another) */
	private static void settle() throws Exception {
		// The serial executor runs one task at a time in order, so this countdown runs only after
		// every request queued before it has finished.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Bounded, so a stuck request fails the test instead of hanging it.
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// Results posted back to the main thread are applied only when its looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the scroll state the list settles in: idle (at its end, the walls ask for the next page) */
	private static void idle(ListView list) {
		// Calls the list's own scroll listener with the idle state, so no real fling is needed.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** the URL of the download manager's last request */
	private static String lastDownload(Context context) {
		DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		// Requests are numbered from 0, so count - 1 is the newest; at least one download must
		// have been asked for.
		return shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1)).getUri().toString();
	}

	@Test
	public void titleButtonOpensTheAppWallByCategoryAndDownloadsAnApp() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		click(home, R.id.title_button);
		AppWall wall = awaitLaunch(AppWall.class);

		// 精品推荐: the first ten ads, asked for with the app's key and the device's details
		ListView list = awaitRows(wall, 10);
		assertEquals("天天记账", rows(list, 107).get(0));
		assertEquals("YOUR_PP66_APPKEY", lastRequest("4", "appkey"));
		assertEquals(32, lastRequest("4", "passid").length());

		// the software tab, then at once the games tab: the games only
		wall.findViewById(20).performClick();
		wall.findViewById(22).performClick();
		// Waits on the first row's text, not the count, because both tabs fill ten rows.
		await(() -> rows(list, 107).indexOf("消消乐大冒险") == 0);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("3", lastRequest("4", "category"));

		// its download button, confirmed: the APK from the ad server goes to the download manager
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(106).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The confirm's work is queued on the main looper and runs only here, before the download
		// manager is read.
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager dm = (DownloadManager) wall.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(ads.url() + "apk/com.example.ads.xiaoxiaole.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
		assertTrue(DownApk.apknames.contains("com.example.ads.xiaoxiaole.apk"));
		assertEquals(View.VISIBLE, row.findViewById(102).getVisibility());
	}

	@Test
	public void gameWallPagesWhileFullPagesComeAndDownloadWallListsTheSoftware() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		AppManager.getInstance(home).LMGameWall(home);
		GameWall games = awaitLaunch(GameWall.class);
		final ListView list = awaitRows(games, 10);

		// scrolled to the end of a full page: the next one (the last game), the list staying where it was;
		// after a short page no more asking
		list.setSelection(9);
		await(() -> list.getLastVisiblePosition() == 9);
		int first = list.getFirstVisiblePosition();
		idle(list);
		awaitRows(games, 11);
		// Lets the page-2 answer and anything queued after it finish, so the position and request
		// checks see the final state.
		settle();
		assertEquals(first, list.getFirstVisiblePosition());
		assertEquals("2", lastRequest("5", "page"));
		// The second page held one row, a short page, so a further idle at the end must add no
		// request.
		int asked = ads.requests().size();
		idle(list);
		assertEquals(asked, ads.requests().size());
		// its banner: our app's APK, over https
		((ViewGroup) games.findViewById(12)).getChildAt(0).performClick();
		assertTrue(lastDownload(games).startsWith("https://"));

		AppManager.getInstance(home).LMDownloadWall(home);
		DownloadWall downloads = awaitLaunch(DownloadWall.class);
		final ListView software = awaitRows(downloads, 10);
		assertEquals("2", lastRequest("5", "category"));
		assertEquals("天天记账", rows(software, 107).get(0));
		// the end of the page reached twice before the next comes: that page asked for once
		software.setSelection(9);
		await(() -> software.getLastVisiblePosition() == 9);
		// Two idles before the answer: a second request for page 2 would push the count past 11.
		idle(software);
		idle(software);
		awaitRows(downloads, 11);
		settle();
		assertEquals(11, software.getAdapter().getCount());
		// its banner too, over https (the first download done); and the ad server, unless set otherwise
		DownApk.apknames.clear();
		((ViewGroup) downloads.findViewById(12)).getChildAt(0).performClick();
		assertTrue(lastDownload(downloads).startsWith("https://"));
		// Without the override, the host URL must fall back to its https default.
		System.clearProperty("pp66.server");
		assertTrue(Config.generateDefaultHostUrl("type", "5").startsWith("https://"));
	}

	@Test
	public void pointsWallShowsABannerAndTheAdsWithTheirPointsByCategory() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		AppManager.getInstance(home).LMIntegrationWall(home, "10001");
		IntegrationWall wall = awaitLaunch(IntegrationWall.class);
		final ListView list = awaitRows(wall, 10);
		assertEquals("10001", lastRequest("5", "ak"));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("消消乐大冒险", ((TextView) row.findViewById(107)).getText().toString());
		// The size and points share one text view, the sibling after view 105, with " | " before
		// each part.
		assertEquals(" | 25.6M | +50积分", ((TextView) ((ViewGroup) row.findViewById(105).getParent()).getChildAt(1)).getText().toString());
		final View banner = wall.findViewById(123);
		// The banner is added after the list loads, so it is awaited.
		await(() -> find(banner, SDKBanner.class) != null);

		// 游戏, then at once 下载排行: by downloads; a download asked for is reported as the ad's click
		wall.findViewById(22).performClick();
		wall.findViewById(24).performClick();
		await(() -> rows(list, 107).indexOf("斗地主") == 0);
		assertEquals(10, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(106).performClick();
		// The click report is sent in the background and counted by the ad server, so it is
		// awaited rather than asserted at once.
		await(() -> ads.clicks("109") == 1);
		assertEquals("确定下载吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// the ad server out of reach: the title and its back button come back
		System.setProperty("pp66.server", "http://127.0.0.1:1/");
		wall.findViewById(20).performClick();
		final ViewGroup title = (ViewGroup) wall.findViewById(15);
		// After the failure the first title child hides and the third shows; the middle one stays
		// visible.
		await(() -> title.getChildAt(0).getVisibility() == View.GONE && title.getChildAt(2).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, title.getChildAt(1).getVisibility());
	}
}
