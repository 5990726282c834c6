package net.quabeno.biaoai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.adapter.ApplyListAdapter;
import net.quabeno.biaoai.adapter.ContactAdapter;
import net.quabeno.biaoai.adapter.FriendAdapter;
import net.quabeno.biaoai.adapter.ImagePagerAdapter;
import net.quabeno.biaoai.adapter.NotificationAdapter;
import net.quabeno.biaoai.adapter.RequestAdapter;
import net.quabeno.biaoai.adapter.VisitorAdapter;
import net.quabeno.biaoai.common.AdHelper;
import net.quabeno.biaoai.model.EmailInfo;
import net.quabeno.biaoai.model.ChatContact;
import net.quabeno.biaoai.model.UserProfile;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.FileUtil;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MessageFragment extends FormFragment implements View.OnClickListener {
	Activity activity;
	private View rootView;
	public static int initialTab = 0;
	private int unreadTotal = 0;
	private int unreadInbox = 0;
	private int unreadOutbox = 0;
	private int unreadLeer = 0;
	private int unreadLover = 0;
	private int unreadBrowse = 0;
	private int unreadChat = 0;
	private int unreadAttention = 0;
	ViewPager pager;
	private ImagePagerAdapter pagerAdapter;
	private ArrayList pageViews = new ArrayList();
	private PrefsStore session;
	private View inboxView;
	private View outboxView;
	private View entrustReceivedView;
	private View entrustSentView;
	private View leerReceivedView;
	private View leerSentView;
	private View loverReceivedView;
	private View loverSentView;
	private View browseReceivedView;
	private View browseSentView;
	private View chatView;
	ImageView headerImage;
	PullToRefreshListView inboxList;
	PullToRefreshListView outboxList;
	PullToRefreshListView leerReceivedList;
	PullToRefreshListView leerSentList;
	PullToRefreshListView loverReceivedList;
	PullToRefreshListView loverSentList;
	PullToRefreshListView browseReceivedList;
	PullToRefreshListView browseSentList;
	PullToRefreshListView chatList;
	PullToRefreshListView entrustReceivedList;
	PullToRefreshListView entrustSentList;
	NotificationAdapter inboxAdapter;
	NotificationAdapter outboxAdapter;
	ApplyListAdapter leerReceivedAdapter;
	ApplyListAdapter leerSentAdapter;
	FriendAdapter loverReceivedAdapter;
	FriendAdapter loverSentAdapter;
	VisitorAdapter browseReceivedAdapter;
	VisitorAdapter browseSentAdapter;
	ContactAdapter chatAdapter;
	RequestAdapter entrustReceivedAdapter;
	RequestAdapter entrustSentAdapter;
	private RelativeLayout tabLayout0;
	private RelativeLayout tabLayout1;
	private RelativeLayout tabLayout2;
	private RelativeLayout tabLayout3;
	private RelativeLayout tabLayout4;
	private RelativeLayout tabLayout5;
	private ImageView tabIcon0;
	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ImageView tabIcon4;
	private ImageView tabIcon5;
	private TextView tabTitle0;
	private TextView tabTitle1;
	private TextView tabTitle2;
	private TextView tabTitle3;
	private TextView tabTitle4;
	private TextView tabTitle5;
	private TextView tabBadge0;
	private TextView tabBadge1;
	private TextView tabBadge2;
	private TextView tabBadge3;
	private TextView tabBadge4;
	private TextView tabBadge5;
	public static boolean dataLoaded = false;
	int inboxPage = 1;
	int outboxPage = 1;
	int entrustReceivedPage = 1;
	int entrustSentPage = 1;
	int leerReceivedPage = 1;
	int leerSentPage = 1;
	int attentionMePage = 1;
	int myAttentionPage = 1;
	int seeMePage = 1;
	int mySeePage = 1;

	/**
	 * Every view, adapter and resource lookup in this fragment is built from this activity, and it
	 * is set before onCreateView runs.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root layout's own layout parameters are not
		// applied.
		rootView = inflater.inflate(R.layout.fragment_message, null);
		// bindViews must run first because it creates session, which loadPage reads, and the tab
		// views that selectTab styles. bindPages must come before bindLists, since each list is
		// looked up inside a page view that bindPages inflates, and selectTab needs the pager.
		bindViews();
		bindPages();
		bindLists();
		// initialTab is static and is read on every view creation. A value outside 0 to 5 matches
		// no case, so no tab is highlighted while the pager stays on page 0.
		selectTab(initialTab);
		LinearLayout adLayout = (LinearLayout) rootView
				.findViewById(R.id.adLayout);
		AdHelper.showBanner(activity, adLayout);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// dataLoaded is static, so every instance of this fragment shares it and it survives view
		// recreation. While it stays true, resumes rebuild the lists from the cached files instead
		// of the network. It is set right after the requests are issued, not when they finish, so
		// a resume before the replies arrive also takes the cache path.
		if (!dataLoaded) {
			requestAllLists();
			dataLoaded = true;
		} else {
			loadCachedLists();
		}

	}

	/**
	 * Rebuilds every list from its cached JSON file without network access, always replacing the
	 * rows. Content that fails to parse leaves that list unchanged.
	 */
	private void loadCachedLists() {
		String inboxJson = FileUtil.readFile("email_get.txt", activity);
		String outboxJson = FileUtil.readFile("email_send.txt", activity);
		String entrustReceivedJson = FileUtil.readFile("delegate_get.txt",
				activity);
		String entrustSentJson = FileUtil.readFile("delegate_send.txt",
				activity);
		String leerReceivedJson = FileUtil.readFile("leer_get.txt", activity);
		String leerSentJson = FileUtil.readFile("leer_send.txt", activity);
		String loverReceivedJson = FileUtil.readFile("lover_get.txt", activity);
		String loverSentJson = FileUtil.readFile("lover_send.txt", activity);
		String browseReceivedJson = FileUtil.readFile("browse_get.txt",
				activity);
		String browseSentJson = FileUtil.readFile("browse_send.txt", activity);
		applyEmailReceived(inboxJson, false);
		applyEmailSent(outboxJson, false);
		applyEntrustReceived(entrustReceivedJson, false);
		applyEntrustSent(entrustSentJson, false);
		applyLeerReceived(leerReceivedJson, false);
		applyLeerSent(leerSentJson, false);
		applyLoverReceived(loverReceivedJson, false);
		applyLoverSent(loverSentJson, false);
		applyBrowseReceived(browseReceivedJson, false);
		applyBrowseSent(browseSentJson, false);
		// The chat file is read inline. applyChatList ignores the false passed here and replaces
		// in any case.
		applyChatList(FileUtil.readFile("chat_list.txt", activity), false);
	}

	@Override
	public void onClick(View v) {
		// Each tab header opens the first page of its tab.
		switch (v.getId()) {
		case R.id.tabLayout0:
			showTab0();
			break;
		case R.id.tabLayout1:
			showTab1();
			break;
		case R.id.tabLayout2:
			showTab2();
			break;
		case R.id.tabLayout3:
			showTab3();
			break;
		case R.id.tabLayout4:
			showTab4();
			break;
		case R.id.tabLayout5:
			showTab5();
			break;
		}
	}

	private void bindPages() {
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		headerImage = (ImageView) rootView.findViewById(R.id.headerImage);
		LayoutInflater inflater = LayoutInflater.from(activity);
		inboxView = inflater.inflate(R.layout.view_page_inbox, null);
		outboxView = inflater.inflate(R.layout.view_page_outbox, null);
		entrustReceivedView = inflater.inflate(R.layout.view_page_received_entrust,
				null);
		entrustSentView = inflater.inflate(R.layout.view_page_sent_entrust, null);
		leerReceivedView = inflater.inflate(R.layout.view_page_leer_received, null);
		leerSentView = inflater.inflate(R.layout.view_page_leer_sent, null);
		loverReceivedView = inflater.inflate(R.layout.view_page_lover_received, null);
		loverSentView = inflater.inflate(R.layout.view_page_lover_sent, null);
		browseReceivedView = inflater.inflate(R.layout.view_page_browse_received, null);
		browseSentView = inflater.inflate(R.layout.view_page_browse_sent, null);
		chatView = inflater.inflate(R.layout.view_page_chat, null);
		// The list is cleared and refilled in place rather than replaced. The adapter is built
		// only once, from this same list object, so on a later onCreateView the field it was built
		// from now holds the new page views.
		pageViews.clear();
		// Insertion order is the pager index: 0 inbox, 1 outbox, 2 and 3 entrust, 4 and 5 leer, 6
		// and 7 lover, 8 and 9 browse, 10 chat. The showTab methods and highlightPageTab depend on
		// this pairing.
		pageViews.add(inboxView);
		pageViews.add(outboxView);
		pageViews.add(entrustReceivedView);
		pageViews.add(entrustSentView);
		pageViews.add(leerReceivedView);
		pageViews.add(leerSentView);
		pageViews.add(loverReceivedView);
		pageViews.add(loverSentView);
		pageViews.add(browseReceivedView);
		pageViews.add(browseSentView);
		pageViews.add(chatView);
		if (pagerAdapter == null) {
			pagerAdapter = new ImagePagerAdapter(pageViews);
		}
		pager.setAdapter(pagerAdapter);
		// The pager always starts on page 0 here. selectTab in onCreateView then moves it to the
		// first page of initialTab.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MessagePageChangeListener(this));
	}

	private void bindViews() {
		// A new PrefsStore is made on each view creation. loadPage reads uid and uuid from it at
		// request time, not when the view is built.
		session = new PrefsStore(activity);
		tabLayout0 = (RelativeLayout) rootView.findViewById(R.id.tabLayout0);
		tabLayout1 = (RelativeLayout) rootView.findViewById(R.id.tabLayout1);
		tabLayout2 = (RelativeLayout) rootView.findViewById(R.id.tabLayout2);
		tabLayout3 = (RelativeLayout) rootView.findViewById(R.id.tabLayout3);
		tabLayout4 = (RelativeLayout) rootView.findViewById(R.id.tabLayout4);
		tabLayout5 = (RelativeLayout) rootView.findViewById(R.id.tabLayout5);
		tabIcon0 = (ImageView) rootView.findViewById(R.id.tabIcon0);
		tabIcon1 = (ImageView) rootView.findViewById(R.id.tabIcon1);
		tabIcon2 = (ImageView) rootView.findViewById(R.id.tabIcon2);
		tabIcon3 = (ImageView) rootView.findViewById(R.id.tabIcon3);
		tabIcon4 = (ImageView) rootView.findViewById(R.id.tabIcon4);
		tabIcon5 = (ImageView) rootView.findViewById(R.id.tabIcon5);
		tabTitle0 = (TextView) rootView.findViewById(R.id.tabTitle0);
		tabTitle1 = (TextView) rootView.findViewById(R.id.tabTitle1);
		tabTitle2 = (TextView) rootView.findViewById(R.id.tabTitle2);
		tabTitle3 = (TextView) rootView.findViewById(R.id.tabTitle3);
		tabTitle4 = (TextView) rootView.findViewById(R.id.tabTitle4);
		tabTitle5 = (TextView) rootView.findViewById(R.id.tabTitle5);
		tabBadge0 = (TextView) rootView.findViewById(R.id.tabBadge0);
		tabBadge1 = (TextView) rootView.findViewById(R.id.tabBadge1);
		tabBadge2 = (TextView) rootView.findViewById(R.id.tabBadge2);
		tabBadge3 = (TextView) rootView.findViewById(R.id.tabBadge3);
		tabBadge4 = (TextView) rootView.findViewById(R.id.tabBadge4);
		tabBadge5 = (TextView) rootView.findViewById(R.id.tabBadge5);
		tabLayout0.setOnClickListener(this);
		tabLayout1.setOnClickListener(this);
		tabLayout2.setOnClickListener(this);
		tabLayout3.setOnClickListener(this);
		tabLayout4.setOnClickListener(this);
		tabLayout5.setOnClickListener(this);
	}

	private void bindLists() {
		inboxList = (PullToRefreshListView) inboxView
				.findViewById(R.id.inboxList);
		// Adapters are created only once. When the view is rebuilt they keep their rows and are
		// attached to the new list views.
		if (inboxAdapter == null) {
			inboxAdapter = new NotificationAdapter(activity);
		}
		((ListView) inboxList.getRefreshableView()).setAdapter(inboxAdapter);
		// Mode.BOTH lets the user pull from either end of the list, and the refresh listener
		// receives both gestures.
		inboxList.setMode(Mode.BOTH);
		((ListView) inboxList.getRefreshableView()).setSelection(0);
		inboxList.setOnRefreshListener(new InboxRefreshListener(this));
		((ListView) inboxList.getRefreshableView())
				.setOnItemClickListener(new InboxItemClickListener(this));

		outboxList = (PullToRefreshListView) outboxView
				.findViewById(R.id.outboxList);
		if (outboxAdapter == null) {
			outboxAdapter = new NotificationAdapter(activity);
		}
		((ListView) outboxList.getRefreshableView()).setAdapter(outboxAdapter);
		outboxList.setMode(Mode.BOTH);
		((ListView) outboxList.getRefreshableView()).setSelection(0);
		outboxList.setOnRefreshListener(new OutboxRefreshListener(this));
		((ListView) outboxList.getRefreshableView())
				.setOnItemClickListener(new OutboxItemClickListener(this));
		entrustReceivedList = (PullToRefreshListView) entrustReceivedView
				.findViewById(R.id.receivedList);
		if (entrustReceivedAdapter == null) {
			// Received lists pass 0 and sent lists pass 1. The same pattern holds for
			// ApplyListAdapter and VisitorAdapter below.
			entrustReceivedAdapter = new RequestAdapter(activity, 0);
		}
		((ListView) entrustReceivedList.getRefreshableView())
				.setAdapter(entrustReceivedAdapter);
		entrustReceivedList.setMode(Mode.BOTH);
		((ListView) entrustReceivedList.getRefreshableView()).setSelection(0);
		entrustReceivedList.setOnRefreshListener(new ReceivedRefreshListener(this));
		((ListView) entrustReceivedList.getRefreshableView())
				.setOnItemClickListener(new ReceivedItemClickListener(this));

		entrustSentList = (PullToRefreshListView) entrustSentView
				.findViewById(R.id.sentList);
		if (entrustSentAdapter == null) {
			entrustSentAdapter = new RequestAdapter(activity, 1);
		}
		((ListView) entrustSentList.getRefreshableView())
				.setAdapter(entrustSentAdapter);
		entrustSentList.setMode(Mode.BOTH);
		((ListView) entrustSentList.getRefreshableView()).setSelection(0);
		entrustSentList.setOnRefreshListener(new SentRefreshListener(this));
		((ListView) entrustSentList.getRefreshableView())
				.setOnItemClickListener(new SentItemClickListener(this));

		leerReceivedList = (PullToRefreshListView) leerReceivedView
				.findViewById(R.id.leerList);
		if (leerReceivedAdapter == null) {
			leerReceivedAdapter = new ApplyListAdapter(activity, 0);
		}
		((ListView) leerReceivedList.getRefreshableView())
				.setAdapter(leerReceivedAdapter);
		leerReceivedList.setMode(Mode.BOTH);
		((ListView) leerReceivedList.getRefreshableView()).setSelection(0);
		leerReceivedList.setOnRefreshListener(new LeerRefreshListener(this));
		((ListView) leerReceivedList.getRefreshableView())
				.setOnItemClickListener(new LeerItemClickListener(this));
		leerSentList = (PullToRefreshListView) leerSentView
				.findViewById(R.id.leerSendList);
		if (leerSentAdapter == null) {
			leerSentAdapter = new ApplyListAdapter(activity, 1);
		}
		((ListView) leerSentList.getRefreshableView())
				.setAdapter(leerSentAdapter);
		leerSentList.setMode(Mode.BOTH);
		((ListView) leerSentList.getRefreshableView()).setSelection(0);
		leerSentList.setOnRefreshListener(new LeerSendRefreshListener(this));
		((ListView) leerSentList.getRefreshableView())
				.setOnItemClickListener(new LeerSendItemClickListener(this));
		loverReceivedList = (PullToRefreshListView) loverReceivedView
				.findViewById(R.id.loverList);
		if (loverReceivedAdapter == null) {
			loverReceivedAdapter = new FriendAdapter(activity);
		}
		((ListView) loverReceivedList.getRefreshableView())
				.setAdapter(loverReceivedAdapter);
		loverReceivedList.setMode(Mode.BOTH);
		((ListView) loverReceivedList.getRefreshableView()).setSelection(0);
		loverReceivedList.setOnRefreshListener(new AttentionMeRefreshListener(this));
		((ListView) loverReceivedList.getRefreshableView())
				.setOnItemClickListener(new AttentionMeItemClickListener(this));

		loverSentList = (PullToRefreshListView) loverSentView
				.findViewById(R.id.loverSentList);
		if (loverSentAdapter == null) {
			loverSentAdapter = new FriendAdapter(activity);
		}
		((ListView) loverSentList.getRefreshableView())
				.setAdapter(loverSentAdapter);
		loverSentList.setMode(Mode.BOTH);
		((ListView) loverSentList.getRefreshableView()).setSelection(0);
		loverSentList.setOnRefreshListener(new MyAttentionRefreshListener(this));
		((ListView) loverSentList.getRefreshableView())
				.setOnItemClickListener(new MyAttentionItemClickListener(this));

		browseReceivedList = (PullToRefreshListView) browseReceivedView
				.findViewById(R.id.seenList);
		if (browseReceivedAdapter == null) {
			browseReceivedAdapter = new VisitorAdapter(activity, 0);
		}
		((ListView) browseReceivedList.getRefreshableView())
				.setAdapter(browseReceivedAdapter);
		browseReceivedList.setMode(Mode.BOTH);
		((ListView) browseReceivedList.getRefreshableView()).setSelection(0);
		browseReceivedList.setOnRefreshListener(new SeeMeRefreshListener(this));
		((ListView) browseReceivedList.getRefreshableView())
				.setOnItemClickListener(new SeeMeItemClickListener(this));

		browseSentList = (PullToRefreshListView) browseSentView
				.findViewById(R.id.seenSentList);
		if (browseSentAdapter == null) {
			browseSentAdapter = new VisitorAdapter(activity, 1);
		}
		((ListView) browseSentList.getRefreshableView())
				.setAdapter(browseSentAdapter);
		browseSentList.setMode(Mode.BOTH);
		((ListView) browseSentList.getRefreshableView()).setSelection(0);
		browseSentList.setOnRefreshListener(new MySeeRefreshListener(this));
		((ListView) browseSentList.getRefreshableView())
				.setOnItemClickListener(new MySeeItemClickListener(this));

		chatList = (PullToRefreshListView) chatView.findViewById(R.id.chatList);
		if (chatAdapter == null) {
			chatAdapter = new ContactAdapter(activity);
		}
		((ListView) chatList.getRefreshableView()).setAdapter(chatAdapter);
		chatList.setMode(Mode.BOTH);
		((ListView) chatList.getRefreshableView()).setSelection(0);
		chatList.setOnRefreshListener(new ChatListRefreshListener(this));
		// The chat list is the last one bound, and its adapter, like the others, survives view
		// recreation.
		chatList.setOnItemClickListener(new ChatItemClickListener(this));

	}

	/**
	 * Each list starts from its own stored page counter, all 1 initially, while chat always asks
	 * for page 1. Every call here replaces rather than appends.
	 */
	private void requestAllLists() {
		loadPage("myemail/AjaxEmailList?style=allemail", inboxPage, false);
		loadPage("myemail/AjaxEmailList?style=myemail", outboxPage, false);
		loadPage("entrust/received", entrustReceivedPage, false);
		loadPage("entrust/sent", entrustSentPage, false);
		loadPage("leer/ajaxLeerList?table=receive", leerReceivedPage, false);
		loadPage("leer/ajaxLeerList?table=send", leerSentPage, false);
		loadPage("friend/attentionme", attentionMePage, false);
		loadPage("friend/myattention", myAttentionPage, false);
		loadPage("friend/seeme", seeMePage, false);
		loadPage("friend/mysee", mySeePage, false);
		loadPage("chat/chatList", 1, false);
	}

	/**
	 * table is the API path, some carrying a query string. It is also passed to
	 * MessageResponseHandler together with append. The page number goes out as a decimal string
	 * next to the session's uid and uuid.
	 */
	void loadPage(String table, int page, final boolean append) {
		String uid = session.getUid();
		String uuid = session.getUuid();
		String itemPage = new StringBuilder(String.valueOf(page)).toString();
		RequestParams params = ApiConfig
				.buildParams(new String[] { "uid", "uuid", "page" }, new String[] {
						uid, uuid, itemPage });
		String url = ApiConfig.getApiUrl(table);
		Logger.log("MessageFragment", "url:" + url);
		HttpRequests.requestGet(url, params, new MessageResponseHandler(this,
				table, append));
	}
	final void applyEmailReceived(String json, boolean append) {
		try {
			// A missing key or wrong type throws JSONException before the adapter is touched,
			// whether in the root or in a single entry. The whole page is then dropped and the
			// list keeps its previous rows.
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList notifications = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					EmailInfo notification = new EmailInfo();
					// Fields are copied one by one. s_time is a nested object and only its sec
					// value is kept, as a string: {"sec": 1400000000} becomes "1400000000".
					notification.setId(item.getString("_id"));
					notification.setStatus(new StringBuilder(String.valueOf(item
							.getInt("s_status"))).toString());
					notification.setNickname(item.getString("nickname"));
					String sendTime = new StringBuilder(String.valueOf(item
							.getJSONObject("s_time").getInt("sec"))).toString();
					notification.setSendTime(sendTime);
					notification.setTitle(item.getString("s_title"));
					notifications.add(notification);
				}
				if (append) {
					inboxAdapter.addNotifications(notifications);
				} else {
					inboxAdapter.setNotifications(notifications);
					// The unread count is reset only on a replacing load. An appended page adds
					// its unread rows to the running count: page 1 with 4 unread, then page 2 with
					// 1 unread, gives 5.
					unreadInbox = 0;
				}
				// Any successful reply hides the empty indicator, whatever the number of entries
				// in return_content.
				inboxView.findViewById(R.id.emptyIndicator).setVisibility(View.GONE);
				// Show or not show badge
				for (int i = 0; i < notifications.size(); i++) {
					// A row counts as unread when s_status is 0. The int was turned into a string
					// above, so the comparison is against "0".
					if ((((EmailInfo) notifications.get(i)).getStatus())
							.equals("0")) {
						unreadInbox++;
					}
				}
				// The badge shows the sum of both boxes' unread counts. With 3 unread in the inbox
				// and 2 in the outbox, both this tab's badge and HomeActivity.badgeText read "5".
				// When both counts are zero, both badges are hidden.
				if (unreadInbox != 0 || unreadOutbox != 0) {
					tabBadge0.setVisibility(View.VISIBLE);
					HomeActivity.badgeText.setVisibility(View.VISIBLE);
					unreadTotal = unreadInbox + unreadOutbox;

					tabBadge0.setText(new StringBuilder(String
							.valueOf(unreadTotal)).toString());
					HomeActivity.badgeText.setText(new StringBuilder(String
							.valueOf(unreadTotal)).toString());
				} else {
					tabBadge0.setVisibility(View.GONE);
					HomeActivity.badgeText.setVisibility(View.GONE);
				}
			} else {
				// If result is not true
				if (inboxAdapter.getCount() == 0) {
					inboxView.findViewById(R.id.emptyIndicator).setVisibility(
							View.VISIBLE);
				} else {
					inboxView.findViewById(R.id.emptyIndicator).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyEmailSent(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList notifications = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					EmailInfo notification = new EmailInfo();
					notification.setId(item.getString("_id"));
					notification.setStatus(new StringBuilder(String.valueOf(item
							.getInt("s_status"))).toString());
					notification.setNickname(item.getString("nickname"));
					String sendTime = new StringBuilder(String.valueOf(item
							.getJSONObject("s_time").getInt("sec"))).toString();
					notification.setSendTime(sendTime);
					notification.setTitle(item.getString("s_title"));
					notifications.add(notification);
				}
				if (append) {
					outboxAdapter.addNotifications(notifications);
				} else {
					outboxAdapter.setNotifications(notifications);
					// Reset only on a replacing load, as with the inbox count. Appended outbox
					// pages add to it.
					unreadOutbox = 0;
				}
				outboxView.findViewById(R.id.outboxEmpty).setVisibility(View.GONE);
				// Show or not show badge
				for (int i = 0; i < notifications.size(); i++) {
					if ((((EmailInfo) notifications.get(i)).getStatus())
							.equals("0")) {
						unreadOutbox++;
					}
				}
				// Same badge rule as the inbox: the two counts are summed, so an outbox reply also
				// rewrites the total that includes inbox rows.
				if (unreadInbox != 0 || unreadOutbox != 0) {
					tabBadge0.setVisibility(View.VISIBLE);
					HomeActivity.badgeText.setVisibility(View.VISIBLE);
					unreadTotal = unreadInbox + unreadOutbox;
					tabBadge0.setText(new StringBuilder(String
							.valueOf(unreadTotal)).toString());
					HomeActivity.badgeText.setText(new StringBuilder(String
							.valueOf(unreadTotal)).toString());
				} else {
					tabBadge0.setVisibility(View.GONE);
					HomeActivity.badgeText.setVisibility(View.GONE);
				}
			} else {
				// On a false return_type the rows already shown are kept. The empty indicator
				// appears only if the adapter holds none, and the same rule holds for every list
				// below.
				if (outboxAdapter.getCount() == 0) {
					outboxView.findViewById(R.id.outboxEmpty).setVisibility(
							View.VISIBLE);
				} else {
					outboxView.findViewById(R.id.outboxEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyEntrustReceived(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					// Entrust rows take their record id from mid, while leer rows take it from
					// lid. The lover and browse lists keep neither a record id nor a status.
					user.setRecordId(item.getString("mid"));
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					// age is read as an int and stored as its decimal string. A value that cannot
					// be read as an int fails the whole page.
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					user.setStatus(item.getString("stat"));
					items.add(user);
				}
				if (append) {
					entrustReceivedAdapter.addRequests(items);
				} else {
					entrustReceivedAdapter.setRequests(items);
				}
				// A successful reply hides the empty indicator here too, whatever the number of
				// entries.
				entrustReceivedView.findViewById(R.id.receivedEmpty).setVisibility(View.GONE);
			} else {
				if (entrustReceivedAdapter.getCount() == 0) {
					entrustReceivedView.findViewById(R.id.receivedEmpty).setVisibility(
							View.VISIBLE);
				} else {
					entrustReceivedView.findViewById(R.id.receivedEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyEntrustSent(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					user.setRecordId(item.getString("mid"));
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					user.setStatus(item.getString("stat"));
					items.add(user);
				}
				if (append) {
					entrustSentAdapter.addRequests(items);
				} else {
					entrustSentAdapter.setRequests(items);
				}
				entrustSentView.findViewById(R.id.sentEmpty).setVisibility(View.GONE);
			}
			else {
				if (entrustSentAdapter.getCount() == 0) {
					entrustSentView.findViewById(R.id.sentEmpty).setVisibility(
							View.VISIBLE);
				} else {
					entrustSentView.findViewById(R.id.sentEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyLeerReceived(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					user.setRecordId(item.getString("lid"));
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					user.setStatus(item.getString("stat"));
					items.add(user);
				}
				if (append) {
					leerReceivedAdapter.addItems(items);
				} else {
					leerReceivedAdapter.setItems(items);
				}
				leerReceivedView.findViewById(R.id.leerEmpty).setVisibility(View.GONE);
			} else {
				if (leerReceivedAdapter.getCount() == 0) {
					leerReceivedView.findViewById(R.id.leerEmpty).setVisibility(
							View.VISIBLE);
				} else {
					leerReceivedView.findViewById(R.id.leerEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyLeerSent(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					user.setRecordId(item.getString("lid"));
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					user.setStatus(item.getString("stat"));
					items.add(user);
				}
				if (append) {
					leerSentAdapter.addItems(items);
				} else {
					leerSentAdapter.setItems(items);
				}
				leerSentView.findViewById(R.id.leerSendEmpty).setVisibility(View.GONE);
			} else {
				if (leerSentAdapter.getCount() == 0) {
					leerSentView.findViewById(R.id.leerSendEmpty).setVisibility(
							View.VISIBLE);
				} else {
					leerSentView.findViewById(R.id.leerSendEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyLoverReceived(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					items.add(user);
				}
				if (append) {
					loverReceivedAdapter.addItems(items);
				} else {
					loverReceivedAdapter.setItems(items);
				}
				loverReceivedView.findViewById(R.id.loverEmpty).setVisibility(View.GONE);
			} else {
				if (loverReceivedAdapter.getCount() == 0) {
					loverReceivedView.findViewById(R.id.loverEmpty).setVisibility(
							View.VISIBLE);
				} else {
					loverReceivedView.findViewById(R.id.loverEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyLoverSent(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					items.add(user);
				}
				if (append) {
					loverSentAdapter.addItems(items);
				} else {
					loverSentAdapter.setItems(items);
				}
				loverSentView.findViewById(R.id.loverSentEmpty).setVisibility(View.GONE);
			} else {
				if (loverSentAdapter.getCount() == 0) {
					loverSentView.findViewById(R.id.loverSentEmpty).setVisibility(
							View.VISIBLE);
				} else {
					loverSentView.findViewById(R.id.loverSentEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyBrowseReceived(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					items.add(user);
				}
				if (append) {
					browseReceivedAdapter.addRecords(items);
				} else {
					browseReceivedAdapter.setRecords(items);
				}
				browseReceivedView.findViewById(R.id.seenEmpty).setVisibility(View.GONE);
			} else {
				if (browseReceivedAdapter.getCount() == 0) {
					browseReceivedView.findViewById(R.id.seenEmpty).setVisibility(
							View.VISIBLE);
				} else {
					browseReceivedView.findViewById(R.id.seenEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyBrowseSent(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					UserProfile user = new UserProfile();
					user.setUid(item.getString("uid"));
					user.setAvatar(item.getString("mainimg"));
					user.setNickname(item.getString("nickname"));
					user.setAge(new StringBuilder(String.valueOf(item
							.getInt("age"))).toString());
					user.setLevel(item.getString("s_cid"));
					user.setProvince(item.getString("province"));
					user.setCity(item.getString("city"));
					items.add(user);
				}
				if (append) {
					browseSentAdapter.addRecords(items);
				} else {
					browseSentAdapter.setRecords(items);
				}
				browseSentView.findViewById(R.id.seenSentEmpty).setVisibility(View.GONE);
			} else {
				if (browseSentAdapter.getCount() == 0) {
					browseSentView.findViewById(R.id.seenSentEmpty).setVisibility(
							View.VISIBLE);
				} else {
					browseSentView.findViewById(R.id.seenSentEmpty).setVisibility(
							View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void applyChatList(String json, boolean append) {
		try {
			JSONObject root = new JSONObject(json);
			boolean success = root.getBoolean("return_type");
			// A false return_type leaves the chat list as it is, and this method shows no empty
			// indicator.
			if (success) {
				JSONArray entries = root.getJSONArray("return_content");
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					JSONObject item = entries.getJSONObject(i);
					ChatContact contact = new ChatContact();
					contact.setUid(item.getString("targetuid"));
					contact.setGender(item.getString("gender"));
					contact.setAvatar(item.getString("mainimg"));
					// Chat rows keep targetuid as the uid and chattime as given, with no
					// conversion, unlike the int fields of the other lists.
					contact.setNickname(item.getString("nickname"));
					contact.setLastMessage(item.getString("content"));
					contact.setLevel(item.getString("s_cid"));
					contact.setChatTime(item.getString("chattime"));
					items.add(contact);
				}
				// The contacts are always replaced, because append is not consulted here.
				chatAdapter.setContacts(items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tab n opens its first page, 2n. Tab 5 opens the single chat page, 10.
	 */
	final void showTab0() {
		highlightTab(tabLayout0, tabIcon0, tabTitle0, tabBadge0, 0);
		pager.setCurrentItem(0);
	}

	final void showTab1() {
		highlightTab(tabLayout1, tabIcon1, tabTitle1, tabBadge1, 1);
		pager.setCurrentItem(2);
	}

	final void showTab2() {
		highlightTab(tabLayout2, tabIcon2, tabTitle2, tabBadge2, 2);
		pager.setCurrentItem(4);
	}

	final void showTab3() {
		highlightTab(tabLayout3, tabIcon3, tabTitle3, tabBadge3, 3);
		pager.setCurrentItem(6);
	}

	final void showTab4() {
		highlightTab(tabLayout4, tabIcon4, tabTitle4, tabBadge4, 4);
		pager.setCurrentItem(8);
	}

	final void showTab5() {
		highlightTab(tabLayout5, tabIcon5, tabTitle5, tabBadge5, 5);
		pager.setCurrentItem(10);
	}

	private void selectTab(int index) {
		switch (index) {
		case 0:
			showTab0();
			break;
		case 1:
			showTab1();
			break;
		case 2:
			showTab2();
			break;
		case 3:
			showTab3();
			break;
		case 4:
			showTab4();
			break;
		case 5:
			showTab5();
			break;
		}
	}

	// 页面滑动时只高亮页面所属的标签（标签n有第2n、2n+1页）
	final void highlightPageTab(int page) {
		RelativeLayout[] layouts = { tabLayout0, tabLayout1, tabLayout2, tabLayout3, tabLayout4, tabLayout5 };
		ImageView[] icons = { tabIcon0, tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabIcon5 };
		TextView[] titles = { tabTitle0, tabTitle1, tabTitle2, tabTitle3, tabTitle4, tabTitle5 };
		TextView[] badges = { tabBadge0, tabBadge1, tabBadge2, tabBadge3, tabBadge4, tabBadge5 };
		// Pages come in pairs per tab, so integer division gives the tab. Page 7 gives tab 3, and
		// the lone chat page 10 gives tab 5. A page index of 12 or more would run past these
		// six-element arrays.
		int tab = page / 2;
		highlightTab(layouts[tab], icons[tab], titles[tab], badges[tab], tab);
	}

	private void highlightTab(RelativeLayout layout, ImageView imageView,
			TextView textView, TextView badgeText, int index) {
		// Every tab is reset to its normal look first, so only the one passed in ends up
		// highlighted, whatever was selected before.
		tabLayout0.setBackgroundResource(R.drawable.tab_bg);
		tabLayout1.setBackgroundResource(R.drawable.tab_bg);
		tabLayout2.setBackgroundResource(R.drawable.tab_bg);
		tabLayout3.setBackgroundResource(R.drawable.tab_bg);
		tabLayout4.setBackgroundResource(R.drawable.tab_bg);
		tabLayout5.setBackgroundResource(R.drawable.tab_bg);
		tabIcon0.setImageResource(R.drawable.tab_icon_mailbox_normal);
		tabIcon1.setImageResource(R.drawable.tab_icon_chat_normal);
		tabIcon2.setImageResource(R.drawable.tab_icon_lover_normal);
		tabIcon3.setImageResource(R.drawable.tab_icon_fans_normal);
		tabIcon4.setImageResource(R.drawable.tab_icon_autor_normal);
		tabIcon5.setImageResource(R.drawable.tab_icon_anno_normal);
		tabTitle0.setTextColor(activity.getResources().getColor(
				R.color.color_text_white));
		tabTitle1.setTextColor(activity.getResources().getColor(
				R.color.color_text_white));
		tabTitle2.setTextColor(activity.getResources().getColor(
				R.color.color_text_white));
		tabTitle3.setTextColor(activity.getResources().getColor(
				R.color.color_text_white));
		tabTitle4.setTextColor(activity.getResources().getColor(
				R.color.color_text_white));
		tabTitle5.setTextColor(activity.getResources().getColor(
				R.color.color_text_white));
		tabBadge0.setBackgroundResource(R.drawable.bg_badge);
		tabBadge1.setBackgroundResource(R.drawable.bg_badge);
		tabBadge2.setBackgroundResource(R.drawable.bg_badge);
		tabBadge3.setBackgroundResource(R.drawable.bg_badge);
		tabBadge4.setBackgroundResource(R.drawable.bg_badge);
		tabBadge5.setBackgroundResource(R.drawable.bg_badge);
		tabBadge0.setTextColor(activity.getResources().getColor(
				R.color.color_text_light));
		tabBadge1.setTextColor(activity.getResources().getColor(
				R.color.color_text_light));
		tabBadge2.setTextColor(activity.getResources().getColor(
				R.color.color_text_light));
		tabBadge3.setTextColor(activity.getResources().getColor(
				R.color.color_text_light));
		tabBadge4.setTextColor(activity.getResources().getColor(
				R.color.color_text_light));
		tabBadge5.setTextColor(activity.getResources().getColor(
				R.color.color_text_light));
		layout.setBackgroundColor(activity.getResources().getColor(
				R.color.color_text_white));
		textView.setTextColor(activity.getResources().getColor(
				R.color.color_text_light));
		badgeText.setBackgroundResource(R.drawable.bg_badge_active);
		badgeText.setTextColor(activity.getResources().getColor(
				R.color.color_text_white));
		// index picks the selected icon and must match the views passed in. A value outside 0 to 5
		// leaves the normal icon set above.
		switch (index) {
		case 0:
			imageView.setImageResource(R.drawable.tab_icon_mailbox_selected);
			break;
		case 1:
			imageView.setImageResource(R.drawable.tab_icon_chat_selected);
			break;
		case 2:
			imageView.setImageResource(R.drawable.tab_icon_lover_selected);
			break;
		case 3:
			imageView.setImageResource(R.drawable.tab_icon_fans_selected);
			break;
		case 4:
			imageView.setImageResource(R.drawable.tab_icon_autor_selected);
			break;
		case 5:
			imageView.setImageResource(R.drawable.tab_icon_anno_selected);
			break;
		}
	}

}
