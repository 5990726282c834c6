/*
 * First registration step: the user enters a phone number and accepts the terms, and the number is
 * passed under "tel" to RegistSecondActivity.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ScreenUtil;

/**
 * 注册第一步
 * 
 */
public class RegistFirstActivity extends BaseActivity {

	private Context context = this;
	private EditText phoneEdit;
	private CheckBox agreeCheckBox;

	private void initViews() {
		phoneEdit = (EditText) this.findViewById(R.id.phone_edit);
		agreeCheckBox = (CheckBox) this.findViewById(R.id.agree_protocol);
	}

	private void goToSecondStep() {
		Intent intent = new Intent();
		// The text is sent untrimmed, exactly as it passed the format check.
		intent.putExtra("tel", phoneEdit.getText().toString());
		intent.setClass(this, RegistSecondActivity.class);
		this.startActivity(intent);
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			this.finish(); // 注册第一步 返回
			break;

		case R.id.protocol://规则协议
			this.startActivity(new Intent(this,BiaoaiLawActivity.class));
			break;
			
		// Checks run in order and stop at the first failure: required fields via
		// validateRequiredFields, then the mobile-number format, then the agreement box. The
		// second step opens only when all three pass.
		case R.id.next_button://第一步验证通过后，下一步，注册第二步
			if (validateRequiredFields(phoneEdit)) {

				if (!ScreenUtil.isMobileNumber(phoneEdit.getText().toString())) {// 验证手机号正确性
					Toast.makeText(context, "无效的手机号~", Toast.LENGTH_SHORT).show();
				} else {
					if (!agreeCheckBox.isChecked()) {
						Toast.makeText(context, "您没有同意条款~",
								Toast.LENGTH_SHORT).show();
					} else {
						goToSecondStep();// 第一步下一步通过，跳转到注册第二步
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_regist_first);

		initViews();

	}

}
