package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册登录
 *
 */
class RegistLoginCallback extends HttpCallback {
    final RegistSecondActivity activity;

    RegistLoginCallback(RegistSecondActivity registsecondactivity) {
        activity = registsecondactivity;
    }

    @Override
    public void onSuccess(String s) {
        Logger.log("注册成功登陆app", s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            if (!jsonobject.getBoolean("return_type")) {
                Toast.makeText(activity.context, jsonobject.getString("return_content"), 0).show();
                activity.gotoLogin();
            } else {
                activity.gotoHome();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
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
