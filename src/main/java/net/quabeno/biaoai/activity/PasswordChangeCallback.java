/*
 * Reads the JSON reply to a password change for ChangePwdActivity. return_content is toasted
 * either way, and a true return_type stores the new password through PrefsStore and then closes
 * the activity.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码结果：成功后保存新密码（自动登录用）并返回
 */
class PasswordChangeCallback extends HttpCallback {
    final ChangePwdActivity activity;

    PasswordChangeCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("ChangePwdActivity", "content:" + content);
        try {
            JSONObject json = new JSONObject(content);
            boolean returnType = json.getBoolean("return_type");
            String returnContent = json.getString("return_content");
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT).show();
            if (returnType) {
                // The password is read from the input field as it stands when the reply arrives,
                // not taken from the value that was sent. The field must therefore not change
                // while the request runs.
                new PrefsStore(activity.context).setPassword(activity.newPwdInput.getText().toString());
                activity.finish();
            }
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
