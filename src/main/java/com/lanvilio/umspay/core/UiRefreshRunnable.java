package com.lanvilio.umspay.core;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

// Hides the order details again (posted by UiRefreshTask three seconds after they were shown)
public class UiRefreshRunnable implements Runnable {
	final UiRefreshTask task;

	public UiRefreshRunnable(UiRefreshTask task) {
		this.task = task;
	}

	public void run() {
		MainActivity.getHideInfoLayout(task.activity).setVisibility(View.GONE);
		MainActivity.getShowHideIcon(task.activity).setVisibility(View.VISIBLE);
	}
}
