/*
 * Draws adapter items centered in rows of itemHeight, with the selected item in bold black between
 * two lines. Dragging feeds pixel deltas to doScroll, which moves whole items into currentItem and
 * keeps the rest in scrollOffset. On release a Scroller fling runs through animationStep, which
 * reposts itself every frame and then calls justify to snap to the nearest item. The scrolling
 * flag brackets the started and finished notifications; the justifying flag marks a snap or a
 * programmatic scroll, so that its end settles instead of snapping again.
 */
package net.quabeno.biaoai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import net.quabeno.biaoai.adapter.WheelAdapter;

/**
 * 滚轮选择控件
 * 上下拖动或甩动滚轮选择一项，松手后停在最近的一项；
 * 选择项变动时通知 WheelChangeListener，滚动开始、结束时通知 WheelScrollListener。
 */
public class WheelView extends View {

	/** 一帧的间隔 */
	private static final int FRAME_DELAY = 16;
	/** 滚动到指定项的时长 */
	private static final int SCROLL_DURATION = 400;

	private WheelAdapter adapter;
	/**
	 * Kept within 0 to count - 1 whenever the adapter has items.
	 */
	private int currentItem = 0;
	private int visibleItems = 5;
	private String label;

	private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	private final Paint itemPaint;
	private final Paint valuePaint;
	private final Paint linePaint;
	private final int itemHeight;

	// 当前项之外滚过的像素，正数表示向后面的项滚动
	private float scrollOffset = 0;
	private boolean scrolling = false;
	/**
	 * True during a snap or scrollToItem animation. When its scroller ends, animationStep zeroes
	 * the offset and finishes instead of calling justify again.
	 */
	private boolean justifying = false;
	private float lastTouchY;
	private VelocityTracker velocityTracker;
	private final Scroller scroller;
	/**
	 * The Scroller's previous Y, so that each frame passes only the change since the last frame to
	 * doScroll.
	 */
	private int lastScrollY;

