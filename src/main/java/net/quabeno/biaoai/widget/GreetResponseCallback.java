/*
 * Handles the reply to the greeting request sent from GreetPopupWindow. It logs the raw body and
 * shows the server's return_content, or a network-error text, as a toast on the popup's activity.
 */
package net.quabeno.biaoai.widget;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 打招呼请求返回处理
 */
class GreetResponseCallback extends HttpCallback {

    final GreetPopupWindow greetPopup;

    GreetResponseCallback(GreetPopupWindow greetPopup) {
        super();
        this.greetPopup = greetPopup;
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
        Toast.makeText(greetPopup.activity, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String content) {
        // The raw response body is logged before parsing, so it can be seen even when parsing
        // fails.
        Logger.log("UserNickNameActivity", "content:" + content);
        try {
            JSONObject json = new JSONObject(content);
            Toast.makeText(greetPopup.activity, json.getString("return_content"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // A malformed body, or one with no return_content, is only logged, and the user sees
            // no toast.
            e.printStackTrace();
        }
    }
}
