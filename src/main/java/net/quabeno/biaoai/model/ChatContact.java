/*
 * Plain holder for one row of a chat contact list, pairing the other member's identity with a
 * preview of the latest exchange; every value is a String stored as given.
 */
package net.quabeno.biaoai.model;

/**
 * 一个聊天联系人：uid=对方uid，gender=性别，avatar=头像mainimg，nickname=昵称，lastMessage=最后一条消息，level=等级s_cid，chatTime=聊天时间
 */
public class ChatContact {
	private String uid;
	private String gender;
	private String avatar;
	private String nickname;
	private String lastMessage;
	/**
	 * level keeps the server's raw text; no mapping to a level name happens in this class.
	 */
	private String level;
	/**
	 * chatTime is text, so ordering or formatting by time needs it parsed first.
	 */
	private String chatTime;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getChatTime() {
		return chatTime;
	}

	public void setChatTime(String chatTime) {
		this.chatTime = chatTime;
	}
}
