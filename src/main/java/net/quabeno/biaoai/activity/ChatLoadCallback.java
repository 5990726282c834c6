/*
 * Handles one request for chat messages in ChatOnlineActivity. The loading view spans the request,
 * a reply goes to parseMessages with the append flag, and a failure shows a network toast.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 加载聊天消息
 */
class ChatLoadCallback extends HttpCallback {

	final ChatOnlineActivity activity;
	private final boolean append;

	ChatLoadCallback(ChatOnlineActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Only an append load moved page forward (ChatRefreshListener does this on pull down), so
		// only an append load is undone.
		if (append)
			activity.page--;// 这一页没有取到，下次下拉仍取它
		Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("他人主页：在线聊天", "content:" + content);
		activity.parseMessages(content, append);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
		// Ends the chat list's pull-to-refresh state once the request is over.
		activity.chatList.onRefreshComplete();
	}

}
