/*
 * Hosts the search screen's two tabs and swaps the matching child fragment into
 * R.id.search_container. Each switch restyles both tab headers so that only the selected one looks
 * pressed and has black text. The filter tab is selected as soon as the views are built.
 */
package net.quabeno.biaoai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.quabeno.biaoai.R;

@SuppressLint("NewApi")
public class TabFragment extends FormFragment implements View.OnClickListener {
	private View rootView;
	private Activity activity;
	private TextView filterTab, idTab;
	private FragmentManager fragmentManager;

	private void initViews() {
		// The manager is fetched once here and reused by both show methods.
		fragmentManager = this.getFragmentManager();
		filterTab = (TextView) rootView.findViewById(R.id.tab_searchtag);
		idTab = (TextView) rootView.findViewById(R.id.tab_searchid);
		filterTab.setOnClickListener(this);
		idTab.setOnClickListener(this);
		showFilterSearch();
	}

	private void showFilterSearch() {
		filterTab.setBackgroundResource(R.drawable.tab_left_pressed);
		filterTab.setTextColor(getResources().getColor(R.color.black));
		idTab.setTextColor(getResources().getColor(R.color.gray));
		idTab.setBackgroundResource(R.drawable.tab_right_default);
		// replace drops whatever fragment the container held and adds a new SearchFilterFragment
		// each time, so no state carries over between tab switches.
		fragmentManager.beginTransaction()
				.replace(R.id.search_container, new SearchFilterFragment())
				.commit();

	}

	private void showIdSearch() {
		idTab.setBackgroundResource(R.drawable.tab_center_pressed);
		idTab.setTextColor(getResources().getColor(R.color.black));
		filterTab.setBackgroundResource(R.drawable.tab_left_default);
		filterTab.setTextColor(getResources().getColor(R.color.gray));
		// A fresh SearchFragment is created on every switch, so any typed ID is lost when the user
		// leaves this tab.
		fragmentManager.beginTransaction()
				.replace(R.id.search_container, new SearchFragment()).commit();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_searchtag:
			showFilterSearch();
			break;
		case R.id.tab_searchid:
			showIdSearch();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_test, null);
		initViews();
		return rootView;
	}
}
