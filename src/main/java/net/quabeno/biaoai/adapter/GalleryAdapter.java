/*
 * Supplies Gallery pages from a list of image paths. Every getView call builds a new full-size,
 * center-cropped ImageView and loads the path through the uncached loader, so no views are
 * recycled. setUrls adopts the caller's list and notifies the view.
 */
package net.quabeno.biaoai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

import net.quabeno.biaoai.util.ImageLoaderManager;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList urls;
	
	public GalleryAdapter(Context context){
		this.context=context;
		if (urls == null) {
			urls = new ArrayList();
        }
	}
	
    public void setUrls(ArrayList urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }
	
	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the path at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view=new ImageView(context);
		view.setAdjustViewBounds(true);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT));    
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);		
		// Entries are cast to String, so the list must hold path strings; each is appended to the
		// fixed base URL.
		ImageLoaderManager.getInstance().displayUncachedImage("http://images.example/" + (String) urls.get(position), view);
		return view;	
	}
}
