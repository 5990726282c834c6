/*
 * Opens the messages screen, waits for the banner to fill the ad container, and checks its title
 * and that the first ad request carried type 1. A click must be counted exactly once by the ad
 * server for the banner's ad id. Confirming the dialog then queues a DownloadManager request for
 * the ad's APK and records its package in AppWatchDao.
 */
package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quabeno.biaoai.AdTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pp66.com.typer.AppWatchDao;
import pp66.com.typer.SDKBanner;

// J43: the banner ad on the messages screen.
public class MessageBannerTest extends AdTest {

	@Test
	public void messagesShowTheBannerWhoseClickIsReportedAndDownloadsItsApp() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		click(home, R.id.home_message);
		// Waits for exactly one child, the banner, since the container fills only after the ad
		// server answers.
		await(() -> home.findViewById(R.id.adLayout) != null && ((LinearLayout) home.findViewById(R.id.adLayout)).getChildCount() == 1);
		SDKBanner banner = (SDKBanner) ((LinearLayout) home.findViewById(R.id.adLayout)).getChildAt(0);
		assertEquals("天天记账", find(banner, TextView.class).getText().toString());
		assertEquals("1", ads.requests().get(0).get("type"));

		// a click: reported to the ad server; its APK, once confirmed, downloaded and watched
		banner.performClick();
		await(() -> ads.clicks("101") == 1);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the confirmation's work, so the download request exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Context app = RuntimeEnvironment.getApplication();
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(ads.url() + "apk/com.example.ads.jizhang.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
		assertTrue(new AppWatchDao(app).find("com.example.ads.jizhang"));
	}
}
