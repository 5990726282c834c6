/*
 * Both gestures request page 1 without append, so every reload replaces the contact list, and
 * MessageResponseHandler rewrites the chat cache file each time.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 聊天联系人列表：一页列出全部联系人，上拉下拉都重新加载
 */
class ChatListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	ChatListRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.loadPage("chat/chatList", 1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadPage("chat/chatList", 1, false);
	}
}
