/*
 * Displays one mail, fetched by the emailId extra, and lets the user reply to its sender. onCreate
 * binds the views and calls loadEmail, whose GET request is handled by EmailDetailCallback.
 * handleDetail fills the time, title and content views and records the sender uid in receiverId.
 * doClick toggles the quick-reply panel and copies a canned reply into the input. On send, doClick
 * checks the user level and empty input before sendEmail issues its request with
 * EmailSendCallback.
 */
package net.quabeno.biaoai.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailDetailActivity extends BaseActivity {

	Context context = this;
	PrefsStore userSession;

	/**
	 * receiverId stays empty until handleDetail succeeds, so a send made before the detail arrives
	 * carries an empty receiveuid.
	 */
	private String emailId = ""; // 邮件ID
	private String receiverId = ""; // 接受者ID

	private TextView timeText;
	private TextView senderText;
	private TextView titleText;
	private TextView contentText;
	EditText replyEdit;
	private ImageView expandIcon;
	private LinearLayout quickPanel; // 快速回复面板
	private TextView quickReply1;
	private TextView quickReply2;
	private TextView quickReply3;
	/**
	 * Mirrors whether quickPanel is visible; doClick flips it together with the icon and the
	 * visibility.
	 */
	private boolean panelOpen = false;

	/***********************************
	 * 网络请求处理
	 ***********************************/

	final void handleDetail(String text) {
		try {
			JSONObject responseObj = new JSONObject(text);
			boolean returnType = responseObj.getBoolean("return_type");
			if (!returnType) {
				String returnContent = responseObj.getString("return_content");
				Toast.makeText(context, returnContent, Toast.LENGTH_SHORT).show();
			} else {
				JSONObject data = responseObj.getJSONObject("return_content");
				// 时间
				JSONObject time = data.getJSONObject("s_time");
				// s_time.sec is read as an int, turned into text and parsed back into a Long for
				// DateUtil.formatDate: sec 90 becomes "90" and then 90L.
				String secString = new StringBuilder(String.valueOf(time.getInt("sec"))).toString();
				String title = data.getString("s_title");
				String content = data.getString("s_content");
				String date = DateUtil.formatDate(Long.valueOf(secString));
				timeText.setText(date);
				titleText.setText(title);
				contentText.setText(content);
				// The reply target is the mail's sender, so sendEmail answers whoever wrote this
				// mail.
				receiverId = data.getString("s_fromid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadEmail() {
		String uid = userSession.getUid();
		String uuid = userSession.getUuid();
		RequestParams params = ApiConfig.buildParams(new String[] { "uid", "uuid", "_id" },
				new String[] { uid, uuid, emailId });
		String urlString = ApiConfig.getApiUrl("Myemail/openemail");
		Logger.log("EmailDetailActivity:邮件详情", "url:" + urlString + "?"
				+ params.toString());
		HttpRequests.requestGet(urlString, params,
				new EmailDetailCallback(EmailDetailActivity.this));
	}

	private void sendEmail() {
		String mailinfo = replyEdit.getText().toString();
		String uid = userSession.getUid();
		String uuid = userSession.getUuid();
		RequestParams params = ApiConfig.buildParams(new String[] { "receiveuid", "mailinfo", "uid",
				"uuid" }, new String[] { receiverId, mailinfo, uid, uuid });
		String urlString = ApiConfig.getApiUrl("myemail/ajaxSendMail");
		Logger.log("EmailDetailActivity：发送邮件", "url:" + urlString + "?"
				+ params.toString());
		HttpRequests.requestGet(urlString, params,
				new EmailSendCallback(EmailDetailActivity.this));
	}

	/***********************************
	 * 界面初始化方法
	 ***********************************/

	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("邮件");
	}

	private void initViews() {
		userSession = new PrefsStore(context);
		timeText = (TextView) findViewById(R.id.email_detail_time);
		senderText = (TextView) findViewById(R.id.email_detail_sender);
		titleText = (TextView) findViewById(R.id.email_detail_title);
		contentText = (TextView) findViewById(R.id.email_detail_content);
		replyEdit = (EditText) findViewById(R.id.chat_online_input);
		expandIcon = (ImageView) findViewById(R.id.email_detail_expand);
		quickPanel = (LinearLayout) findViewById(R.id.email_detail_quickpanel);
		quickReply1 = (TextView) findViewById(R.id.email_detail_quick1);
		quickReply2 = (TextView) findViewById(R.id.email_detail_quick2);
		quickReply3 = (TextView) findViewById(R.id.email_detail_quick3);
	}

	/***********************************
	 * 事件处理
	 ***********************************/

	public void doClick(View view) {
		switch (view.getId()) {
		// Each press swaps the icon, the visibility and panelOpen together, so the three stay in
		// step.
		case R.id.email_detail_expand:
			if (!panelOpen) {
				expandIcon.setImageResource(R.drawable.retract_btn);
				quickPanel.setVisibility(View.VISIBLE);
				panelOpen = true;
			} else {
				expandIcon.setImageResource(R.drawable.expand_btn);
				quickPanel.setVisibility(View.GONE);
				panelOpen = false;
			}
			break;
		case R.id.email_detail_quick1:
			// A quick reply replaces whatever is in the input rather than appending to it.
			replyEdit.setText(quickReply1.getText().toString());
			break;
		case R.id.email_detail_quick2:
			replyEdit.setText(quickReply2.getText().toString());
			break;
		case R.id.email_detail_quick3:
			replyEdit.setText(quickReply3.getText().toString());
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.chat_online_sendbtn:
			// 权限检查
			if (userSession.getUserLevel().equals("40")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("温馨提示");
				builder.setMessage("只有VIP会员才能使用发送邮件功能哦~");
				builder.setNegativeButton("升级会员", new EmailDetailUpgradeClickListener(
						EmailDetailActivity.this));
				// A null listener still closes the dialog when the button is pressed.
				builder.setPositiveButton("取消", null);
				builder.create().show();
				return;
			}
			// 内容为空检查
			if (replyEdit.getText().toString().equals("")) {
				Toast.makeText(context, "输入内容不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			sendEmail();
			break;
		}
	}

	/***********************************
	 * 生命周期与附加方法
	 ***********************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_detail);
		// 获取参数
		emailId = getIntent().getExtras().getString("emailId");
		initTitle();
		initViews();
		loadEmail();
	}
}
