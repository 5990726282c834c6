/*
 * Handles the reply to reporting a user from OtherHomeActivity. The body is logged and the
 * server's return_content is shown as a toast whatever return_type says; a network failure shows a
 * fixed toast, and the loading indicator is shown on start and hidden on finish.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报用户
 */
class ReportUserCallback extends HttpCallback {
    final OtherHomeActivity activity;

    ReportUserCallback(OtherHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("他人主页：举报他人", (new StringBuilder("content:")).append(content).toString());
        try {
            JSONObject json = new JSONObject(content);
            // The report's outcome is not checked, so no activity state changes after a reply; a
            // body that is not JSON or lacks return_content only prints a stack trace.
            Toast.makeText(activity.mActivity, json.getString("return_content"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity.mActivity, "\u7F51\u7EDC\u9519\u8BEF,\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5~", Toast.LENGTH_SHORT).show();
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
