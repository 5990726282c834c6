package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

class SplashHttpCallback extends f {
    final SplashActivity activity;

    SplashHttpCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String arg0) {
        activity.handleLoginResponse(arg0);
    }

    @Override
    public void c() {
        super.c();
        activity.showLoading();
    }

    @Override
    public void d() {
        super.d();
        activity.hideLoading();
    }

    @Override
    public void a(Throwable error, String content) {
        Toast.makeText(activity.activity, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
        activity.gotoLogin();
    }
}
