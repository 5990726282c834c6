/*
 * Runs the initialization exchange with the payment server in the background and, on success,
 * moves on to the order check. The constructor builds and signs the request. run submits it
 * through a new TaskExecutor and polls AppState.responseXml until a reply arrives, the pending
 * request is cleared, or about 40 seconds pass. postExecute then shows an error dialog, or stores
 * any returned config and starts an OrderCheckTask. SmsCodeTask uses the same AppState and
 * XmlParser statics.
 */
package com.lanvilio.umspay.core;

import android.os.AsyncTask;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.UmsPayHelper;

public class InitTask extends AsyncTask {
	String requestXml = "";
	String envelope = "";

	@Override
	protected Object doInBackground(Object... params) {
		// params must be an Integer array, e.g. execute(new Integer[0]); calling execute() with no
		// arguments passes an Object[] and this cast throws.
		return this.run((Integer[]) params);
	}
 
	protected void onPostExecute(Object result) {
		this.postExecute((PayResult) result);
	}

	public InitTask() {
		UmsPayHelper.restartTimer();
		// Building the task also restarts UmsPayHelper's timer; applicationId 001010 marks this
		// request, and the terminal fields come from AppState.
		this.requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"001010\" terminalVersion=\""
				+ AppState.terminalVersion
				+ "\" terminalModel=\""
				+ AppState.terminalModel
				+ "\" terminalOs=\""
				+ AppState.terminalOs
				+ "\" terminalPhysicalNo=\""
				+ AppState.terminalPhysicalNo + "\" terminalId=\"1.0.0\"></umspay>";
		try {
			// If signing fails, the trace is printed and envelope stays empty, so run sends an
			// empty envelope.
			this.envelope = UmsPayHelper.buildSignedRequest(this.requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected PayResult run(Integer... params) {
		int timeout = 0;
		PayRequest req = UmsPayHelper.createPayRequest(PaySession.serverUrl,
				this.envelope);
		// A new TaskExecutor replaces any earlier one; once pendingRequest is set, clearing it
		// from elsewhere ends the wait below with null.
		AppState.taskExecutor = new TaskExecutor(PaySession.appContext);
		AppState.pendingRequest = req;
		AppState.taskExecutor.submit(req);

		while (AppState.responseXml == null) {
			if (AppState.pendingRequest == null) {
				AppState.pendingRequest = null;
				return null;
			}
			// The check comes before the increment, so timeout values 0 through 100 each sleep 400
			// ms: 101 waits, about 40.4 seconds, before giving up.
			if (timeout > 100) {
				break;
			}
			timeout++;

			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			}
		}
		if (AppState.responseXml == null) {
			return null;
		}
		// A reply that UmsPayHelper.parseResponse rejects is discarded and reported as null, like
		// a timeout.
		if ((AppState.responseXml != null)
				&& (!UmsPayHelper.parseResponse(AppState.responseXml))) {
			AppState.responseXml = null;
			return null;
		} else {
			// XmlParser.serviceName is a shared static, so it is set to the init service just
			// before this parse.
			XmlParser.serviceName = ServiceNames.initService;
			UmsXmlHandler response = (UmsXmlHandler) XmlParser.parse(
					AppState.responseXml, new UmsXmlHandler());
			PaymentState.payResult = response.getPayResult();

			// Cleared so the next task's polling loop waits for a reply of its own.
			AppState.responseXml = null;
			return PaymentState.payResult;
		}
	}
 
	protected void postExecute(PayResult result) {
		AppState.responseXml = null;

		// Runs on the UI thread; a null result covers timeout, cancellation, interruption and a
		// rejected reply alike, and all of them show the same network-timeout dialog.
		if (result == null) {
			PaySession
					.showDialog(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"layout","umspay_dialog_yn"),
							"网络连接超时，请重试！",false,"removeactivity11");
		} else {
			// 0000 is the success code; any other code shows the server's own message in the
			// dialog.
			if ("0000".equals(result.getCode())) {

				// Config data, when present, is Base64-decoded, re-encrypted with
				// UmsPayHelper.configKey, stored under "content" in the config preferences and
				// reloaded before the order check starts.
				if (!(AppState.configData.equals(""))){
					byte[] configBytes = Base64.decode(AppState.configData.getBytes(), 0);
					String configXml = new String(configBytes);
					String encryptedConfig = UmsPayHelper.encryptToBase64(configXml,
							UmsPayHelper.configKey.getBytes());
					UmsPayHelper.setPref(AppState.configPrefsName, "content", encryptedConfig);
					UmsPayHelper.loadConfig();
				}
				
				Initialize.infoText.setText("订单验证中...");
				(new OrderCheckTask(PaySession.transId,PaySession.orderId,PaySession.merchantSign,PaySession.merchantId)).execute(new Integer[0]);
			} else {
				PaySession.showDialog(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,"layout","umspay_dialog_yn"),
						result.getMessage(),false,"removeactivity11");
			}
		}
	}
}
