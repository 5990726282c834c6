package net.quabeno.biaoai.activity;

/**
 * 登陆结果响应
 */
class LoginCallback extends com.c.a.a.f {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void a(String s) {
        activity.handleLoginResponse(s);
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
}
