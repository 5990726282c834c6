/*
 * Holds a grid cell's image and corner icon views for reuse through the row's tag.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;

class ImageGridViewHolder {
	ImageView imageView;
	ImageView cornerIcon;
	
	final ImageGridAdapter adapter;


	ImageGridViewHolder(ImageGridAdapter adapter) {
		

		this.adapter = adapter;

	}

}
