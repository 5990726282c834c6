package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.Logger2;
import net.quabeno.biaoai.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码结果响应
 */
class VerifyCodeCallback extends com.c.a.a.f {
    final ForgetPwdActivity activity;
    private final String account;

    VerifyCodeCallback(ForgetPwdActivity forgetpwdactivity, String s) {
        activity = forgetpwdactivity;
        account = s;
    }

    @Override
    public void a(int i, String s) {
        Logger2.log("ForgetPwdActivity:获取验证码", (new StringBuilder("Result:")).append(s).toString());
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
    public void a(Throwable throwable) {
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", 0).show();
    }

    @Override
    public void c() {
        super.c();
        activity.showLoading();
    }

    @Override
    public void d() {
        super.d();
        activity.hideLoading();
    }
}
