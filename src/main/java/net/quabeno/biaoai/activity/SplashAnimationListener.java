/*
 * Decides where the app goes once the splash animation ends. It starts the update service, then
 * compares the installed version code with the cached one. A newer install shows the welcome
 * screen and records the new code. Otherwise a logged-out user goes to login and a logged-in user
 * is logged in automatically.
 */
package net.quabeno.biaoai.activity;

import android.view.animation.Animation;

import net.quabeno.biaoai.util.ApkInstaller;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startUpdateService();

        final boolean isLogin = activity.userPrefs.isLoggedIn();

        final int cacheVersionCode = activity.userPrefs.getVersionCode();
        final int apkVersionCode = ApkInstaller.getVersionCode(activity.activity);

        // 首先判断启动页跳转
        if (apkVersionCode > cacheVersionCode) {
            activity.gotoWelcome();
            // Recording the code means the welcome screen appears once per upgrade: cached 3 and
            // installed 4 shows it, and the next launch sees 4 against 4 and skips it.
            activity.userPrefs.setVersionCode(apkVersionCode);
        } else {
            // 未登录的情况下跳转到登陆页
            if (!isLogin) {
                activity.gotoLogin();
            } else {
                activity.autoLogin();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
