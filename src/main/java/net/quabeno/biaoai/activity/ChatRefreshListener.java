/*
 * Turns the two pull gestures into loads for ChatOnlineActivity and keeps its page and loadMore
 * fields in step with each request. Example: on page 2, a pull down asks for page 3 and appends
 * it, while a pull up goes back to page 1 and replaces the list.
 */
package net.quabeno.biaoai.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉加载更早的消息，上拉刷新
 */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ChatOnlineActivity activity;

    ChatRefreshListener(final ChatOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.page++;
        activity.loadMore = true;
        activity.loadMessages(activity.page, activity.loadMore);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.page = 1;
        activity.loadMore = false;
        activity.loadMessages(activity.page, activity.loadMore);
    }
}
