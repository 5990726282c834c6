package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J37: change the password from the settings, signed in; the backend then takes the new one only.
public class ChangePwdActivityTest extends AppTest {
	private static final String PHONE = "13800000002";

	/** signed in, opens the settings from Home's menu and the change-password screen from there */
	private ChangePwdActivity openChangePwd() throws Exception {
		HomeActivity home = signIn(PHONE, "abc123");
		click(home, R.id.menu_icon_settings);
		SystemSettingActivity settings = awaitLaunch(SystemSettingActivity.class);
		click(settings, R.id.system_rl_changePwd);
		return awaitLaunch(ChangePwdActivity.class);
	}

	/**
	 * Fills the three fields in order and presses submit. It does not wait, so a caller reading a
	 * toast at once sees only device-side checks.
	 */
	private static void submit(ChangePwdActivity change, String old, String pwd, String again) {
		type(change, R.id.jiubean, old);
		type(change, R.id.xinbean, pwd);
		type(change, R.id.xin_re, again);
		click(change, R.id.input_password_again);
	}

	private static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		final ChangePwdActivity change = openChangePwd();
		submit(change, "abc123", "xyz789", "xyz789");
		awaitToast("密码修改成功");
		// The screen finishes only after the backend accepts the change.
		assertTrue(change.isFinishing());
		// The passwords travel outside the URLs of every request made.
		assertNoPasswordInUrls();
		// kept for the next start's auto-login
		assertEquals("xyz789", new PrefsStore(change).getPassword());

		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.et_login_account, PHONE);
		type(login, R.id.et_login_pwd, "abc123");
		click(login, R.id.tv_login_btn);
		// The backend now refuses the old password.
		awaitToast("用户名或密码错误");
		assertNotNull(signIn(PHONE, "xyz789"));
	}

	@Test
	public void wrongOldPasswordShowsTheServersMessage() throws Exception {
		ChangePwdActivity change = openChangePwd();
		submit(change, "abc124", "xyz789", "xyz789");
		awaitToast("原密码错误");
		// A refusal keeps the screen open and the stored password unchanged.
		assertFalse(change.isFinishing());
		assertEquals("abc123", new PrefsStore(change).getPassword());
	}

	@Test
	public void newPasswordRefusedOnTheDevice() throws Exception {
		ChangePwdActivity change = openChangePwd();
		// 17 characters is over the 16 allowed, and 5 under the 6 required. Each toast is read
		// without waiting, so all four checks run on the device.
		submit(change, "abc123", "12345678901234567", "12345678901234567");
		assertEquals("新密码不能超过16位哦~", ShadowToast.getTextOfLatestToast());
		submit(change, "abc123", "12345", "12345");
		assertEquals("新密码不能少于6位哦~", ShadowToast.getTextOfLatestToast());
		submit(change, "abc123", "abc123", "abc123");
		assertEquals("新密码不能与旧密码相同~", ShadowToast.getTextOfLatestToast());
		submit(change, "abc123", "xyz789", "xyz780");
		assertEquals("两次输入的新密码不一致~", ShadowToast.getTextOfLatestToast());
		// none of them reached the backend: the old password still signs in
		assertNotNull(signIn(PHONE, "abc123"));
	}
}
