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

    PasswordChangeCallback(ChangePwdActivity changepwdactivity) {
        activity = changepwdactivity;
    }

    @Override
    public void onSuccess(String s) {
        Logger.log("ChangePwdActivity", "content:" + s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            boolean flag = jsonobject.getBoolean("return_type");
            String s1 = jsonobject.getString("return_content");
            Toast.makeText(activity.context, s1, Toast.LENGTH_SHORT).show();
            if (flag) {
                new PrefsStore(activity.context).setPassword(activity.newPwdInput.getText().toString());
                activity.finish();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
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
