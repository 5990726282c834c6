package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

import net.quabeno.biaoai.util.Logger2;

class BiaoaiActivitysDetailHttpCallback extends f {
    final BiaoaiActivitysDetailActivity activity;

    BiaoaiActivitysDetailHttpCallback(BiaoaiActivitysDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String arg0) {
        Logger2.debug("BiaoaiActivitysDetailActivity", "content:" + arg0);
        activity.handleDetail(arg0);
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
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
        activity.showLoadFailed();
    }
}
