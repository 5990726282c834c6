package net.quabeno.biaoai.fragment;

class ReceivedRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	ReceivedRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.entrustReceivedPage = 1;
		fragment.loadPage("entrust/received", fragment.entrustReceivedPage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.entrustReceivedPage++;
		fragment.loadPage("entrust/received", fragment.entrustReceivedPage, true);
	}
}
