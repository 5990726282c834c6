/*
 * Relays one HTTP request's lifecycle to RecommendFragment. The loading indicator is shown on
 * start and dismissed on finish, a successful body goes to parseUsers, and a failure only shows a
 * network-error toast.
 */
package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class HomeRequestCallback extends HttpCallback {
	final RecommendFragment fragment;

	HomeRequestCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		// 加载成功
		Logger.log("HomeFragment", "content:" + content);
		// The raw body is passed on unparsed, and parseUsers does all of the decoding.
		fragment.parseUsers(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// 加载失败
		Toast.makeText(fragment.activity, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onStart() {
		// 开始加载
		super.onStart();
		fragment.showLoading();
	}

	@Override
	public void onFinish() {
		// 加载结束
		super.onFinish();
		fragment.dismissLoading();
	}
}
