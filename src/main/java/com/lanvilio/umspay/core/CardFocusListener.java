/*
 * Reacts to the card-number field gaining or losing focus. On focus it shows the saved-card list,
 * and shows the clear icon only when the card input holds text. On blur it hides both the list and
 * the icon.
 */
package com.lanvilio.umspay.core;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class CardFocusListener implements View.OnFocusChangeListener {

	final MainActivity activity;

	public CardFocusListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus == true) {
			if ((activity.getCardNumberInput().getText().toString() == null)
					|| (activity.getCardNumberInput().getText().toString()
							.equals("")))
				activity.getClearCardIcon().setVisibility(View.GONE);
			else
				activity.getClearCardIcon().setVisibility(View.VISIBLE);
			activity.showLocalCards();

		} else {
			activity.hideLocalCards();
			activity.getClearCardIcon().setVisibility(View.GONE);

		}

	}

}
