/*
 * Card-entry screen of the payment: it shows the order from PaymentState.orderInfo, takes a card
 * number (typed or picked from saved cards) and a phone number, validates them and, on Next,
 * stores both in PaySession and starts PanRequestTask. Saved cards live in the "localcard"
 * preferences as two comma-joined strings, with numbers Base64-encoded and display texts raw. They
 * are loaded into static lists in onCreate and cleared in onDestroy. The static accessor pairs let
 * listener and adapter classes reach this activity's private views and card list. onCreate keeps a
 * fixed order: layout, saved cards, adapter, then bindViews and bindListeners.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.core.AppState;
import com.lanvilio.umspay.core.PaySession;
import com.lanvilio.umspay.core.Base64;
import com.lanvilio.umspay.core.CardFocusListener;
import com.lanvilio.umspay.core.CardItemClickListener;
import com.lanvilio.umspay.core.CardListAdapter;
import com.lanvilio.umspay.core.CardNumberWatcher;
import com.lanvilio.umspay.core.ClearButtonWatcher;
import com.lanvilio.umspay.core.PanRequestTask;
import com.lanvilio.umspay.core.PaymentState;
import com.lanvilio.umspay.core.PhoneFocusListener;
import com.lanvilio.umspay.core.HideInfoTask;
import com.lanvilio.umspay.util.UmsPayHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button backButton, nextButton;
	private Button bankSupportButton;
	private TextView merchantText, amountText, timeText, merchantNumberText,
			descText;
	private ImageView showHideIcon, clearCardIcon, clearPhoneIcon;
	private LinearLayout hideInfoLayout;
	private RelativeLayout logLayout;
	/**
	 * Static; created in onCreate before bindViews attaches it to the list, and checked for null
	 * before the list is shown.
	 */
	public static CardListAdapter cardAdapter;

	/**
	 * Static, so both lists outlive one instance; the load methods append to them, which is why
	 * onDestroy clears them.
	 */
	public static ArrayList<String> localCardTexts = new ArrayList<String>();
	public static ArrayList<String> localCardNumbers = new ArrayList<String>();
	private ListView localCardList;
	private EditText cardNumberInput, phoneInput;
	/**
	 * When non-null, onClick skips the 15-to-19 length check and uses this value if the typed text
	 * has a '*' at index 2 or later.
	 */
	public String pickedCardNumber;
	/**
	 * Number sent on Next; once set it is kept, so later clicks reuse it even if the text field
	 * changes.
	 */
	public String fullCardNumber;
	SharedPreferences prefs;

	public static EditText getCardNumberInput(MainActivity main) {
		return main.cardNumberInput;
	}

	public static ImageView getClearCardIcon(MainActivity main) {
		return main.clearCardIcon;
	}

	/**
	 * Splits on commas and Base64-decodes each entry into localCardNumbers; a null or empty string
	 * adds nothing and returns null.
	 */
	private ArrayList loadCardNumbers(String s) {
		if (!"".equals(s) && s != null) {
			String entries[] = s.split(",");
			for (int j = 0; j < entries.length; j++) {
				String entry = entries[j];
				localCardNumbers.add(new String(Base64.decode(entry, 0)));
			}

			return localCardNumbers;
		} else {
			return null;
		}
	}

	/**
	 * Each number is Base64-encoded and followed by a comma, so two numbers give "A,B,", and
	 * loadCardNumbers' split drops the trailing empty entry. An empty list gives "".
	 */
	public static String encodeCardNumbers() {
		if (localCardNumbers != null) {
			StringBuffer buffer = new StringBuffer();
			Iterator iterator = localCardNumbers.iterator();
			do {
				if (!iterator.hasNext())
					break;
				String str = (String) iterator.next();
				buffer.append((new StringBuilder(String
						.valueOf(Base64.encode(str.getBytes(), 0))))
						.append(",").toString());
			} while (true);
			return buffer.toString();
		} else {
			return null;
		}
	}

	/**
	 * Same as loadCardNumbers, but keeps the entries as stored, without decoding.
	 */
	private ArrayList loadCardTexts(String s) {
		if (!"".equals(s) && s != null) {
			String entries[] = s.split(",");
			for (int j = 0; j < entries.length; j++) {
				String entry = entries[j];
				localCardTexts.add(entry);
			}

			return localCardTexts;
		} else {
			return null;
		}
	}

	public static void showLocalCards(MainActivity main) {
		main.showLocalCardList();
	}

	public static void hideLocalCards(MainActivity main) {
		main.hideLocalCardList();
	}

	/**
	 * The list stays hidden when the adapter is missing or empty.
	 */
	private void showLocalCardList() {
		if (cardAdapter != null && cardAdapter.getCount() > 0)
			localCardList.setVisibility(View.VISIBLE);
	}

	private void hideLocalCardList() {
		localCardList.setVisibility(View.GONE);
	}

	public static ImageView getClearPhoneIcon(MainActivity main) {
		return main.clearPhoneIcon;
	}

	/**
	 * Texts are joined raw with a trailing comma, so a text must not contain a comma or it loads
	 * back as two entries.
	 */
	public static String encodeCardTexts() {
		if (localCardTexts != null) {
			StringBuffer buffer = new StringBuffer();
			Iterator iterator = localCardTexts.iterator();
			do {
				if (!iterator.hasNext())
					break;
				String str = (String) iterator.next();
				buffer.append((new StringBuilder(String.valueOf(str)))
						.append(",").toString());
			} while (true);
			return buffer.toString();
		} else {
			return null;
		}
	}

	/**
	 * Writes both lists through PaySession.currentActivity, which must be set; commit writes
	 * synchronously and overwrites both keys.
	 */
	public static void saveLocalCards() {
		SharedPreferences preferences = PaySession.currentActivity
				.getSharedPreferences("localcard", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = preferences
				.edit();
		editor.putString("cardnumber", encodeCardNumbers());
		editor.putString("cardtext", encodeCardTexts());
		editor.commit();
	}

	public static EditText getPhoneInput(MainActivity main) {
		return main.phoneInput;
	}

	public static LinearLayout getHideInfoLayout(MainActivity main) {
		return main.hideInfoLayout;
	}

	public static ImageView getShowHideIcon(MainActivity main) {
		return main.showHideIcon;
	}

	// the listeners' forms of the accessors above
	public EditText getCardNumberInput() {
		return cardNumberInput;
	}

	public ImageView getClearCardIcon() {
		return clearCardIcon;
	}

	public ImageView getClearPhoneIcon() {
		return clearPhoneIcon;
	}

	public EditText getPhoneInput() {
		return phoneInput;
	}

	public void showLocalCards() {
		showLocalCardList();
	}

	public void hideLocalCards() {
		hideLocalCardList();
	}

	/**
	 * Needs PaymentState.orderInfo to be non-null and cardAdapter to exist already, since it fills
	 * the order texts and sets the adapter on the list.
	 */
	protected void bindViews() {
		merchantText = (TextView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "tv_merchant"));
		amountText = (TextView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "tv_money"));
		merchantNumberText = (TextView) findViewById(UmsPayHelper
				.readStaticInt(UmsPayHelper.rClassName, "id", "tv_mernumber"));
		timeText = (TextView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "tv_time"));
		descText = (TextView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "tv_desc"));
		showHideIcon = (ImageView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "show_hide_info"));
		hideInfoLayout = (LinearLayout) findViewById(UmsPayHelper
				.readStaticInt(UmsPayHelper.rClassName, "id", "hide_info"));

		merchantText.setText(PaymentState.orderInfo.getMerchantName());
		amountText.setText(AppState.formatAmount(PaymentState.orderInfo
				.getAmount()));
		merchantNumberText.setText(PaymentState.orderInfo.getMerchantNumber());
		timeText.setText(UmsPayHelper.formatTimestamp(PaymentState.orderInfo
				.getTime()));
		descText.setText(PaymentState.orderInfo.getDescription());
		localCardList = (ListView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "local_cardnumber"));
		localCardList.setAdapter(cardAdapter);
		cardNumberInput = (EditText) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_card_num"));
		phoneInput = (EditText) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_phone_num"));
		bankSupportButton = (Button) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_support_bank"));
		clearCardIcon = (ImageView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_clear"));
		clearPhoneIcon = (ImageView) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_clear_phone"));
	}

	/**
	 * Must follow bindViews and the button lookups in onCreate, as every view used here is assumed
	 * non-null.
	 */
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		showHideIcon.setOnClickListener(this);
		cardNumberInput
				.setOnFocusChangeListener(new CardFocusListener(this));
		cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
		phoneInput.addTextChangedListener(new ClearButtonWatcher(this));
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		clearCardIcon.setOnClickListener(this);
		clearPhoneIcon.setOnClickListener(this);
		bankSupportButton.setOnClickListener(this);
		localCardList.setOnItemClickListener(new CardItemClickListener(this));
	}

	/**
	 * Back does not finish directly; it asks for confirmation with the "exituser" action.
	 */
	public void onBackPressed() {
		PaySession.showDialog(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
				"layout", "umspay_dialog_red"), "确定放弃本次支付并返回商户吗?", true,
				"exituser");
	}

	/**
	 * Accepts exactly 11 digits starting with 13, 14, 15 or 18; a number starting 17, or one with
	 * 10 digits, fails.
	 */
	public static boolean isValidPhone(String s) {
		if (s == null)
			return false;
		Pattern pattern = Pattern.compile("^(1[3458])\\d{9}$");
		Matcher matcher = pattern.matcher(s);
		return matcher.matches();
	}

	public void onClick(View view) {
		// This check is a separate if, so after onBackPressed the else-if chain below is still
		// evaluated.
		if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
				"id", "btn_back"))
			onBackPressed();
		if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
				"id", "show_hide_info")) {
			// Shows the hidden order details, hides the icon and schedules HideInfoTask on a new
			// Timer thread 3 seconds later.
			hideInfoLayout.setVisibility(View.VISIBLE);
			showHideIcon.setVisibility(View.GONE);
			(new Timer()).schedule(new HideInfoTask(this), 3000L);
		} else if (view.getId() == UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "next_step")) {
			// Spaces are removed, so "1234 5678" is checked as "12345678".
			String cardNumber = cardNumberInput.getText().toString()
					.trim().replace(" ", "");
			// The empty-text check only applies while no number is stored yet.
			if (fullCardNumber == null && "".equals(cardNumber)) {
				Toast.makeText(MainActivity.this, "请输入您的银行卡号",
						Toast.LENGTH_SHORT).show();
			} else {
				if (fullCardNumber == null) {
					PaymentState.maskedCardNumber = null;
					// A '*' at index 2 or later takes pickedCardNumber; a star at index 0 or 1
					// keeps the typed text.
					if (cardNumber.indexOf("*") > 1)
						fullCardNumber = pickedCardNumber;
					else
						fullCardNumber = cardNumber;
				}
				// The length check reads the typed text, not fullCardNumber, and is skipped when
				// pickedCardNumber is set.
				if (pickedCardNumber == null
						&& (cardNumber.length() < 15 || cardNumber.length() > 19)) {
					Toast.makeText(MainActivity.this, "银行卡号格式有误",
							Toast.LENGTH_SHORT).show();
				} else {

					String phone = phoneInput.getText().toString()
							.trim();
					if ("".equals(phone)) {
						Toast.makeText(MainActivity.this, "请输入您的预留手机号码",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!isValidPhone(phone)) {
							Toast.makeText(MainActivity.this,
									"请输入有效的手机号码", Toast.LENGTH_SHORT).show();
						} else {
							// The card and phone are stored in PaySession, and the request
							// started, only after every check passes.
							PaySession.cardNumber = fullCardNumber;
							PaySession.phone = phone;
							PanRequestTask panRequestTask = new PanRequestTask(
									fullCardNumber, "", false);
							panRequestTask.execute(new Integer[0]);
						}
					}
				}
			}
		} else if (view.getId() == UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_clear")) {
			cardNumberInput.setText("");
		} else if (view.getId() == UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_support_bank")) {
			Intent intent = new Intent(MainActivity.this,
					SustainBankList.class);
			startActivity(intent);
		} else if (view.getId() == UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "input_clear_phone")) {
			phoneInput.setText("");
		}
	}

	/**
	 * Registers in PaySession.resumedActivities so that finishAllActivities can finish it; saved
	 * cards are loaded before the adapter is created.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
				"layout", "umspay_bankpay"));
		PaySession.currentActivity = this;
		PaySession.appContext = this;
		PaySession.resumedActivities.add(this);
		prefs = getSharedPreferences("localcard", Context.MODE_PRIVATE);
		loadCardTexts(prefs.getString("cardtext", null));
		loadCardNumbers(prefs.getString("cardnumber", null));

		logLayout = (RelativeLayout) findViewById(UmsPayHelper
				.readStaticInt(UmsPayHelper.rClassName, "id",
						"re_main_log"));
		backButton = (Button) logLayout.findViewById(UmsPayHelper
				.readStaticInt(UmsPayHelper.rClassName, "id",
						"btn_back"));

		nextButton = (Button) findViewById(UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "id", "next_step"));
		// Created before bindViews, which attaches it to the card list.
		cardAdapter = new CardListAdapter(this);
		backButton.setVisibility(View.VISIBLE);
		bindViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Clearing the static lists stops the next onCreate from appending the same cards a second
		// time.
		localCardNumbers.clear();
		localCardTexts.clear();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Takes back currentActivity and appContext on every resume, for example after
		// SustainBankList, which sets them to itself.
		PaymentState.maskedCardNumber = null;
		PaySession.currentActivity = this;
		PaySession.appContext = this;
		super.onResume();
	}
}
