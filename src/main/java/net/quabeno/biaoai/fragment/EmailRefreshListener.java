package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EmailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	EmailRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.emailAllPage = 1;
		fragment.loadPage("myemail/AjaxEmailList?style=allemail", fragment.emailAllPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.emailAllPage++;
		fragment.loadPage("myemail/AjaxEmailList?style=allemail", fragment.emailAllPage, true);
	}
}
