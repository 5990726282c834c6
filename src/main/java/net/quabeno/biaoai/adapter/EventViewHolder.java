/*
 * Holds one event row's photo and text views, created once per inflated row and then reached
 * through the row's tag.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder{	
	ImageView photoView;	
	TextView titleView;
	TextView subtitleView;	
	TextView footerView;
	
	final EventAdapter adapter;

	EventViewHolder(EventAdapter adapter) {
		this.adapter = adapter;		
	}
}
