/*
 * Turns pull gestures on the activity list into page loads through the activity's shared page
 * counter and loadPage.
 */
package net.quabeno.biaoai.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BiaoaiActivitysRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final BiaoaiActivitysActivity activity;

    BiaoaiActivitysRefreshListener(
            final BiaoaiActivitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down restarts from page 1 with loadMore false, so the loaded page replaces the
        // list.
        activity.page = 1;
        activity.loadPage(activity.page, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up advances the counter first, e.g. from 2 to 3; BiaoaiActivitysHttpCallback
        // steps it back if that load fails.
        activity.page++;
        activity.loadPage(activity.page, true);
    }
}
