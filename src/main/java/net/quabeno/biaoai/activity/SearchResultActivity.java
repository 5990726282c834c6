package net.quabeno.biaoai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.common.AdHelper;
import net.quabeno.biaoai.adapter.MemberAdapter;
import net.quabeno.biaoai.model.UserDetail;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows search results. The "key" extra has the form "type:params", e.g. "ID搜索:uid=5". Pulling
 * down reloads page 1, and pulling up loads the next page.
 */
public class SearchResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	PullToRefreshListView listView;
	private MemberAdapter adapter;
	Context context = this;

	private String keyword = "";
	private String searchType = "";// 搜索类型
	private String searchParams = "";// 搜索参数

	/**
	 * Pages are 1-based. The index is incremented before a pull-up request and reset to 1 on a
	 * pull-down.
	 */
	int pageIndex = 1;
	private boolean loadingMore = false;

	// 条件搜索
	private void requestSearchPage(int page, boolean isAppend) {
		RequestParams params = buildRequestParams(searchParams);
		// Put after the parsed params, so it replaces any "page" already present in the search
		// params.
		params.put("page", page + "");
		String url = ApiConfig.getApiUrl("search.html");
		Logger.log("SearchResultActivity", "params:" + params);
		Logger.log("SearchResultActivity", "url:" + url);
		HttpRequests.requestGet(url, params, new SearchResultCallback(this,
				isAppend));
	}

	/**
	 * For a condition search, isAppend decides between adding to and replacing the list. An ID
	 * search always replaces it. Any other type leaves the adapter unchanged. age is read as a
	 * number and stored as text.
	 */
	void parseSearchResult(String result, boolean isAppend) {
		try {
			JSONObject json = new JSONObject(result);
			Boolean return_type = json.getBoolean("return_type");

			if (return_type) {// 正常返回
				JSONArray memberArray = json.getJSONArray("return_content");
				ArrayList members = new ArrayList();
				for (int i = 0; i < memberArray.length(); i++) {
					UserDetail member = new UserDetail();

					JSONObject memberJson = memberArray.getJSONObject(i);
					member.setUid(memberJson.getString("uid"));
					member.setAvatar(memberJson.getString("mainimg"));
					member.setNickname(memberJson.getString("nickname"));

					member.setGender(memberJson.getString("gender"));
					member.setLevel(memberJson.getString("s_cid"));
					member.setMonologue(memberJson.getString("introduce"));
					member.setAge(memberJson.getInt("age") + "");
					member.setEducation(memberJson.getString("education"));

					member.setProvince(memberJson.getString("province"));
					member.setCity(memberJson.getString("city"));

					members.add(member);

				}

				if (searchType.equals("条件搜索")) {// 条件搜索
					if (!isAppend) {
						adapter.setItems(members);
					} else {
						adapter.addItems(members);
					}

				} else if (searchType.equals("ID搜索")) {// ID搜索
					adapter.setItems(members);
				}

			} else {
				Toast.makeText(context, json.getString("return_content"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Json解析错误~", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Splits on "&" and then on "=". For example, "sex=1&age=" gives sex "1" and age "". In
	 * "a=b=c", only "b" is kept as the value of a.
	 */
	private RequestParams buildRequestParams(String paramStr) {
		RequestParams params = new RequestParams();
		String[] paramArray = paramStr.split("&");

		for (int i = 0; i < paramArray.length; i++) {
			String key;
			String value;
			String[] each = paramArray[i].split("=");
			if (each.length < 2) {
				key = each[0];
				value = "";
			} else {
				key = each[0];
				value = each[1];
			}

			params.put(key, value);
		}

		return params;

	}

	// id搜索
	// page
	private void requestSearchById(int page, boolean isAppend) {

		RequestParams params = buildRequestParams(searchParams);
		params.put("page", page + "");
		String url = ApiConfig.getApiUrl("search/SearchById");
		Logger.log("SearchResultActivity", "params:" + params);
		Logger.log("SearchResultActivity", "url:" + url);
		HttpRequests.requestGet(url, params, new SearchByIdCallback(
				this, isAppend));
	}

	private void initTitle() {
		TextView titleLabelView = (TextView) this.findViewById(R.id.titleText);
		if (searchType.equals("条件搜索")) {// 条件搜索
			titleLabelView.setText("条件搜索");
		} else if (searchType.equals("ID搜索")) {// ID搜索
			titleLabelView.setText("ID搜索");
		}

	}

	private void initList() {
		if (adapter == null) {
			adapter = new MemberAdapter(context);
		}
		listView = (PullToRefreshListView) this
				.findViewById(R.id.searchResultListView);
		listView.getRefreshableView().setAdapter(adapter);
		// BOTH enables pull-down refresh and pull-up paging.
		listView.setMode(Mode.BOTH);
		listView.getRefreshableView().setSelection(0);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex = 1;
		loadingMore = false;

		if (searchType.equals("条件搜索")) {
			requestSearchPage(pageIndex, loadingMore);
		} else if (searchType.equals("ID搜索")) {
			requestSearchById(pageIndex, loadingMore);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pageIndex++;
		loadingMore = true;

		if (searchType.equals("条件搜索")) {// 条件搜索
			requestSearchPage(pageIndex, loadingMore);
		} else if (searchType.equals("ID搜索")) {// id搜索
			requestSearchById(pageIndex, loadingMore);
		}
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		keyword = this.getIntent().getExtras().getString("key");

		// Text before the first ":" is the type, and the text up to a second ":" is the params. A
		// key without ":" throws ArrayIndexOutOfBoundsException here.
		searchType = keyword.split(":")[0];
		searchParams = keyword.split(":")[1];

		initTitle();
		initList();

		// Runs after the list is set up.
		AdHelper.showPlaque(this);// 广告
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The refreshable ListView counts its loading header as position 0, hence the -1.
		UserDetail member = adapter.getMember(position - 1);
		String visituid = member.getUid();

		Intent intent = new Intent();
		intent.putExtra("visituid", visituid);
		intent.setClass(context, OtherHomeActivity.class);// 查看别人资料
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Starts a refresh, which calls the pull-down listener. This loads page 1 on first show
		// and again whenever the list is empty.
		if (adapter.getCount() == 0) {
			listView.setRefreshing();
		}

	}
}
