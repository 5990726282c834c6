/*
 * Plain holder for one mail entry, with a getter and a setter per value and no validation.
 */
package net.quabeno.biaoai.model;

/**
 * 一封邮件：id=邮件id，status=已读状态s_status，nickname=昵称，sendTime=发送时间（秒），title=标题
 */
public class EmailInfo {
	private String id;
	/**
	 * status keeps the raw value; this class gives no meaning to any of its values.
	 */
	private String status;
	private String nickname;
	/**
	 * Seconds, so multiply by 1000 before building a java.util.Date, which takes milliseconds.
	 */
	private String sendTime;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
