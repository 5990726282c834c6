package net.quabeno.biaoai.fragment;

class MyAttentionRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	MyAttentionRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.myAttentionPage = 1;
		fragment.loadPage("friend/myattention", fragment.myAttentionPage, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.myAttentionPage++;
		fragment.loadPage("friend/myattention", fragment.myAttentionPage, true);
	}
}
