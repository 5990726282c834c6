/*
 * Collects and checks the card details needed to confirm a payment, then starts a PaymentTask.
 * onCreate reads the chosen card from PaymentState.bankInfo and PaySession. It shows either the
 * credit-card block (card type "02": expiry and CVN2) or the debit block (payment password), and
 * it starts a 60-second resend countdown. onClick validates the inputs of the shown block, checks
 * the SMS code against a stored digest, AES-encrypts the secret fields with AppState.encryptKey
 * and launches the task. PaySession.currentActivity and appContext point at this screen after
 * create and resume, since the keypad dialog and keyboard hiding read them.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.core.AppState;
import com.lanvilio.umspay.core.PaySession;
import com.lanvilio.umspay.core.ExpiryTextWatcher;
import com.lanvilio.umspay.core.HexPacker;
import com.lanvilio.umspay.core.PaymentState;
import com.lanvilio.umspay.core.PaymentTask;
import com.lanvilio.umspay.core.ResendTimer;
import com.lanvilio.umspay.core.SmsCodeTask;
import com.lanvilio.umspay.util.UmsPayHelper;

/**
 * The activity is its own click listener; every button goes to onClick, which tells them apart by
 * resource ids looked up by name through UmsPayHelper.readStaticInt.
 */
public class UmsInputPayActivity extends Activity implements View.OnClickListener {

