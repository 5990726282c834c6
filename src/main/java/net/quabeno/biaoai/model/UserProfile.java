/*
 * Plain holder for one row of the relation lists, with the same nine String fields whatever the
 * list kind; each setter stores its argument unchanged.
 */
package net.quabeno.biaoai.model;

/**
 * 一条关系列表（委托、秋波、意中人、谁看过）：recordId=记录id(mid/lid)，uid=对方uid，avatar=头像mainimg，nickname=昵称，age=年龄，level=等级s_cid，province=省，city=市，status=状态stat
 */
public class UserProfile {
	/**
	 * recordId and uid are separate values with separate setters, and equals is not overridden, so
	 * two instances holding identical fields are still unequal.
	 */
	private String recordId;
	private String uid;
	private String avatar;
	private String nickname;
	private String age;
	private String level;
	private String province;
	private String city;
	/**
	 * status keeps the raw stat value; no meaning is assigned to it here.
	 */
	private String status;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
