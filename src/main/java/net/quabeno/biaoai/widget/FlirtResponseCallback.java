/*
 * Handles the reply to the flirt request sent from SendFlirtPopupWindow by showing a short toast
 * on the popup's activity.
 */
package net.quabeno.biaoai.widget;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秋波请求返回处理
 */
class FlirtResponseCallback extends HttpCallback {

    final SendFlirtPopupWindow popup;

    FlirtResponseCallback(SendFlirtPopupWindow popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Every failure shows the same network-error text, whatever the throwable or body.
        Toast.makeText(popup.activity, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // The server's own message in return_content is shown as is.
            Toast.makeText(popup.activity, json.getString("return_content"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // A body that is not JSON, or has no return_content, is only logged, and the user sees
            // no toast.
            e.printStackTrace();
        }
    }
}
