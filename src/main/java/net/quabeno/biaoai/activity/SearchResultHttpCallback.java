package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

import net.quabeno.biaoai.util.Logger2;

class SearchResultHttpCallback extends f {
    final SearchResultActivity activity;

    private final boolean loadMore;

    SearchResultHttpCallback(final SearchResultActivity activity, final boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void a(String arg0) {
        Logger2.debug("SearchResultActivity", "content:" + arg0);
        activity.parseSearchResult(arg0, loadMore);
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
        activity.listView.k();
    }

    @Override
    public void a(Throwable error, String content) {
        if (loadMore)
            activity.pageIndex--;// 这一页没有取到，下次上拉仍取它
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT)
                .show();
    }
}
