/*
 * Plain holder for one album photo; both values stay exactly the strings given to the setters,
 * with no check or conversion.
 */
package net.quabeno.biaoai.model;

/**
 * 相册里的一张照片：imageUrl=图片地址imgurl，checkStatus=审核状态syscheck
 */
public class AlbumPhoto {
	private String imageUrl;
	private String checkStatus;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}
}
