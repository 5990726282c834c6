/*
 * Supplies square thumbnails for a grid of photo paths. setPhotos replaces the list and triggers a
 * redraw. getView reuses or builds an ImageView, then loads the image through the shared
 * ImageLoaderManager after prefixing each path with a fixed base URL.
 */
package net.quabeno.biaoai.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.ScreenUtil;

/**
 * 表爱故事的相片缩略图
 */
public class PhotoAdapter extends BaseAdapter {

	private Context context;
	private Activity activity;
	/**
	 * Starts empty, so getCount returns 0 until setPhotos is called.
	 */
	private ArrayList<String> photos = new ArrayList<String>();

	public PhotoAdapter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void setPhotos(List<String> photos) {
		// Copies the list, so later changes to the caller's list don't reach the adapter.
		this.photos = new ArrayList<String>(photos);
		notifyDataSetChanged();
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are only ever ImageViews built below, so the cast holds.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			int width = ScreenUtil.getScreenWidth(activity);
			// Each cell is a quarter of the screen width square, e.g. 1080 px wide gives 270×270
			// cells.
			imageView.setLayoutParams(new AbsListView.LayoutParams(width / 4, width / 4));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoaderManager.getInstance().displayImage("http://images.example/" + photos.get(position), imageView);
		return imageView;
	}
}
