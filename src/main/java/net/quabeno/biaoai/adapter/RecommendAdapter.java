/*
 * Binds recommended members to cells. Each cell has a square avatar one third of the screen wide,
 * a gender badge, an age worked out from the birth year, and the province and city names. The
 * Activity serves both for inflation and for reading the screen width, and getActivity exposes it.
 * setMembers replaces the data, and cells reuse a RecommendViewHolder kept in their tag.
 */
package net.quabeno.biaoai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.UserDetail;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.ScreenUtil;

public class RecommendAdapter extends BaseAdapter {
	/**
	 * The list starts empty, so getCount is 0 before setMembers is called.
	 */
	private ArrayList members = new ArrayList();
	private Activity activity;

	public RecommendAdapter(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public UserDetail getMember(int position) {
		return (UserDetail) this.members.get(position);
	}

	public void setMembers(ArrayList members) {
		this.members = members;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		if (convertView == null) {
			holder = new RecommendViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_search_match, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.ivMatchAvatar);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.ivMatchBadge);
			holder.ageView = (TextView) convertView
					.findViewById(R.id.tvDistance);
			holder.infoView = (TextView) convertView.findViewById(R.id.tvMatchInfo);
			// The avatar is sized once, at inflation, using integer division. A width of 1080
			// gives a 360 by 360 avatar, and 1000 gives 333 by 333.
			int width = ScreenUtil.getScreenWidth(activity);
			holder.avatar.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width / 3));
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		UserDetail user = (UserDetail) this.members.get(position);
		Logger.log("推荐会员url", user.getAvatar());
		ImageLoaderManager.getInstance().displaySimpleImage(
				"http://pic.photoshare.example/" + user.getAvatar(), holder.avatar);
		// Any value other than "0" gets the female badge, so unknown values still set a badge on
		// recycled cells.
		if (user.getGender().equals("0")) {
			holder.genderIcon.setBackgroundResource(R.drawable.male);
		} else {
			holder.genderIcon.setBackgroundResource(R.drawable.female);
		}
		// age = current year minus birth year
		int age = Integer.valueOf(DateUtil.currentYear()).intValue()
				- Integer.valueOf(user.getBirthYear()).intValue();
		// Both year strings must parse as integers, or Integer.valueOf throws. Adding "" makes the
		// text overload of setText apply, because setText(int) would treat the age as a resource
		// id.
		holder.ageView.setText(age + "");
		// The province and city names are joined with no separator.
		holder.infoView.setText(user.getProvinceName() + user.getCityName());
		return convertView;
	}
}
