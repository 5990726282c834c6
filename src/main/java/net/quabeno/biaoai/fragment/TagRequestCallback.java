/*
 * Reports the result of tagging the member shown in ImpressionFragment. A loading indicator spans
 * the request, and the outcome is shown as a toast chosen from the response or from the network
 * failure.
 */
package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class TagRequestCallback extends HttpCallback {
	final ImpressionFragment fragment;

	TagRequestCallback(ImpressionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		// 加载成功
		Logger.log("ImpressionFragment:贴标签", "content:" + content);
		try {
			JSONObject json = new JSONObject(content);
			boolean returnType = json.getBoolean("return_type");
			// A false return_type shows the server's return_content message; a true one shows a
			// fixed success toast.
			if (!returnType) {
				Toast.makeText(fragment.activity, json.getString("return_content"),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Toast.makeText(fragment.activity, "评价成功", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// An unparseable response is only printed as a stack trace, so the user sees no toast
			// in that case.
			e.printStackTrace();
		}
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
