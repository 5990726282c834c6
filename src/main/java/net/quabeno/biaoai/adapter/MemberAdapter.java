/*
 * Lists UserDetail members with avatar, nickname, gender and level icons, age, monologue, an
 * education label and a province-plus-city line. setItems adopts the caller's list, and addItems
 * appends to the current one; each notifies the list. getView inflates member_item only when no
 * recycled row is passed, caches the views in a MemberViewHolder as the tag, then binds each field
 * from the member at that position.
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
import net.quabeno.biaoai.model.UserDetail;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;
import net.quabeno.biaoai.util.OptionCodes;

public class MemberAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	
	public MemberAdapter(Context context) {
        super();
        if (items == null) {
            items = new ArrayList();
        }
        this.context = context;
    }

	public UserDetail getMember(int pos){
		return (UserDetail) items.get(pos);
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
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		MemberViewHolder holder;
		if (convertView == null) {
			holder = new MemberViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.member_item, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.memberItemAvartar);
			holder.nameView = (TextView) convertView.findViewById(R.id.memberItemName);
			holder.genderIcon=(ImageView) convertView.findViewById(R.id.memberItemGenderIcon);
			holder.levelIcon=(ImageView) convertView.findViewById(R.id.memberItemPhoto);
			holder.ageView=(TextView)convertView.findViewById(R.id.memberItemAge);
			holder.monologueView=(TextView) convertView.findViewById(R.id.memberItemCity);
			holder.educationView=(TextView) convertView.findViewById(R.id.memberItemEducation);
			holder.degreeView=(TextView) convertView.findViewById(R.id.memberItemIncome);
			holder.regionView=(TextView) convertView.findViewById(R.id.memberItemDistance);
		
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		UserDetail member = (UserDetail) items.get(position);
		
		ImageLoaderManager.getInstance().displayImage("http://images.example/" + member.getAvatar(), holder.avatarView);
		holder.nameView.setText(member.getNickname());
		// Here "0" sets the male icon and "1" the female icon as a background; other values set
		// nothing. A null gender makes equals throw NullPointerException.
		if(member.getGender().equals("0")){
			holder.genderIcon.setBackgroundResource(R.drawable.gender_male_icon);			
		}else if(member.getGender().equals("1")){
			holder.genderIcon.setBackgroundResource(R.drawable.gender_female_icon);
		}
		// The level icon is chosen by LevelIconHelper from getLevel(), in the same way as in
		// FriendAdapter.
		LevelIconHelper.setGradeIcon(holder.levelIcon, member.getLevel());
		
		holder.ageView.setText(member.getAge());	
		holder.monologueView.setText(member.getMonologue());
		// The member's education code is passed to OptionCodes.educationLabel, and the returned
		// text is shown.
		holder.degreeView.setText(OptionCodes.educationLabel(member.getEducation()));		
		
		// Both codes are resolved with the context and joined with no separator. Java string
		// concatenation would show a null name as the text "null".
		String province=OptionCodes.regionName(context, member.getProvince());
		String city=OptionCodes.regionName(context, member.getCity());
		holder.regionView.setText(province+city);
		
		return convertView;
	}

}
