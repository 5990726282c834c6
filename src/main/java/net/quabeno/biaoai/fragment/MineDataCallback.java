package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import net.quabeno.biaoai.util.Logger2;

class MineDataCallback extends com.c.a.a.f {

    final MineFragment fragment;

    MineDataCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String data) {
        Logger2.log("MineFragment", "data:" + data);
        MineFragment.callParseProfile(fragment, data);
    }

    @Override
    public void a(Throwable error, String content) {
        Toast.makeText(fragment.activity, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void c() {
        super.c();
        fragment.showLoading();
    }

    @Override
    public void d() {
        super.d();
        fragment.dismissLoading();
    }

}
