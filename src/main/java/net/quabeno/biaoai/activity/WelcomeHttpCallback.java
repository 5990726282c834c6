/*
 * Carries the automatic login request made from WelcomeActivity. Loading is shown while it runs,
 * and a reply goes to handleLoginResponse. A network failure toasts, then opens the login screen.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;

class WelcomeHttpCallback extends HttpCallback {
    final WelcomeActivity activity;

    WelcomeHttpCallback(final WelcomeActivity activity) {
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
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
        // Falling back to login keeps the user from staying on the welcome page after a failed
        // request.
        activity.gotoLogin();
    }
}
