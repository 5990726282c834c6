/*
 * Handles the reply to a login request made from RegistSecondActivity. A false return_type shows
 * the server's return_content and calls gotoLogin, and a true one calls gotoHome. The loading
 * indicator is shown on start and hidden on finish; onFailure is not overridden here.
 */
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

    RegistLoginCallback(RegistSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("注册成功登陆app", content);
        try {
            JSONObject json = new JSONObject(content);
            if (!json.getBoolean("return_type")) {
                Toast.makeText(activity.context, json.getString("return_content"), Toast.LENGTH_SHORT).show();
                activity.gotoLogin();
            } else {
                activity.gotoHome();
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
