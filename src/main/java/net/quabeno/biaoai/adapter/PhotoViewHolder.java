package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder{	
	ImageView photoView;	
	TextView titleView;
	TextView subtitleView;	
	TextView footerView;
	
	final PhotoAdapter adapter;

	PhotoViewHolder(PhotoAdapter adapter) {
		this.adapter = adapter;		
	}
}
