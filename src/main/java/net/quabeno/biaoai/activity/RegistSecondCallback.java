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

    RegistSecondCallback(RegistSecondActivity registsecondactivity) {
        activity = registsecondactivity;
    }

    @Override
    public void onSuccess(String s) {
        Logger.log("注册返回数据", s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            if (!jsonobject.getBoolean("return_type")) {
                String s1 = jsonobject.getString("return_content");
                Toast.makeText(activity.context, s1, 0).show();
            } else {
                Toast.makeText(activity.context, "恭喜注册成功~", 0).show();
                JSONObject jsonobject1 = jsonobject.getJSONObject("return_content");
                String s2 = jsonobject1.getString("uid");
                String s3 = jsonobject1.getString("uuid");
                PrefsStore prefsstore = new PrefsStore(activity.context);
                prefsstore.setLoggedIn(true);
                prefsstore.setUid(s2);
                prefsstore.setUuid(s3);
                prefsstore.setUsername(activity.phone);
                prefsstore.setPassword(activity.password);
                prefsstore.setGender(activity.sex);
                prefsstore.setBirthday(activity.birthday);
                activity.recordLoginEvent();
                activity.autoLogin();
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
