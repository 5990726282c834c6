package net.quabeno.biaoai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.LoginActivity;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ProfileOptions;
import net.quabeno.biaoai.widget.UpdateDialog;
import pp66.com.utils.DownApk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

// J41 self-update: the backend's latest release against the installed one, the dialog on the screen in front,
// the download through DownloadManager and the install DownloadCompleteReceiver starts when it completes.
public class CheckUpdateServiceTest extends AppTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		// This static flag outlives a single test in the same JVM, so it is reset here. Otherwise
		// one test's download would carry into the next.
		ProfileOptions.downloading = false; // the "download under way" flag lives as long as the process
	}

	/** runs the update check as the device runs the service Splash starts; returns the dialog it shows, or null */
	private UpdateDialog check() throws Exception {
		final CheckUpdateService service = Robolectric.buildService(CheckUpdateService.class).create().startCommand(0, 1)
				.get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		});
		// The dialog is only recorded, so it is reset to keep the next check() from seeing it
		// again. A dialog that is not showing counts as none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ShadowDialog.reset();
		return dialog != null && dialog.isShowing() ? (UpdateDialog) dialog : null;
	}

	private static String text(UpdateDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.update_detect_version_text)).getText().toString();
	}

	/**
	 * the device's part of DownloadManager for the request of this URL: a file written at the request's
	 * destination, the request given the status, DOWNLOAD_COMPLETE sent with its id; returns the file
	 */
	private File completeDownload(String url) throws Exception {
		return completeDownload(url, DownloadManager.STATUS_SUCCESSFUL);
	}

	private File completeDownload(String url, int status) throws Exception {
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = dm.query(new DownloadManager.Query());
		long id = -1;
		// The last row with a matching URI wins. If no row matches, id stays -1 and the assert
		// below fails.
		while (cursor.moveToNext()) {
			if (url.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
				id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
			}
		}
		assertTrue("no download of " + url, id >= 0);
		ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(dm).getRequest(id));
		File file = new File(request.getDestination().getPath());
		// The destination's directory may not exist yet in the test's file system.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write("apk".getBytes());
		out.close();
		// The status is set before the broadcast, because the receiver reads the status when the
		// broadcast arrives.
		request.setStatus(status);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Runs the main looper 600 ms ahead, so the receiver and whatever it posts within that
		// time have run before the caller looks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return file;
	}

	@Test
	public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
		api.publish(2, "1.1");
		launch(LoginActivity.class);
		// an earlier update's package, still in DownloadManager's history
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		String earlier = api.baseUrl() + "download/biaoai_1.0.apk";
		dm.enqueue(new DownloadManager.Request(Uri.parse(earlier)).setDestinationInExternalFilesDir(app, null, "biaoai_1.0.apk"));
		completeDownload(earlier);
		// Discards the installer started for the earlier package, so the next nextStarted() is the
		// 1.1 install.
		nextStarted();

		UpdateDialog dialog = check();
		assertEquals("检测到新版本1.1,是否现在更新", text(dialog));
		assertTrue(dialog.findViewById(R.id.update_download_button).performClick());

		// the download is handed to DownloadManager; the device fetches it and announces its completion
		File apk = completeDownload(api.baseUrl() + "download/biaoai_1.1.apk");
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install must point at the file of the completed id, not at the earlier 1.0 package.
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// a download that failed: said so, and nothing installed
		String failed = api.baseUrl() + "download/biaoai_1.2.apk";
		dm.enqueue(new DownloadManager.Request(Uri.parse(failed)).setDestinationInExternalFilesDir(app, null, "biaoai_1.2.apk"));
		completeDownload(failed, DownloadManager.STATUS_FAILED);
		// A failed download starts no activity at all.
		assertNull(nextStarted());
		assertEquals("下载失败，请检查您的网络连接~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noDialogForTheInstalledReleaseNorOneNotToBeRemindedOf() throws Exception {
		launch(LoginActivity.class);

		// the backend's latest is the installed build (versionCode 1)
		assertNull(check());

		// "don't remind" ticked then unticked: 1.1 is offered again next time
		api.publish(2, "1.1");
		UpdateDialog dialog = check();
		// Ticking twice leaves the box unticked, so closing must store nothing.
		dialog.findViewById(R.id.update_check_box).performClick();
		dialog.findViewById(R.id.update_check_box).performClick();
		assertTrue(dialog.findViewById(R.id.update_close_button).performClick());

		// ticked: stored, and the next check stays quiet; a later release is offered again
		dialog = check();
		dialog.findViewById(R.id.update_check_box).performClick();
		assertTrue(dialog.findViewById(R.id.update_close_button).performClick());
		// The stored value is the version name ("1.1"), not the version code.
		assertEquals("1.1", new PrefsStore(app).getNoRemindVersion());
		assertNull(check());

		// The name "1.2" differs from the stored "1.1", so the dialog returns.
		api.publish(3, "1.2");
		assertEquals("检测到新版本1.2,是否现在更新", text(check()));
	}

	@Test
	public void anotherDownloadOfTheAppIsNotTakenForTheUpdate() throws Exception {
		// a game from the ad wall: DownApk downloads it into the app's own files and opens its installer itself
		LoginActivity login = launch(LoginActivity.class);
		new DownApk(login, api.baseUrl() + "download/game.apk", "com.example.game", "1", 5);
		completeDownload(api.baseUrl() + "download/game.apk");

		// one installer, DownApk's; the update's receiver leaves the game alone
		List<String> installs = new ArrayList<String>();
		// Drains every activity started, so that a second installer would show up in the list.
		for (Intent started; (started = nextStarted()) != null;) {
			installs.add(started.getData().getScheme());
		}
		// One entry only, with DownApk's content scheme. An installer from the update's receiver
		// would carry a file URI, as in the first test.
		assertEquals("[content]", installs.toString());
	}
}
