package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import net.quabeno.biaoai.AdTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import pp66.com.typer.SDKBanner;
import pp66.com.utils.AppManager;
import pp66.com.utils.AppWall;
import pp66.com.utils.DownApk;
import pp66.com.utils.DownloadWall;
import pp66.com.utils.GameWall;
import pp66.com.utils.IntegrationWall;

// J42: the ad walls: the app wall from Home's title button; the game, download and points walls through AppManager.
public class AdWallTest extends AdTest {

	private ListView awaitRows(Activity wall, final int count) throws Exception {
		final ListView list = find(wall.getWindow().getDecorView(), ListView.class);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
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

		// the games tab: the games only
		wall.findViewById(22).performClick();
		await(() -> rows(list, 107).indexOf("消消乐大冒险") == 0);
		assertEquals("3", lastRequest("4", "category"));

		// its download button, confirmed: the APK from the ad server goes to the download manager
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(106).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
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

		// scrolled to the end of a full page: the next one (the last game); after a short page no more asking
		list.setSelection(9);
		await(() -> list.getLastVisiblePosition() == 9);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		awaitRows(games, 11);
		assertEquals("2", lastRequest("5", "page"));
		int asked = ads.requests().size();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(asked, ads.requests().size());

		AppManager.getInstance(home).LMDownloadWall(home);
		ListView software = awaitRows(awaitLaunch(DownloadWall.class), 7);
		assertEquals("2", lastRequest("5", "category"));
		assertEquals("天天记账", rows(software, 107).get(0));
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
		assertEquals(" | 25.6M | +50积分", ((TextView) ((ViewGroup) row.findViewById(105).getParent()).getChildAt(1)).getText().toString());
		final View banner = wall.findViewById(123);
		await(() -> find(banner, SDKBanner.class) != null);

		// 下载排行: by downloads; a download asked for is reported as the ad's click
		wall.findViewById(24).performClick();
		await(() -> rows(list, 107).indexOf("斗地主") == 0);
		list.getAdapter().getView(0, null, list).findViewById(106).performClick();
		await(() -> ads.clicks("109") == 1);
		assertEquals("确定下载吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
