/*
 * Lets the user pick a payment channel for the tier and amount passed in the "service_type" and
 * "money" extras, and shows the outcome in a result panel. onCreate reads both extras, then
 * initViews fills the tier header and binds the result views. The three online channels send the
 * same GET request to pay/onlinepay, differing only in the "pay" value and in the callback that
 * receives the reply. The bank option opens a separate screen instead. The result views and their
 * texts are static, so showResult works without an instance, but only after initViews has bound
 * them.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 表爱服务，选择支付方式
 */
@SuppressLint("HandlerLeak")
public class BiaoaiServicePayActivity extends BaseActivity {
	Activity activity = this;

	/**
	 * These are the same tier arrays as on the detail screen, indexed by serviceType, and they
	 * must stay in the same order.
	 */
	private int[] planIcons = new int[] { R.drawable.biaoai_icon18,
			R.drawable.biaoai_icon15, R.drawable.biaoai_icon20 };
	private String[] planNames = new String[] { "高级会员服务", "钻石会员服务",
			"铂金会员服务" };
	private String[] planMonths = new String[] { "3", "6", "6" };
	private String[] planPrices = new String[] { "2699", "3999", "6699" };

	private ImageView planIconView;
	private TextView planNameView;
	private TextView planMonthsView;
	private TextView planPriceView;
	Map prepayResult;
	/**
	 * These two fields are public and static, so they are shared by every instance and can be
	 * reached without one.
	 */
	public static String wxOutTradeNo = "";
	public static String wxTotalFee = "0";
	/**
	 * This is the server "type" value for each tier, indexed by serviceType; tier 2, for example,
	 * sends "pay_zhizun".
	 */
	private static final String payTypes[] = { "pay", "pay_diamond", "pay_zhizun" };
	/**
	 * This is empty when the tier was bought at its listed price, and otherwise holds the amount
	 * typed on the detail screen.
	 */
	private String money = "";
	private int serviceType = 0;
	private PrefsStore session;

	private static ImageView resultIcon;
	private static TextView resultTitle;
	private static TextView resultAmountText;
	private static TextView resultOrderNoText;
	private static TextView resultTimeText;
	private static TextView resultPayTypeText;
	private static TextView resultMessage;
	private static TextView resultAction;
	public static ScrollView resultPanel;
	/**
	 * showResult copies these texts into the four result lines. They start empty and nothing in
	 * this class assigns them, so they must be set before showResult runs.
	 */
	static String resultAmount = "";
	static String resultOrderNo = "";
	static String resultTime = "";
	static String resultPayType = "";

	PayReq payReq;
	IWXAPI wxApi;

