package net.quabeno.biaoai.fragment;

class EmailRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	EmailRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.emailAllPage = 1;
		fragment.loadPage("myemail/AjaxEmailList?style=allemail", fragment.emailAllPage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.emailAllPage++;
		fragment.loadPage("myemail/AjaxEmailList?style=allemail", fragment.emailAllPage, true);
	}
}
