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
import net.quabeno.biaoai.model.ProfileDetail;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;

public class AnniversaryAdapter extends BaseAdapter {
	private LinkedList items;
	private Context context; 
 
	
	public AnniversaryAdapter(Context context){
		this.context=context;
		items=new LinkedList();
	}
	
	public ProfileDetail getAnniversary(int pos){
		return (ProfileDetail) items.get(pos);
	}
	
	public void addItems(LinkedList newItems){
		items.addAll(newItems);
		notifyDataSetChanged();
	}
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
		if (convertView == null) {
			holder = new AnniversaryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.anniversary_item, null);
			holder.photoView = (ScaleImageView) convertView.findViewById(R.id.anniversaryStoryItemPhoto);
			holder.nameView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemName);
			holder.heightView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemHeight);
			holder.countdownView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemCountdown);
			holder.dateLabelView=(TextView) convertView.findViewById(R.id.anniversaryStoryItemDateLabel);
			holder.dateView = (TextView) convertView.findViewById(R.id.anniversaryStoryItemDate);
			convertView.setTag(holder);
		} else {
			holder = (AnniversaryViewHolder) convertView.getTag();
		}
		ProfileDetail profile=(ProfileDetail) items.get(position);
		holder.photoView.setImageWidth(200);
		holder.photoView.setImageHeight(150);
		ImageLoaderManager.getInstance().displayImage("http://images.example/" + profile.getHometown(), holder.photoView);
		Logger.log("表爱故事","imgurl:http://images.example/"+profile.getHometown());
		holder.nameView.setText("MR "+profile.getConstellation()+" & "+profile.getHeight());
		holder.heightView.setText(profile.getGreeting());
		if(profile.getIncome()!=null&&!profile.getIncome().equals("")){
			holder.dateView.setText(DateUtil.formatDate(Long.valueOf(profile.getIncome())));
		} else {
			holder.dateView.setText("");
		}
		
		// 1: dating, 2: engaged, 3: married
		switch (Integer.parseInt(((ProfileDetail) items.get(position)).getEducation())) {
		case 1:

			holder.countdownView.setText("恋爱"+((ProfileDetail) items.get(position)).getOccupation()+"天了");

			holder.dateLabelView.setText("恋爱纪念日：");
			break;
		case 2:

			holder.countdownView.setText("订婚"+((ProfileDetail) items.get(position)).getOccupation()+"天了");

			holder.dateLabelView.setText("订婚纪念日：");
			break;

		case 3:

			holder.countdownView.setText("结婚"+((ProfileDetail) items.get(position)).getOccupation()+"天了");

			holder.dateLabelView.setText("结婚纪念日：");
			break;

		default:
			break;
		}
		return convertView;
	}

}
