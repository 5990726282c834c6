/*
 * Stand-in for XListView (me.maxwin.view, Maxwin-z/XListView-Android): a ListView that refreshes when
 * pulled down at its top and, with setPullLoadEnable(true), loads more when pulled up at its bottom
 * or when its footer row is tapped; it calls IXListViewListener, and stopRefresh()/stopLoadMore()
 * end the pull. The pull header is the list's first row, so item positions count it first.
 * Labels are plain text, no resources.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The header and footer here are a plain label and a text row, without the library's arrow,
 * progress bar and last-update time. The header also snaps back at once instead of scrolling back
 * with an animation.
 */
public class XListView extends ListView {

	public interface IXListViewListener {

		void onRefresh();

		void onLoadMore();
	}

	private static final float FRICTION = 1.8f;

	private final FrameLayout header;
	private final TextView headerLabel;
	private final TextView footer;
	private final int releaseHeight;
	private IXListViewListener listener;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private float lastY = -1;
	private float pullUp = 0;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		releaseHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new FrameLayout(context);
		headerLabel = new TextView(context);
		headerLabel.setGravity(Gravity.CENTER);
		header.addView(headerLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		setHeaderHeight(0);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, releaseHeight / 4, 0, releaseHeight / 4);
		footer.setText("查看更多");
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * There is no setPullRefreshEnable as in the library, so pulling down always refreshes.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("查看更多");
	}

	private int headerHeight() {
		return headerLabel.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		headerLabel.getLayoutParams().height = Math.max(0, height);
		headerLabel.setVisibility(height > 0 ? VISIBLE : GONE);
		headerLabel.requestLayout();
		if (!refreshing) headerLabel.setText(height >= releaseHeight ? "松开刷新数据" : "下拉刷新");
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(releaseHeight);
		headerLabel.setText("正在加载...");
		if (listener != null) listener.onRefresh();
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore) return;
		loadingMore = true;
		footer.setText("正在加载...");
		if (listener != null) listener.onLoadMore();
	}

	private boolean atBottom() {
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) lastY = ev.getRawY();
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight() + dy / FRICTION));
				setSelection(0);
				return true;
			}
			if (pullLoadEnable && !loadingMore && atBottom() && (pullUp > 0 || dy < 0)) {
				pullUp = Math.max(0, pullUp - dy / FRICTION);
				// Unlike in the library, the pull never lifts the footer; only its text changes.
				footer.setText(pullUp >= releaseHeight ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && headerHeight() > 0) {
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && headerHeight() >= releaseHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (pullUp >= releaseHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				startLoadMore();
			} else if (!loadingMore) {
				footer.setText("查看更多");
			}
			pullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
