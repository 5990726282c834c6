/*
 * Handles one page of search-by-id results for SearchResultActivity, passing the body and the
 * append flag to parseSearchResult. If an append fails, the activity's pageIndex is stepped back.
 * Finishing clears both the loading indicator and the pull-to-refresh state.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class SearchByIdCallback extends HttpCallback {
    final SearchResultActivity activity;

    /**
     * True when the request fetched a further page to append rather than a fresh first page.
     */
    private final boolean loadMore;

    SearchByIdCallback(final SearchResultActivity activity, final boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(String content) {
        Logger.debug("SearchResultActivity", "content:" + content);
        activity.parseSearchResult(content, loadMore);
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
        // Runs after success and failure alike, so the list never stays stuck refreshing.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (loadMore)
            activity.pageIndex--;// 这一页没有取到，下次上拉仍取它
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT)
                .show();
    }
}
