/*
 * Shows AlbumPhoto thumbnails in a grid. Each cell is a square a quarter of the screen width, with
 * a corner icon chosen from the photo's check status. setItems adopts the caller's list and
 * notifies the grid. getView inflates my_image_item only for new rows, sizes the image once at
 * that point, and keeps an ImageGridViewHolder as the tag for reuse.
 */
package net.quabeno.biaoai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.AlbumPhoto;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;
import net.quabeno.biaoai.util.ScreenUtil;

public class ImageGridAdapter extends BaseAdapter {
	
	/**
	 * Used both to inflate rows and to read the screen width.
	 */
	private Activity activity;
	private ArrayList items;
	
	public ImageGridAdapter(Activity activity) {
		 this.activity = activity;
	     if (items == null) {
	    	 items = new ArrayList();
	     }
	}
	
	public AlbumPhoto getImageItem(int pos){
		return (AlbumPhoto) items.get(pos);
	}
	   
	public void setItems(ArrayList newItems) {
		this.items = newItems;
	    notifyDataSetChanged(); 
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getImageItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (convertView == null) {
			holder = new ImageGridViewHolder(this);			
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_image_item, null);
			
			holder.imageView=(ImageView) convertView.findViewById(R.id.matchmaker_image_item); 			
			holder.cornerIcon=(ImageView) convertView.findViewById(R.id.my_image_item_corner_icon);
			// The size is set only when a row is inflated, and a recycled row keeps it. Integer
			// division drops any remainder: a width of 1080 gives 270, and 1082 also gives 270.
			int width=ScreenUtil.getScreenWidth(activity);
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width/4, width/4); 			
			holder.imageView.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
        AlbumPhoto item=(AlbumPhoto) items.get(position);
		ImageLoaderManager.getInstance().displayImage("http://images.example/" + item.getImageUrl(), holder.imageView);
		// The corner icon is chosen again on every bind, so a reused cell shows the current
		// photo's check status.
		LevelIconHelper.setStarIcon(holder.cornerIcon, item.getCheckStatus());
		return convertView;
	}

}
