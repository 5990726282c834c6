/*
 * Second registration step: collects phone, picture captcha, password, birthday and gender, checks
 * them on the device, and posts them to site/genericRegister. RegistSecondCallback receives the
 * reply. The captcha is generated locally in onCreate and again on each tap of its image, and the
 * typed text must equal the latest one. showDatePicker opens a bottom dialog whose listeners
 * receive this activity. recordLoginEvent, autoLogin, gotoLogin and gotoHome are package-visible,
 * so other classes in this package can call them.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.Random;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.service.ActionRecorder;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.ApkInstaller;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ScreenUtil;
import net.quabeno.biaoai.widget.MyDatePicker;

/**
 * 注册第二步 设置性别，生日的功能
 * 
 */
@SuppressLint("HandlerLeak")
public class RegistSecondActivity extends BaseActivity {

	Context context = this;
	String phone = "";
	private String validateCode = "";

	private EditText phoneEdit;
	private EditText captchaEdit;

	private EditText passwordEdit;

	private TextView birthdayView;

	CheckBox maleCheckBox;
	CheckBox femaleCheckBox;

	TextView maleLabel;
	TextView femaleLabel;

	private TextView captchaDigit1;
	private TextView captchaDigit2;
	private TextView captchaDigit3;
	private TextView captchaDigit4;

	private ScrollView scrollView;
	/**
	 * Always the last generated four-digit code; comparing the typed text against it in doClick is
	 * the whole captcha check.
	 */
	private String captchaText = "";

	String password = "";
	String birthday = "";
	String sex = "";

	int selectedYear;
	int selectedMonth;
	int selectedDay;

