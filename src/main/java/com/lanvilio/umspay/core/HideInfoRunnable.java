package com.lanvilio.umspay.core;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

// Hides the order details again (posted by HideInfoTask three seconds after they were shown)
public class HideInfoRunnable implements Runnable {
	final HideInfoTask task;

	public HideInfoRunnable(HideInfoTask task) {
		this.task = task;
	}

	/**
	 * Runs on the UI thread. It collapses the info layout and shows the show/hide icon again.
	 */
	public void run() {
		MainActivity.getHideInfoLayout(task.activity).setVisibility(View.GONE);
		MainActivity.getShowHideIcon(task.activity).setVisibility(View.VISIBLE);
	}
}
