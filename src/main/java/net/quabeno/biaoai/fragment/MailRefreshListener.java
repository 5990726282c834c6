package net.quabeno.biaoai.fragment;

class MailRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	MailRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.emailMinePage = 1;
		fragment.loadPage("myemail/AjaxEmailList?style=myemail", fragment.emailMinePage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.emailMinePage++;
		fragment.loadPage("myemail/AjaxEmailList?style=myemail", fragment.emailMinePage, true);
	}
}
