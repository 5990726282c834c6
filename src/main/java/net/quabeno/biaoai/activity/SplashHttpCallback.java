/*
 * Carries the automatic login request made from SplashActivity. The loading indicator brackets the
 * request, and a reply goes to handleLoginResponse. A network failure toasts and falls back to the
 * login screen.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;

class SplashHttpCallback extends HttpCallback {
    final SplashActivity activity;

    SplashHttpCallback(final SplashActivity activity) {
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

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity.activity, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
        // Falling back to login keeps the user from staying on the splash screen after a failed
        // request.
        activity.gotoLogin();
    }
}
