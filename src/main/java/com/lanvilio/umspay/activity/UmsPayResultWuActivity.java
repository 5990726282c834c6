/*
 * Shows the outcome of a payment and ends the payment flow. onCreate fills order details from
 * PaymentState.orderInfo. From PaymentState.payResult it picks the success view when the response
 * code is "0000" and the failure view otherwise, recording the outcome text and code in
 * PaySession. Leaving through the back button or the system back key runs finishAllActivities.
 * That builds the result with UmsPayHelper.buildResultXml, finishes each activity in
 * PaySession.resumedActivities, and clears the cached card lists in MainActivity.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.core.AppState;
import com.lanvilio.umspay.core.PaySession;
import com.lanvilio.umspay.core.PaymentState;
import com.lanvilio.umspay.util.UmsPayHelper;

public class UmsPayResultWuActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView amountView;
	private TextView orderIdView;
	private TextView merchantView;
	private TextView orderTimeView;
	private TextView orderInfoView;
	private TextView resultView;
	private TextView reasonView;
	private ImageView statusImage;
	private TextView reasonDetailView;
	private RelativeLayout returnMerchantLayout;

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume so shared helpers reading PaySession target this screen.
		PaySession.currentActivity = this;
		PaySession.appContext = this;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "ig_btn_icon14")) {
			finishAllActivities();
		} else if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "ib_dianhua")) {
			Intent phoneIntent = new Intent();
			phoneIntent.setAction(Intent.ACTION_CALL);
			phoneIntent.setData(Uri.parse("tel:555-0100"));
			startActivity(phoneIntent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout", "umspay_pay_result"));
		PaySession.currentActivity = this;
		PaySession.appContext = this;
		returnMerchantLayout = (RelativeLayout) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"re_reture_merchant"));
		reasonDetailView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"tv_yuanyintwo"));
		merchantView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"tv_merchant"));
		amountView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "tv_money"));
		orderIdView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "tv_orderId"));
		orderTimeView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"tv_ordertime"));
		orderInfoView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id",
				"tv_orderinfo"));
		merchantView.setText(PaymentState.orderInfo.getMerchantName());
		// The amount is shown through AppState.formatAmount, and the order time through
		// UmsPayHelper.formatTimestamp.
		amountView.setText(AppState.formatAmount(PaymentState.orderInfo.getAmount()));
		orderIdView.setText(PaymentState.orderInfo.getOrderId());
		orderTimeView.setText(UmsPayHelper.formatTimestamp(PaymentState.orderInfo.getOrderTime()));
		orderInfoView.setText(PaymentState.orderInfo.getOrderDesc());
		statusImage = (ImageView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "imagexk"));
		resultView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "tv_jieguo"));
		reasonView = (TextView) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "tv_yuanyin"));
		// Only "0000" counts as success; any other code gets the failure icon, the text 支付超时 and
		// the server's message.
		if (PaymentState.payResult.getRespCode().equals("0000")) {
			statusImage.setBackgroundResource(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "drawable",
					"umspay_icon_paysuccessful"));
			// Success always records the fixed code "0000" and text in PaySession for use after
			// this screen.
			PaySession.resultRespDesc = "支付成功";
			PaySession.resultRespCode = "0000";
			resultView.setText("支付成功");
			reasonDetailView.setVisibility(View.GONE);
		} else {
			statusImage.setBackgroundResource(UmsPayHelper
					.readStaticInt(UmsPayHelper.rClassName, "drawable", "umspay_icon_payfail"));
			PaySession.resultRespDesc = "支付超时";
			// Failure keeps the actual response code instead of a fixed one.
			PaySession.resultRespCode = PaymentState.payResult.getRespCode();
			resultView.setText("支付超时");
			reasonView.setText(PaymentState.payResult.getRespMessage());
			reasonDetailView.setVisibility(View.VISIBLE);
		}
		backButton = (Button) findViewById(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "ig_btn_icon14"));
		backButton.setOnClickListener(this);
		// The return-to-merchant row is shown for both outcomes.
		returnMerchantLayout.setVisibility(View.VISIBLE);
	}

	public void finishAllActivities() {
		// Builds the result before any activity is finished.
		UmsPayHelper.buildResultXml();
		for (int i = 0; i < PaySession.resumedActivities.size(); i++) {
			((Activity) PaySession.resumedActivities.get(i)).finish();
		}
		// Cleared after the loop so the list is not changed while being walked and no finished
		// activity stays in it.
		PaySession.resumedActivities.clear();
		finish();
		// Empties the card lists that the input screen reads; localCardNumbers, for example,
		// decides whether the remember option shows.
		MainActivity.localCardNumbers.clear();
		MainActivity.localCardTexts.clear();
	}

	@Override
	public void onBackPressed() {
		// The system back key ends the whole flow the same way as the back button, instead of
		// returning to the previous payment screen.
		finishAllActivities();
	}
}
