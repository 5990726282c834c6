package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.alipay.Keys;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// J33: the member service from Home's menu: a plan, its price or an amount of one's own, then Alipay (its
// stand-in: no payment made unless the test says), WeChat (not installed here) or the bank-transfer details.
public class BiaoaiServicePayActivityTest extends AppTest {

	@After
	public void restore() {
		// These overrides are static and survive the test, so each is reset after every test.
		AliPay.setAnswer(null);
		System.clearProperty("wxpay.unifiedorder");
	}

	/** signed in, from Home's menu through the plans to the chosen plan's page */
	static BiaoaiServiceDetailActivity openPlan(String phone, int plan) throws Exception {
		HomeActivity home = signIn(phone, "abc123");
		click(home, R.id.menu_item_service);
		// The plan is the id of the chosen button on the select screen.
		click(awaitLaunch(BiaoaiServiceSelectActivity.class), plan);
		return awaitLaunch(BiaoaiServiceDetailActivity.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void awaitText(final Activity a, final int id, final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(a, id));
			}
		});
	}

	@Test
	public void alipayUnpaidThenPaidOnThePhoneOnly() throws Exception {
		BiaoaiServiceDetailActivity detail = openPlan("13800000003", R.id.select_level_select2);
		assertEquals("3999", text(detail, R.id.service_level_price));
		click(detail, R.id.service_level_select);
		BiaoaiServicePayActivity pay = awaitLaunch(BiaoaiServicePayActivity.class);
		click(pay, R.id.secret_pay_type_alipay);
		// With no answer set, the payment ends as cancelled by the user, yet the result panel
		// still shows the amount and order number.
		awaitText(pay, R.id.wallet_charge_result_msg, "用户中途取消支付操作");
		assertEquals(View.VISIBLE, pay.findViewById(R.id.wallet_charge_result_panel).getVisibility());
		assertEquals("3999", text(pay, R.id.wallet_charge_result_line1));
		assertEquals(pay.alipayOutTradeNo, text(pay, R.id.wallet_charge_result_line2));
		assertEquals("支付宝支付", text(pay, R.id.wallet_charge_result_line4));
		// the order Alipay got is signed with the merchant's key the backend handed over
		String order = pay.alipayOrderInfo.substring(0, pay.alipayOrderInfo.indexOf("&sign="));
		Signature check = Signature.getInstance("SHA1WithRSA");
		check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(Keys.publicKey, 0))));
		check.update(order.getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(URLDecoder.decode(pay.alipaySign, "UTF-8"), 0)));

		// Alipay says paid on the phone: the app says so, but only Alipay's notice to the backend makes a member
		AliPay.setAnswer("resultStatus={9000};memo={};result={}");
		// The plan's page is still open under the pay screen, so it starts a new payment.
		click(detail, R.id.service_level_select);
		pay = awaitLaunch(BiaoaiServicePayActivity.class);
		click(pay, R.id.secret_pay_type_alipay);
		awaitText(pay, R.id.wallet_charge_result_msg, "支付成功");
		// Signing in again reads the level from the backend, not from the phone's result.
		signIn("13800000003", "abc123");
		assertEquals("40", new PrefsStore(pay).getUserLevel());
	}

	@Test
	public void ownAmountByWeChatNotInstalledAndBankTransfer() throws Exception {
		// Port 1 on the loopback: the unified-order request fails at once.
		System.setProperty("wxpay.unifiedorder", "http://127.0.0.1:1/pay/unifiedorder"); // no WeChat server here
		BiaoaiServiceDetailActivity detail = openPlan("13800000004", R.id.select_level_select1);
		click(detail, R.id.service_level_select2);
		// An empty amount and 0 are refused on the device, before any screen is started.
		assertEquals("请先输入金额~", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.detail_money, "0");
		click(detail, R.id.service_level_select2);
		assertEquals("金额不能小于1哦~", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		// Eleven digits is past an int's 2147483647; the device passes it on unchanged as a
		// string.
		type(detail, R.id.detail_money, "99999999999"); // past an int: the backend judges it
		click(detail, R.id.service_level_select2);
		assertEquals("99999999999", nextStarted().getStringExtra("money"));
		type(detail, R.id.detail_money, "100");
		click(detail, R.id.service_level_select2);
		BiaoaiServicePayActivity pay = awaitLaunch(BiaoaiServicePayActivity.class);
		click(pay, R.id.secret_pay_type_wxpay);
		await(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && "您的手机没有安装微信客户端~".equals(String.valueOf(shadowOf(d).getMessage()));
			}
		});
		// 100 yuan times 100 is 10000 fen.
		assertEquals("10000", BiaoaiServicePayActivity.wxTotalFee); // the amount typed, in fen

		click(pay, R.id.secret_pay_type_bank);
		BankAccountActivity bank = awaitLaunch(BankAccountActivity.class);
		ListView list = (ListView) bank.findViewById(R.id.bankList);
		// Fifteen banks, with the first row's title read straight from the screen.
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("中国银行", text(bank, R.id.contact_info_item_title));
	}
}
