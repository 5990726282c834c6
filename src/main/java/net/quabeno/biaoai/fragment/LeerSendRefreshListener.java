package net.quabeno.biaoai.fragment;

class LeerSendRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	LeerSendRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.leerSentPage = 1;
		fragment.loadPage("leer/ajaxLeerList?table=send", fragment.leerSentPage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.leerSentPage++;
		fragment.loadPage("leer/ajaxLeerList?table=send", fragment.leerSentPage, true);
	}
}
