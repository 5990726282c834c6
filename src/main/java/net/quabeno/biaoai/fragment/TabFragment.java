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
	private TextView tabOne, tabTwo;
	private FragmentManager fragmentManager;

	private void initViews() {
		fragmentManager = this.getFragmentManager();
		tabOne = (TextView) rootView.findViewById(R.id.tab_searchtag);
		tabTwo = (TextView) rootView.findViewById(R.id.tab_searchid);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		showFirstTab();
	}

	private void showFirstTab() {
		tabOne.setBackgroundResource(R.drawable.tab_left_pressed);
		tabOne.setTextColor(getResources().getColor(R.color.black));
		tabTwo.setTextColor(getResources().getColor(R.color.gray));
		tabTwo.setBackgroundResource(R.drawable.tab_right_default);
		fragmentManager.beginTransaction()
				.replace(R.id.search_container, new SearchFilterFragment())
				.commit();

	}

	private void showSecondTab() {
		tabTwo.setBackgroundResource(R.drawable.tab_center_pressed);
		tabTwo.setTextColor(getResources().getColor(R.color.black));
		tabOne.setBackgroundResource(R.drawable.tab_left_default);
		tabOne.setTextColor(getResources().getColor(R.color.gray));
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
			showFirstTab();
			break;
		case R.id.tab_searchid:
			showSecondTab();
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
