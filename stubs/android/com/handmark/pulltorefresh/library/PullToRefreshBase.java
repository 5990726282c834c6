/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, 2.1.1): PullToRefreshBase,
 * a view that wraps a scrollable view; pulled down at its top it refreshes, pulled up at its bottom
 * (Mode.BOTH) it loads more, calling the refresh listener; onRefreshComplete() ends the refresh.
 * Only the members the app calls. Labels are plain text, no resources.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, which scrolls the whole view to reveal its loading layouts and animates them
 * back, this stub only resizes a centred label in the header or footer, so a pull and its end take
 * effect at once, without animation.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The library's Mode has further values such as DISABLED, PULL_FROM_START, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY; here only BOTH exists. Without setMode, pull-up stays off, as with the
	 * library's default of PULL_FROM_START.
	 */
	public static enum Mode {
		/** pull down to refresh and pull up to load more */
		BOTH
	}

	/**
	 * The library also offers the single-callback OnRefreshListener; this stub has only
	 * OnRefreshListener2.
	 */
	public static interface OnRefreshListener2 {

		void onPullDownToRefresh(PullToRefreshBase refreshView);

		void onPullUpToRefresh(PullToRefreshBase refreshView);
	}

	private static final float FRICTION = 2.0f;
	private static final int NONE = 0;
	private static final int START = 1;
	private static final int END = 2;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;
	private boolean pullUpEnabled = false;
	private OnRefreshListener2 listener;
	private float initialY;
	private int pulling = NONE;
	private int refreshing = NONE;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		int releaseHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerLayout = new LoadingLayout(context, releaseHeight, "下拉刷新...", "松开刷新...", "正在刷新...");
		footerLayout = new LoadingLayout(context, releaseHeight, "上拉加载更多...", "松开加载更多...", "正在加载...");
		addLoadingLayouts(refreshableView, headerLayout, footerLayout);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** puts the header (shown pulling down) and footer (pulling up) into the view */
	abstract void addLoadingLayouts(T view, View header, View footer);

	abstract boolean isReadyForPullStart();

	abstract boolean isReadyForPullEnd();

	/** keeps the bottom in sight while the footer grows */
	abstract void showEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		pullUpEnabled = mode == Mode.BOTH;
	}

	public final void setOnRefreshListener(OnRefreshListener2 listener) {
		this.listener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				if (includeStart) headerLayout.pullLabel = label;
				if (includeEnd) footerLayout.pullLabel = label;
			}

			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) headerLayout.refreshingLabel = label;
				if (includeEnd) footerLayout.refreshingLabel = label;
			}

			public void setReleaseLabel(CharSequence label) {
				if (includeStart) headerLayout.releaseLabel = label;
				if (includeEnd) footerLayout.releaseLabel = label;
			}
		};
	}

	/**
	 * Collapses both layouts at once, where the library smooth-scrolls back.
	 */
	public final void onRefreshComplete() {
		refreshing = NONE;
		headerLayout.show(0);
		footerLayout.show(0);
	}

	/** shows the header refreshing and calls the pull-down listener */
	public final void setRefreshing() {
		startRefreshing(START);
	}

	private void startRefreshing(int direction) {
		refreshing = direction;
		LoadingLayout layout = direction == START ? headerLayout : footerLayout;
		layout.show(layout.releaseHeight);
		layout.label.setText(layout.refreshingLabel);
		if (direction == START) {
			if (listener != null) listener.onPullDownToRefresh(this);
		} else {
			if (listener != null) listener.onPullUpToRefresh(this);
		}
	}

	private void startPulling(float y) {
		if (refreshing != NONE) return;
		float dy = y - initialY;
		if (dy > touchSlop && isReadyForPullStart()) {
			pulling = START;
		} else if (dy < -touchSlop && pullUpEnabled && isReadyForPullEnd()) {
			pulling = END;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			pulling = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling == NONE) startPulling(event.getY());
			break;
		}
		return pulling != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			pulling = NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling == NONE) startPulling(event.getY());
			if (pulling == START) {
				headerLayout.pull((event.getY() - initialY) / FRICTION);
			} else if (pulling == END) {
				footerLayout.pull((initialY - event.getY()) / FRICTION);
				showEnd();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int released = pulling;
			pulling = NONE;
			LoadingLayout layout = released == START ? headerLayout : released == END ? footerLayout : null;
			if (layout != null && event.getActionMasked() == MotionEvent.ACTION_UP
					&& layout.height >= layout.releaseHeight) {
				startRefreshing(released);
			} else if (layout != null) {
				layout.show(0);
			}
			return true;
		}
		return false;
	}

	/** The label that grows with the pull; collapsed (height 0) when idle. */
	static final class LoadingLayout extends FrameLayout {
		final TextView label;
		final int releaseHeight;
		CharSequence pullLabel;
		CharSequence releaseLabel;
		CharSequence refreshingLabel;
		int height;

		LoadingLayout(Context context, int releaseHeight, CharSequence pullLabel, CharSequence releaseLabel,
				CharSequence refreshingLabel) {
			super(context);
			this.releaseHeight = releaseHeight;
			this.pullLabel = pullLabel;
			this.releaseLabel = releaseLabel;
			this.refreshingLabel = refreshingLabel;
			label = new TextView(context);
			label.setGravity(Gravity.CENTER);
			addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			show(0);
		}

		void pull(float distance) {
			show(Math.max(0, (int) distance));
			label.setText(height >= releaseHeight ? releaseLabel : pullLabel);
		}

		void show(int height) {
			this.height = height;
			label.getLayoutParams().height = height;
			label.setVisibility(height > 0 ? VISIBLE : GONE);
			label.requestLayout();
		}
	}
}
