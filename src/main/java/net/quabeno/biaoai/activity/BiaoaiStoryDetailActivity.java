/*
 * Shows one story whose id comes from the "key" extra. loadDetail requests storys/space, and
 * StoryDetailCallback passes the reply to parseDetail. parseDetail fills the title, renders the
 * content as HTML in a WebView, shows the message and hands the photo strings to the grid's
 * adapter. initTitleView and initViews run before the request because parseDetail writes into the
 * views they bind.
 */
package net.quabeno.biaoai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;

import com.loopj.android.http.RequestParams;

/**
 * 表爱故事
 */
public class BiaoaiStoryDetailActivity extends BaseActivity {
	Activity activity = this;
	private TextView titleView;
	private WebView contentView;
	private TextView messageView;
	private GridView photoGrid;
	private String storyId = "";

	PhotoAdapter photoAdapter;

	/**
	 * On success, "return_content" holds a "story" object and a "photo" array of strings; on
	 * failure, it is the message shown as a toast. A JSONException shows a parse-error toast, and
	 * because the title is written before the later keys are read, some views may already be set
	 * by then.
	 */
	final void parseDetail(String responseText) {
		try {
			JSONObject json = new JSONObject(responseText);
			if (json.getBoolean("return_type")) {
				json = json.getJSONObject("return_content");
				JSONObject story = json.getJSONObject("story");
				JSONArray photoArray = json.getJSONArray("photo");

				titleView.setText(story.getString("title"));

				// The content is cleaned by formatContent, prefixed with eight spaces and wrapped
				// in a full HTML page, then loaded with a null base URL and UTF-8 encoding.
				// optString returns "" when "content" is absent, so this step does not throw.
				contentView.loadDataWithBaseURL(
						null,
						wrapHtml("        "
								+ formatContent(story.optString("content"))),
						"text/html", "utf-8", null);
				String messageStr = story.getString("message");
				// An empty message and "0" both count as no message and get the default line.
				if (messageStr.equals("") || messageStr.equals("0"))
					messageStr = "表爱网,祝天下有情人终成眷属~";
				messageView.setText(messageStr);

				List<String> photos = new ArrayList<String>();
				for (int i = 0; i < photoArray.length(); i++) {
					photos.add(photoArray.getString(i));
				}
				Logger.log("表爱故事photos", "表爱故事photos" + photos.toString());

				photoAdapter.setPhotos(photos);

			} else {
				Toast.makeText(activity, json.getString("return_content"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "Json解析错误~", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void initTitleView() {
		titleView = (TextView) findViewById(R.id.detail_anniv_title);
	}

	private void initViews() {
		// The photo adapter is created once and reused across calls.
		if (photoAdapter == null) {
			photoAdapter = new PhotoAdapter(this, activity);
		}
		contentView = (WebView) findViewById(R.id.detail_anniv_content);
		messageView = (TextView) findViewById(R.id.detail_anniv_message);
		photoGrid = (GridView) findViewById(R.id.detail_anniv_photos);

		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	private void loadDetail() {
		RequestParams params = ApiConfig.buildParams(new String[] { "id" },
				new String[] { storyId });
		String url = ApiConfig.getApiUrl("storys/space");
		Logger.log("BiaoaiStoryDetailActivity", "url:" + url + "?"
				+ params.toString());
		HttpRequests.requestGet(url, params,
				new StoryDetailCallback(BiaoaiStoryDetailActivity.this));
	}

	// 整理服务器返回内容中的换行与转义字符
	public static String formatContent(String content) {
		// The order of replacements matters: CRLF becomes LF before doubled LFs collapse, then the
		// entities become markup, runs of <br /> shrink to one, and every % becomes a space. For
		// example, "a\r\n\r\nb" becomes "a\n\nb" and then "a\nb". Each pattern is a regular
		// expression.
		return content.replaceAll("\r\n", "\n").replaceAll("\r\n", "\n")
				.replaceAll("\n\n", "\n").replaceAll("&lt;", "<")
				.replaceAll("&gt;", ">").replaceAll("&amp;nbsp;", " ")
				.replaceAll("\n \n", "\n").replaceAll("<br />\r\n", "<br />")
				.replaceAll("(<br />)+", "<br />").replaceAll("%", " ");

	}

	/**
	 * Wraps the fragment in html and body tags with a UTF-8 meta tag and a fixed background
	 * colour; the fragment itself is inserted as is.
	 */
	public static String wrapHtml(String html) {
		return new StringBuffer()
				.append("<html>")
				.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>")
				.append("<body bgcolor='#f5f5ed'>").append(html)
				.append("</body>").append("</html>").toString();
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.title_ibtn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoai_story_detail);

		// The story id must be present in the "key" extra.
		storyId = getIntent().getExtras().getString("key");
		initTitleView();
		initViews();
		loadDetail();
	}

}
