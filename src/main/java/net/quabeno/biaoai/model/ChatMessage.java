/*
 * Plain holder for one chat message between two members; every value, the read flag included, is a
 * String stored as given.
 */
package net.quabeno.biaoai.model;

/**
 * 一条聊天消息：senderUid=发送人uid，receiverUid=接收人uid，content=内容，time=时间，read=是否已读
 */
public class ChatMessage {
	private String senderUid;
	private String receiverUid;
	private String content;
	private String time;
	/**
	 * read is text rather than a boolean, so whatever value it arrives with is kept without
	 * interpretation.
	 */
	private String read;

	public String getSenderUid() {
		return senderUid;
	}

	public void setSenderUid(String senderUid) {
		this.senderUid = senderUid;
	}

	public void setReceiverUid(String receiverUid) {
		this.receiverUid = receiverUid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setRead(String read) {
		this.read = read;
	}
}
