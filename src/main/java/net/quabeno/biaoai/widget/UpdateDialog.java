/*
 * Offers an update to a given version, with a download button, a close button and a checkbox. The
 * checkbox is handled by UpdateCheckListener, which reads this dialog's context and version
 * fields. Download first deletes old files containing kk22 from the public downloads folder, then
 * queues the download with the system DownloadManager. ProfileOptions.downloading, a static flag,
 * blocks a second download from being queued.
 */
package net.quabeno.biaoai.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ProfileOptions;

/**
 * 更新提示对话框
 */
public class UpdateDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Package-private so that UpdateCheckListener can reach preferences.
     */
    Context context;

    String version = "";

    private String downloadUrl;

    private CheckBox skipCheckBox;

    public UpdateDialog(Context context, String version, String downloadUrl) {
        super(context);
        this.context = context;
        this.version = version;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Once the flag is set, every later call only shows a toast; nothing in this class sets it
     * back to false.
     */
    @SuppressLint("NewApi")
    protected void downloadUpdate(String downloadUrl) {
        if (!ProfileOptions.downloading) {
            String downloadDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

            File downloadFolder = new File(downloadDir);
            if (!downloadFolder.exists()) {
                downloadFolder.mkdirs();
            }

            // 删除下载目录中旧的安装包（目录无法列出时跳过）
            String[] oldFiles = downloadFolder.list();
            // A null list, which happens when the folder cannot be read, is treated as empty so
            // that the loop does not throw.
            for (String oldFile : oldFiles == null ? new String[0] : oldFiles) {
                if (oldFile.contains("kk22")) {
                    File oldApk = new File(downloadFolder, oldFile);
                    if (oldApk.isFile()) {
                        oldApk.delete();
                    }
                }
            }

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setVisibleInDownloadsUi(true);
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            request.setDestinationInExternalFilesDir(context, downloadDir, fileName);

            Log.i("MYUpdateDialog", "downLoadUrl:" + downloadDir);
            Log.i("MYUpdateDialog", "url:" + downloadUrl);
            Log.i("MYUpdateDialog", "fileName:" + fileName);

            // The flag is set only after enqueue returns, so an exception while building the
            // request leaves downloads allowed.
            downloadManager.enqueue(request);
            ProfileOptions.downloading = true;
        } else {
            Toast.makeText(context, "正在下载更新，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_download_button:
                Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                downloadUpdate(this.downloadUrl);
                dismiss();
                break;
            case R.id.update_close_button:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The content view is inflated here and not in the constructor, so the views exist only after
     * the dialog is created.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);

        setContentView(view);
        view.findViewById(R.id.update_download_button).setOnClickListener(this);
        view.findViewById(R.id.update_close_button).setOnClickListener(this);

        TextView versionTextView = (TextView) findViewById(R.id.update_detect_version_text);
        String format = "检测到新版本{v},是否现在更新";
        // The version is put into the prompt; version 2.1 gives 检测到新版本2.1,是否现在更新.
        versionTextView.setText(format.replace("{v}", this.version));

        this.skipCheckBox = (CheckBox) view.findViewById(R.id.update_check_box);
        this.skipCheckBox.setOnCheckedChangeListener(new UpdateCheckListener(this));
    }
}
