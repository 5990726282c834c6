/*
 * Plain holder for a member card filled from two sources, each setting its own subset of fields.
 * Fields a source never sets stay null, the Java default, so readers must check for null on fields
 * outside the source they came from. equals is not overridden, so two cards for the same uid are
 * different objects.
 */
package net.quabeno.biaoai.model;

/**
 * 会员卡片（推荐、搜索结果）：uid=uid，gender=性别，avatar=头像mainimg；推荐另存birthYear=出生年、provinceName=省名、cityName=市名；搜索另存nickname=昵称、level=等级s_cid、age=年龄、monologue=内心独白、education=学历、province=省、city=市
 */
public class UserDetail {
	private String uid;
	private String gender;
	/**
	 * birthYear and age are independent: neither is computed from the other here, so a card may
	 * carry one without the other.
	 */
	private String birthYear;
	private String avatar;
	/**
	 * provinceName and cityName are separate from province and city, and nothing keeps the two
	 * pairs in step, so read the pair that the filling source sets.
	 */
	private String provinceName;
	private String cityName;
	private String nickname;
	private String level;
	/**
	 * age arrives as a String, so numeric sorting or filtering has to parse it.
	 */
	private String age;
	private String monologue;
	private String education;
	private String province;
	private String city;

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

	public String getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMonologue() {
		return monologue;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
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
}
