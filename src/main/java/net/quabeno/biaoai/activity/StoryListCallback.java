package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

import net.quabeno.biaoai.util.Logger2;

/**
 * 表爱故事列表
 */
class StoryListCallback extends f {
    final BiaoaiStoryActivity activity;

    private final boolean append;

    StoryListCallback(final BiaoaiStoryActivity activity, final boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void a(String content) {
        Logger2.log("BiaoaiStoryActivity", "content:" + content);
        activity.parseStories(content, append);
    }

    @Override
    public void a(Throwable error, String content) {
        if (append)
            activity.currentPage--;// 这一页没有取到，下次上拉仍取它
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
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
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
