/*
 * Dialog that inflates the resource in layoutId when created; layoutId must be set before the
 * dialog is shown.
 */
package com.lanvilio.umspay.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class LayoutDialog extends Dialog {
	int layoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
	}

	protected LayoutDialog(Context context) {
		super(context);
	}

}
