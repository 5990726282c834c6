package net.quabeno.biaoai.fragment;

/**
 * 聊天联系人列表：一页列出全部联系人，上拉下拉都重新加载
 */
class ChatListRefreshListener implements com.handmark.pulltorefresh.library.m {
	final MessageFragment fragment;

	ChatListRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.loadPage("chat/chatList", 1, false);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e refreshView) {
		fragment.loadPage("chat/chatList", 1, false);
	}
}
