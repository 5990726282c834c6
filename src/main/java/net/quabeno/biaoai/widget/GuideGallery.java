/*
 * A Gallery that turns any fling into a single step to the neighbouring item, as a directional key
 * press would, instead of scrolling by the fling's speed.
 */
package net.quabeno.biaoai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 相片浏览画廊：一次滑动只翻一张
 */
public class GuideGallery extends Gallery {

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX, a swipe toward the right, moves to the previous item; returning
		// true consumes the fling.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
