package net.quabeno.biaoai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.AddressInfo;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.RoundImageView;

public class UserAdapter extends BaseAdapter {

	private PrefsStore userSession;
	private Context context;
	private List users;
	private String imagePath;

	public UserAdapter(Context context, String who, String imagePath) {
		this.context = context;
		this.imagePath = imagePath;
		this.userSession = new PrefsStore(context);
		this.users = new ArrayList();
	}

	public AddressInfo getUser(int position) {
		return (AddressInfo) this.users.get(position);
	}

	public void setUsers(List users) {
		this.users = users;
		notifyDataSetChanged();
	}

	public void addUsers(List users) {
		this.users.addAll(0, users);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() { // 必须实现
		if (this.users == null || this.users.isEmpty()) {
			return 0;
		} else {
			return this.users.size();
		}
	}

	@Override
	public Object getItem(int position) {// 必须实现
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {// 必须实现
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressInfo user = (AddressInfo) this.users.get(position);
		final String who = user.getProvince();
		final UserViewHolder holder = new UserViewHolder(this);
		if (who.equals(this.userSession.getUid())) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_send, null);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.ivSendAvatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvSendUsername);
			ImageLoaderManager.getInstance().displayImage(
					this.userSession.getHeadImgUrl(), holder.avatar);
			holder.nameView.setText(user.getDistrict());
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_recv, null);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.ivRecvAvatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvRecvUsername);
			ImageLoaderManager.getInstance().displayImage(
					"http://pic.photoshare.example/" + this.imagePath, holder.avatar);
			holder.nameView.setText(user.getDistrict());
		}

		return convertView;
	}
}
