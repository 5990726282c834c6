/*
 * Shows EventInfo objects in a list using the contact_photo_item layout, one row per event with
 * image, title, place and end time. setItems swaps in the caller's list, and addItems appends to
 * whichever list is current; both notify the view so it rebinds. getView reuses recycled rows
 * through an EventViewHolder kept as the row's tag.
 */
package net.quabeno.biaoai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.EventInfo;
import net.quabeno.biaoai.util.ImageLoaderManager;

public class EventAdapter extends BaseAdapter {
	
	private ArrayList items;
	private Context context;
	
	public EventAdapter(Context context){
		this.context=context;
		
		// Starts with an empty list, so getCount returns 0 before any setItems call.
		if (items == null) {
			items = new ArrayList();
        }
	}

	public EventInfo getEvent(int pos){
		return (EventInfo) items.get(pos);
	}
	
	/**
	 * Keeps a reference to the caller's list, so a later addItems appends into that same list
	 * object. Passing null makes getCount throw NullPointerException.
	 */
	public void setItems(ArrayList items){
		this.items=items;
		notifyDataSetChanged();
	}
	
    public void addItems(ArrayList newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when items are inserted ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventViewHolder holder;
		if (convertView == null) {
			holder = new EventViewHolder(this);			
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_photo_item, null);
			
			holder.photoView = (ImageView) convertView.findViewById(R.id.contact_photo_item_photo);
			holder.titleView = (TextView) convertView.findViewById(R.id.contact_photo_item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.contact_photo_item_subtitle);	
			holder.footerView = (TextView) convertView.findViewById(R.id.contact_photo_item_footer);
			convertView.setTag(holder);
		} else {
			holder = (EventViewHolder) convertView.getTag();
		}	
		EventInfo item=(EventInfo) items.get(position);
		// The event's image path is appended to the fixed base URL before loading.
		ImageLoaderManager.getInstance().displayImage("http://images.example/" + item.getImage(), holder.photoView);
		holder.titleView.setText(item.getTitle());
		holder.subtitleView.setText(item.getPlace());
		holder.footerView.setText(item.getEndTime());
		return convertView;
	}

}
