/*
 * Handles the reply to a verification-code request in ForgetPwdActivity. When return_type is true,
 * the requested account is saved as the temporary phone and the activity's countdown starts;
 * return_content is shown as a toast in either case. This class overrides the onSuccess form that
 * takes a status code and the onFailure form that takes only the error, and brackets the request
 * with the loading indicator.
 */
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

    VerifyCodeCallback(ForgetPwdActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Logger.log("ForgetPwdActivity:获取验证码", (new StringBuilder("Result:")).append(content).toString());
        try {
            JSONObject json = new JSONObject(content);
            boolean returnType = json.getBoolean("return_type");
            String returnContent = json.getString("return_content");
            if (returnType) {
                (new PrefsStore(activity.context)).setTempPhone(account);
                // The countdown starts before the toast is shown.
                activity.startCountdown();
            }
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // A body that is not JSON or lacks either key stores nothing, starts no countdown and
            // shows no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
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
