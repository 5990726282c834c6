package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	MailRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.emailMinePage = 1;
		fragment.loadPage("myemail/AjaxEmailList?style=myemail", fragment.emailMinePage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.emailMinePage++;
		fragment.loadPage("myemail/AjaxEmailList?style=myemail", fragment.emailMinePage, true);
	}
}
