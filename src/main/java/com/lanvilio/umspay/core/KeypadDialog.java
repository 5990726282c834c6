package com.lanvilio.umspay.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilio.umspay.util.UmsPayHelper;

/*
 * The SDK's own keypad for the card password and CVN2 (layout umspay_keyboard_dialog): the digits
 * typed go into the target view when "确定" is pressed. The SDK always hands the target as a view;
 * the EditText/Button slots and the second flag are passed empty and unused here.
 */
public class KeypadDialog extends Dialog implements View.OnClickListener {
	private int layoutId;
	private boolean masked;
	/**
	 * Caps the number of digits. Key presses beyond it are ignored.
	 */
	private int maxLength;
	private View target;
	private String title;
	private EditText input;
	private StringBuilder digits = new StringBuilder();

	public KeypadDialog(Context context, int theme, int layoutId, boolean masked, boolean flag, int maxLength,
			View target, int targetId, EditText editText, Button button, String title) {
		super(context, theme);
		this.layoutId = layoutId;
		this.masked = masked;
		this.maxLength = maxLength;
		this.target = target;
		this.title = title;
	}

	private static int id(String name) {
		return UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		getWindow().setGravity(Gravity.BOTTOM);
		input = (EditText) findViewById(id("et_psw_window"));
		input.setHint(title);
		if (masked) {
			input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// The layout must contain btn_key0 to btn_key9. Each key's label is appended as typed, so
		// the labels must be the digits.
		for (int i = 0; i <= 9; i++) {
			findViewById(id("btn_key" + i)).setOnClickListener(this);
		}
		findViewById(id("btn_backspace")).setOnClickListener(this);
		findViewById(id("btn_enter")).setOnClickListener(this);
	}

	/**
	 * The target receives the digits only on enter. Closing the dialog any other way leaves the
	 * target unchanged.
	 */
	public void onClick(View v) {
		if (v.getId() == id("btn_enter")) {
			((TextView) target).setText(digits.toString());
			dismiss();
			return;
		}
		if (v.getId() == id("btn_backspace")) {
			if (digits.length() > 0) {
				digits.deleteCharAt(digits.length() - 1);
			}
		} else if (digits.length() < maxLength) {
			digits.append(((Button) v).getText());
		}
		// The field only mirrors digits, masked if requested. The value handed to the target comes
		// from digits, not from the field.
		input.setText(digits.toString());
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// UmsPayHelper.showKeypad opens a keypad only while none is open
		UmsPayHelper.dialog = null;
	}
}