	/**
	 * The dialog is stretched to the full display width and docked at the bottom; the confirm
	 * listener is given targetView and the dialog itself.
	 */
	private void showDatePicker(final TextView targetView) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.datepicker_popup, null);

		MyDatePicker datePicker = (MyDatePicker) view
				.findViewById(R.id.datepicker);
		Button confirmButton = (Button) view
				.findViewById(R.id.btn_confirm);
		datePicker.setOnChangeListener(new BirthdayPickListener(this));

		final Dialog dialog = new Dialog(this, R.style.CustomAlertDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		/* 设置窗口的大小 用来设置Dialog的宽度 */
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();

		params.width = display.getWidth(); // 设置Dialog计算宽度
		window.setAttributes(params);

		// 确认

		confirmButton.setOnClickListener(new BirthdayConfirmListener(this,
				targetView, dialog));

		dialog.show();
	}

	private void initViews() {

		scrollView = (ScrollView) this.findViewById(R.id.main_form);
		captchaEdit = (EditText) this.findViewById(R.id.captcha_edit);

		phoneEdit = (EditText) this.findViewById(R.id.phone_edit);
		passwordEdit = (EditText) this.findViewById(R.id.password_edit);
		birthdayView = (TextView) this.findViewById(R.id.birthday_edit);
		maleCheckBox = (CheckBox) this.findViewById(R.id.male_checkbox);
		femaleCheckBox = (CheckBox) this.findViewById(R.id.female_checkbox);
		maleLabel = (TextView) this.findViewById(R.id.male_lable);
		femaleLabel = (TextView) this.findViewById(R.id.female_lable);

		captchaDigit1 = (TextView) this.findViewById(R.id.captcha_digit_1);
		captchaDigit2 = (TextView) this.findViewById(R.id.captcha_digit_2);
		captchaDigit3 = (TextView) this.findViewById(R.id.captcha_digit_3);
		captchaDigit4 = (TextView) this.findViewById(R.id.captcha_digit_4);


		maleCheckBox.setOnCheckedChangeListener(new RegistMaleCheckListener(
				this));// 男
		femaleCheckBox
				.setOnCheckedChangeListener(new RegistFemaleCheckListener(this));// 女
	}

	/**
	 * Each digit is drawn independently from 0 to 9 and shown in its own TextView. Concatenating
	 * them as strings keeps leading zeros, so digits 0, 4, 7, 2 give "0472".
	 */
	private String generateCaptcha() {

		Random random = new Random();
		int digit1 = random.nextInt(10);
		int digit2 = random.nextInt(10);
		int digit3 = random.nextInt(10);
		int digit4 = random.nextInt(10);

		captchaDigit1.setText(digit1 + "");
		captchaDigit2.setText(digit2 + "");
		captchaDigit3.setText(digit3 + "");
		captchaDigit4.setText(digit4 + "");

		String captcha = digit1 + "" + digit2 + "" + digit3 + "" + digit4;

		Logger.log("图形验证码", "图形验证码:" + captcha);

		return captcha;
	}

	private void register() {

		// Requires birthday to hold at least ten characters with year, month and day at fixed
		// offsets; for example 1990-05-21 gives 1990, 05 and 21. Shorter text throws
		// StringIndexOutOfBoundsException.
		String year = birthday.substring(0, 4);
		String month = birthday.substring(5, 7);
		String day = birthday.substring(8, 10);

		String wf = "";
		String st = "";
		String sid1 = "";

		String umengAppkey = ApkInstaller.getMetaValue("UMENG_APPKEY", context);
		// Splitting on underscores assigns the parts in order to st, wf and sid1. So a_b_c fills
		// all three, a_b leaves sid1 empty, and parts after the third are ignored. An empty value
		// leaves all three empty.
		if (!umengAppkey.equals("")) {

			String[] vals = umengAppkey.split("_");// 用_分割
			for (int i = 0; i < vals.length; i++) {
				switch (i) {
				case 0:
					st = vals[0];
					break;
				case 1:
					wf = vals[1];
					break;
				case 2:
					sid1 = vals[2];
					break;
				default:
					break;
				}
			}

		}

		// Keys and values are parallel arrays matched by position; nickname is sent empty, fromsys
		// is 7 and validation is 0.
		RequestParams param = ApiConfig.buildParams(new String[] { "telphone",
				"password", "sex", "year", "month", "day", "validate",
				"nickname", "st", "wf", "sid1", "fromsys", "validation" },
				new String[] { phone, password, sex, year, month, day,
						validateCode, "", st, wf, sid1, "7", "0" });

		String url = ApiConfig.getApiUrl("site/genericRegister");

		Logger.log("注册接口", "param:" + param);

		Logger.log("注册接口", "url:" + url);

		HttpRequests.requestPost(url, param, new RegistSecondCallback(this));

	}

	final void recordLoginEvent() {
		new ActionRecorder(context).record("act_login");// 记录登录事件
	}

	// 自动登录
	final void autoLogin() {
		// Uses the username and password already saved in PrefsStore, not the fields on this form.
		PrefsStore userInfo = new PrefsStore(context);
		String username = userInfo.getUsername();
		String password = userInfo.getPassword();
		RequestParams params = ApiConfig.buildParams(new String[] { "username",
				"password", "fromsys" }, new String[] { username,
				password, "7" });

		HttpRequests.requestPost(ApiConfig.getApiUrl("login/commonLogin"),
				params, new RegistLoginCallback(this));// 用存储的用户名和密码自动登录
	}

	// 跳转到登录界面
	final void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		this.startActivity(intent);

		// The next screen is started before finishAll runs on the shared ActivityStack.
		ActivityStack.getInstance().finishAll();
	}

	// 进入首界面
	final void gotoHome() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		this.startActivity(intent);

		ActivityStack.getInstance().finishAll();
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			this.finish();
			break;

		case R.id.birthday_edit:
			showDatePicker(birthdayView);
			break;

		// A new code replaces captchaText, so anything typed for the earlier image no longer
		// matches.
		case R.id.captcha_img_container:
			captchaText = generateCaptcha();// 生成一个验证码，以便与用户输入的校验
			break;

		// Checks stop at the first failure, in this order: required fields, birthday chosen, phone
		// format, captcha match, then gender. register runs only after all of them pass.
		case R.id.joint_button:// 注册第二步下一步完成按钮
			// 第二步所有必输项填写完成
			if (validateRequiredFields(passwordEdit, captchaEdit, phoneEdit)) {

				if (birthdayView.getText().toString().equals("")) {

					Toast.makeText(context, "请选择出生日期~",
							Toast.LENGTH_SHORT).show();
				} else {// 校验手机和验证码
					phone = phoneEdit.getText().toString();
					// phone is stored on the field before the format check, and register later
					// sends this same value.
					if (!ScreenUtil.isMobileNumber(phone)) {
						Toast.makeText(context, "无效的手机号码！",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!captchaEdit.getText().toString()
								.equals(captchaText)) {
							Toast.makeText(context, "图形验证码输入有误！",
									Toast.LENGTH_SHORT).show();
						} else {
							// 密码,出生日期,性别设置
							password = passwordEdit.getText().toString();
							birthday = birthdayView.getText().toString();

							// Male wins if both boxes are checked. With neither checked, the toast
							// shows and break leaves the switch without registering.
							if (maleCheckBox.isChecked()) {
								sex = "0";
							} else if (femaleCheckBox.isChecked()) {
								sex = "1";
							} else {
								Toast.makeText(context, "请选择性别~",
										Toast.LENGTH_SHORT).show();
								break;
							}

							// 开始注册
							register();
						}

					}
				}
			}
			break;
		}
	}

	@Override
	// 注册页面
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_second);

		initViews();
		// Generated once at creation so a code is on screen before the user first taps the image.
		captchaText = generateCaptcha();// 生成一个验证码，以便与用户输入的校验
	}
}
