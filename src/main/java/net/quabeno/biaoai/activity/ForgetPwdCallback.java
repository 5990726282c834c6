package net.quabeno.biaoai.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.util.HttpCallback;

class ForgetPwdCallback extends HttpCallback {
    final ForgetPwdActivity activity;

    ForgetPwdCallback(ForgetPwdActivity forgetpwdactivity) {
        activity = forgetpwdactivity;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("return_content");
            Toast.makeText(activity.context, s1, 0).show();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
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
