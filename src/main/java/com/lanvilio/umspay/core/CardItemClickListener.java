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
		String s = MainActivity.localCardNumbers.get(position);
		activity
				.getCardNumberInput()
				.setText(
						s.substring(0, 6) + "********"
								+ s.substring(s.length() - 2));
		activity.fullCardNumber = s;
		activity.pickedCardNumber = s;
		activity.hideLocalCards();

	}

}
