package net.quabeno.biaoai.fragment;

class SeeMeRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	SeeMeRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.seeMePage = 1;
		fragment.loadPage("friend/seeme", fragment.seeMePage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.seeMePage++;
		fragment.loadPage("friend/seeme", fragment.seeMePage, true);
	}
}
