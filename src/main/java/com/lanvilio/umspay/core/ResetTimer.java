package com.lanvilio.umspay.core;

// The idle limit started again by each request
public class ResetTimer extends TimeoutTimer {

	public ResetTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
