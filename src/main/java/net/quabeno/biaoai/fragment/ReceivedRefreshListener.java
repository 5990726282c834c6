/*
 * Pages received entrust requests from entrust/received, with entrustReceivedPage on the fragment
 * as the page counter.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReceivedRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	ReceivedRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.entrustReceivedPage = 1;
		fragment.loadPage("entrust/received", fragment.entrustReceivedPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Moves to the next page before requesting it; only this direction passes true to
		// loadPage.
		fragment.entrustReceivedPage++;
		fragment.loadPage("entrust/received", fragment.entrustReceivedPage, true);
	}
}
