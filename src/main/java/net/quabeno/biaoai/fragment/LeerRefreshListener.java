package net.quabeno.biaoai.fragment;

class LeerRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	LeerRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.leerReceivedPage = 1;
		fragment.loadPage("leer/ajaxLeerList?table=receive", fragment.leerReceivedPage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.leerReceivedPage++;
		fragment.loadPage("leer/ajaxLeerList?table=receive", fragment.leerReceivedPage, true);
	}
}
