/*
 * Reacts to the download manager's completion broadcast. It looks up the finished download by the
 * id in the intent and, when its status is successful, takes the local file URI, strips the file
 * scheme and passes the file to ApkInstaller.install if the file name contains "biaoai". A failed
 * download, or a broadcast with any other action, shows a short toast instead.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import net.quabeno.biaoai.util.ApkInstaller;

import java.io.File;

/**
 * 下载完成后调用
 *
 */
@SuppressLint({"NewApi"})
class DownloadCompleteReceiver extends BroadcastReceiver {
    final BaseActivity host;

    DownloadCompleteReceiver(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            String path = "";
            DownloadManager downloadManager = (DownloadManager) host.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            // A missing id extra falls back to -1, and the query then filters on that value.
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            Cursor cursor = downloadManager.query(query);
            // Only the first row is read, and its status must be successful before the local URI
            // is taken; otherwise path stays empty.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            } else {
                Toast.makeText(context, "\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5~", Toast.LENGTH_SHORT).show();
            }
            // The cursor is closed on both branches before the path is used.
            cursor.close();
            path = path.replace("file://", "");
            if (path != null && new File(path).getName().contains("biaoai")) {
                ApkInstaller.install(new File(path), context);
            }
        } else {
            Toast.makeText(context, "\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5~", Toast.LENGTH_SHORT).show();
        }
    }
}
