/*
 * Handles one page of search results for SearchResultActivity. The append flag is fixed at
 * construction; it is passed through to parseSearchResult and decides whether a failed load steps
 * pageIndex back.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 获取搜索结果
 */
class SearchResultCallback extends HttpCallback {
    final SearchResultActivity activity;
    private final boolean append;

    SearchResultCallback(SearchResultActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("SearchResultActivity", (new StringBuilder("content:")).append(content).toString());
        activity.parseSearchResult(content, append);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // With append true and pageIndex at 3 when the failure arrives, pageIndex drops to 2; with
        // append false, pageIndex is left unchanged.
        if (append)
            activity.pageIndex--;// 这一页没有取到，下次上拉仍取它
        Toast.makeText(activity.context, "\u7F51\u7EDC\u9519\u8BEF,\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5~", Toast.LENGTH_SHORT).show();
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
        // The pull-to-refresh list is told its refresh is complete whenever onFinish runs, whether
        // the request succeeded or failed.
        activity.listView.onRefreshComplete();
    }
}
