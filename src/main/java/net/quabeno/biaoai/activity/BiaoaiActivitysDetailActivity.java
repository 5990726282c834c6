/*
 * Shows one event's details fetched from the server and lets the user sign up. onCreate reads the
 * event id from the launching intent and looks up every view before it sends the details request,
 * so the view fields are set by the time a reply is handled. That request's callback object
 * receives this activity. handleDetail turns the JSON reply into view contents and chooses which
 * of the sign-up button, ended label and notice label is visible. showLoadFailed sets the failure
 * state.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.HtmlFormatter;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import com.loopj.android.http.RequestParams;

public class BiaoaiActivitysDetailActivity extends BaseActivity {
	Context context = this;
	private PrefsStore userInfo;

	private TextView titleText;
	private WebView introWebView;
	private WebView requireWebView;
	private TextView contactNameText;
	private TextView contactPhoneText;
	private TextView hotlineText;
	private TextView notesText;
	private TextView operationText;
	private TextView organizersText;
	private TextView crowdText;
	private TextView placeText;
	private TextView endTimeText;
	private ImageView coverImage;
	private Button signUpButton;
	private TextView endedText;
	private TextView noticeText;

	/**
	 * Set from the intent extra in onCreate and sent as the id parameter of both the details
	 * request and the sign-up request.
	 */
	private String activityId = "";

	/**
	 * Expects a JSON object whose return_type flags success. On success, return_content is an
	 * object of display fields; otherwise it holds a message shown as a toast. Every field is read
	 * with getString, so a missing key throws JSONException and lands in the catch, leaving any
	 * views already filled as they are.
	 */
	final void handleDetail(String response) {
		try {
			JSONObject root = new JSONObject(response);
			boolean returnType = root.getBoolean("return_type");
			if (returnType) {
				JSONObject return_content = root.getJSONObject("return_content");
				titleText.setText(return_content.getString("title"));
				placeText.setText(return_content.getString("place"));
				crowdText.setText(return_content.getString("crowd"));
				contactNameText.setText(return_content
						.getString("contact_name"));
				contactPhoneText.setText(return_content
						.getString("contact_phone"));
				hotlineText.setText(return_content.getString("hotline"));
				notesText.setText(return_content.getString("notes"));
				organizersText.setText(return_content.getString("organizers"));
				operationText.setText(return_content.getString("operation"));
				// The introduction and requirement fields are HTML, passed through HtmlFormatter
				// and loaded as UTF-8 text with no base URL.
				introWebView.loadDataWithBaseURL(null,
						HtmlFormatter.format(return_content
								.getString("introduction")),
						"text/html", "utf-8", null);
				requireWebView.loadDataWithBaseURL(null,
						HtmlFormatter.format(return_content
								.getString("app_require")),
						"text/html", "utf-8", null);

				endTimeText.setText(DateUtil.formatDate(Long
						.valueOf(return_content.getString("endtime"))));
				ImageLoaderManager.getInstance().displayImage(
						"http://pic.datingsite.example/"
								+ return_content.getString("active_content_img"),
						coverImage);
				// endtime is compared with the current time in seconds, so it is treated as a Unix
				// timestamp in seconds. The event counts as ended only when now is strictly later:
				// with now 1000 and endtime 900 the ended label shows and the button hides, while
				// with endtime 1000 the button stays visible.
				long now = System.currentTimeMillis() / 1000;
				long endTime = Long.parseLong(return_content.getString("endtime"));
				if(now > endTime){
					endedText.setVisibility(View.VISIBLE);
					signUpButton.setVisibility(View.GONE);
					noticeText.setVisibility(View.GONE);
				} else {
					signUpButton.setVisibility(View.VISIBLE);
					endedText.setVisibility(View.GONE);
					noticeText.setVisibility(View.GONE);
				}
			}else {
				Toast.makeText(context, root.getString("return_content"),
						Toast.LENGTH_SHORT).show();
				showLoadFailed();
			}
		} catch (JSONException e) {
			Toast.makeText(context, "Json解析错误~", Toast.LENGTH_SHORT).show();
			showLoadFailed();
			e.printStackTrace();
		}
	}

	/**
	 * 设置标题
	 */
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("活动详情");
	}

	private void initViews() {
		userInfo = new PrefsStore(context);

		coverImage = (ImageView) findViewById(R.id.weeklySignUpCover);
		introWebView = (WebView) findViewById(R.id.weeklyIntroduceInfo);
		crowdText = (TextView) findViewById(R.id.weeklyCrowdInfo);
		contactNameText = (TextView) findViewById(R.id.weeklyLinkManInfo);
		contactPhoneText = (TextView) findViewById(R.id.weeklyLinkMobileInfo);
		hotlineText = (TextView) findViewById(R.id.weeklyPhoneInfo);
		notesText = (TextView) findViewById(R.id.weeklyPushInfo);
		operationText = (TextView) findViewById(R.id.weeklyFamilyInfo);
		organizersText = (TextView) findViewById(R.id.weeklyPromotemanInfo);
		requireWebView = (WebView) findViewById(R.id.weeklyJoinRequestInfo);

		titleText = (TextView) findViewById(R.id.weeklyTitle);
		endTimeText = (TextView) findViewById(R.id.weeklyStartTime);
		placeText = (TextView) findViewById(R.id.weeklyPlaceInfo);
		signUpButton = (Button) findViewById(R.id.weeklySignUpBtn);
		endedText = (TextView) findViewById(R.id.weeklyEndedText);
		noticeText = (TextView) findViewById(R.id.weeklyCheckInfo);
	}

	/**
	 * Fetches the event details with only the event id; the reply goes to the callback constructed
	 * with this activity.
	 */
	private void requestSignUpInfo() {
		RequestParams params = ApiConfig.buildParams(new String[] { "id" },
				new String[] { activityId });
		String url = ApiConfig.getApiUrl("activity/baoming");
		Logger.debug("BiaoaiActivitysDetailActivity", "url:" + url + "?" + params.toString());
		HttpRequests.requestGet(url, params, new BiaoaiActivitysDetailHttpCallback(
				this));
	}

	/**
	 * Signs the current user up, sending the event id with the uid and uuid stored in PrefsStore.
	 */
	private void participate (){
		String uid = userInfo.getUid();
		String uuid = userInfo.getUuid();
		RequestParams params = ApiConfig.buildParams(new String[] { "id", "uid", "uuid" },
				new String[] { activityId, uid, uuid });
		String url = ApiConfig.getApiUrl("activity/participate");
		Logger.debug("BiaoaiActivitysDetailActivity", "url:" + url + "?" + params.toString());
		HttpRequests.requestGet(url, params, new BiaoaiActivitysParticipateCallback(
				this));
	}

	/**
	 * Used by handleDetail both for a refused reply and for a parse error. Afterwards the notice
	 * label is the only one of the three status views left visible.
	 */
	final void showLoadFailed(){
		noticeText.setVisibility(View.VISIBLE);
		signUpButton.setVisibility(View.GONE);
		endedText.setVisibility(View.GONE);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.weeklySignUpBtn:
			participate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biaoai_activitys_detail);
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with an activity_id extra.
		activityId = getIntent().getExtras().getString("activity_id");
		// 设置标题
		initTitle();
		// 初始化控件
		initViews();
		requestSignUpInfo();
	}

}
