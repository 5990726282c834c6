/*
 * Serves every list on the message page with one callback class. The table path given at
 * construction picks, by index, the apply method, the cache file and the list whose refresh is
 * ended. Success hands the reply to the matching apply method and, for a non-append load, writes
 * it to that list's cache file; failure only shows a toast. TABLES, CACHE_FILES and the lists
 * array in onFinish run in parallel and must stay in the same order.
 */
package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import net.quabeno.biaoai.util.FileUtil;
import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 消息页各列表的请求结果：交给对应列表解析，第一页写入缓存文件（loadCachedLists读取）
 */
class MessageResponseHandler extends HttpCallback {

	/**
	 * The table argument must equal one of these entries exactly, query string included; any other
	 * string gives index -1.
	 */
	private static final String[] TABLES = { "myemail/AjaxEmailList?style=allemail",
			"myemail/AjaxEmailList?style=myemail", "entrust/received", "entrust/sent",
			"leer/ajaxLeerList?table=receive", "leer/ajaxLeerList?table=send", "friend/attentionme",
			"friend/myattention", "friend/seeme", "friend/mysee", "chat/chatList" };

	private static final String[] CACHE_FILES = { "email_get.txt", "email_send.txt",
			"delegate_get.txt", "delegate_send.txt", "leer_get.txt", "leer_send.txt", "lover_get.txt",
			"lover_send.txt", "browse_get.txt", "browse_send.txt", "chat_list.txt" };

	final MessageFragment fragment;
	private final int index;
	private final boolean append;

	MessageResponseHandler(MessageFragment fragment, String table, boolean append) {
		this.fragment = fragment;
		// Example: "leer/ajaxLeerList?table=receive" gives index 4, so the reply goes to
		// applyLeerReceived, is cached in leer_get.txt and completes leerReceivedList.
		this.index = Arrays.asList(TABLES).indexOf(table);
		this.append = append;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("MessageFragment", TABLES[index] + " content:" + content);
		switch (index) {
		case 0:
			fragment.applyEmailReceived(content, append);
			break;
		case 1:
			fragment.applyEmailSent(content, append);
			break;
		case 2:
			fragment.applyEntrustReceived(content, append);
			break;
		case 3:
			fragment.applyEntrustSent(content, append);
			break;
		case 4:
			fragment.applyLeerReceived(content, append);
			break;
		case 5:
			fragment.applyLeerSent(content, append);
			break;
		case 6:
			fragment.applyLoverReceived(content, append);
			break;
		case 7:
			fragment.applyLoverSent(content, append);
			break;
		case 8:
			fragment.applyBrowseReceived(content, append);
			break;
		case 9:
			fragment.applyBrowseSent(content, append);
			break;
		case 10:
			fragment.applyChatList(content, append);
			break;
		}
		// Only a first page or a full reload is cached, so appended pages never overwrite the
		// cache file.
		if (!append) {
			FileUtil.writeFile(CACHE_FILES[index], content, fragment.activity);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// No page counter is stepped back here, even though the pull-up listeners advanced it
		// before the request.
		Toast.makeText(fragment.activity, "网络错误,请检查您的网络连接~",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.dismissLoading();
		PullToRefreshListView[] lists = { fragment.inboxList, fragment.outboxList,
				fragment.entrustReceivedList, fragment.entrustSentList, fragment.leerReceivedList,
				fragment.leerSentList, fragment.loverReceivedList, fragment.loverSentList,
				fragment.browseReceivedList, fragment.browseSentList, fragment.chatList };
		// Ends the refresh of the list that matches this table once the request is over.
		lists[index].onRefreshComplete();
	}
}
