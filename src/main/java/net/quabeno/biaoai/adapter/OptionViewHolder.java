/*
 * Holds an option row's label and check icon, looked up once when OptionAdapter inflates job_item.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OptionViewHolder {
	TextView labelView;
	ImageView checkIcon;

	final OptionAdapter adapter;

	OptionViewHolder(OptionAdapter adapter) {
		this.adapter = adapter;
	}
}
