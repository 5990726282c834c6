/*
 * Click handler tied to one card position; each click asks PaySession to show the delete
 * confirmation for that position.
 */
package com.lanvilio.umspay.core;

import android.view.View;

class RemoveCardListener implements View.OnClickListener {
	final CardListAdapter owner;

	private final int position;

	RemoveCardListener(final CardListAdapter owner, final int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PaySession.showDeleteConfirm(position);
	}
}
