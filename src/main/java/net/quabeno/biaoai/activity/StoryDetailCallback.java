package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

import net.quabeno.biaoai.util.Logger2;

/**
 * 表爱故事详情
 */
class StoryDetailCallback extends f {
    final BiaoaiStoryDetailActivity activity;

    StoryDetailCallback(BiaoaiStoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String content) {
        Logger2.log("BiaoaiStoryDetailActivity", "content:" + content);
        activity.parseDetail(content);
    }

    @Override
    public void a(Throwable error, String content) {
        Toast.makeText(activity.activity, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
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
