package com.lanvilio.umspay.core;

import android.view.View;

class RemoveCardListener implements View.OnClickListener {
	final CardListAdapter owner;

	private final int buttonId;

	RemoveCardListener(final CardListAdapter owner, final int buttonId) {
		this.owner = owner;
		this.buttonId = buttonId;
	}

	@Override
	public void onClick(View v) {
		PaySession.showDeleteConfirm(buttonId);
	}
}
