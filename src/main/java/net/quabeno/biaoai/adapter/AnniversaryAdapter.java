/*
 * Feeds a list view with LoveStory rows. Callers load stories with setItems or addItems, and each
 * calls notifyDataSetChanged so the list asks again for getCount and getView. getView reuses a
 * recycled row when one is passed in, finding its child views only once and keeping them in an
 * AnniversaryViewHolder stored as the row's tag. It then fills the photo, couple names, message,
 * formatted date and a status-dependent countdown and label from the story at that position.
 */
package net.quabeno.biaoai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dodowaterfall.widget.ScaleImageView;

import java.util.LinkedList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.LoveStory;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;

public class AnniversaryAdapter extends BaseAdapter {
	/**
	 * Untyped list of LoveStory objects. getAnniversary and getView cast every entry, so any other
	 * type added here fails with ClassCastException when that row is shown.
	 */
	private LinkedList items;
	private Context context; 
 
	
	public AnniversaryAdapter(Context context){
		this.context=context;
		items=new LinkedList();
	}
	
	public LoveStory getAnniversary(int pos){
		return (LoveStory) items.get(pos);
	}
	
	public void addItems(LinkedList newItems){
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	/**
	 * Clears and refills the adapter's own list instead of keeping the caller's list, so later
	 * changes to newItems do not reach the adapter.
	 */
	public void setItems(LinkedList newItems){
	   items.clear();
	   items.addAll(newItems);
	   notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getAnniversary(pos);

	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AnniversaryViewHolder holder;
		// Inflation and the findViewById lookups run only for new rows; a recycled convertView
		// already carries its holder as its tag.
		if (convertView == null) {
			holder = new AnniversaryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.anniversary_item, null);
			holder.photoView = (ScaleImageView) convertView.findViewById(R.id.anniversaryStoryItemPhoto);
			holder.nameView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemName);
			holder.messageView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemHeight);
			holder.countdownView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemCountdown);
			holder.dateLabelView=(TextView) convertView.findViewById(R.id.anniversaryStoryItemDateLabel);
			holder.dateView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemDate);
			convertView.setTag(holder);
		} else {
			holder = (AnniversaryViewHolder) convertView.getTag();
		}
		LoveStory story=(LoveStory) items.get(position);
		// The 200 by 150 size is set on every bind, so recycled rows always load at the same size.
		holder.photoView.setImageWidth(200);
		holder.photoView.setImageHeight(150);
		ImageLoaderManager.getInstance().displayImage("http://images.example/" + story.getCover(), holder.photoView);
		Logger.log("表爱故事","imgurl:http://images.example/"+story.getCover());
		holder.nameView.setText("MR "+story.getMaleName()+" & "+story.getFemaleName());
		holder.messageView.setText(story.getMessage());
		// A null or empty time gives a blank date. Any other text is parsed with Long.valueOf,
		// which throws NumberFormatException if it is not a whole number.
		if(story.getTime()!=null&&!story.getTime().equals("")){
			holder.dateView.setText(DateUtil.formatDate(Long.valueOf(story.getTime())));
		} else {
			holder.dateView.setText("");
		}
		
		// 1: dating, 2: engaged, 3: married
		switch (Integer.parseInt(story.getStatus())) {
		case 1:

			// Each case wraps getDays() in that status's prefix and suffix; for example, 100 days
			// shows the prefix, then 100, then the suffix.
			holder.countdownView.setText("恋爱"+story.getDays()+"天了");

			holder.dateLabelView.setText("恋爱纪念日：");
			break;
		case 2:

			holder.countdownView.setText("订婚"+story.getDays()+"天了");

			holder.dateLabelView.setText("订婚纪念日：");
			break;

		case 3:

			holder.countdownView.setText("结婚"+story.getDays()+"天了");

			holder.dateLabelView.setText("结婚纪念日：");
			break;

		default:
			break;
		}
		return convertView;
	}

}
