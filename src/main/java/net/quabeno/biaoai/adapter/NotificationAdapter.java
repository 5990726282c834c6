/*
 * Shows EmailInfo notifications as rows with a status icon, sender nickname, send time and title.
 * setNotifications replaces the list and addNotifications appends to it, and both trigger a
 * redraw. Each row's NotificationViewHolder is kept in its tag so recycled rows reuse their views.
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
import net.quabeno.biaoai.model.EmailInfo;
import net.quabeno.biaoai.util.DateUtil;

public class NotificationAdapter extends BaseAdapter {

	private Context context;

	private ArrayList items;

	public NotificationAdapter(Context context) {

		// items is always null here, so the adapter starts empty and getCount returns 0.
		if (items == null) {
			items = new ArrayList();
		}
		this.context = context;

	}

	public EmailInfo getNotification(int position) {
		return (EmailInfo) items.get(position);
	}

	public void setNotifications(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * The batch is appended after the existing items in its own order. For example, 10 shown plus
	 * 10 new gives 20 rows, with the new ones at positions 10 to 19.
	 */
	public void addNotifications(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotification(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NotificationViewHolder holder;
		if (convertView == null) {
			holder = new NotificationViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_notification, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivNotificationAvatar);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvNotificationUsername);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tvContent);

			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
		}

		EmailInfo notification = (EmailInfo) items.get(position);

		// Status "0" and "1" pick the two icons. Any other value keeps the recycled row's previous
		// icon.
		if (notification.getStatus().equals("0")) {
			holder.icon.setImageResource(R.drawable.wen);
		} else if (notification.getStatus().equals("1")) {
			holder.icon.setImageResource(R.drawable.gao);
		}
		holder.titleView.setText(notification.getNickname());
		// getSendTime must be a decimal number string, or Long.valueOf throws.
		holder.timeView.setText(DateUtil.formatDate(Long.valueOf(notification
				.getSendTime())));
		holder.contentView.setText(notification.getTitle());

		return convertView;
	}

}
