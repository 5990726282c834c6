/*
 * Pays by card end to end. Each test signs in, buys a plan or types its own amount, and chooses
 * card payment. It then fills in the SDK's card, phone, SMS-code and PIN screens before paying.
 * The payment server started before each test is handed to the API backend and named to the SDK
 * through a system property. A paid order thus reaches the backend, and a later sign-in reads the
 * new member level.
 */
package net.quabeno.biaoai.activity;

import static net.quabeno.biaoai.activity.BiaoaiServicePayActivityTest.openPlan;
import static net.quabeno.biaoai.activity.BiaoaiServicePayActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.activity.UmsInputPayActivity;
import com.lanvilio.umspay.activity.UmsPayResultWuActivity;
import com.lanvilio.umspay.core.PaySession;
import com.lanvilio.umspay.util.UmsPayHelper;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import umspay.UmsPayServer;

// J34: card payment in the UMS SDK, started from the pay screen as the app starts it, up to the bank's answer;
// the UMS stand-in tells the backend of an order paid, which raises the member once the plan's price is paid.
public class UmsCardPayTest extends AppTest {
	/**
	 * Typed on the SDK's first screen; the SMS code is fetched for this phone, and balances are
	 * read for this card.
	 */
	private static final String DEBIT = "6222020200112233445";
	private static final String DEBIT_PHONE = "13800138000";
	private UmsPayServer ums;

	@Before
	public void startUms() throws Exception {
		// Port 0 lets the server take any free port; its URL is then passed on, so the SDK and the
		// backend both reach this instance.
		ums = UmsPayServer.start(0);
		System.setProperty("umspay.server", ums.url());
		api.useUms(ums);
	}

	@After
	public void stopUms() {
		ums.stop();
		System.clearProperty("umspay.server");
	}

	/** signed in, the 高级 plan (or an amount of one's own) by card: card and phone, SMS code, the PIN on the SDK's keypad, pay */
	private UmsInputPayActivity payByCard(String phone, String money, String pin) throws Exception {
		BiaoaiServiceDetailActivity detail = openPlan(phone, R.id.select_level_select1);
		if (money != null) {
			type(detail, R.id.detail_money, money);
		}
		// With an amount typed, the second select button submits it; with null, the first buys the
		// plan at its own price.
		click(detail, money == null ? R.id.service_level_select : R.id.service_level_select2);
		click(awaitLaunch(BiaoaiServicePayActivity.class), R.id.secret_pay_type_ums);
		awaitLaunch(Initialize.class);
		MainActivity card = awaitLaunch(MainActivity.class);
		assertEquals("表爱", text(card, R.id.tv_merchant));
		type(card, R.id.input_card_num, DEBIT);
		type(card, R.id.input_phone_num, DEBIT_PHONE);
		click(card, R.id.next_step);
		UmsInputPayActivity input = awaitLaunch(UmsInputPayActivity.class);
		// The code can be read from the server only once the SDK has marked it sent, so reading
		// earlier would find none.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return PaySession.smsCodeSent;
			}
		});
		type(input, R.id.duanxin, ums.sentCode(DEBIT_PHONE));
		click(input, R.id.et_mima_main);
		// Each digit is a button on the SDK's keypad dialog, found by name, e.g. btn_key1 for the
		// digit 1, and btn_enter closes the entry.
		for (char c : pin.toCharArray()) {
			key(input, "btn_key" + c);
		}
		key(input, "btn_enter");
		click(input, R.id.re_next_bt22);
		return input;
	}

	/**
	 * Resolves the id from its name at runtime, and asserts that a click listener ran, so a
	 * renamed or inert key fails here.
	 */
	private static void key(Activity a, String name) {
		assertTrue(UmsPayHelper.dialog.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName())).performClick());
	}

	private String levelAfterSignIn(String phone) throws Exception {
		return new PrefsStore(signIn(phone, "abc123")).getUserLevel();
	}

	@Test
	public void debitCardPaysThePlanAndTheMemberRises() throws Exception {
		payByCard("13800000005", null, "123456");
		UmsPayResultWuActivity result = awaitLaunch(UmsPayResultWuActivity.class);
		assertEquals("支付成功", text(result, R.id.tv_jieguo));
		// The card starts at 1000000, as the wrong-PIN test shows, and the plan's 269900 is taken.
		assertEquals(1000000 - 269900, ums.balance(DEBIT));
		click(result, R.id.ig_btn_icon14); // back to the app
		assertTrue(result.isFinishing());
		assertEquals("41", levelAfterSignIn("13800000005"));
	}

	@Test
	public void wrongPinIsRefusedAndNothingIsPaid() throws Exception {
		final UmsInputPayActivity input = payByCard("13800000006", null, "654321");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return PaySession.alertDialog != null && PaySession.alertDialog.isShowing()
						&& "密码错误,若连续输错3次,发卡行可能锁卡.".equals(
								((TextView) PaySession.alertDialog.findViewById(R.id.tv_tishi)).getText().toString());
			}
		});
		assertFalse(input.isFinishing());
		assertEquals(1000000, ums.balance(DEBIT));
		assertEquals("40", levelAfterSignIn("13800000006"));
	}

	@Test
	public void ownAmountsRaiseTheMemberOnlyOnceThePriceIsPaid() throws Exception {
		// 1000 plus 1699 is 2699, and the balance drops by 269900, the same as the full plan, but
		// the level stays at 40 until the second payment completes the sum.
		payByCard("13800000002", "1000", "123456");
		assertEquals("支付成功", text(awaitLaunch(UmsPayResultWuActivity.class), R.id.tv_jieguo));
		assertEquals("40", levelAfterSignIn("13800000002"));
		payByCard("13800000002", "1699", "123456");
		assertEquals("支付成功", text(awaitLaunch(UmsPayResultWuActivity.class), R.id.tv_jieguo));
		assertEquals(1000000 - 269900, ums.balance(DEBIT));
		assertEquals("41", levelAfterSignIn("13800000002"));
	}

	@Test
	public void withNoServerSetTheSdkReachesUmsOverHttps() throws Exception {
		System.clearProperty("umspay.server");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Initialize.class);
		start.putExtra("xml", "-"); // an order it can't read: it stops before sending anything
		start.putExtra("istest", "0"); // as the pay screen starts it
		launch(start);
		// The URL is the assertion message, so a failure shows the address the SDK chose.
		assertTrue(PaySession.serverUrl, PaySession.serverUrl.startsWith("https://"));
	}
}
