/*
 * Handles one page of the story list for BiaoaiStoryActivity, for both a reload and a load-more.
 * The append flag tells parseStories whether to add the page to the list or replace the list with
 * it.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 表爱故事列表
 */
class StoryListCallback extends HttpCallback {
    final BiaoaiStoryActivity activity;

    private final boolean append;

    StoryListCallback(final BiaoaiStoryActivity activity, final boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("BiaoaiStoryActivity", "content:" + content);
        activity.parseStories(content, append);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Only a load-more advanced currentPage, so only a load-more steps it back.
        if (append)
            activity.currentPage--;// 这一页没有取到，下次上拉仍取它
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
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
        // One callback class serves both gestures, so both the refresh state and the load-more
        // state are ended here.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
