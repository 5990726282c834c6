/*
 * Shows a paged list of love stories fetched from storys/storymore.html. loadPage sends a GET
 * request for one page, and StoryListCallback carries the reply text and the append flag back to
 * parseStories. parseStories turns each JSON entry into a LoveStory and either appends the new
 * items to the adapter or replaces its contents. Pull and load-more events go to a separate
 * XListView listener, and item taps go to their own listener.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.AnniversaryAdapter;
import net.quabeno.biaoai.model.LoveStory;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;

import com.loopj.android.http.RequestParams;

/**
 * 表爱故事
 */
public class BiaoaiStoryActivity extends BaseActivity {
	Context context = this;
	XListView listView;
	AnniversaryAdapter adapter;

	int currentPage = 1;
	boolean loadMore = false;

	/**
	 * Pages are numbered from 1. append travels through the callback to parseStories and decides
	 * whether the results extend the list or replace it.
	 */
	void loadPage(int page, boolean append) {
		RequestParams params = ApiConfig.buildParams(new String[] { "page" },
				new String[] { page + "" });

		String url = ApiConfig.getApiUrl("storys/storymore.html");
		Logger.log("BiaoaiStoryActivity", "url:" + url + "?" + params.toString());
		HttpRequests.requestGet(url, params,
				new StoryListCallback(BiaoaiStoryActivity.this, append));
	}

	/**
	 * The reply must be an object whose "return_type" is a boolean. When it is true,
	 * "return_content" is an array of story objects; when it is false, "return_content" is a
	 * message shown as a toast. A missing key or wrong type throws JSONException, which shows a
	 * parse-error toast and leaves the adapter unchanged, because items are handed over only after
	 * the whole array has parsed.
	 */
	void parseStories(String responseText, boolean append) {
		try {

			JSONObject json = new JSONObject(responseText);
			if (json.getBoolean("return_type")) {
				JSONArray list = json.getJSONArray("return_content");
				LinkedList<LoveStory> stories = new LinkedList<LoveStory>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject storyJson = list.getJSONObject(i);
					LoveStory story = new LoveStory();

					story.setId(storyJson.getString("id"));
					story.setUid(storyJson.getString("uid"));
					// The "is_index" field is stored as the story's cover value.
					story.setCover(storyJson.getString("is_index"));
					story.setMaleName(storyJson.getString("name1"));
					story.setFemaleName(storyJson.getString("name2"));
					story.setMessage(storyJson.getString("message"));// 留言
					story.setDays(storyJson.getString("days"));// 天

					story.setStatus(storyJson.getString("state"));// 状态

					story.setTime(storyJson.getString("submit_date"));// 故事时间
					story.setTitle(storyJson.getString("title"));// 故事名字
					story.setContent(storyJson.getString("content"));// 故事内容

					stories.add(story);
				}

				// With append true, the new stories go after the existing items; with false, they
				// replace all items.
				if (append)
					adapter.addItems(stories);
				else
					adapter.setItems(stories);
			} else {
				Toast.makeText(context, json.getString("return_content"),
						Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			Toast.makeText(context, "Json解析错误~", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title_txt_title);
		title.setText("表爱故事");
	}

	private void initList() {
		// The adapter is created once and reused if initList runs again.
		if (adapter == null) {
			adapter = new AnniversaryAdapter(context);
		}
		listView = (XListView) findViewById(R.id.mainpage_list_data);
		listView.setAdapter(adapter);
		// This turns on the pull-up load footer so the listener can ask for further pages.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new BiaoaiStoryRefreshListener(this));
		listView.setOnItemClickListener(new StoryItemClickListener(this));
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
		setContentView(R.layout.activity_biaoai_story_list);

		showTitle();
		initList();
		// The first page is loaded with append true, and since the adapter is still empty at this
		// point, it simply fills the list.
		loadPage(1, true);
	}
}
