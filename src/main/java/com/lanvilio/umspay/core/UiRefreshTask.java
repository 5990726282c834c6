package com.lanvilio.umspay.core;

import com.lanvilio.umspay.activity.MainActivity;

import java.util.TimerTask;

public class UiRefreshTask extends TimerTask {
	 
	final MainActivity activity;

	public UiRefreshTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		activity.runOnUiThread(new UiRefreshRunnable(this));

	}

}
