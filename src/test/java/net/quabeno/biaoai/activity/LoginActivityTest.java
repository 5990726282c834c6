/*
 * Tests signing in on the login screen against the backend. A correct password must save the
 * profile into the app's "biaoai" shared preferences and open Home with "from" set to "login". An
 * empty field must only set an error on that EditText. A wrong password must show the server's
 * message and leave the stored login empty. prefs reads the same preferences file the app writes,
 * and settle waits long enough for any request that should not have been made to show itself.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// J3: signing in on LoginActivity against the backend stand-in (login/commonLogin).
public class LoginActivityTest extends AppTest {

	/**
	 * Mode 0 is MODE_PRIVATE; the file is opened through the test application, so values the
	 * activity wrote are visible here.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("biaoai", 0);
	}

	/** lets an answer that was wrongly asked for come back: runs the main looper for half a second */
	static void settle() throws Exception {
		// 25 rounds of idling the main looper and then sleeping 20 ms make about half a second.
		// Idling delivers any reply already posted from a background thread; the sleep gives a
		// slower one time to be posted.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void theRightPasswordStoresTheProfileAndOpensHome() throws Exception {
		HomeActivity home = signIn("13800000004", "abc123");
		assertEquals("login", home.getIntent().getStringExtra("from"));
		assertNoPasswordInUrls();

		SharedPreferences p = prefs();
		assertTrue(p.getBoolean("islogin", false));
		assertEquals("10004", p.getString("uid", ""));
		// The uuid is issued by the server at login, so only its presence is checked.
		assertFalse(p.getString("uuid", "").isEmpty());
		assertEquals("13800000004", p.getString("username", ""));
		assertEquals("abc123", p.getString("password", ""));
		assertEquals("志强", p.getString("nickname", ""));
		assertEquals("0", p.getString("gender", ""));
		// Age is worked out from the birthday on the day the test runs, so the expected text is
		// computed the same way and does not go stale.
		assertEquals(Period.between(LocalDate.of(1985, 11, 30), LocalDate.now()).getYears() + "岁", p.getString("age", ""));
		assertEquals("http://pic.mingyuan.example/upload/10004.jpg", p.getString("headimg_url", ""));
		assertEquals("180cm", p.getString("height", ""));
		assertEquals("1985-11-30", p.getString("birthday", ""));
		// codes from the server, labels in the store: the region through the city database, the rest through OptionCodes
		assertEquals("广东", p.getString("province", ""));
		assertEquals("深圳", p.getString("city", ""));
		assertEquals("离异", p.getString("marriage", ""));
		assertEquals("10001-20000元", p.getString("salary", ""));
		assertEquals("大专", p.getString("education", ""));
		assertEquals("40", p.getString("userlevel", ""));

		// the next login screen offers the account again
		LoginActivity again = launch(LoginActivity.class);
		// The account field is filled from the stored username, so a second sign-in needs only the
		// password.
		assertEquals("13800000004", ((EditText) again.findViewById(R.id.et_login_account)).getText().toString());
	}

	@Test
	public void anEmptyFieldIsRefusedWithoutAskingTheServer() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		EditText account = (EditText) login.findViewById(R.id.et_login_account);
		EditText pwd = (EditText) login.findViewById(R.id.et_login_pwd);

		click(login, R.id.tv_login_btn);
		// getError returns a CharSequence; String.valueOf turns it into text for the comparison,
		// and into "null" when no error was set.
		assertEquals("账号不能为空", String.valueOf(account.getError()));

		account.setText("13800000001");
		// Spaces alone count as empty, so the blank check must run on the password before any
		// request is sent.
		pwd.setText("   ");
		click(login, R.id.tv_login_btn);
		assertEquals("密码不能为空", String.valueOf(pwd.getError()));

		// had either been sent, the server's refusal would show
		settle();
		// No toast, no started activity and no login flag together show that no request reached
		// the server.
		assertNull(ShadowToast.getLatestToast());
		assertNull(nextStarted());
		assertFalse(prefs().getBoolean("islogin", false));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.et_login_account, "13800000001");
		type(login, R.id.et_login_pwd, "abc124");
		click(login, R.id.tv_login_btn);
		// Waits for any toast and then asserts its exact text, so an unexpected message fails the
		// test instead of hanging it.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		assertFalse(prefs().getBoolean("islogin", false));
		// The uid keeps its empty default, so a failed login writes nothing into the store.
		assertEquals("", prefs().getString("uid", ""));
	}
}
