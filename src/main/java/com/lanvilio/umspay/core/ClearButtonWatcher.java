package com.lanvilio.umspay.core;

import android.text.Editable;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class ClearButtonWatcher implements android.text.TextWatcher {

	final MainActivity activity;

	public ClearButtonWatcher(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void afterTextChanged(Editable arg0) {

	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		activity.fullCardNumber = null;
		if (arg0.length() == 0)
			activity.getClearPhoneIcon().setVisibility(View.GONE);
		else
			activity.getClearPhoneIcon().setVisibility(View.VISIBLE);
	}

}
