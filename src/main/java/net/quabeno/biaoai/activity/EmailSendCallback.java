/*
 * Handles the server reply to sending a message from EmailDetailActivity. It shows the server's
 * return_content as a toast and clears the reply field only when return_type is true; onStart
 * shows the activity's loading indicator and onFinish hides it.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 发送邮件结果响应
 */
class EmailSendCallback extends HttpCallback {
    final EmailDetailActivity activity;

    EmailSendCallback(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("EmailDetailActivity：发送邮件", (new StringBuilder("content:")).append(content).toString());
        try {
            // A body that is not JSON, or that lacks either key, goes to the catch: no toast
            // appears and the reply text stays.
            JSONObject json = new JSONObject(content);
            boolean returnType = json.getBoolean("return_type");
            Toast.makeText(activity.context, json.getString("return_content"), Toast.LENGTH_SHORT).show();
            // The toast appears for both outcomes, but only a true return_type clears the typed
            // reply, so a rejected send keeps the text.
            if (returnType)
                activity.replyEdit.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Transport failures show a fixed toast; the server's content is not shown.
        Toast.makeText(activity.context, "\u7F51\u7EDC\u9519\u8BEF,\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5~", Toast.LENGTH_SHORT).show();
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
