/*
 * Relays DownApk download progress to AppWall.updateProgressPartly, together with the list
 * position of the row whose download was confirmed.
 */
package pp66.com.utils;

class DownloadProgressListener implements DownApk.RefreshProgress {
	final ApkDownloadConfirmListener confirmListener;
	private final int position;

	DownloadProgressListener(ApkDownloadConfirmListener confirmListener,
			int position) {
		this.confirmListener = confirmListener;
		this.position = position;
	}

	public void refresh(int progress) {
		confirmListener.itemListener.adapter.appWall.updateProgressPartly(progress, position);
	}
}
