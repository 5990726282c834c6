/*
 * Pages the attention-me list, with the page counter kept on MessageFragment. A pull down reloads
 * page 1 and replaces the list; a pull up asks for the next page and appends it.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AttentionMeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	AttentionMeRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.attentionMePage = 1;
		fragment.loadPage("friend/attentionme", fragment.attentionMePage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.attentionMePage++;
		fragment.loadPage("friend/attentionme", fragment.attentionMePage, true);
	}
}
