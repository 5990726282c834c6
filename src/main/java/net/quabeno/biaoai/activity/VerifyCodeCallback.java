package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码结果响应
 */
class VerifyCodeCallback extends HttpCallback {
    final ForgetPwdActivity activity;
    private final String account;

    VerifyCodeCallback(ForgetPwdActivity forgetpwdactivity, String s) {
        activity = forgetpwdactivity;
        account = s;
    }

    @Override
    public void onSuccess(int i, String s) {
        Logger.log("ForgetPwdActivity:获取验证码", (new StringBuilder("Result:")).append(s).toString());
        try {
            JSONObject jsonobject = new JSONObject(s);
            boolean flag = jsonobject.getBoolean("return_type");
            String s1 = jsonobject.getString("return_content");
            if (flag) {
                (new PrefsStore(activity.context)).setTempPhone(account);
                activity.startCountdown();
            }
            Toast.makeText(activity.context, s1, 0).show();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", 0).show();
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
