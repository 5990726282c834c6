/*
 * Pages the outbox through myemail/AjaxEmailList with style=myemail: a pull-down resets to page 1
 * and a pull-up loads the next one.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OutboxRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	OutboxRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.outboxPage = 1;
		fragment.loadPage("myemail/AjaxEmailList?style=myemail", fragment.outboxPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// outboxPage is advanced before the request starts, so it counts pages asked for, not
		// pages received.
		fragment.outboxPage++;
		fragment.loadPage("myemail/AjaxEmailList?style=myemail", fragment.outboxPage, true);
	}
}
