/*
 * Fills the card field from a tapped row of the saved-card list, showing a masked number while
 * keeping the full number on the activity.
 */
package com.lanvilio.umspay.core;

import android.view.View;
import android.widget.AdapterView;

import com.lanvilio.umspay.activity.MainActivity;

public class CardItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	public CardItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes MainActivity.localCardNumbers, so that list must line up row for row
		// with localCardTexts, which the adapter displays.
		String cardNumber = MainActivity.localCardNumbers.get(position);
		// Masking keeps the first 6 and last 2 characters around eight stars, e.g.
		// 6222021234567890 becomes 622202********90; a number shorter than 6 characters makes
		// substring throw.
		activity
				.getCardNumberInput()
				.setText(
						cardNumber.substring(0, 6) + "********"
								+ cardNumber.substring(cardNumber.length() - 2));
		// Assigned after setText because CardNumberWatcher.onTextChanged clears fullCardNumber on
		// every change to the card field.
		activity.fullCardNumber = cardNumber;
		activity.pickedCardNumber = cardNumber;
		activity.hideLocalCards();

	}

}
