package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.Logger2;

/**
 * 获取他人详情
 */
class OtherHomeCallback extends com.c.a.a.f {
    final OtherHomeActivity activity;

    OtherHomeCallback(OtherHomeActivity otherhomeactivity) {
        activity = otherhomeactivity;
    }

    @Override
    public void a(String s) {
        Logger2.log("OtherHomeActivity", (new StringBuilder("content:")).append(s).toString());
        activity.handleDetailResponse(s);
    }

    @Override
    public void a(Throwable throwable, String s) {
        Toast.makeText(activity.mActivity, "\u7F51\u7EDC\u9519\u8BEF,\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5~", 0).show();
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
