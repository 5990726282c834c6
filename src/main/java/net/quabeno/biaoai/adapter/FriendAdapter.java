/*
 * Lists UserProfile friends with avatar, nickname, age, gender and level icons and a
 * province-plus-city line, and opens a friend's page on tap. setItems adopts the caller's list,
 * while addItems appends to it, and each notifies the view. getView inflates friend_item only when
 * no recycled row is given and stores a FriendViewHolder as the tag. On each bind it attaches a
 * new FriendClickListener that carries that row's profile, so a reused row opens the friend it now
 * shows.
 */
package net.quabeno.biaoai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.UserProfile;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.RoundImageView;

public class FriendAdapter extends BaseAdapter{
	private ArrayList items;
	/**
	 * Package-private so that FriendClickListener can start activities through adapter.context.
	 */
	Context context;
	/**
	 * Created once in the constructor and read on every bind to choose the gender icon.
	 */
	private PrefsStore userPrefs;
	
	public FriendAdapter(Context context) {
        super();
        if (items == null) {
        	items = new ArrayList();
        }        
        this.context = context;
        userPrefs=new PrefsStore(context);
    }
	
	public UserProfile getFriend(int pos){
		return (UserProfile) items.get(pos);
	}
	   
    public void setItems(ArrayList newItems) {
        this.items = newItems;
        notifyDataSetChanged(); 
    }
    
	public void addItems(ArrayList newItems) {
		items.addAll(newItems);
		notifyDataSetChanged(); 
	}

	@Override
	public int getCount() {
		 return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_item, null);
			holder.avatarView = (RoundImageView) convertView.findViewById(R.id.friendItemAvartar);
			holder.nameView = (TextView) convertView.findViewById(R.id.friendItemName);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.friendItemGenderIcon);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.friendItemLevelIcon);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.friendItemSubtitle);
			holder.infoView = (TextView) convertView.findViewById(R.id.friendItemInfo);	
			
			holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.top_view);

			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		UserProfile friend = (UserProfile) items.get(position);
	
		ImageLoaderManager.getInstance().displaySimpleImage("http://images.example/" + friend.getAvatar(), holder.avatarView);
		holder.nameView.setText(friend.getNickname());
		holder.subtitleView.setText(friend.getAge());
		// the icon follows the current user's own gender setting
		if(userPrefs.getGender().equals("0")){
			// Gender "0" selects the female icon and "1" the male icon; any other value sets no
			// icon on this bind.
			holder.genderIcon.setImageResource(R.drawable.gender_female_icon);			
		}else if(userPrefs.getGender().equals("1")){
			holder.genderIcon.setImageResource(R.drawable.gender_male_icon);
		}
		// LevelIconHelper chooses the level icon from the friend's level value.
		LevelIconHelper.setGradeIcon(holder.levelIcon, friend.getLevel());
		// Province and city codes are each resolved with the context and joined with no separator,
		// so the row shows the province name followed directly by the city name.
		String province=OptionCodes.regionName(context, friend.getProvince());
		String city=OptionCodes.regionName(context, friend.getCity());
		holder.infoView.setText(province + city);	
		
		// Creating a new listener on every bind ties the tap on itemLayout to the friend at this
		// position, not to whichever friend first used the recycled row.
		holder.itemLayout.setOnClickListener(new FriendClickListener(this,friend));
		return convertView;
	}
}
