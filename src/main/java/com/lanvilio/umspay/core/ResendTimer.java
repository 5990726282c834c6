/*
 * A CountDownTimer bound to the payment input screen. Each tick disables the resend button and
 * shows the seconds left, and onFinish enables it again with its normal label.
 */
package com.lanvilio.umspay.core;

import android.os.CountDownTimer;

import com.lanvilio.umspay.activity.UmsInputPayActivity;

// Counts down on the resend button until another SMS code may be asked for
public class ResendTimer extends CountDownTimer {
	final UmsInputPayActivity activity;

	public ResendTimer(UmsInputPayActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Disabled on every tick, not only on the first one.
		UmsInputPayActivity.setResendEnabled(activity, false);
		// Integer division drops the fraction: 59,400 ms left shows 59.
		UmsInputPayActivity.setCountdownSeconds(activity, (int) (millisUntilFinished / 1000));
		UmsInputPayActivity.getResendButton(activity).setText(
				UmsInputPayActivity.getCountdownSeconds(activity) + "秒后重发");
	}

	@Override
	public void onFinish() {
		UmsInputPayActivity.setResendEnabled(activity, true);
		UmsInputPayActivity.getResendButton(activity).setText("重新获取");
	}
}
