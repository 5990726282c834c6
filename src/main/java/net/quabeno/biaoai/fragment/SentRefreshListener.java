package net.quabeno.biaoai.fragment;

class SentRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	SentRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.entrustSentPage = 1;
		fragment.loadPage("entrust/sent", fragment.entrustSentPage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.entrustSentPage++;
		fragment.loadPage("entrust/sent", fragment.entrustSentPage, true);
	}
}
