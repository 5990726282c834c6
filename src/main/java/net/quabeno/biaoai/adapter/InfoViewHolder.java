/*
 * Keeps the four text views of an account row so InfoAdapter can rebind a recycled row.
 */
package net.quabeno.biaoai.adapter;

import android.widget.TextView;

class InfoViewHolder{
	TextView titleView;
	TextView subtitleView;	
	TextView valueView;		
	TextView footerView;
	
	final InfoAdapter adapter;

	InfoViewHolder(InfoAdapter adapter) {
		this.adapter = adapter;
	}
}
