/*
 * Handles the response for one page request of the activity list, passing the body and the append
 * flag to handleResponse. If an append fails, the shared page counter is stepped back. On finish,
 * both the loading indicator and the pull-to-refresh state are cleared, so the list can be pulled
 * again.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class BiaoaiActivitysHttpCallback extends HttpCallback {
    final BiaoaiActivitysActivity activity;

    /**
     * True when this request appends the next page; false when it reloads page 1.
     */
    private final boolean loadMore;

    BiaoaiActivitysHttpCallback(final BiaoaiActivitysActivity activity,
            final boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(String content) {
        Logger.debug("BiaoaiActivitys", "content:" + content);
        activity.handleResponse(content, loadMore);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (loadMore)
            activity.page--;// 这一页没有取到，下次上拉仍取它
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
        // This runs after success and failure alike, so the list never stays in its refreshing
        // state.
        activity.listView.onRefreshComplete();
    }
}
