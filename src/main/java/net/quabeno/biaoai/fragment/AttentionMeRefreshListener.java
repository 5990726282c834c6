package net.quabeno.biaoai.fragment;

class AttentionMeRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	AttentionMeRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.attentionMePage = 1;
		fragment.loadPage("friend/attentionme", fragment.attentionMePage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.attentionMePage++;
		fragment.loadPage("friend/attentionme", fragment.attentionMePage, true);
	}
}
