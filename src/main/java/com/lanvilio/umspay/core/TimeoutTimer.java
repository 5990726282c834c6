package com.lanvilio.umspay.core;

import android.os.CountDownTimer;

import com.lanvilio.umspay.util.UmsPayHelper;

// The session's idle limit: when it runs out the tasks send nothing more and report code 1010
public class TimeoutTimer extends CountDownTimer {

	public TimeoutTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// only the end matters
	}

	/**
	 * Tasks check timerEnabled before sending, and resetState turns it back on. Code 1010 selects
	 * OrderCheckTask's idle dialogs.
	 */
	@Override
	public void onFinish() {
		UmsPayHelper.timerEnabled = false;
		PaySession.errorCode = "1010";
	}
}
