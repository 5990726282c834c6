/*
 * Pages the fragment's attention list from friend/myattention: pulling down restarts at page 1 and
 * pulling up asks for the next page.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyAttentionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	MyAttentionRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.myAttentionPage = 1;
		fragment.loadPage("friend/myattention", fragment.myAttentionPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The shared counter is advanced before the request, whatever its outcome; unlike
		// pull-down, loadPage gets true as its last argument.
		fragment.myAttentionPage++;
		fragment.loadPage("friend/myattention", fragment.myAttentionPage, true);
	}
}
