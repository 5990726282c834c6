/*
 * Regroups the typed card number into blocks of four digits separated by spaces and puts the
 * cursor back after each regroup. onTextChanged records the new text, updates the clear icon and
 * saved-card list, and arms a regroup. afterTextChanged then rebuilds the text and calls setText,
 * which re-enters this watcher. formatPending and formatEnabled stop that nested call from
 * regrouping again, and lastLength skips a regroup when the length has not changed.
 */
package com.lanvilio.umspay.core;

import android.text.Editable;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class CardNumberWatcher implements android.text.TextWatcher {

	/**
	 * Length of the text after the last regroup, -1 before any, so an edit that leaves this length
	 * unchanged is not regrouped.
	 */
	private int lastLength;
	private int previousLength;
	/**
	 * Set by onTextChanged and consumed by afterTextChanged; true means a regroup is due.
	 */
	private boolean formatPending;
	/**
	 * False while a regroup is running, so the change made by setText is not regrouped a second
	 * time.
	 */
	private boolean formatEnabled;
	final MainActivity activity;
	private int currentLength;
	private String currentText;

	public void afterTextChanged(Editable s) {
		if (this.formatPending) {
			int cursor;
			int removing;
			int step;

			// removing is 0 when the text grew and 1 when it shrank or kept its length; it only
			// matters when the cursor sits at a group boundary.
			if (this.currentLength > this.previousLength) {
				removing = 0;
			} else {
				removing = 1;
			}

			String text = this.currentText;
			String digits = "";
			String formatCard = "";
			// Cleared before setText so the nested afterTextChanged call does nothing.
			this.formatPending = false;
			for (int i = 0; i < text.length(); i++) {
				if (currentText.toCharArray()[i] == ' ') {

				} else {
					digits += currentText.toCharArray()[i];
				}
			}

			for (int i = 0; i < digits.length(); i++) {
				formatCard += digits.toCharArray()[i];
				// Spaces follow the 4th, 8th, 12th and 16th digits unless that digit is the last
				// one, e.g. 123456789 becomes "1234 5678 9" with no trailing space.
				if ((i == 3) || (i == 7) || (i == 11) || (i == 15)) {
					if (i != digits.length() - 1)
						formatCard = formatCard.concat(" ");
				}
			}
			// Read before setText replaces the text.
			cursor = activity.getCardNumberInput().getSelectionEnd();
			// a length at a group boundary moves the cursor past the added space
			if ((s.length() == 5) || (s.length() == 10)
					|| (s.length() == 15) || (s.length() == 20)) {
				step = 1;
			} else {
				step = 0;
			}
			activity.getCardNumberInput().setText(formatCard);
			// The nested setText has re-run beforeTextChanged and onTextChanged, so previousLength
			// and currentLength now hold the unformatted and formatted lengths. E.g. a fifth digit
			// typed after 1234 gives s of length 5, which regroups to "1234 5", and the cursor
			// goes from 5 to 6.
			if (cursor == s.length()) {
				if (this.currentLength > this.previousLength)
					activity.getCardNumberInput().setSelection(
							cursor + step);
				else if (this.currentLength < this.previousLength)
					activity.getCardNumberInput().setSelection(
							cursor - 1 >= 0 ? cursor - 1 : 0);
				else if (this.currentLength == this.previousLength)
					activity.getCardNumberInput().setSelection(
							cursor + step);
			} else if ((cursor == 5) || (cursor == 10)
					|| (cursor == 15) || (cursor == 20)) {
				if (removing == 0)
					activity.getCardNumberInput().setSelection(cursor + 1);
				else
					activity.getCardNumberInput().setSelection(cursor - 1);
			} else {
				if (this.currentLength > this.previousLength)
					activity.getCardNumberInput().setSelection(
							cursor + step);
				else if (this.currentLength < this.previousLength)
					activity.getCardNumberInput().setSelection(
							cursor - 1 >= 0 ? cursor - 1 : 0);
				else if (this.currentLength == this.previousLength)
					activity.getCardNumberInput().setSelection(cursor);
			}
			// lastLength takes the formatted length, so a later edit that keeps this length is not
			// regrouped.
			this.formatEnabled = true;
			this.lastLength = formatCard.length();
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.previousLength = s.length();
	}

	public CardNumberWatcher(MainActivity mainActivity) {
		this.activity = mainActivity;
		this.previousLength = 0;
		this.lastLength = -1;
		this.currentLength = 0;
		this.formatEnabled = true;
		this.formatPending = false;
		this.currentText = "";

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit drops the full number kept from a picked saved card; emptying the field also
		// forgets the picked card and brings the saved-card list back.
		activity.fullCardNumber = null;
		this.currentText = s.toString();
		this.currentLength = s.length();
		if (currentText.equals("")) {
			activity.getClearCardIcon().setVisibility(View.GONE);
			activity.showLocalCards();
			activity.pickedCardNumber = null;
		} else {
			activity.hideLocalCards();
			activity.getClearCardIcon().setVisibility(View.VISIBLE);
		}

		// Texts of 3 characters or fewer are left alone.
		if ((this.currentLength != this.lastLength) && (this.currentLength > 3)
				&& (!this.formatPending) && (this.formatEnabled)) {
			this.lastLength = this.currentLength;
			this.formatPending = true;
			this.formatEnabled = false;
		}

	}

}
