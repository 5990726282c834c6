package net.quabeno.biaoai.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPwdCallback extends com.c.a.a.f {
    final ForgetPwdActivity activity;

    ForgetPwdCallback(ForgetPwdActivity forgetpwdactivity) {
        activity = forgetpwdactivity;
    }

    @Override
    public void a(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("return_content");
            Toast.makeText(activity.context, s1, 0).show();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void a(Throwable throwable, String s) {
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
