/*
 * Runs when the user confirms an apk download. It swaps the row's download image for its progress
 * bar and starts a DownApk with the ad's URL, package name and id.
 */
package pp66.com.utils;

import android.content.DialogInterface;
import android.view.View;

import pp66.com.typer.AdInfo;

class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {
	final AdItemClickListener itemListener;
	private final View view;
	private final AdInfo adInfo;
	private final int position;

	ApkDownloadConfirmListener(AdItemClickListener itemListener, final View view, final AdInfo adInfo, final int position) {
		this.itemListener = itemListener;
		this.view = view;
		this.adInfo = adInfo;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 102: progress bar, 103: download image
		view.findViewById(102).setVisibility(View.VISIBLE);
		view.findViewById(103).setVisibility(View.GONE);
		// The DownloadProgressListener carries the row position so later progress updates can find
		// this row in the list.
		new DownApk(itemListener.adapter.appWall, adInfo.getAd_url(),
				adInfo.getPackagename(), adInfo.getAdid(),new DownloadProgressListener(this, position),4);
	}
}
