/*
 * Lists visit records as UserProfile rows showing avatar, nickname, age, gender icon, level badge,
 * province and city names, and a status line. The mode given at construction picks the status text
 * for every row: 0 says the other person viewed you and 1 says you viewed them. setRecords
 * replaces the list and addRecords appends a page. Rows are recycled through a VisitorViewHolder
 * kept in the view's tag.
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
import net.quabeno.biaoai.model.UserProfile;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.RoundImageView;

public class VisitorAdapter extends BaseAdapter {
	private PrefsStore settings;
	private Context context;
	private ArrayList records;
	private int mode;

	public VisitorAdapter(Context context, int mode) {
		// records is always null here, so the adapter starts empty and getCount returns 0.
		if (this.records == null) {
			this.records = new ArrayList();
		}
		this.context = context;
		this.mode = mode;
		this.settings = new PrefsStore(context);
	}

	public UserProfile getRecord(int position) {
		return (UserProfile) this.records.get(position);
	}

	public void setRecords(ArrayList records) {
		this.records = records;
		notifyDataSetChanged();
	}

	/**
	 * Appends after the current rows in order. For example, 20 shown plus 10 new puts the new ones
	 * at positions 20 to 29.
	 */
	public void addRecords(ArrayList records) {
		this.records.addAll(records);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VisitorViewHolder holder;
		if (convertView == null) {
			holder = new VisitorViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_star_me, null);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.ivStarMeAvatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvStarMeUsername);
			holder.genderIcon = (ImageView) convertView
					.findViewById(R.id.ivStarMeGender);
			holder.badgeIcon = (ImageView) convertView
					.findViewById(R.id.ivStarMeBadge);
			holder.ageView = (TextView) convertView.findViewById(R.id.tvStarMeAge);
			holder.infoView = (TextView) convertView.findViewById(R.id.tvStarMeInfo);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tvStarMeStatus);
			convertView.setTag(holder);
		} else {
			holder = (VisitorViewHolder) convertView.getTag();
		}
		UserProfile record = (UserProfile) this.records.get(position);
		ImageLoaderManager.getInstance().displaySimpleImage(
				"http://pic.photoshare.example/" + record.getAvatar(), holder.avatar);
		holder.nameView.setText(record.getNickname());
		holder.ageView.setText(record.getAge());
		// The icon follows the signed-in user's stored gender, not the record's: "0" shows female
		// and "1" male. Other values keep the recycled row's icon.
		if (this.settings.getGender().equals("0")) {
			holder.genderIcon.setImageResource(R.drawable.female);
		} else if (this.settings.getGender().equals("1")) {
			holder.genderIcon.setImageResource(R.drawable.male);
		}
		LevelIconHelper.setGradeIcon(holder.badgeIcon, record.getLevel());
		// Province and city codes are resolved to names through OptionCodes and joined with no
		// separator.
		holder.infoView.setText(OptionCodes.regionName(this.context,
				record.getProvince())
				+ OptionCodes.regionName(this.context, record.getCity()));

		// Any other mode writes no text, so a recycled row keeps its earlier label.
		if (this.mode == 0) {
			holder.statusView.setText("Ta看过你");
		} else if (this.mode == 1) {
			holder.statusView.setText("你看过Ta");
		}
		return convertView;
	}
}
