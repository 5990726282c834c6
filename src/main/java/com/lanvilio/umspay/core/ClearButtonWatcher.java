/*
 * Shows the phone clear icon while the watched text is non-empty and hides it when the text is
 * empty; each change also discards the activity's fullCardNumber.
 */
package com.lanvilio.umspay.core;

import android.text.Editable;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class ClearButtonWatcher implements android.text.TextWatcher {

	final MainActivity activity;

	public ClearButtonWatcher(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.fullCardNumber = null;
		if (s.length() == 0)
			activity.getClearPhoneIcon().setVisibility(View.GONE);
		else
			activity.getClearPhoneIcon().setVisibility(View.VISIBLE);
	}

}
