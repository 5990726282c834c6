/*
 * Hands the story detail reply to BiaoaiStoryDetailActivity.parseDetail and shows the loading view
 * while the request runs; a failure only shows a network toast.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 表爱故事详情
 */
class StoryDetailCallback extends HttpCallback {
    final BiaoaiStoryDetailActivity activity;

    StoryDetailCallback(BiaoaiStoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("BiaoaiStoryDetailActivity", "content:" + content);
        activity.parseDetail(content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // This toast takes the activity's own activity field as its context, where the other
        // callbacks use its context field.
        Toast.makeText(activity.activity, "网络错误,请检查您的网络连接~",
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
    }
}
