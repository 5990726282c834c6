package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J6: recover the password by SMS code, from the login screen's "forgot password" to logging in with the new one.
public class ForgetPwdActivityTest extends AppTest {
	private static final String PHONE = "13800000003";

	/** waits for a toast with this text (the answer's message) */
	private static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				String shown = ShadowToast.getTextOfLatestToast();
				// Matches on contains because the reset answer carries the new password after its
				// text.
				return shown != null && shown.contains(text);
			}
		});
	}

	/** asks for the code on the screen and waits for the backend's answer */
	private static ForgetPwdActivity askCode(String phone, String answer) throws Exception {
		ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
		type(forget, R.id.register_mobile, phone);
		click(forget, R.id.register_code_btn);
		awaitToast(answer);
		return forget;
	}

	@Test
	public void codeCountsDownThenResetsThePasswordThatThenLogsIn() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.tv_login_forget_password);
		final ForgetPwdActivity forget = awaitLaunch(ForgetPwdActivity.class);
		type(forget, R.id.register_mobile, PHONE);
		click(forget, R.id.register_code_btn);
		awaitToast("验证码已发送");
		final Button button = forget.codeButton;
		// the timer ticks once a second: the button counts down, disabled
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The real timer has ticked at least once by now; the button stays disabled while
				// counting.
				return "58".equals(button.getText().toString());
			}
		});
		assertFalse(button.isEnabled());
		// the rest of the minute, one tick at a time
		forget.countdownTimer.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// From "58" this runs 57 ticks and stops at "1".
		for (int left = Integer.parseInt(button.getText().toString()); left > 1; left--) {
			new CountdownTask(forget).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("1", button.getText().toString());
		assertFalse(button.isEnabled());
		// The last tick restores the label, enables the button and clears the timer field.
		new CountdownTask(forget).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取验证码", button.getText().toString());
		assertTrue(button.isEnabled());
		assertNull(forget.countdownTimer);

		String code = api.sentCode(PHONE);
		assertNotNull(code);
		type(forget, R.id.register_code, code);
		click(forget, R.id.forget_submitbtn);
		awaitToast("密码已重置为");
		// The new password is the run of digits after the text.
		Matcher m = Pattern.compile("密码已重置为(\\d+)").matcher(ShadowToast.getTextOfLatestToast());
		assertTrue(m.find());

		assertNotNull(signIn(PHONE, m.group(1)));
	}

	@Test
	public void unknownPhoneGetsTheServersMessageAndNoCountdown() throws Exception {
		ForgetPwdActivity forget = askCode("13900000000", "该手机号未注册");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取验证码", forget.codeButton.getText().toString());
		// An unknown phone starts no countdown and keeps no phone for the reset.
		assertNull(forget.countdownTimer);
		assertEquals("", new PrefsStore(forget).getTempPhone());
	}

	@Test
	public void resetRefusedForAnotherPhoneOrAWrongCode() throws Exception {
		ForgetPwdActivity forget = askCode(PHONE, "验证码已发送");
		String code = api.sentCode(PHONE);
		// the phone changed after the code was sent: refused on the device, the code stays unused
		type(forget, R.id.register_mobile, "13800000004");
		type(forget, R.id.register_code, code);
		click(forget, R.id.forget_submitbtn);
		assertEquals("手机号与验证码不匹配~", ShadowToast.getTextOfLatestToast());
		assertEquals(code, api.sentCode(PHONE));
		// a wrong code: the backend's refusal is shown, the password stays
		type(forget, R.id.register_mobile, PHONE);
		// Picks a code sure to differ from the one sent.
		type(forget, R.id.register_code, code.equals("000000") ? "111111" : "000000");
		click(forget, R.id.forget_submitbtn);
		awaitToast("验证码错误或已过期");
		// The countdown started by the sent code is still running, so it is stopped before the
		// test ends.
		forget.countdownTimer.cancel();
		assertNotNull(signIn(PHONE, "abc123"));
	}
}
