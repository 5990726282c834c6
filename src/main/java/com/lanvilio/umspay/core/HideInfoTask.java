/*
 * Fires on the timer's background thread and hands the work to a HideInfoRunnable run on the
 * activity's UI thread, where views may be touched.
 */
package com.lanvilio.umspay.core;

import com.lanvilio.umspay.activity.MainActivity;

import java.util.TimerTask;

public class HideInfoTask extends TimerTask {
	 
	final MainActivity activity;

	public HideInfoTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		activity.runOnUiThread(new HideInfoRunnable(this));

	}

}
