/*
 * Shows a one-to-one chat with the user whose uid, avatar and level arrive as Intent extras, in a
 * pull-to-refresh list backed by ChatMessageAdapter. onCreate reads the extras, builds the views
 * and then calls loadMessages. loadMessages hands its GET request to ChatLoadCallback, and
 * parseMessages either replaces or extends the adapter's rows from the reply. The send button runs
 * sendMessage, which sends the input text through ChatOnlineCallback. Every request takes uid and
 * uuid from the PrefsStore session, so initViews must run before any request is built.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.ChatMessageAdapter;
import net.quabeno.biaoai.model.ChatMessage;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatOnlineActivity extends BaseActivity {

	Context context = this;
	PrefsStore userSession; // 用户会话信息
	EditText inputEdit; // 输入框
	PullToRefreshListView chatList; // 消息列表
	private ChatMessageAdapter chatAdapter; // 消息适配器

	private String targetUid = "", targetImg = "";
	private String targetLevel = ""; // 对方等级
	/**
	 * page and loadMore are package-private, so classes in this package that are built with the
	 * activity can read and change them.
	 */
	int page = 1; // 页码
	boolean loadMore = false; // 是否加载更多

	/***********************************
	 * 网络请求处理
	 ***********************************/

	/**
	 * 加载消息
	 * 
	 * @param page
	 */
	void loadMessages(int page, final boolean append) {
		String uid = userSession.getUid();
		String uuid = userSession.getUuid();
		RequestParams params = ApiConfig.buildParams(new String[] { "uid", "uuid", "tid", "page",
				"limit" },
				new String[] { uid, uuid, targetUid, page + "", "50" });
		String urlString = ApiConfig.getApiUrl("chat/loadMsg");
		Logger.log("他人主页：在线聊天", "url:" + urlString + "?" + params.toString());
		HttpRequests.requestGet(urlString, params, new ChatLoadCallback(ChatOnlineActivity.this,
				append));
	}

	void parseMessages(String responseText, boolean append) {
		try {
			JSONObject json = new JSONObject(responseText);
			boolean returnType = json.getBoolean("return_type");
			if (returnType) {
				JSONArray items = json.getJSONArray("return_content");
				ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
				// Walks the array from its last element to its first, so the list order is the
				// reverse of the server order: items [a, b, c] become [c, b, a].
				for (int i = items.length() - 1; i >= 0; i--) {
					ChatMessage message = new ChatMessage();
					JSONObject item = items.getJSONObject(i);
					message.setSenderUid(item.getString("fromid"));
					message.setReceiverUid(item.getString("toid"));
					message.setContent(item.getString("content"));
					message.setTime(item.getString("chattime"));
					message.setRead(item.getString("isread"));
					messages.add(message);
				}
				// append true adds the page after the existing rows and false discards them;
				// either way the list then jumps to its final row.
				if (append)
					chatAdapter.addMessages(messages);
				else
					chatAdapter.setMessages(messages);
				// 滚到最后头
				chatList.getRefreshableView().setSelection(chatAdapter.getCount() - 1);
			} else {
				// 提示错误
				String returnContent = json.getString("return_content");
				Toast.makeText(context, returnContent, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A malformed body or a missing key ends up here; the error is only printed and the
			// list keeps its previous contents.
			e.printStackTrace();
		}

	}

	/**
	 * 发送消息
	 */
	private void sendMessage() {
		String uid = userSession.getUid();
		String uuid = userSession.getUuid();
		// The current input text is sent as it is, and the field is not cleared here.
		String msg = inputEdit.getText().toString();
		RequestParams params = ApiConfig.buildParams(
				new String[] { "uid", "uuid", "tid", "msg" }, new String[] { uid, uuid, targetUid, msg });
		String urlString = ApiConfig.getApiUrl("chat/SendMsg");
		Logger.log("他人主页：在线聊天->发送消息", "url:" + urlString + "?"
				+ params.toString());
		HttpRequests.requestGet(urlString, params,
				new ChatOnlineCallback(ChatOnlineActivity.this));
	}

	/***********************************
	 * 界面初始化方法
	 ***********************************/

	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("在线聊天");
	}

	/**
	 * Must run after onCreate has read the extras, because the adapter is built only once, with
	 * targetUid and targetImg, and an existing adapter is kept.
	 */
	private void initViews() {
		userSession = new PrefsStore(context);
		inputEdit = (EditText) findViewById(R.id.chat_online_input); // 输入框
		if (chatAdapter == null) {
			chatAdapter = new ChatMessageAdapter(context, targetUid, targetImg); // 消息适配器
		}
		chatList = (PullToRefreshListView) findViewById(R.id.chat_online_list); // 消息列表
		ListView listView = chatList.getRefreshableView();
		listView.setAdapter(chatAdapter);
		chatList.setMode(PullToRefreshBase.Mode.BOTH); // 同时支持上拉和下拉
		// The first proxy labels the header shown when pulling down and the second the footer
		// shown when pulling up; with Mode.BOTH both gestures reach ChatRefreshListener.
		ILoadingLayout startLabels = chatList.getLoadingLayoutProxy(true, false);
		ILoadingLayout endLabels = chatList.getLoadingLayoutProxy(false, true);
		startLabels.setPullLabel("下拉获取更多..."); // 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载..."); // 刷新时
		startLabels.setReleaseLabel("放开加载更多..."); // 下来达到一定距离时，显示的提示
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在刷新...");
		endLabels.setReleaseLabel("放开刷新...");
		chatList.setOnRefreshListener(new ChatRefreshListener(ChatOnlineActivity.this));
	}

	/***********************************
	 * 监听事件处理
	 ***********************************/

	/**
	 * 统一监听处理事件
	 * 
	 * @param view
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.chat_online_sendbtn:
			// Only an exactly empty string is rejected; text made only of spaces is still sent.
			if (inputEdit.getText().toString().equals("")) {
				Toast.makeText(context, "输入内容不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			sendMessage();
			break;
		default:
			break;
		}
	}

	/***********************************
	 * 生命周期与附加方法
	 ***********************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_online);
		// 获取对方的UID
		targetUid = getIntent().getExtras().getString("visituid");
		targetImg = getIntent().getExtras().getString("visitimg");
		targetLevel = getIntent().getExtras().getString("visitlevel");
		initTitle();
		initViews();
		// First load: page 1 with loadMore false, so the reply replaces the adapter's contents.
		loadMessages(page, loadMore);
	}
}
