/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, 1.3): a side menu lying behind the
 * content; the content slides right to show it, by a drag (touch mode 1 = anywhere on the content,
 * 0 = from its left edge) or by toggle(); showContent() slides it back. Views added with
 * addIgnoredView keep their horizontal drags. Only the members the app calls; the shadow
 * drawable is the app's own resource.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends ViewGroup {

	private View menu;
	private View content;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final int touchSlop;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private int touchModeAbove = 0;
	private boolean menuShowing = false;
	private boolean dragging = false;
	private boolean ignoring = false;
	private float downX;
	private float downY;
	private float startOffset;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	/** the view behind the content */
	public void setMenu(View view) {
		if (menu != null) removeView(menu);
		menu = view;
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menu.setVisibility(INVISIBLE);
	}

	/** the view that slides over the menu */
	public void setContent(View view) {
		if (content != null) removeView(content);
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/** how much of the content stays in sight while the menu shows */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	public void addIgnoredView(View view) {
		if (!ignoredViews.contains(view)) ignoredViews.add(view);
	}

	public void removeIgnoredView(View view) {
		ignoredViews.remove(view);
	}

	public void showContent() {
		menuShowing = false;
		setContentOffset(0);
	}

	public void toggle() {
		menuShowing = !menuShowing;
		setContentOffset(menuShowing ? menuWidth() : 0);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private float contentOffset() {
		return content == null ? 0 : content.getTranslationX();
	}

	/**
	 * Every position change here is immediate. SlidingMenu animates showContent(), toggle() and
	 * the settle after a drag.
	 */
	private void setContentOffset(float offset) {
		if (content == null) return;
		content.setTranslationX(offset);
		if (menu != null) menu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (menu != null) {
			menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY),
					exactHeight);
		}
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (menu != null) menu.layout(0, 0, menu.getMeasuredWidth(), b - t);
		if (content != null) content.layout(0, 0, r - l, b - t);
		if (menuShowing && contentOffset() != menuWidth()) setContentOffset(menuWidth());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float offset = contentOffset();
		if (offset <= 0) return;
		int width = menuWidth();
		if (fadeDegree > 0 && width > 0) {
			int alpha = (int) (fadeDegree * 255 * (1 - offset / width));
			canvas.save();
			canvas.clipRect(0, 0, (int) offset, getHeight());
			canvas.drawColor(Color.argb(Math.max(0, alpha), 0, 0, 0));
			canvas.restore();
		}
		if (shadowDrawable != null && shadowWidth > 0) {
			shadowDrawable.setBounds((int) offset - shadowWidth, 0, (int) offset, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	private boolean inIgnoredView(MotionEvent event) {
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			if (view.isShown() && view.getGlobalVisibleRect(rect)
					&& rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return true;
			}
		}
		return false;
	}

	/** where a drag may start: on the content (touch mode 1) or its left edge (mode 0); anywhere on the shown content */
	private boolean canStartDrag(float x) {
		float offset = contentOffset();
		if (menuShowing) return x >= offset;
		if (touchModeAbove == 1) return true;
		return touchModeAbove == 0 && x - offset <= 48 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			startOffset = contentOffset();
			dragging = false;
			ignoring = inIgnoredView(event) || !canStartDrag(downX);
			// a tap on the content beside the open menu closes it
			return menuShowing && !ignoring;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !ignoring) {
				float dx = event.getX() - downX;
				// closed, only a drag to the right (opening) is taken; open, only one to the left
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)
						&& (menuShowing ? dx < 0 : dx > 0)) {
					dragging = true;
					downX = event.getX();
				}
			}
			return dragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return !ignoring;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
				downX = event.getX();
			}
			if (dragging) {
				setContentOffset(Math.max(0, Math.min(menuWidth(), startOffset + event.getX() - downX)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Only the halfway point decides here; SlidingMenu also takes a fling's speed into
				// account.
				menuShowing = contentOffset() > menuWidth() / 2;
			} else {
				menuShowing = false;
			}
			setContentOffset(menuShowing ? menuWidth() : 0);
			return true;
		}
		return false;
	}
}