	private TextView bankNameView;
	private TextView cardPhoneView;
	private Button passwordField;
	private EditText smsCodeField;
	private Button resendButton;
	private Button cvn2Button;
	private RelativeLayout creditCardLayout;
	private RelativeLayout debitCardLayout;
	private EditText expiryField;
	private CountDownTimer countDownTimer;
	/**
	 * Starts false, so taps on the resend button do nothing until setResendEnabled sets it true.
	 */
	private boolean resendEnabled = false;
	private Button nextButton;
	private Button backButton;
	/**
	 * Seconds left in the resend countdown, matching the 60000 ms timer; read and written only
	 * through the static accessors below.
	 */
	private int countdownSeconds = 60;
	private LinearLayout rememberCardLayout;
	private CheckBox rememberCheckBox;

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume so shared helpers that read PaySession target this screen once
		// it is back on top.
		PaySession.currentActivity = this;
		PaySession.appContext = this;
	}

	@Override
	protected void onDestroy() {
		// Stops the resend countdown so it does not keep ticking for a destroyed screen; onCreate
		// always creates the timer, so it is set by now.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Confirm button: each check below reports only the first failing input as a toast and
		// sends nothing.
		if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "re_next_bt22")) {
			// Card type "02" takes the credit-card path; any other type goes to the password path
			// further down.
			if (PaymentState.bankInfo.getCardType().equals("02")) {
				// Expiry must be MM/YY with month 1 to 12 and YY from the current two-digit year
				// through eleven years later; with a current year ending in 30, 07/30 and 12/41
				// pass, while 13/35 and 07/29 fail.
				if (expiryField.getText().toString().equals("")) {
					Toast.makeText(this, "请输入您信用卡的有效期", Toast.LENGTH_SHORT).show();
				} else if (!expiryField.getText().toString().matches("\\d\\d/\\d\\d")
						|| Integer.parseInt(expiryField.getText().toString().substring(0, 2)) < 1
						|| Integer.parseInt(expiryField.getText().toString().substring(0, 2)) > 12
						|| Integer.parseInt(expiryField.getText().toString().substring(3, 5)) > (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 11) % 100
						|| Integer.parseInt(expiryField.getText().toString().substring(3, 5)) < java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) % 100) {
					Toast.makeText(this, "信用卡有效期错误，请重新输入信用卡正面有效期", Toast.LENGTH_SHORT).show();
				} else if (cvn2Button.getText().toString().equals("")) {
					Toast.makeText(this, "请输入您信用卡的CVN2", Toast.LENGTH_SHORT).show();
				} else if (cvn2Button.getText().toString().length() != 3) {
					Toast.makeText(this, "CVN2长度有误，应为信用卡背面末三位数字", Toast.LENGTH_SHORT).show();
				} else if (smsCodeField.getText().toString().length() < 6) {
					Toast.makeText(this, "请输入有效的短信验证码", Toast.LENGTH_SHORT).show();
				} else {
					// The SMS code is checked locally: it must have been requested, and its
					// hashAndEncode digest must equal the one in PaymentState.smsCheck before any
					// request is made.
					if (!PaySession.smsCodeSent) {
						Toast.makeText(this, "请先获取到短信验证码！", Toast.LENGTH_SHORT).show();
						return;
					} else if (!UmsPayHelper.hashAndEncode(smsCodeField.getText().toString()).equals(
							PaymentState.smsCheck.getCodeDigest())) {
						Toast.makeText(this, "短信验证码校验错误，请重新核对短信中的6位数字验证码", Toast.LENGTH_SHORT).show();
						return;
					} else {
						String encryptedCvn2 = "";
						String encryptedExpiry = "";
						// Removes the slash, so 12/27 becomes 1227; the next step then yields
						// 2712.
						String exprdate = expiryField.getText().toString().replaceAll("/", "");
						// MMYY -> YYMM
						exprdate = new StringBuilder(exprdate.substring(exprdate.length() - 2,
								exprdate.length())).append(exprdate.substring(0, 2)).toString();
						// CVN2 and the YYMM expiry are AES-encrypted with AppState.encryptKey and
						// Base64-encoded; if this throws, the trace is printed and the empty
						// defaults are what gets sent.
						try {
							encryptedCvn2 = UmsPayHelper.aesEncryptToBase64(cvn2Button.getText().toString().getBytes(),
									AppState.encryptKey.getBytes());
							encryptedExpiry = UmsPayHelper.aesEncryptToBase64(exprdate.getBytes(), AppState.encryptKey.getBytes());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Credit request: passes "2", the encrypted expiry and CVN2 in their
						// slots, an empty PIN, and whether the remember-card box is ticked.
						new PaymentTask("2", PaySession.transId, PaySession.orderId, PaySession.phone,
								smsCodeField.getText().toString(), PaySession.cardNumber, "", encryptedExpiry, encryptedCvn2, "",
								PaySession.merchantSign, "", "", rememberCheckBox.isChecked()).execute(new Integer[0]);
					}
				}
			} else if (passwordField.getText().toString().equals("")) {
				// Debit path: the password, typed through the keypad dialog into a Button's text,
				// must be non-empty and at least 6 characters, then the SMS code is checked as for
				// credit cards.
				Toast.makeText(this, "请输入您的支付密码", Toast.LENGTH_SHORT).show();
			} else if (passwordField.getText().toString().length() < 6) {
				Toast.makeText(this, "支付密码格式有误", Toast.LENGTH_SHORT).show();
			} else if (smsCodeField.getText().toString().length() < 6) {
				Toast.makeText(this, "请输入有效的短信验证码！", Toast.LENGTH_SHORT).show();
			} else {
				if (!PaySession.smsCodeSent) {
					Toast.makeText(this, "请先获取到短信验证码！", Toast.LENGTH_SHORT).show();
					return;
				} else if (!UmsPayHelper.hashAndEncode(smsCodeField.getText().toString()).equals(
						PaymentState.smsCheck.getCodeDigest())) {
					Toast.makeText(this, "短信验证码有误！", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The password digits are packed by HexPacker.packHexString before encryption,
					// unlike CVN2 and expiry, which are encrypted from their string bytes.
					String encryptedPin = "";
					try {
						encryptedPin = UmsPayHelper.aesEncryptToBase64(
								HexPacker.packHexString(passwordField.getText().toString()),
								AppState.encryptKey.getBytes());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Debit request: passes "1" and the encrypted PIN, with the expiry and CVN2
					// slots empty.
					new PaymentTask("1", PaySession.transId, PaySession.orderId, PaySession.phone,
							smsCodeField.getText().toString(), PaySession.cardNumber, encryptedPin, "", "", "",
							PaySession.merchantSign, "", "", rememberCheckBox.isChecked()).execute(new Integer[0]);
				}
			}
		} else if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "et_mima_main")) {
			// Password field: hides the system keyboard, then opens the custom keypad dialog bound
			// to this field with a length of 6 and the dialog style and layout looked up by name.
			PaySession.autoClose = true;
			((InputMethodManager) PaySession.appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
			UmsPayHelper.showKeypad(PaySession.currentActivity,
					findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "et_mima_main")),
					UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "et_mima_main"), 6, false, null,
					null, "银行卡密码", UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "style",
							"umspay_upomp_bypay_MyDialog"), UmsPayHelper.readStaticInt(
							UmsPayHelper.rClassName, "layout", "umspay_keyboard_dialog"));
		} else if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "imageView1")) {
			// Works only once resend is enabled: restarts the countdown, clears the old code and
			// requests a new SMS for the reserved phone, passing "01".
			if (resendEnabled) {
				countDownTimer.start();
				smsCodeField.setText("");
				new SmsCodeTask(PaySession.phone, "01").execute(new Integer[0]);
			}
		} else if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_cvn2")) {
			// CVN2 button: same keypad flow as the password, limited to 3 digits.
			PaySession.autoClose = true;
			((InputMethodManager) PaySession.appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(cvn2Button.getWindowToken(), 0);
			UmsPayHelper.showKeypad(PaySession.currentActivity,
					findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_cvn2")),
					UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_cvn2"), 3, false, null, null,
					"CVN2", UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "style",
							"umspay_upomp_bypay_MyDialog"), UmsPayHelper.readStaticInt(
							UmsPayHelper.rClassName, "layout", "umspay_keyboard_dialog"));
		} else if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "btn_back")) {
			super.onBackPressed();
		} else if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "remenber_card")) {
			// A tap anywhere on the remember-card row flips the checkbox, whose state is sent with
			// the payment.
			if (rememberCheckBox.isChecked()) {
				rememberCheckBox.setChecked(false);
			} else {
				rememberCheckBox.setChecked(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout", "umspay_bankpay_inputpay"));
		PaySession.currentActivity = this;
		PaySession.appContext = this;
		backButton = (Button) ((RelativeLayout) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"re_main_log"))).findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "btn_back"));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		rememberCardLayout = (LinearLayout) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"remenber_card"));
		rememberCardLayout.setOnClickListener(this);
		rememberCheckBox = (CheckBox) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"check_box"));
		// The remember option starts unticked, and it is hidden while keeping its space when the
		// card is already in MainActivity.localCardNumbers.
		rememberCheckBox.setChecked(false);
		if (MainActivity.localCardNumbers.contains(PaySession.cardNumber)) {
			rememberCardLayout.setVisibility(View.INVISIBLE);
		} else {
			rememberCardLayout.setVisibility(View.VISIBLE);
		}
		nextButton = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "re_next_bt22"));
		nextButton.setOnClickListener(this);
		bankNameView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "tv_bankname"));
		// Label is the bank name without company suffixes, then the card type name and the last
		// two card digits; a card ending 6789 shows "-尾号89". The card number needs at least two
		// characters.
		bankNameView
				.setText(new StringBuilder(UmsPayHelper.stripCompanySuffixes(PaymentState.bankInfo.getBankName()))
						.append(PaySession.cardTypeName(PaymentState.bankInfo.getCardType())).append("-尾号")
						.append(PaySession.cardNumber.substring(PaySession.cardNumber.length() - 2,
								PaySession.cardNumber.length())).toString());
		cardPhoneView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"tv_cardphone"));
		cardPhoneView.setText("银行预留手机号-" + PaySession.phone);
		creditCardLayout = (RelativeLayout) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"re_xinyongka"));
		debitCardLayout = (RelativeLayout) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"re_jiejika"));
		// Shows only the input block that onClick checks, using the same "02" test.
		if (PaymentState.bankInfo.getCardType().equals("02")) {
			creditCardLayout.setVisibility(View.VISIBLE);
			debitCardLayout.setVisibility(View.GONE);
		} else {
			creditCardLayout.setVisibility(View.GONE);
			debitCardLayout.setVisibility(View.VISIBLE);
		}
		passwordField = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "et_mima_main"));
		passwordField.setOnClickListener(this);
		cvn2Button = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_cvn2"));
		cvn2Button.setOnClickListener(this);
		smsCodeField = (EditText) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "duanxin"));
		// The SMS field is also published in AppState.inputField for code outside this activity.
		AppState.inputField = smsCodeField;
		resendButton = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "imageView1"));
		resendButton.setOnClickListener(this);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// 60000 ms with a 1000 ms tick, matching countdownSeconds; the timer is given this
		// activity.
		countDownTimer = new ResendTimer(this, 60000L, 1000L);
		countDownTimer.start();
		expiryField = (EditText) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_youxiao"));
		// The watcher is given this activity, which exposes the field through getExpiryField.
		expiryField.addTextChangedListener(new ExpiryTextWatcher(this));
	}

	// ==================== Getters and Setters ====================

	public static int getCountdownSeconds(UmsInputPayActivity activity) {
		// These static accessors take the activity explicitly, giving code that holds an instance
		// access to its private countdown, resend flag, resend button and expiry field.
		return activity.countdownSeconds;
	}

	public static void setCountdownSeconds(UmsInputPayActivity activity, int seconds) {
		activity.countdownSeconds = seconds;
	}

	public static void setResendEnabled(UmsInputPayActivity activity, boolean enabled) {
		// Setting this true is what lets the resend click handler act.
		activity.resendEnabled = enabled;
	}

	public static Button getResendButton(UmsInputPayActivity activity) {
		return activity.resendButton;
	}

	public static EditText getExpiryField(UmsInputPayActivity activity) {
		return activity.expiryField;
	}
}
