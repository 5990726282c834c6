package net.quabeno.biaoai.model;

/**
 * 一条聊天消息：province=发送人uid，city=接收人uid，district=内容，street=时间，zipCode=是否已读
 */
public class AddressInfo {
	private String province;
	private String city;
	private String district;
	private String street;
	private String zipCode;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
