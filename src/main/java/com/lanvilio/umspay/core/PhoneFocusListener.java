/*
 * Shows the phone field's clear icon on gaining focus only when the phone input holds text, and
 * hides it whenever focus is lost.
 */
package com.lanvilio.umspay.core;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class PhoneFocusListener implements View.OnFocusChangeListener {

	final MainActivity activity;

	public PhoneFocusListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus == true) {
			if ((activity.getPhoneInput().getText().toString() == null)
					|| (activity.getPhoneInput().getText().toString()
							.equals("")))
				activity.getClearPhoneIcon().setVisibility(View.GONE);
			else
				activity.getClearPhoneIcon().setVisibility(View.VISIBLE);

		} else
			activity.getClearPhoneIcon().setVisibility(View.GONE);
	}

}
