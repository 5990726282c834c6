/*
 * Handles a tap on an ad row's download area: for an ad whose link ends in ".apk" and whose view
 * with id 102 under the tapped view is not showing, it opens a yes/no dialog and passes the row,
 * ad and position on to ApkDownloadConfirmListener.
 */
package pp66.com.utils;

import android.app.AlertDialog;
import android.view.View;

import pp66.com.typer.AdInfo;

class AdItemClickListener implements View.OnClickListener {
	/**
	 * Package-visible so ApkDownloadConfirmListener can reach the activity through
	 * adapter.appWall.
	 */
	final AdListAdapter adapter;
	private final AdInfo adInfo;
	private final int position;

	AdItemClickListener(final AdListAdapter adapter, final AdInfo adInfo,
			final int position) {
		this.adapter = adapter;
		this.adInfo = adInfo;
		this.position = position;
	}

	public void onClick(final View view) {
		// only ask for apk links that are not already downloading
		if (adInfo.getAd_url().endsWith(".apk")
				&& view.findViewById(102)
						.getVisibility() != View.VISIBLE) {
			new AlertDialog.Builder(adapter.appWall)
					.setTitle("确认")
					.setMessage("确定下载吗？")
					.setPositiveButton("是",
							new ApkDownloadConfirmListener(this, view, adInfo,
									position)).setNegativeButton("否", null)
					.show();
		}
	}
}
