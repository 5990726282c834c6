/*
 * Asks the payment server to send an SMS verification code to a mobile number and records in
 * PaySession.smsCodeSent whether that worked. It follows InitTask's build, sign, submit and poll
 * pattern over the same AppState statics. It waits up to about three minutes, runs only while
 * UmsPayHelper.timerEnabled is set, and stores both the result and the SMS check from the reply in
 * PaymentState.
 */
package com.lanvilio.umspay.core;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvilio.umspay.util.UmsPayHelper;

public class SmsCodeTask extends AsyncTask {
	public String mobileNumber;
	public String macType;
	String requestXml = "";
	String envelope = "";

	@Override
	protected Object doInBackground(Object... params) {
		// params must be an Integer array or this cast throws.
		return this.run((Integer[]) params);
	}
 
	protected void onPostExecute(Object result) {
		this.postExecute((ResultInfo) result);
	}

	public SmsCodeTask(String mobile, String macType) {
		this.mobileNumber = mobile;
		this.macType = macType;
		UmsPayHelper.restartTimer();
		// mobile and macType are placed into the XML as given, with applicationId 001040 marking
		// this request.
		this.requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"001040\" terminalVersion=\""
				+ AppState.terminalVersion
				+ "\" terminalModel=\""
				+ AppState.terminalModel
				+ "\" terminalOs=\""
				+ AppState.terminalOs
				+ "\" terminalPhysicalNo=\""
				+ AppState.terminalPhysicalNo
				+ "\" terminalId=\"1.0.0\"><mobileNumber>"
				+ mobile
				+ "</mobileNumber><macType>" + macType + "</macType></umspay>";
		try {
			this.envelope = UmsPayHelper.buildSignedRequest(this.requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected ResultInfo run(Integer... params) {
		int timeout = 0;
		// With the timer disabled nothing is sent and the task reports null, which postExecute
		// treats as a failed send.
		if (UmsPayHelper.timerEnabled) {

			PayRequest req = UmsPayHelper.createPayRequest(PaySession.serverUrl,
					this.envelope);
			AppState.taskExecutor = new TaskExecutor(PaySession.appContext);
			AppState.pendingRequest = req;
			AppState.taskExecutor.submit(req);

			while (AppState.responseXml == null) {
				if (AppState.pendingRequest == null) {
					AppState.pendingRequest = null;
					return null;
				}
				// Checked before the increment, so timeout values 0 to 180 each sleep one second:
				// 181 waits, about three minutes.
				if (timeout > 180) {
					// 网络超时
					break;
				}
				timeout++;

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null;
				}
			}
			if (AppState.responseXml == null) {
				return null;
			}
			if ((AppState.responseXml != null)
					&& (!UmsPayHelper.parseResponse(AppState.responseXml))) {
				AppState.responseXml = null;
				return null;
			} else {
				// Marks the reply in the shared static as coming from the SMS-code service, just
				// before parsing.
				XmlParser.serviceName = ServiceNames.noteService;
				UmsXmlHandler response = (UmsXmlHandler) XmlParser.parse(
						AppState.responseXml, new UmsXmlHandler());
				PaymentState.resultInfo = response.getResultInfo();
				PaymentState.smsCheck = response.getSmsCheck();
				// Cleared so the next exchange's polling loop does not pick up this reply.
				AppState.responseXml = null;
				return PaymentState.resultInfo;
			}
		} else {
			return null;
		}
	}
 
	protected void postExecute(ResultInfo result) {
		AppState.responseXml = null;

		// A null result, from a timeout, cancellation, a disabled timer or a rejected reply,
		// quietly marks the code as not sent; only a non-0000 code shows the failure toast.
		if (result == null) {
			PaySession.smsCodeSent = false;
		} else {
			if ("0000".equals(result.getCode())) {
				PaySession.smsCodeSent = true;
			} else {
				Toast.makeText(PaySession.currentActivity, "短信验证码获取失败！",
						Toast.LENGTH_SHORT).show();
				PaySession.smsCodeSent = false;
			}
		}
	}
}
