/*
 * Passes the raw login response body to LoginActivity.handleLoginResponse, which does all the
 * parsing, and shows and hides the activity's loading indicator on start and finish; onFailure is
 * not overridden here.
 */
package net.quabeno.biaoai.activity;

import net.quabeno.biaoai.util.HttpCallback;

/**
 * 登陆结果响应
 */
class LoginCallback extends HttpCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.handleLoginResponse(content);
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
