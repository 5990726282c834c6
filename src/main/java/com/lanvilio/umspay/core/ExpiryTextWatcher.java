/*
 * Formats the expiry field in place as the user types. Once a third character arrives that is not
 * a slash, a slash is inserted at index 2 and the activity's expiry field cursor moves to the end.
 */
package com.lanvilio.umspay.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvilio.umspay.activity.UmsInputPayActivity;

// Keeps the credit card's expiry as MM/YY: a "/" goes in after the month
public class ExpiryTextWatcher implements TextWatcher {
	final UmsInputPayActivity activity;

	public ExpiryTextWatcher(UmsInputPayActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Example: typing "122" gives length 3 with '2' at index 2, so the text becomes "12/2".
		// The insert fires afterTextChanged again, but the length is then 4, so it does not
		// recurse.
		if (s.length() == 3 && s.charAt(2) != '/') {
			s.insert(2, "/");
			// Puts the cursor after the inserted slash and the digit, so further typing lands at
			// the end of the text.
			UmsInputPayActivity.getExpiryField(activity).setSelection(s.length());
		}
	}
}
