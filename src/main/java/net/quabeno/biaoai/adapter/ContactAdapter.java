/*
 * Lists chat contacts. Each ChatContact row shows an avatar, nickname, gender icon, level badge,
 * last message and formatted chat time. Rows use the view-holder pattern: the first inflation
 * builds a ContactViewHolder and stores it as the view's tag, and a recycled view returns it
 * through getTag. setContacts replaces the backing list and triggers a redraw.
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
import net.quabeno.biaoai.model.ChatContact;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;

public class ContactAdapter extends BaseAdapter {

	private Context context;

	private ArrayList contacts;

	public ContactAdapter(Context context) {
		this.context = context;

		// contacts is always null at this point, so the adapter starts with an empty list and
		// getCount returns 0 until setContacts is called.
		if (contacts == null) {
			contacts = new ArrayList();
		}
	}

	public ChatContact getContact(int position) {
		return (ChatContact) contacts.get(position);
	}

	public void setContacts(ArrayList contacts) {

		// The list is kept by reference. A null argument would make getCount throw on the next
		// redraw.
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() { // 必须实现
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {// 必须实现
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {// 必须实现
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ContactViewHolder holder;
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_star_do, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.ivStarDoAvatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvStarDoUsername);
			holder.genderIcon = (ImageView) convertView
					.findViewById(R.id.ivStarDoGender);
			holder.badgeIcon = (ImageView) convertView
					.findViewById(R.id.ivStarDoBadge);
			holder.infoView = (TextView) convertView.findViewById(R.id.tvStarDoInfo);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.tvContacted);

			// Storing the holder lets later recycled rows skip every findViewById call.
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		ChatContact contact = (ChatContact) contacts.get(position);
		ImageLoaderManager.getInstance().displayImage(
				"http://pic.photoshare.example/" + contact.getAvatar(),
				holder.avatar);
		holder.nameView.setText(contact.getNickname());

		// Only "0" and "1" set an icon. Any other value leaves the icon that the recycled row last
		// showed. getGender must not be null.
		if (contact.getGender().equals("0")) {
			holder.genderIcon.setImageResource(R.drawable.male);
		} else if (contact.getGender().equals("1")) {
			holder.genderIcon.setImageResource(R.drawable.female);
		}

		LevelIconHelper.setGradeIcon(holder.badgeIcon,
				contact.getLevel());

		holder.infoView.setText(contact.getLastMessage());

		// getChatTime must be a decimal number string, because Long.valueOf throws
		// NumberFormatException otherwise. For example, "42" parses and "abc" does not.
		holder.timeView.setText(DateUtil.formatDate(Long.valueOf(contact
				.getChatTime())));

		return convertView;
	}

}
