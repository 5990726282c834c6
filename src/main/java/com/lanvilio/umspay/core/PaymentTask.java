/*
 * Submits the payment request (applicationId 002020) with card, PIN, phone and signing fields, and
 * waits up to about 60 seconds for AppState.responseXml. The progress text changes once a reply
 * arrives, and the parse fills PaymentState.payResult and cardInfo. handleResult may first save
 * the card to MainActivity's local lists, then clears dialogs and the input field. It opens the
 * result screen on codes 99052, 0000 or 1018, and shows an error dialog otherwise.
 */
package com.lanvilio.umspay.core;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.activity.UmsPayResultWuActivity;
import com.lanvilio.umspay.util.UmsPayHelper;

public class PaymentTask extends AsyncTask {
	String requestXml = "";
	String envelope = "";
	String payType = "";
	private boolean saveCard = false;
	String mobileNumber = "";
	private String pan;

	public PaymentTask(String payType, String transId, String chrCode,
			String mobileNumber, String mobileMac, String pan, String pin,
			String panDate, String cvn, String boxsid, String cerSign,String track2,String loginNum,
			boolean saveCard) {
		this.payType = payType;
		this.mobileNumber = mobileNumber;
		// Resets the shared SMS-sent flag each time a payment task is built.
		PaySession.smsCodeSent = false;
		this.pan = pan;
		this.saveCard = saveCard;

		UmsPayHelper.restartTimer();
		// Arguments are inserted without conversion; a null argument appears as the text null
		// inside its element.
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"002020\" "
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
				+ "<payType>"
				+ payType
				+ "</payType>"
				+ "<transId>"
				+ transId
				+ "</transId>"
				+ "<chrCode>"
				+ chrCode
				+ "</chrCode>"
				+ "<mobileNumber>"
				+ mobileNumber
				+ "</mobileNumber>"
				+ "<mobileMac>"
				+ mobileMac
				+ "</mobileMac>"
				+ "<pan>"
				+ pan
				+ "</pan>"
				+ "<pin>"
				+ pin
				+ "</pin>"
				+ "<panDate>"
				+ panDate
				+ "</panDate>"
				+ "<cvn2>"+cvn+"</cvn2>"
				+ "<boxSid>"+boxsid+"</boxSid>"  //补充box的证书SID号
				+ "<cerSign>"
				+ cerSign
				+"</cerSign>"
				+ "<loginNum>"
				+ loginNum
				+ "</loginNum>"
				+ "<Track2>"+track2
				+ "</Track2>"
				+ "</umspay>";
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
			AppState.taskExecutor = new TaskExecutor(PaySession.appContext);
			AppState.currentRequest = currentRequest;
			AppState.taskExecutor.submit(currentRequest);
			// The loop breaks once i exceeds 120, which allows at most 121 sleeps of 500 ms, about
			// 60.5 s.
			int i = 0;
			// 等待responseXml返回
			while (AppState.responseXml == null) {
				// 如果currentRequest为空
				if (AppState.currentRequest == null) {
					AppState.currentRequest = null;
					return null;
				}
				// 如果超过约60秒没有响应
				if (i > 120) {
					break;
				}
				i++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null;
				}
			}
			// 如果responseXml不能获取信息
			if (AppState.responseXml == null) {
				return null;
			}

			// Runs only after a reply has arrived; it triggers onProgressUpdate, which switches
			// the progress text before parsing starts.
			publishProgress(new Integer[] { 0 });
			if (AppState.responseXml != null) {
				if (!UmsPayHelper.parseResponse(AppState.responseXml)) {
					AppState.responseXml = null;
					return null;
				}
			}
			XmlParser.serviceName = ServiceNames.consumeOrderService;
			UmsXmlHandler responseData = (UmsXmlHandler) XmlParser.parse(
					AppState.responseXml, new UmsXmlHandler());
			PaymentState.payResult = responseData.getResult();
			PaymentState.cardInfo = responseData.getCardInfo();
			AppState.responseXml = null;
			return PaymentState.payResult;
		}
		return null;
	}

	protected void handleResult(PayResult payResult) {
		// A card is saved only if bankInfo was filled by PanRequestTask, payType is not 0,
		// saveCard is set and the code is 0000.
		if (PaymentState.bankInfo != null) {
			if (!payType.equals("0")) {
				// 支付成功后将银行卡保存到本地
				if (saveCard && payResult != null && "0000".equals(payResult.getCode())) {
					MainActivity.localCardNumbers.add(pan);
					// Both lists get one entry in the same order, keeping them index-aligned for
					// ConfirmDialog's del action. The label is bank name plus card type plus the
					// last two PAN digits: a PAN ending in 7890 gives suffix 90. A PAN shorter
					// than two characters throws here.
					MainActivity.localCardTexts.add(UmsPayHelper
							.stripCompanySuffixes(PaymentState.bankInfo.getBankName())
							+ PaySession.cardTypeName(PaymentState.bankInfo.getCardType())
							+ "-尾号"
							+ pan.substring(pan.length() - 2, pan.length()));
					MainActivity.saveLocalCards();
				}
			}
		}

		AppState.responseXml = null; // clear the response so we can tell if we
										// receive any responses
		PaySession.dismissDialogs();
		// The shared input field, if one is registered, is emptied after every result, successful
		// or not.
		if (AppState.inputField != null) {
			AppState.inputField.setText("");
		}
		if (payResult == null) {
			if (PaySession.errorCode.equals("0000")) {
				PaySession.showDialog(
						UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout", "umspay_dialog_yn"),
						"网络连接超时，请重试！", false, "removedialog");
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
			PaySession.mobileNumber = mobileNumber; // 将手机号码置于全局变量中
			// getCode is called on the result, so a null code throws here; each of the three
			// listed codes finishes the current activity and opens UmsPayResultWuActivity.
			if (payResult.getCode().equals("99052") || payResult.getCode().equals("0000")
					|| payResult.getCode().equals("1018")) { // 交易提交成功
				Intent intent = new Intent(PaySession.currentActivity, UmsPayResultWuActivity.class);
				PaySession.currentActivity.startActivity(intent);
				PaySession.currentActivity.finish();
			} else if (payType.equals("1") || payType.equals("0")) {
				if (payResult.getCode().equals("99155")) {
					PaySession.showDialog(
							UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout",
									"umspay_dialog_yn"),
							"密码错误,若连续输错3次,发卡行可能锁卡.",
							false, "removedialog");
				} else {
					PaySession.showDialog(
							UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout",
									"umspay_dialog_yn"),
							payResult.getMessage(), false, "removedialog");
				}
			} else {
				PaySession.showDialog(
						UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout", "umspay_dialog_yn"),
						payResult.getMessage(), false, "removedialog");
			}
		}
	}

	/**
	 * Not an AsyncTask override; onProgressUpdate forwards to it, and the params are ignored apart
	 * from the super call.
	 */
	protected void showProgress(Integer... params) {
		super.onProgressUpdate(params);
		PaySession.updateProgress("交易返回中...");
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast requires execute to be called with an Integer[] argument.
		return runRequest((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((PayResult) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		showProgress((Integer[]) values);
	}

	@Override
	protected void onPreExecute() {
		PaySession.showProgress("交易处理中...");
	}

}
