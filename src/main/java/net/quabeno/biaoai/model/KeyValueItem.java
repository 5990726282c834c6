package net.quabeno.biaoai.model;

/**
 * 相册里的一张照片：key=图片地址imgurl，value=审核状态syscheck
 */
public class KeyValueItem {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
