/*
 * Feeds a chat list. A message becomes a sent bubble when its sender uid equals the uid stored in
 * the PrefsStore session, and a received bubble otherwise. Sent bubbles show the session's own
 * avatar URL. Received bubbles show an image built from the imagePath given at construction.
 * setMessages swaps in a whole list. addMessages puts a batch in front of the current messages,
 * and both trigger a redraw.
 */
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
import net.quabeno.biaoai.model.ChatMessage;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.RoundImageView;

public class ChatMessageAdapter extends BaseAdapter {

	private PrefsStore userSession;
	private Context context;
	private List messages;
	private String imagePath;

	public ChatMessageAdapter(Context context, String targetUid, String imagePath) {
		this.context = context;
		this.imagePath = imagePath;
		this.userSession = new PrefsStore(context);
		this.messages = new ArrayList();
	}

	public ChatMessage getMessage(int position) {
		return (ChatMessage) this.messages.get(position);
	}

	/**
	 * The list is kept by reference, so the caller's later edits to it appear on the next redraw.
	 * getCount treats a null list as empty.
	 */
	public void setMessages(List messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * Inserting at index 0 keeps the batch's own order ahead of the existing messages. For
	 * example, current [c, d] plus batch [a, b] gives [a, b, c, d], and c moves from position 0 to
	 * 2.
	 */
	public void addMessages(List messages) {
		this.messages.addAll(0, messages);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() { // 必须实现
		// With this null check the list can ask for a count before any messages are set.
		if (this.messages == null || this.messages.isEmpty()) {
			return 0;
		} else {
			return this.messages.size();
		}
	}

	@Override
	public Object getItem(int position) {// 必须实现
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {// 必须实现
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getSenderUid must not be null, because equals is called on it.
		ChatMessage message = (ChatMessage) this.messages.get(position);
		final String senderUid = message.getSenderUid();
		// The holder only groups this row's two views while binding. It is never stored as the
		// view's tag.
		final ChatMessageViewHolder holder = new ChatMessageViewHolder(this);
		// convertView is always replaced by a fresh inflation. A recycled row of the other bubble
		// type is therefore never bound with the wrong view ids.
		if (senderUid.equals(this.userSession.getUid())) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_send, null);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.ivSendAvatar);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tvSendUsername);
			ImageLoaderManager.getInstance().displayImage(
					this.userSession.getHeadImgUrl(), holder.avatar);
			holder.contentView.setText(message.getContent());
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_recv, null);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.ivRecvAvatar);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tvRecvUsername);
			// Received rows all use the single imagePath from the constructor, not a per-message
			// image.
			ImageLoaderManager.getInstance().displayImage(
					"http://pic.photoshare.example/" + this.imagePath, holder.avatar);
			holder.contentView.setText(message.getContent());
		}

		return convertView;
	}
}
