/*
 * Confirmation dialog whose layout, message, button arrangement and action string are fixed at
 * construction. onCreate inflates the layout and shows either the single-button row or the
 * two-button row. It connects all three buttons to this listener and labels the single button
 * according to the action. onClick then branches on the pressed button's id and on the action.
 * Some actions only dismiss the dialog, while others write a result code and description into
 * PaySession, build the result XML through UmsPayHelper and finish the activities.
 */
package com.lanvilio.umspay.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.UmsPayHelper;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	private String message = "";
	private boolean twoButtons = true;
	Context context;
	TextView messageView;
	int layoutId;
	/**
	 * Index into MainActivity's parallel card lists, used only by the del action; this class never
	 * assigns it, so the code that opens a del dialog must set it before the user confirms.
	 */
	int position;

	private String action;
	private Button yesButton;
	private Button cancelButton;
	private Button singleButton;

	public ConfirmDialog(Context context, int theme, int layoutId,
			String message, boolean twoButtons, String action) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.message = message;
		this.twoButtons = twoButtons;
		this.action = action;
	}

	/**
	 * Finishes the activities PaySession tracks, then also finishes PaySession.currentActivity.
	 */
	public void closeApp() {
		PaySession.finishAllActivities();
		PaySession.currentActivity.finish();
	}

	/**
	 * Before onCreate has run, messageView is null and this call does nothing, so the message
	 * passed to the constructor is what appears when the dialog is created.
	 */
	public void setMessageText(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_yes")) {
			// action cannot be null here, because onCreate attaches the click listeners only when
			// action is non-null.
			if (action.equals("exituser")) {
				PaySession.resultRespDesc = "中途退出";
				PaySession.resultRespCode = "2222";

				// The result description and code are set before buildResultXml so that the built
				// result carries them; dismissing and closing come last.
				UmsPayHelper.buildResultXml();

				dismiss();
				closeApp();
			} else if (action.equals("del")) {
				// localCardTexts and localCardNumbers stay index-aligned, so the same position is
				// removed from both before they are saved and the adapter is refreshed.
				MainActivity.localCardTexts.remove(position);
				MainActivity.localCardNumbers.remove(position);
				MainActivity.saveLocalCards();
				dismiss();
				MainActivity.cardAdapter.notifyDataSetChanged();
			}
		} else if (v.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_no1")) {
			dismiss();
		} else if (v.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bt_no2")) {
			if (action.equals("removeactivity")) {
				PaySession.currentActivity.finish();
			} else if (action.equals("removedialog")) {
				dismiss();
			} else if (action.equals("killapp")) {
				PaySession.resultRespDesc = "重新支付";
				PaySession.resultRespCode = "3333";

				UmsPayHelper.buildResultXml();

				dismiss();
				closeApp();

			} else if (action.equals("returnmerchant")) {
				// returnmerchant and removeactivity11 both report whatever code and message
				// PaymentState.payResult currently holds, so that shared field must be set before
				// one of these dialogs is confirmed.
				PaySession.resultRespDesc = PaymentState.payResult.getMessage();
				PaySession.resultRespCode = PaymentState.payResult.getCode();
				UmsPayHelper.buildResultXml();

				dismiss();
				closeApp();
			} else if (action.equals("removeactivity11")) {
				PaySession.resultRespDesc = PaymentState.payResult.getMessage();
				PaySession.resultRespCode = PaymentState.payResult.getCode();
				UmsPayHelper.buildResultXml();
				
				dismiss();
				closeApp();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		messageView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"tv_tishi"));
		messageView.setText(message);

		// With a null action, no button gets a listener and the dialog only shows its message.
		if (action != null) {
			RelativeLayout singleButtonRow = (RelativeLayout) findViewById(UmsPayHelper.readStaticInt(
					UmsPayHelper.rClassName, "id", "dan"));
			LinearLayout twoButtonRow = (LinearLayout) findViewById(UmsPayHelper.readStaticInt(
					UmsPayHelper.rClassName, "id", "shuang"));

			if (twoButtons) {
				singleButtonRow.setVisibility(View.GONE);
				twoButtonRow.setVisibility(View.VISIBLE);
			} else {
				singleButtonRow.setVisibility(View.VISIBLE);
				twoButtonRow.setVisibility(View.GONE);
			}

			yesButton = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
					"bt_yes"));
			this.yesButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
					"bt_no1"));
			this.cancelButton.setOnClickListener(this);
			singleButton = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
					"bt_no2"));
			this.singleButton.setOnClickListener(this);

			// Only the single button's label depends on the action: returnmerchant and killapp get
			// their own text, and every other action gets the default label.
			if (action.equals("returnmerchant")) {
				singleButton.setText("返回商户");
			} else if (action.equals("killapp")) {
				singleButton.setText("退 出");
			} else {
				singleButton.setText("确 定");
			}
		}

	}
}
