/*
 * Stand-in for the Alipay SDK's com.alipay.android.app.sdk.AliPay (the old vendor jar, which can't be
 * had). No Alipay here, so pay() answers, in Alipay's result format, that no payment was made (the user
 * left the pay page: resultStatus 6001). Only a test's own call to setAnswer() may set another answer.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String answer = UNPAID;

	public AliPay(Activity activity, Handler handler) {
	}

	/** Tests only: the answer the next pay() calls give; null restores "no payment made". */
	public static void setAnswer(String result) {
		answer = result == null ? UNPAID : result;
	}

	public String pay(String orderInfo) {
		return answer;
	}
}
