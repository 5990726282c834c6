package net.quabeno.biaoai.fragment;

class MySeeRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	MySeeRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.mySeePage = 1;
		fragment.loadPage("friend/mysee", fragment.mySeePage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.mySeePage++;
		fragment.loadPage("friend/mysee", fragment.mySeePage, true);
	}
}