	/**
	 * Makes the panel visible and copies the four static texts into their lines. isSuccess then
	 * chooses the icon, title and action label, while message goes to the message line in both
	 * cases.
	 */
	public static void showResult(boolean isSuccess, String message) {
		resultPanel.setVisibility(View.VISIBLE);
		resultAmountText.setText(resultAmount);
		resultOrderNoText.setText(resultOrderNo);
		resultTimeText.setText(resultTime);
		resultPayTypeText.setText(resultPayType);

		if (isSuccess) {
			resultIcon.setImageResource(R.drawable.icon_success);
			resultTitle.setText(R.string.wallet_charge_result_txt1);
			resultMessage.setText(message);
			resultAction.setText(R.string.wallet_charge_result_btn1);
		} else {
			resultIcon.setImageResource(R.drawable.icon_fail);
			resultTitle.setText(R.string.wallet_charge_result_txt2);
			resultMessage.setText(message);
			resultAction.setText(R.string.wallet_charge_result_btn2);
		}
	}

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title_txt_title);
		title.setText("支付选择");
	}

	private void initViews() {
		// The session store supplies the uid and uuid sent with every payment request.
		session = new PrefsStore(activity);

		planIconView = (ImageView) findViewById(R.id.service_level_icon);
		planNameView = (TextView) findViewById(R.id.service_level_name);
		planMonthsView = (TextView) findViewById(R.id.service_level_month);
		planPriceView = (TextView) findViewById(R.id.service_level_price);

		planIconView.setImageResource(planIcons[serviceType]);
		planNameView.setText(planNames[serviceType]);
		planMonthsView.setText(planMonths[serviceType]);
		planPriceView.setText(planPrices[serviceType]);

		resultPanel = (ScrollView) findViewById(R.id.wallet_charge_result_panel);
		resultIcon = (ImageView) findViewById(R.id.wallet_charge_result_icon);
		resultTitle = (TextView) findViewById(R.id.wallet_charge_result_txt);
		resultAmountText = (TextView) findViewById(R.id.wallet_charge_result_line1);
		resultOrderNoText = (TextView) findViewById(R.id.wallet_charge_result_line2);
		resultTimeText = (TextView) findViewById(R.id.wallet_charge_result_line3);
		resultPayTypeText = (TextView) findViewById(R.id.wallet_charge_result_line4);
		resultMessage = (TextView) findViewById(R.id.wallet_charge_result_msg);
		resultAction = (TextView) findViewById(R.id.wallet_charge_result_act);
	}

	/**
	 * This URL is built once per instance during field initialization, from getApiUrl("") and
	 * alipayNotifyPath. The Alipay notify URL below is built from the same two parts.
	 */
	String wxNotifyUrl = ApiConfig.getApiUrl("")
			+ ApiConfig.alipayNotifyPath;
	String wxBody = "BiaoAi";
	String alipayPartner = "";
	String alipaySeller = "";
	String alipayOutTradeNo = "";
	String alipayTotalFee = "";
	String alipaySubject = "";
	String alipayBody = "";
	String alipayNotifyUrl = ApiConfig.getApiUrl("")
			+ ApiConfig.alipayNotifyPath;
	String alipayOrderInfo = "";
	String alipaySign = "";
	String umsMerchantId = "";
	String umsTransId = "";
	String umsMerSign = "";
	String umsChrCode = "";
	Handler handler = new BiaoaiServicePayHandler(this);

	/**
	 * 微信支付
	 */
	private void payWeixin() {
		// The request carries uid, uuid, the tier's server type, the channel "weixinpay" and the
		// money string, which may be empty. The reply goes to the WeChat callback.
		String uid = session.getUid();
		String uuid = session.getUuid();
		String paytype = payTypes[serviceType];
		RequestParams params = ApiConfig.buildParams(
				new String[] { "uid", "uuid", "type", "pay", "money" },
				new String[] { uid, uuid, paytype, "weixinpay", money });

		String url = ApiConfig.getApiUrl("pay/onlinepay");
		Logger.log("BiaoaiServicePayActivity", "url:" + url + "?"
				+ params.toString());
		HttpRequests.requestGet(url, params,
				new BiaoaiServicePayWxCallback(BiaoaiServicePayActivity.this));
	}

	/**
	 * 支付宝支付
	 */
	private void payAlipay() {
		// This is the same request as in payWeixin, with "alipay" as the channel and the Alipay
		// callback for the reply.
		String uid = session.getUid();
		String uuid = session.getUuid();
		String paytype = payTypes[serviceType];
		RequestParams params = ApiConfig.buildParams(
				new String[] { "uid", "uuid", "type", "pay", "money" },
				new String[] { uid, uuid, paytype, "alipay", money });

		String url = ApiConfig.getApiUrl("pay/onlinepay");
		Logger.log("BiaoaiServicePayActivity", "url:" + url + "?"
				+ params.toString());
		HttpRequests.requestGet(url, params,
				new BiaoaiServicePayAlipayCallback(BiaoaiServicePayActivity.this));
	}

	/**
	 * 银联支付
	 */
	private void payChinaPay() {
		// This is the same request again with "chinapay" as the channel; the reply goes to the UMS
		// callback.
		String uid = session.getUid();
		String uuid = session.getUuid();
		String paytype = payTypes[serviceType];
		RequestParams params = ApiConfig.buildParams(
				new String[] { "uid", "uuid", "type", "pay", "money" },
				new String[] { uid, uuid, paytype, "chinapay", money });

		String url = ApiConfig.getApiUrl("pay/onlinepay");
		Logger.log("BiaoaiServicePayActivity", "url:" + url + "?"
				+ params.toString());
		HttpRequests.requestGet(url, params,
				new BiaoaiServicePayUmsCallback(BiaoaiServicePayActivity.this));
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.title_ibtn_back:
			finish();
			break;
		case R.id.secret_pay_type_alipay:
			payAlipay();
			break;
		case R.id.secret_pay_type_wxpay:
			payWeixin();
			break;
		case R.id.secret_pay_type_ums:
			payChinaPay();
			break;
		// Bank transfer sends no request here; it only opens the bank account screen.
		case R.id.secret_pay_type_bank:
			Intent intent = new Intent(activity, BankAccountActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoai_service_pay);

		// Both extras must be present. The tier index picks the header and the server type, and
		// money is forwarded unchanged in every online request.
		serviceType = getIntent().getExtras().getInt("service_type");
		money = getIntent().getExtras().getString("money");
		showTitle();
		initViews();
	}
}
