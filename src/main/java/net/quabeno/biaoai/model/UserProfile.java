package net.quabeno.biaoai.model;

/**
 * 一条关系列表（委托、秋波、意中人、谁看过）：userName=记录id(mid/lid)，nickname=对方uid，birthday=头像mainimg，avatar=昵称，signature=年龄，hobby=等级s_cid，company=省，job=市，location=状态stat
 */
public class UserProfile {
	private String userName;
	private String nickname;
	private String birthday;
	private String avatar;
	private String signature;
	private String hobby;
	private String company;
	private String job;
	private String location;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
