/*
 * Shows the server's return_content from a forgot-password request as a toast in
 * ForgetPwdActivity, whatever return_type says, and shows a fixed network-error toast on failure;
 * onStart and onFinish show and hide the activity's loading indicator.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.util.HttpCallback;

class ForgetPwdCallback extends HttpCallback {
    final ForgetPwdActivity activity;

    ForgetPwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // Only return_content is read; a body that is not JSON or lacks that key only prints a
            // stack trace, and no toast appears.
            String returnContent = json.getString("return_content");
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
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
