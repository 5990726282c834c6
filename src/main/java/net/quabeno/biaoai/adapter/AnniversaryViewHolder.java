/*
 * Caches one anniversary row's child views so AnniversaryAdapter.getView can rebind a recycled row
 * without repeating findViewById.
 */
package net.quabeno.biaoai.adapter;

import android.widget.TextView;

import com.dodowaterfall.widget.ScaleImageView;

class AnniversaryViewHolder{
	ScaleImageView photoView;
	TextView nameView;
	TextView messageView;
	TextView countdownView;
	TextView dateLabelView;
	TextView dateView;
	
	final AnniversaryAdapter adapter;

	AnniversaryViewHolder(AnniversaryAdapter adapter) {

		this.adapter = adapter;

	}

}
