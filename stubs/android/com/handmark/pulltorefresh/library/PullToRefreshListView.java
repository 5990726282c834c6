/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, 2.1.1): PullToRefreshListView,
 * a PullToRefreshBase around a ListView. The pull header and footer are the list's header and footer
 * rows, so item positions count the header row first.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	void addLoadingLayouts(ListView list, View header, View footer) {
		list.addHeaderView(header, null, false);
		list.addFooterView(footer, null, false);
	}

	@Override
	boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	void showEnd() {
		ListView list = getRefreshableView();
		list.setSelection(list.getCount() - 1);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
