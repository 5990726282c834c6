/*
 * Handles the reply to a participate request made from BiaoaiActivitysDetailActivity. The loading
 * indicator brackets the request. On success the server's return_content text is shown as a toast
 * whatever return_type says, and on failure a network-error toast appears.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class BiaoaiActivitysParticipateCallback extends HttpCallback {
    final BiaoaiActivitysDetailActivity activity;

    BiaoaiActivitysParticipateCallback(
            final BiaoaiActivitysDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.debug("BiaoaiActivitysDetailActivity", "content:" + content);
        try {
            // A body that isn't JSON or lacks return_content throws JSONException, which is only
            // printed, so the user sees no message in that case.
            JSONObject jsonResult = new JSONObject(content);
            String returnContent = jsonResult.getString("return_content");
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT)
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
    }
}
