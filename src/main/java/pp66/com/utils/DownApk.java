/*
 * Queues an apk download with the system DownloadManager into the app's external Downloads folder
 * and records the package, ad id and type in AppWatchDao. It then polls the download on the main
 * thread every 500 ms, reporting percent progress through RefreshProgress when one is given. On
 * success the file is opened with an install intent; on failure the name is logged. The static
 * apknames list stops the same file name from being queued again while its download is in flight.
 */
package pp66.com.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import pp66.com.typer.AppWatchDao;

/**
 * 用系统 DownloadManager 下载广告的 apk, 记录到 AppWatchDao, 下载完成后打开安装界面
 */
public class DownApk {

	/**
	 * 下载进度(0-100)回调
	 */
	public interface RefreshProgress {
		void refresh(int progress);
	}

	/**
	 * 正在下载的 apk 文件名
	 */
	public static List<String> apknames = new ArrayList<String>();

	private Context context;
	private String apkname;
	private RefreshProgress refreshProgress;
	private DownloadManager downloadManager;
	private long downloadId;
	private Handler handler = new Handler(Looper.getMainLooper());

	public DownApk(Context context, String url, String packageName, String adid, int type) {
		this(context, url, packageName, adid, null, type);
	}

	public DownApk(Context context, String url, String packageName, String adid, RefreshProgress refreshProgress, int type) {
		this.context = context.getApplicationContext();
		this.refreshProgress = refreshProgress;
		apkname = url.substring(url.lastIndexOf("/") + 1);
		// A duplicate returns before downloadManager is set or polling starts, so this instance
		// does nothing and its progress callback never fires.
		if (apknames.contains(apkname)) {
			return;
		}
		// The name stays in the list until a poll sees the download succeed or fail.
		apknames.add(apkname);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(apkname);
		request.setMimeType("application/vnd.android.package-archive");
		request.setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS, apkname);
		downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadId = downloadManager.enqueue(request);
		new AppWatchDao(this.context).add(packageName, adid, type);
		handler.post(query);
	}

	// 每半秒查一次下载进度, 完成后安装
	private Runnable query = new Runnable() {
		@Override
		public void run() {
			Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
			// Defaulting to FAILED stops polling and frees the name when the download row is no
			// longer found.
			int status = DownloadManager.STATUS_FAILED;
			if (cursor.moveToFirst()) {
				status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				long sofar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				if (refreshProgress != null && total > 0) {
					// For example, 3,000,000 of 12,000,000 bytes gives 25. Total must be above
					// zero because the size can be unknown early in the download.
					refreshProgress.refresh((int) (sofar * 100 / total));
				}
			}
			cursor.close();
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				apknames.remove(apkname);
				install();
			} else if (status == DownloadManager.STATUS_FAILED) {
				apknames.remove(apkname);
				Logger.e("DownApk", "下载失败 " + apkname);
			} else {
				// Any status other than success or failure, such as pending, running or paused,
				// reschedules this same Runnable.
				handler.postDelayed(this, 500);
			}
		}
	};

	private void install() {
		// Returns without installing when DownloadManager has no URI for the finished download.
		Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
		if (uri == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is required because an application context, not an activity, starts the
		// installer; the read grant lets the installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
