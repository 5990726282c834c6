/*
 * Lets the user search by ID. When validateRequired accepts the input field, the search button
 * wraps the typed text as an "id" parameter and opens SearchResultActivity with that query string
 * in the "key" extra. No request is sent from here.
 */
package net.quabeno.biaoai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.SearchResultActivity;
import net.quabeno.biaoai.util.ApiConfig;

import com.loopj.android.http.RequestParams;

public class SearchFragment extends FormFragment implements View.OnClickListener {
	private View rootView;
	private Activity activity;
	private EditText keywordInput;

	private void bindClick(View view, int resId) {
		view.findViewById(resId).setOnClickListener(this);
	}

	private void initViews() {
		bindClick(rootView, R.id.tab2_button_search);
		keywordInput = (EditText) rootView.findViewById(R.id.tab2_editText_id);
	}

	/**
	 * The input text goes unchanged through ApiConfig.buildParams, and the string form of the
	 * resulting RequestParams becomes the query passed to the result screen.
	 */
	private String buildIdQuery() {
		String idList = keywordInput.getText().toString();
		RequestParams requestParams = ApiConfig.buildParams(
				new String[] { "id" }, new String[] { idList });
		return requestParams.toString();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab2_button_search:
			if (validateRequired(keywordInput)) {
				String queryString = buildIdQuery();
				Intent intent = new Intent();
				intent.setClass(activity, SearchResultActivity.class);
				// The query is prefixed with the fixed label "ID搜索:" before it is passed on.
				intent.putExtra("key", "ID搜索:" + queryString);
				activity.startActivity(intent);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tab2, null);
		initViews();
		return rootView;
	}
}
