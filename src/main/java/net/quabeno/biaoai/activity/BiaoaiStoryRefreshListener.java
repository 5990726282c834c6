/*
 * Maps XListView refresh and load-more events onto BiaoaiStoryActivity's shared page counter and
 * loadMore flag, then calls loadPage.
 */
package net.quabeno.biaoai.activity;

import me.maxwin.view.XListView;

class BiaoaiStoryRefreshListener implements XListView.IXListViewListener {

    final BiaoaiStoryActivity activity;

    BiaoaiStoryRefreshListener(final BiaoaiStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1 and clears loadMore, so the loaded page replaces the list.
        activity.currentPage = 1;
        activity.loadMore = false;
        activity.loadPage(activity.currentPage, activity.loadMore);
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the counter before loading, e.g. from page 2 to page 3.
        activity.currentPage++;
        activity.loadMore = true;
        activity.loadPage(activity.currentPage, activity.loadMore);
    }
}