	// 滚动动画的每一帧
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			// A running scroller gives one more delta and another frame. Once it stops after a
			// fling with 1 px or more left over, justify snaps. Otherwise the offset is zeroed and
			// scrolling ends.
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollY);
				lastScrollY = y;
				postDelayed(this, FRAME_DELAY);
			} else if (!justifying && Math.abs(scrollOffset) >= 1) {
				justify();
			} else {
				scrollOffset = 0;
				invalidate();
				finishScrolling();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources()
				.getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new Paint(itemPaint);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setFakeBoldText(true);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		// Example: an 18 sp text at density 2 is 36 px, so each row is (int) 79.2 = 79 px.
		itemHeight = (int) (textSize * 2.2f);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamped directly, without notifying listeners. Example: current item 30 with a new
		// 28-item adapter becomes 27.
		if (currentItem >= itemsCount()) {
			currentItem = Math.max(0, itemsCount() - 1);
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中某一项，变动时通知 WheelChangeListener
	 */
	public void setCurrentItem(int index) {
		if (itemsCount() == 0) {
			return;
		}
		// Out-of-range indices are clamped, so 40 on a 12-item wheel selects 11. Listeners hear
		// only about a real change, with the old and new index.
		index = Math.max(0, Math.min(itemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangeListener listener : changingListeners) {
				listener.onWheelChanged(this, old, index);
			}
			invalidate();
		}
	}

	/**
	 * 滚动到某一项
	 * @param animated true时滚动过去（通知滚动开始、结束），否则直接选中
	 */
	public void scrollToItem(int index, boolean animated) {
		if (!animated) {
			setCurrentItem(index);
			return;
		}
		if (itemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(itemsCount() - 1, index));
		startScrolling();
		justifying = true;
		// startAnimation force-finishes the scroller, so startScroll must come after it or the new
		// scroll would be cancelled.
		startAnimation();
		// Distance from the current drawn position: going from item 2 with a 10 px offset to item
		// 5, at an 80 px row height, is 3 × 80 - 10 = 230 px.
		scroller.startScroll(0, 0, 0, (int) ((index - currentItem) * itemHeight - scrollOffset),
				SCROLL_DURATION);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * 滚动若干像素，滚过整项时改变选择项；到头后不再滚动
	 */
	private void doScroll(float delta) {
		// Example at an 80 px row height: offset 0 plus delta 170 gives passed 2 and 10 px left
		// over. A delta of -170 gives -2 and -10, because the int cast truncates toward zero.
		scrollOffset += delta;
		int passed = (int) (scrollOffset / itemHeight);
		int target = Math.max(0, Math.min(itemsCount() - 1, currentItem + passed));
		scrollOffset -= (target - currentItem) * itemHeight;
		// At the first item moving back, or the last item moving forward, the wheel stops dead:
		// the offset is dropped and any fling is cut short.
		if ((target == 0 && scrollOffset < 0) || (target == itemsCount() - 1 && scrollOffset > 0)) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		setCurrentItem(target);
		invalidate();
	}

	private void startScrolling() {
		// Sends started only once, however many move events or animations follow.
		if (!scrolling) {
			scrolling = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void startAnimation() {
		// Removes any pending frame first, so only one animationStep chain runs at a time.
		removeCallbacks(animationStep);
		scroller.forceFinished(true);
		// Every scroll starts at Y 0, so the frame delta baseline starts at 0 as well.
		lastScrollY = 0;
		postDelayed(animationStep, FRAME_DELAY);
	}

	/**
	 * 停在最近的一项
	 */
	private void justify() {
		justifying = true;
		int distance = (int) -scrollOffset;
		// Example at an 80 px row height: an offset of 50 is past half of 40, so distance is -50 +
		// 80 = 30 and the wheel rolls on to the next item. An offset of 30 gives -30 and rolls
		// back.
		if (scrollOffset > itemHeight / 2 && currentItem < itemsCount() - 1) {
			distance += itemHeight;
		} else if (scrollOffset < -itemHeight / 2 && currentItem > 0) {
			distance -= itemHeight;
		}
		startAnimation();
		// The snap takes half the time of scrollToItem, 200 ms.
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			// Returning false lets a disabled or empty wheel pass touches on to its parent.
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling or snap, so the finger takes over from the
			// current position.
			removeCallbacks(animationStep);
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			// Moving the finger up gives a positive delta, which scrolls toward later items.
			doScroll(lastTouchY - event.getY());
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			// Negated so that its sign matches the drag direction: an upward flick has negative Y
			// velocity and becomes a forward scroll.
			int velocity = (int) -velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A tap with no move never started scrolling, so no fling or snap follows.
			if (!scrolling) {
				break;
			}
			justifying = false;
			startAnimation();
			// The fling may range over the full height of all items either way; doScroll stops it
			// at the ends.
			scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * itemsCount(), itemHeight * itemsCount());
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// The width fits the widest item as drawn in the bold paint.
		for (int i = 0; i < itemsCount(); i++) {
			String item = adapter.getItem(i);
			width = Math.max(width, (int) valuePaint.measureText(item == null ? "" : item));
		}
		if (label != null) {
			// The label width is counted twice because the value stays centered while the label is
			// drawn to its right.
			width += (int) valuePaint.measureText(" " + label) * 2;
		}
		// One row height is added as horizontal margin. The height is visibleItems rows, for
		// example 5 × 79 = 395 px plus padding.
		width += itemHeight;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
						heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// 选中框
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// One extra row above and below the visible ones, so rows sliding in during a scroll are
		// already drawn: 5 visible items draws offsets -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			String item = adapter == null ? null : adapter.getItem(index);
			// Indices before 0 or past the end are still passed to the adapter, and a null item
			// leaves that row blank.
			if (item == null) {
				continue;
			}
			// Subtracting scrollOffset moves the items up as the wheel scrolls toward later items.
			float y = centerY + i * itemHeight - scrollOffset;
			// Ascent is negative, so this shift puts the text's visual center on the row's center.
			float baseline = y - (itemPaint.ascent() + itemPaint.descent()) / 2;
			canvas.drawText(item, centerX, baseline, i == 0 ? valuePaint : itemPaint);
		}
		if (label != null && label.length() > 0) {
			float baseline = centerY - (valuePaint.ascent() + valuePaint.descent()) / 2;
			String value = adapter == null ? null : adapter.getItem(currentItem);
			float valueWidth = valuePaint.measureText(value == null ? "" : value);
			// The label is centered at half the value width plus one label width to the right of
			// center, which leaves a gap after the value.
			canvas.drawText(label, centerX + valueWidth / 2 + valuePaint.measureText(label), baseline,
					valuePaint);
		}
	}
}
