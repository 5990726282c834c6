/*
 * Handles the confirm click of a wheel-picker dialog for SearchFilterFragment, copying the chosen
 * option into the text field that the mode selects.
 */
package net.quabeno.biaoai.fragment;

import android.app.Dialog;
import android.view.View;

import net.quabeno.biaoai.widget.WheelView;

class WheelPickListener implements View.OnClickListener {
	final SearchFilterFragment fragment;
	private final Dialog dialog;
	private final WheelView wheelView;
	private final int mode;

	WheelPickListener(SearchFilterFragment fragment, Dialog dialog,
			WheelView wheelView, int mode) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.wheelView = wheelView;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		int selected = wheelView.getCurrentItem();
		// Mode 2 writes educationOptions[selected] into educationText, and mode 3 writes
		// salaryOptions[selected] into salaryText; for example, mode 3 with item 2 shows
		// salaryOptions[2]. Any other mode only dismisses the dialog.
		if (mode == 2) {
			fragment.educationText.setText(fragment.educationOptions[selected]);
		} else if (mode == 3) {
			fragment.salaryText.setText(fragment.salaryOptions[selected]);
		}
	}
}
