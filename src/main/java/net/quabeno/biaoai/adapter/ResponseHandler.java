/*
 * Handles the reply to RequestAdapter.sendResponse. On success it parses the body as JSON and
 * toasts its return_content string. On failure it toasts a network-error message. Both paths use
 * the adapter's context.
 */
package net.quabeno.biaoai.adapter;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class ResponseHandler extends HttpCallback {
	final RequestAdapter adapter;

	ResponseHandler(RequestAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(String content) {

		Logger.log("UserNickNameActivity", "content:" + content);

		try {
			JSONObject contentObject = new JSONObject(content);

			// A body that is not JSON, or that lacks return_content, throws JSONException. The
			// exception is only printed, so no toast appears.
			String result = contentObject.getString("return_content");
			Toast.makeText(adapter.context, result, Toast.LENGTH_SHORT).show();

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {

		Toast.makeText(adapter.context, "网络错误,请检查您的网络连接~",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
