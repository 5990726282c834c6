/*
 * Sends an order-check request (applicationId 002010) built from the AppState terminal fields,
 * transaction id, chrCode, cerSign and merchant id, and signs it in the constructor. In the
 * background it submits the envelope through a new TaskExecutor and polls AppState.responseXml
 * until a reply arrives, the request is cleared, or about 40 seconds pass. A reply that parses
 * fills PaymentState.payResult and orderInfo. handleResult then opens MainActivity on code 0000;
 * otherwise it shows a single-button dialog chosen by the result or by PaySession.errorCode.
 */
package com.lanvilio.umspay.core;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.UmsPayHelper;

public class OrderCheckTask extends AsyncTask {
	String requestXml = "";
	String envelope = "";

	public OrderCheckTask(String transId, String chrCode, String cerSign,
			String merchantId) {
		super();
		// The timer is restarted when the task is built; runRequest later sends only while
		// UmsPayHelper.timerEnabled is true and otherwise returns null.
		UmsPayHelper.restartTimer();
		// Arguments are concatenated as they are, so a null argument is written into the XML as
		// the text null.
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"002010\" "
				+ "terminalVersion=\""
				+ AppState.terminalVersion
				+ "\" "
				+ "terminalModel=\""
				+ AppState.terminalModel
				+ "\" "
				+ "terminalOs=\""
				+ AppState.terminalOs
				+ "\" "
				+ "terminalPhysicalNo=\""
				+ AppState.terminalPhysicalNo
				+ "\" "
				+ "terminalId=\"1.0.0\">"
				+ "<transId>"
				+ transId
				+ "</transId>"
				+ "<chrCode>"
				+ chrCode
				+ "</chrCode>"
				+ "<cerSign>"
				+ cerSign
				+ "</cerSign>"
				+ "<merchantId>"
				+ merchantId
				+ "</merchantId>" + "</umspay>";
		// If signing throws, the trace is printed and envelope keeps its initial value, which
		// runRequest still sends.
		try {
			envelope = UmsPayHelper.buildSignedRequest(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected PayResult runRequest(Integer... params) {
		if (UmsPayHelper.timerEnabled) {
			PayRequest currentRequest = UmsPayHelper.createPayRequest(
					PaySession.serverUrl,
					envelope);
			// The executor and the request are stored in AppState so other code can reach the
			// request in flight; if AppState.currentRequest is cleared, the wait loop below
			// returns null.
			AppState.taskExecutor = new TaskExecutor(PaySession.appContext);
			AppState.currentRequest = currentRequest;
			AppState.taskExecutor.submit(currentRequest);
			// The loop breaks once i exceeds 100, which allows at most 101 sleeps of 400 ms, about
			// 40.4 s.
			int i = 0;
			// 等待responseXml返回
			while (AppState.responseXml == null) {
				// 如果currentRequest为空
				if (AppState.currentRequest == null) {
					AppState.currentRequest = null;
					return null;
				}
				// 如果超过约40秒没有响应
				if (i > 100) {
					break;
				}
				i++;
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null;
				}
			}
			// 如果responseXml不能获取信息
			if (AppState.responseXml == null) {
				return null;
			}

			if (AppState.responseXml != null) {
				// A rejected reply is cleared from AppState; otherwise the next task's wait loop
				// would see a non-null response and stop at once.
				if (!UmsPayHelper.parseResponse(AppState.responseXml)) {
					AppState.responseXml = null;
					return null;
				}
			}
			// XmlParser.serviceName is static, so it is set immediately before each parse.
			XmlParser.serviceName = ServiceNames.orderCheckService;
			UmsXmlHandler responseData = (UmsXmlHandler) XmlParser.parse(
					AppState.responseXml, new UmsXmlHandler());
			PaymentState.payResult = responseData.getResult();
			PaymentState.orderInfo = responseData.getOrderInfo();
			AppState.responseXml = null;
			return PaymentState.payResult;
		}
		return null;
	}

	protected void handleResult(PayResult payResult) {
		AppState.responseXml = null; // clear the response so we can tell if we
										// receive any responses
		if (payResult == null) {
			// With no result, the dialog depends on errorCode: 0000 shows the timeout message,
			// 1010 shows an inactivity message with action killapp when merchantSign is empty and
			// returnmerchant otherwise, and any other code shows an unknown-error dialog.
			// errorCode must not be null.
			if (PaySession.errorCode.equals("0000")) {
				PaySession.showDialog(
						UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout", "umspay_dialog_yn"),
						"网络连接超时，请重试！", false, "removeactivity11");
			} else if (PaySession.errorCode.equals("1010")) {
				if (PaySession.merchantSign.equals("")) {
					PaySession.showDialog(
							UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout",
									"umspay_dialog_yn"),
							"由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。",
							false, "killapp");
				} else {
					PaySession.showDialog(
							UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout",
									"umspay_dialog_yn"),
							"由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。",
							false, "returnmerchant");
				}
			} else {
				PaySession.showDialog(
						UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout", "umspay_dialog_yn"),
						"未知错误！", false, "removedialog");

			}
		} else {
			// The literal is compared first, so a null code falls through to the error dialog; on
			// success MainActivity replaces the current activity.
			if ("0000".equals(payResult.getCode())) {
				Intent intent = new Intent(PaySession.currentActivity, MainActivity.class);
				PaySession.currentActivity.startActivity(intent);
				PaySession.currentActivity.finish();
			} else {
				PaySession.showDialog(
						UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout", "umspay_dialog_yn"),
						payResult.getMessage(), false, "removeactivity11");
			}
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast requires the task to be executed with an Integer[] argument.
		return runRequest((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((PayResult) result);
	}

}
