package com.lanvilio.umspay.core;

import android.text.Editable;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class CardNumberWatcher implements android.text.TextWatcher {

	private int lastLength;
	private int previousLength;
	private boolean formatPending;
	private boolean formatEnabled;
	final MainActivity activity;
	private int currentLength;
	private String currentText;

	public void afterTextChanged(Editable arg0) {
		if (this.formatPending) {
			int currLen;
			int oldLen;
			int step;

			if (this.currentLength > this.previousLength) {
				oldLen = 0;
			} else {
				oldLen = 1;
			}

			String str_cur = this.currentText;
			String str_cur2 = "";
			String formatCard = "";
			this.formatPending = false;
			for (int i = 0; i < str_cur.length(); i++) {
				if (currentText.toCharArray()[i] == ' ') {

				} else {
					str_cur2 += currentText.toCharArray()[i];
				}
			}

			for (int i = 0; i < str_cur2.length(); i++) {
				formatCard += str_cur2.toCharArray()[i];
				if ((i == 3) || (i == 7) || (i == 11) || (i == 15)) {
					if (i != str_cur2.length() - 1)
						formatCard = formatCard.concat(" ");
				}
			}
			currLen = activity.getCardNumberInput().getSelectionEnd();
			// a length at a group boundary moves the cursor past the added space
			if ((arg0.length() == 5) || (arg0.length() == 10)
					|| (arg0.length() == 15) || (arg0.length() == 20)) {
				step = 1;
			} else {
				step = 0;
			}
			activity.getCardNumberInput().setText(formatCard);
			if (currLen == arg0.length()) {
				if (this.currentLength > this.previousLength)
					activity.getCardNumberInput().setSelection(
							currLen + step);
				else if (this.currentLength < this.previousLength)
					activity.getCardNumberInput().setSelection(
							currLen - 1 >= 0 ? currLen - 1 : 0);
				else if (this.currentLength == this.previousLength)
					activity.getCardNumberInput().setSelection(
							currLen + step);
			} else if ((currLen == 5) || (currLen == 10)
					|| (currLen == 15) || (currLen == 20)) {
				if (oldLen == 0)
					activity.getCardNumberInput().setSelection(currLen + 1);
				else
					activity.getCardNumberInput().setSelection(currLen - 1);
			} else {
				if (this.currentLength > this.previousLength)
					activity.getCardNumberInput().setSelection(
							currLen + step);
				else if (this.currentLength < this.previousLength)
					activity.getCardNumberInput().setSelection(
							currLen - 1 >= 0 ? currLen - 1 : 0);
				else if (this.currentLength == this.previousLength)
					activity.getCardNumberInput().setSelection(currLen);
			}
			this.formatEnabled = true;
			this.lastLength = formatCard.length();
		}

	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		this.previousLength = arg0.length();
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

	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		activity.fullCardNumber = null;
		this.currentText = arg0.toString();
		this.currentLength = arg0.length();
		if (currentText.equals("")) {
			activity.getClearCardIcon().setVisibility(View.GONE);
			activity.showLocalCards();
			activity.pickedCardNumber = null;
		} else {
			activity.hideLocalCards();
			activity.getClearCardIcon().setVisibility(View.VISIBLE);
		}

		if ((this.currentLength != this.lastLength) && (this.currentLength > 3)
				&& (!this.formatPending) && (this.formatEnabled)) {
			this.lastLength = this.currentLength;
			this.formatPending = true;
			this.formatEnabled = false;
		}

	}

}
