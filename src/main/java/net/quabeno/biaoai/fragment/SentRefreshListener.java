/*
 * Pages sent entrust requests from entrust/sent, keeping the current page in entrustSentPage on
 * the fragment.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	SentRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.entrustSentPage = 1;
		fragment.loadPage("entrust/sent", fragment.entrustSentPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page is advanced first and then requested, with true as loadPage's last argument,
		// unlike the pull-down call.
		fragment.entrustSentPage++;
		fragment.loadPage("entrust/sent", fragment.entrustSentPage, true);
	}
}
