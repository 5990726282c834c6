/*
 * Handles the registration reply in RegistSecondActivity. On a false return_type, the server's
 * return_content string is shown as a toast. On a true one, return_content is an object whose uid
 * and uuid are stored together with the phone, password, sex and birthday held by the activity,
 * and then recordLoginEvent and autoLogin run. The loading indicator is shown on start and hidden
 * on finish.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册提交结果
 */
class RegistSecondCallback extends HttpCallback {
    final RegistSecondActivity activity;

    RegistSecondCallback(RegistSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Logger.log("注册返回数据", response);
        try {
            JSONObject json = new JSONObject(response);
            // return_content has two shapes: a string when return_type is false and an object when
            // it is true, so each branch reads it differently.
            if (!json.getBoolean("return_type")) {
                String returnContent = json.getString("return_content");
                Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, "恭喜注册成功~", Toast.LENGTH_SHORT).show();
                JSONObject content = json.getJSONObject("return_content");
                // uid and uuid are both read before any preference is written, so if either is
                // missing the exception skips every write and both follow-up calls.
                String uid = content.getString("uid");
                String uuid = content.getString("uuid");
                PrefsStore prefs = new PrefsStore(activity.context);
                // All preference writes finish before recordLoginEvent and autoLogin run.
                prefs.setLoggedIn(true);
                prefs.setUid(uid);
                prefs.setUuid(uuid);
                prefs.setUsername(activity.phone);
                prefs.setPassword(activity.password);
                prefs.setGender(activity.sex);
                prefs.setBirthday(activity.birthday);
                activity.recordLoginEvent();
                activity.autoLogin();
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
