/*
 * Request callback for EmailDetailActivity. It wraps the request in the activity's loading dialog,
 * shows a network-error toast on failure, and passes the raw response body to handleDetail for
 * parsing.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class EmailDetailCallback extends HttpCallback {

	final EmailDetailActivity activity;

	EmailDetailCallback(EmailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("EmailDetailActivity:邮件详情", "content:" + content);
		activity.handleDetail(content);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

}
