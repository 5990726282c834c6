/*
 * Changes the account password. The confirm button runs the field checks in a fixed order, and
 * only if all of them pass does it POST uid, uuid and the old and new passwords to site/StepOne.
 * PasswordChangeCallback handles the reply.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import com.loopj.android.http.RequestParams;

/**
 * 设置，修改密码
 */
public class ChangePwdActivity extends BaseActivity {
	Context context = this;

	private EditText oldPwdInput;
	EditText newPwdInput;
	private EditText confirmPwdInput;

	private PrefsStore session;

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title_txt_title);
		title.setText("修改密码");
	}

	private void initViews() {
		// The session store supplies the uid and uuid for the request.
		session = new PrefsStore(context);

		oldPwdInput = (EditText) findViewById(R.id.jiubean);
		newPwdInput = (EditText) findViewById(R.id.xinbean);
		confirmPwdInput = (EditText) findViewById(R.id.xin_re);
	}

	private void changePassword() {
		String uid = session.getUid();
		String uuid = session.getUuid();
		String oldPwd = oldPwdInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		RequestParams params = ApiConfig.buildParams(new String[] { "uid",
				"uuid", "password_old", "password_new" }, new String[] { uid,
				uuid, oldPwd, newPwd });

		String url = ApiConfig.getApiUrl("site/StepOne");
		Logger.log("ChangePwdActivity", "url:" + url);
		HttpRequests.requestPost(url, params,
				new PasswordChangeCallback(ChangePwdActivity.this));
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.title_ibtn_back:
			finish();
			break;
		/**
		 * 设置--密码修改
		 */
		case R.id.input_password_again:
			// The checks stop at the first failure, each with its own toast. The new password must
			// be 6 to 16 characters, differ from the old one and equal the confirmation. A
			// 5-character new password fails on length, while a 16-character one passes both
			// length checks.
			if (validateRequiredFields(oldPwdInput, newPwdInput,
					confirmPwdInput)) {
				if (newPwdInput.getText().toString().length() > 16)
					Toast.makeText(context, "新密码不能超过16位哦~", Toast.LENGTH_SHORT)
							.show();
				else if (newPwdInput.getText().toString().length() < 6)
					Toast.makeText(context, "新密码不能少于6位哦~", Toast.LENGTH_SHORT)
							.show();
				else if (newPwdInput.getText().toString()
						.equals(oldPwdInput.getText().toString()))
					Toast.makeText(context, "新密码不能与旧密码相同~",
							Toast.LENGTH_SHORT).show();
				else if (!newPwdInput
						.getText()
						.toString()
						.equals(confirmPwdInput.getText().toString()))
					Toast.makeText(context, "两次输入的新密码不一致~",
							Toast.LENGTH_SHORT).show();
				else {
					// Only the old and new passwords are sent; the confirmation field is used only
					// for the comparison above.
					changePassword();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoai_secret_pwd);

		showTitle();
		initViews();
	}
}
