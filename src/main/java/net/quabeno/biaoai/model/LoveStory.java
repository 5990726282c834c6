/*
 * Plain holder for one story, with all eleven values kept as the Strings they were set with.
 * Nothing links the values to one another or checks them.
 */
package net.quabeno.biaoai.model;

/**
 * 一个表爱故事：uid=uid，cover=封面图，maleName=男方名，femaleName=女方名，message=留言，days=天数，status=状态，time=时间，title=标题，content=内容，id=故事id
 */
public class LoveStory {
	private String uid;
	private String cover;
	private String maleName;
	private String femaleName;
	private String message;
	/**
	 * days is text, not a number; arithmetic on it needs Integer.parseInt, which throws on an
	 * empty or non-numeric value.
	 */
	private String days;
	/**
	 * status keeps the raw value; nothing here maps it to a state.
	 */
	private String status;
	private String time;
	private String title;
	private String content;
	/**
	 * The story id and the member uid are independent values; one is never derived from the other.
	 */
	private String id;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getMaleName() {
		return maleName;
	}

	public void setMaleName(String maleName) {
		this.maleName = maleName;
	}

	public String getFemaleName() {
		return femaleName;
	}

	public void setFemaleName(String femaleName) {
		this.femaleName = femaleName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
