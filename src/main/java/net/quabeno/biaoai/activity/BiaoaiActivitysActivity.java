package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.EventAdapter;
import net.quabeno.biaoai.model.EventInfo;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;

public class BiaoaiActivitysActivity extends BaseActivity {

	Context context = this;
	PullToRefreshListView listView;
	EventAdapter adapter;
	/**
	 * Current page for paging; numbering starts at 1.
	 */
	int page = 1;

	/**
	 * 加载指定页数的数据
	 * 
	 * @param page
	 *            页数
	 * @param append
	 *            是否进行累加
	 */
	void loadPage(int page, boolean append) {
		// The page number is the only query parameter; append travels with the callback so the
		// reply either replaces or extends the list.
		RequestParams params = ApiConfig.buildParams(new String[] { "page" },
				new String[] { String.valueOf(page) });
		String url = ApiConfig.getApiUrl("activity");
		Logger.debug("BiaoaiActivitys", "url:" + url + "?" + params.toString());
		HttpRequests.requestGet(url, params, new BiaoaiActivitysHttpCallback(
				this, append));
	}

	/**
	 * 处理返回结果 进行分页或刷新处理
	 * 
	 * @param response
	 *            返回结果
	 * @param append
	 *            是否累加数据
	 */
	void handleResponse(String response, boolean append) {
		// Replies carry return_type plus return_content: an array of events on success, a message
		// string on failure.
		try {
			JSONObject root = new JSONObject(response);
			boolean returnType = root.getBoolean("return_type");
			if (returnType) {
				JSONArray return_content = root.getJSONArray("return_content");
				ArrayList events = new ArrayList();
				for (int i = 0; i < return_content.length(); i++) {
					JSONObject eventJson = return_content.getJSONObject(i);
					EventInfo event = new EventInfo();
					event.setId(eventJson.getString("id"));
					event.setImage(eventJson
							.getString("activity_img"));
					event.setTitle(eventJson.getString("title"));
					event.setPlace(eventJson.getString("place"));
					// endtime arrives as a string of digits; anything else raises
					// NumberFormatException, which is not a JSONException and is not caught below.
					event.setEndTime(DateUtil.formatDate(Long
							.parseLong(eventJson.getString("endtime"))));

					events.add(event);
				}
				// Without append the list is replaced, as on refresh; with append the new page
				// goes after the existing items.
				if (append == false) {
					adapter.setItems(events);
				} else {
					adapter.addItems(events);
				}
			} else {
				Toast.makeText(context, root.getString("return_content"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, and the list keeps its current items.
			e.printStackTrace();
		}
	}

	/**
	 * 设置标题
	 */
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("心缘活动");
	}

	private void initViews() {
		if (adapter == null) {
			adapter = new EventAdapter(this);
		}
		listView = (PullToRefreshListView) findViewById(R.id.biaoai_activtys_fl);
		listView.getRefreshableView().setAdapter(adapter);
		// BOTH turns on pull-down refresh and pull-up loading of further pages.
		listView.setMode(Mode.BOTH);
		listView.getRefreshableView().setSelection(0);
		listView.setOnRefreshListener(new BiaoaiActivitysRefreshListener(this));// 添加拖动刷新监听
		listView.getRefreshableView()
				.setOnItemClickListener(new BiaoaiActivitysItemClickListener(
						this));
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biaoai_activitys);
		// 设置标题
		initTitle();
		// 初始化List
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the first load only when nothing is shown, so coming back to a filled list does
		// not reload it.
		if (adapter.getCount() == 0) {
			listView.setRefreshing();
		}
	}
}
