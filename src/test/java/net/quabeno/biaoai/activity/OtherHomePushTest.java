/*
 * Follows the push-ad path from start to end. Opening another member's page while signed in makes
 * the app post one notification, and the test follows that notification's content intent. The
 * detail screen it opens records a click with the ad server and shows a dialog. The dialog's
 * positive button closes the screen and queues a download of the ad's APK from the same server.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import net.quabeno.biaoai.AdTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pp66.com.utils.PushDetailActivity;

// J45: the push ad: a member's page starts the push; its notification opens the ad.
public class OtherHomePushTest extends AdTest {

	@Test
	public void memberPageBringsAPushAdWhoseNotificationOpensAndDownloadsIt() throws Exception {
		signIn("13800000001", "abc123");
		Context app = RuntimeEnvironment.getApplication();
		// a member's page, opened as the app's lists open it
		launch(new Intent(app, OtherHomeActivity.class).putExtra("visituid", "10002"));
		// This is checked right after launch with no wait, so the deviceID entry in the
		// DemoPushService prefs must already be written while the page starts; the test expects it
		// to equal the app's versionName.
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
				app.getSharedPreferences("DemoPushService", Context.MODE_PRIVATE).getString("deviceID", null));

		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification arrives asynchronously; the wait asks for exactly one, so a second
		// posting would fail here rather than at get(0).
		await(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("今日天气", shadowOf(n).getContentTitle().toString());
		assertEquals("十五天预报,出门前看一眼", shadowOf(n).getContentText().toString());

		// tapped: the detail screen reports the click and offers the APK; answered, it closes
		Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PushDetailActivity.class.getName(), tapped.getComponent().getClassName());
		PushDetailActivity detail = launch(tapped);
		// The click for ad "105" reaches the ad server over the network, so it is polled instead
		// of asserted at once.
		await(() -> ads.clicks("105") == 1);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work posted by the button click, so finishing and the download
		// request have happened before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Request 0 is the first download queued; its URI is the ad server's base url with the APK
		// path appended.
		assertEquals(ads.url() + "apk/com.example.ads.tianqi.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
	}
}
