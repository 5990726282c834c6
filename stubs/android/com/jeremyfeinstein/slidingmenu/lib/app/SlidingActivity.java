/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, 1.3): the SlidingActivity of its
 * "app" package. The menu wraps the activity's content when the menu's layout is set (after
 * setContentView), so the menu's views are in the window at once.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) slidingMenu = new SlidingMenu(this);
		return slidingMenu;
	}

	/** the menu's layout; the content set so far slides over it */
	public void setBehindContentView(int layoutResID) {
		SlidingMenu menu = getSlidingMenu();
		menu.setMenu(getLayoutInflater().inflate(layoutResID, menu, false));
		// Here setContentView must come first; SlidingActivity accepts either order.
		if (menu.getParent() == null) {
			ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
			View content = root.getChildAt(0);
			root.removeView(content);
			menu.setContent(content);
			root.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
