/*
 * Covers the second registration step. Helpers fill the form as a user would, reading the captcha
 * back from its four digit views and turning the birthday wheels by offset from their first
 * values. A valid form registers the member, shows the success toast, and opens Home signed in,
 * with credentials kept in prefs. Exactly one act_login report is then sent for the new uid. The
 * refusal test follows the screen's own order of checks and counts toasts to prove no request
 * left. A number already registered is refused by the server, and the screen stays put.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.widget.MyDatePicker;
import net.quabeno.biaoai.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// J4: registering on RegistSecondActivity against the backend stand-in (site/genericRegister, then login/commonLogin).
public class RegistSecondActivityTest extends AppTest {

	static String text(Activity reg, int id) {
		return ((TextView) reg.findViewById(id)).getText().toString();
	}

	/** the four digits the screen shows */
	static String captcha(RegistSecondActivity reg) {
		// Each digit has its own TextView, so the code is their texts joined in order.
		return text(reg, R.id.captcha_digit_1) + text(reg, R.id.captcha_digit_2) + text(reg, R.id.captcha_digit_3)
				+ text(reg, R.id.captcha_digit_4);
	}

	/** opens the birthday dialog, turns its year, month and day wheels (none given: leaves them) and confirms */
	static void pickBirthday(RegistSecondActivity reg, int... ymd) {
		click(reg, R.id.birthday_edit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		MyDatePicker picker = (MyDatePicker) dialog.findViewById(R.id.datepicker);
		// Wheel index is value minus the first value: 1990, 3, 5 become indexes 50, 2 and 4 on the
		// year, month and day wheels, taken as the picker's first three children.
		int[] first = { 1940, 1, 1 };
		for (int i = 0; i < ymd.length; i++) {
			((WheelView) picker.getChildAt(i)).setCurrentItem(ymd[i] - first[i]);
		}
		// Confirming writes the date into the birthday field and closes the dialog.
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertFalse(dialog.isShowing());
	}

	/** fills the whole form as a user would: birthday 1990-03-05 from the wheels, female then male, the captcha */
	static RegistSecondActivity fill(RegistSecondActivity reg, String phone, String password) throws Exception {
		type(reg, R.id.phone_edit, phone);
		type(reg, R.id.password_edit, password);
		pickBirthday(reg, 1990, 3, 5);
		assertEquals("1990-03-05", text(reg, R.id.birthday_edit));
		reg.findViewById(R.id.female_checkbox).performClick();
		// Female is checked then male; the assertion after shows the boxes act as one choice, male
		// unchecking female.
		reg.findViewById(R.id.male_checkbox).performClick();
		assertFalse(((CheckBox) reg.findViewById(R.id.female_checkbox)).isChecked());
		// The container click draws a new captcha; it is read only afterwards so the typed code
		// matches the one shown.
		click(reg, R.id.captcha_img_container); // a new captcha
		type(reg, R.id.captcha_edit, captcha(reg));
		return reg;
	}

	/**
	 * Waits for any toast at all; the caller then reads which text it was.
	 */
	static void awaitToast() throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
	}

	@Test
	public void aNewMemberIsRegisteredReportedAndSignedIn() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.iv_login_regist_btn);
		RegistSecondActivity reg = fill(awaitLaunch(RegistSecondActivity.class), "13900000009", "pass99");
		click(reg, R.id.joint_button);
		HomeActivity home = awaitLaunch(HomeActivity.class);
		assertTrue(ShadowToast.showedToast("恭喜注册成功~"));
		// Checked over every request made so far, covering both the registration and the sign-in
		// that follows it.
		assertNoPasswordInUrls(); // neither the registration nor the sign-in after it

		SharedPreferences p = LoginActivityTest.prefs();
		assertTrue(p.getBoolean("islogin", false));
		assertEquals("13900000009", p.getString("username", ""));
		// The password is kept in prefs as typed.
		assertEquals("pass99", p.getString("password", ""));

		// ActionRecorder's act_login, in the new member's session
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The report is sent after Home opens, so it is polled rather than read at once.
				return !api.reports().isEmpty();
			}
		});
		List<Map<String, String>> reports = api.reports();
		assertEquals(1, reports.size());
		assertEquals("stat/action", reports.get(0).get("path"));
		assertEquals("act_login", reports.get(0).get("act"));
		// The report carries the uid saved for the new member, showing it was sent in their
		// session.
		assertEquals(p.getString("uid", ""), reports.get(0).get("uid"));
		assertEquals("st", reports.get(0).get("st"));

		// the new member, with no avatar yet, opens 我的 and sees their data
		MineFragment.dataLoaded = false;
		click(home, R.id.home_mine);
		await(() -> MineFragment.dataLoaded);
		// The flag can be set before the views are filled; idling the main looper lets the pending
		// UI work run first.
		shadowOf(Looper.getMainLooper()).idle();
		// No education was given at registration, so the row shows its placeholder.
		assertEquals("请选择", text(home, R.id.tv_education_personinfo));

		// the stand-in knows the member as registered: male, born 1990-03-05, no region yet
		signIn("13900000009", "pass99");
		// "0" is what the server keeps for the male box chosen in fill.
		assertEquals("0", p.getString("gender", ""));
		assertEquals("1990-03-05", p.getString("birthday", ""));
		assertEquals("", p.getString("province", ""));
		assertEquals("请选择", p.getString("education", ""));
	}

	@Test
	public void eachMissingOrWrongEntryIsRefusedOnTheScreen() throws Exception {
		RegistSecondActivity reg = launch(RegistSecondActivity.class);
		EditText password = (EditText) reg.findViewById(R.id.password_edit);
		EditText code = (EditText) reg.findViewById(R.id.captcha_edit);
		EditText phone = (EditText) reg.findViewById(R.id.phone_edit);

		click(reg, R.id.joint_button);
		assertEquals("密码不能为空", String.valueOf(password.getError()));
		password.setText("pass99");
		click(reg, R.id.joint_button);
		assertEquals("验证码不能为空", String.valueOf(code.getError()));
		String right = captcha(reg);
		// Any code other than the shown one will do; this picks 0000 or, if that is the right
		// code, 1111.
		code.setText(right.equals("0000") ? "1111" : "0000");
		click(reg, R.id.joint_button);
		assertEquals("手机号不能为空", String.valueOf(phone.getError()));
		// The invalid number is not caught yet: the birthday check comes first.
		phone.setText("12900000009");
		click(reg, R.id.joint_button);
		assertEquals("请选择出生日期~", ShadowToast.getTextOfLatestToast());

		// the wheels start at today; a birthday in the current year becomes one 22 years back
		pickBirthday(reg);
		Calendar today = Calendar.getInstance();
		// Built from today's month and day with the year 22 less, zero-padded like 1990-03-05.
		assertEquals(String.format("%d-%02d-%02d", today.get(Calendar.YEAR) - 22, today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DATE)), text(reg, R.id.birthday_edit));
		click(reg, R.id.joint_button);
		// Now that a birthday is set, the invalid phone is the next check to fail.
		assertEquals("无效的手机号码！", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000009");
		click(reg, R.id.joint_button);
		assertEquals("图形验证码输入有误！", ShadowToast.getTextOfLatestToast());
		code.setText(right);
		reg.findViewById(R.id.male_checkbox).performClick();
		// A second click unchecks male, so no gender is chosen.
		reg.findViewById(R.id.male_checkbox).performClick(); // and unchecked again
		click(reg, R.id.joint_button);
		assertEquals("请选择性别~", ShadowToast.getTextOfLatestToast());

		// nothing was sent: no answer comes back
		LoginActivityTest.settle();
		// Four toasts: birthday, phone, captcha and gender; the three empty-field errors went on
		// the fields, not into toasts.
		assertEquals(4, ShadowToast.shownToastCount());
		assertNull(nextStarted());
		assertFalse(LoginActivityTest.prefs().getBoolean("islogin", false));
	}

	@Test
	public void aPhoneAlreadyRegisteredIsRefusedByTheServer() throws Exception {
		RegistSecondActivity reg = fill(launch(RegistSecondActivity.class), "13800000001", "pass99");
		click(reg, R.id.joint_button);
		// The refusal comes back from the server, so the test waits for a toast before reading its
		// text.
		awaitToast();
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		LoginActivityTest.settle();
		assertNull(nextStarted());
		// The screen stays open and no sign-in is stored, so the user can correct the number.
		assertFalse(reg.isFinishing());
		assertFalse(LoginActivityTest.prefs().getBoolean("islogin", false));
	}
}
