/*
 * Pages the inbox list. A pull down resets inboxPage to 1 and replaces the list; a pull up moves
 * on to the next page and appends it.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InboxRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	InboxRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.inboxPage = 1;
		fragment.loadPage("myemail/AjaxEmailList?style=allemail", fragment.inboxPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.inboxPage++;
		fragment.loadPage("myemail/AjaxEmailList?style=allemail", fragment.inboxPage, true);
	}
}
