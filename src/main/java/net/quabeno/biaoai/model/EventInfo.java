/*
 * Plain holder for one event listing; each value is a String kept as set.
 */
package net.quabeno.biaoai.model;

/**
 * 一个心缘活动：id=活动id，image=活动图片，title=标题，place=地点，endTime=截止时间
 */
public class EventInfo {
	/**
	 * id is a String, so compare ids with equals, not ==.
	 */
	private String id;
	private String image;
	private String title;
	private String place;
	/**
	 * endTime is text; comparing it with the current time requires parsing it first.
	 */
	private String endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
