/*
 * Pages the friend/seeme list, resetting seeMePage to 1 on pull-down and stepping it on pull-up.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SeeMeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	SeeMeRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.seeMePage = 1;
		fragment.loadPage("friend/seeme", fragment.seeMePage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The step happens before the request and is not undone on failure; true marks this call
		// as the pull-up one.
		fragment.seeMePage++;
		fragment.loadPage("friend/seeme", fragment.seeMePage, true);
	}
}
