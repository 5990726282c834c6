/*
 * Pages the fragment's list backed by friend/mysee; mySeePage on the fragment holds the page last
 * requested.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MySeeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	MySeeRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.mySeePage = 1;
		fragment.loadPage("friend/mysee", fragment.mySeePage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page is incremented before loading, and true, not false, is passed to loadPage for
		// this direction.
		fragment.mySeePage++;
		fragment.loadPage("friend/mysee", fragment.mySeePage, true);
	}
}
