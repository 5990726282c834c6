/*
 * Starts a payment session: it resets the shared PaySession and PaymentState fields, checks the
 * launching intent's extras, picks the server URL, records device details in AppState and then
 * starts InitTask. When extras are present, they must carry an "istest" value and an "xml" value
 * of exactly four non-empty '|'-separated fields. Any failed check shows a "killapp" dialog and
 * returns before InitTask runs. With no extras at all the checks are skipped, and the device
 * details and InitTask still run.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.lanvilio.umspay.core.AppState;
import com.lanvilio.umspay.core.PaySession;
import com.lanvilio.umspay.core.InitTask;
import com.lanvilio.umspay.core.PayResult;
import com.lanvilio.umspay.core.PaymentState;
import com.lanvilio.umspay.util.UmsPayHelper;

public class Initialize extends Activity {
	/**
	 * Static, so it can be reached without a reference to this activity; bound to the init_info
	 * view in onCreate.
	 */
	public static TextView infoText;
	/**
	 * Holds the "istest" extra: "0" picks the first default server URL and any other non-null
	 * value picks the second.
	 */
	public static String testFlag = null;
	String xmlPayload = "";

	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Comes before every resource lookup below, since they all resolve through
		// UmsPayHelper.rClassName.
		UmsPayHelper.setRClassPackage(this.getPackageName());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
				"layout", "umspay_activity_main"));
		// resetState nulls currentActivity, mainActivity and appContext, so they are set again
		// right after it; the dialogs shown below are built on appContext.
		PaySession.resetState();
		PaySession.currentActivity = this;
		PaySession.mainActivity = this;
		PaySession.appContext = this;
		PaymentState.cardNumber = null;
		PaymentState.maskedCardNumber = null;
		PaymentState.orderInfo = null;
		PaymentState.sessionInfo = null;
		PaymentState.extraInfo = null;
		PaymentState.payResult = new PayResult();
		infoText = (TextView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "init_info"));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String xml = extras.getString("xml");
			// split takes a regex, so the pipe is escaped. Trailing empty fields are dropped, so
			// "a|b|c|" gives three fields and fails the length check, and a null xml gives none.
			String[] xmlFields = xml == null ? new String[0] : xml.split("\\|");
			testFlag = extras.getString("istest");
			if (testFlag == null) {
				PaySession.showDialog(UmsPayHelper.readStaticInt(
						UmsPayHelper.rClassName, "layout", "umspay_dialog_yn"),
						"非法调用！", false, "killapp");
				return;
			} else {
				if ("0".equals(testFlag)) {
					// A "umspay.server" system property, if set, overrides either default URL.
					PaySession.serverUrl = System.getProperty("umspay.server", "https://203.0.113.10:9322/umspaysh/umsServer");
				} else {
					PaySession.serverUrl = System.getProperty("umspay.server", "https://203.0.113.11:8602/umspaysh/umsServer");
				}
				UmsPayHelper.loadConfig();
				if (xmlFields.length != 4) {
					PaySession.showDialog(UmsPayHelper.readStaticInt(
							UmsPayHelper.rClassName, "layout",
							"umspay_dialog_yn"), "报文格式错误！", false, "killapp");
					return;
				}
				PaySession.merchantSign = xmlFields[0];
				PaySession.orderId = xmlFields[1];
				PaySession.transId = xmlFields[2];
				PaySession.merchantId = xmlFields[3];
				// Catches empty inner fields such as "a||c|d", which split keeps as four fields.
				if (PaySession.merchantSign.equals("")
						|| PaySession.orderId.equals("")
						|| PaySession.transId.equals("")
						|| PaySession.merchantId.equals("")) {
					PaySession.showDialog(UmsPayHelper.readStaticInt(
							UmsPayHelper.rClassName, "layout",
							"umspay_dialog_yn"), "字段有空！", false, "killapp");
					return;
				} else {
					AppState.terminalModel = Build.MODEL;
					AppState.terminalOs = (new StringBuilder()).append(
							"Android ").append(Build.VERSION.RELEASE)
							.toString();
					TelephonyManager telephonyManager = (TelephonyManager) PaySession.currentActivity
							.getSystemService(Context.TELEPHONY_SERVICE);
					AppState.terminalPhysicalNo = telephonyManager.getDeviceId();
					AppState.subscriberId = telephonyManager.getSubscriberId();
					(new InitTask()).execute(new Integer[0]);
					return;
				}
			}
		}
		AppState.terminalModel = Build.MODEL;
		AppState.terminalOs = (new StringBuilder()).append("Android ")
				.append(Build.VERSION.RELEASE).toString();
		TelephonyManager telephonyManager = (TelephonyManager) PaySession.currentActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		AppState.terminalPhysicalNo = telephonyManager.getDeviceId();
		AppState.subscriberId = telephonyManager.getSubscriberId();
		(new InitTask()).execute(new Integer[0]);
	}
}
