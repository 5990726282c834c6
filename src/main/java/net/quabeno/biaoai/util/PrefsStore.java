/*
 * Wraps one private SharedPreferences file that holds app and user state: session ids, the login
 * flag, version prompts, profile fields and screen size. Each field below holds only a key name.
 * Each setter writes its value under that key and commits at once, and each getter reads the value
 * back with a fixed default when nothing is stored. Some setters reshape the value before storing
 * it, so those getters return the stored form rather than the raw input.
 */
package net.quabeno.biaoai.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private Context ctx;
	private SharedPreferences prefs;
	/**
	 * Name of the preferences file; a different name opens a different file, so data stored under
	 * the old name is no longer read.
	 */
	private String prefsName = "biaoai";
	/**
	 * Each string here is a storage key, not a value, and renaming one hides values already stored
	 * under the old key.
	 */
	private String noRemindVersion = "no_remind_version";
	private String appSid = "app_sid";
	private String sid = "sid";
	private String dbCreated = "dbiscreate";
	private String loggedIn = "islogin";
	private String versionCode = "versionCode";
	private String uid = "uid";
	private String uuid = "uuid";
	private String username = "username";
	private String nickname = "nickname";
	private String password = "password";
	private String userLevel = "userlevel";
	private String headImgUrl = "headimg_url";
	private String imageChecked = "imageischk";
	private String gender = "gender";
	private String birthday = "birthday";
	private String age = "age";
	private String height = "height";
	private String province = "province";
	private String city = "city";
	private String marriage = "marriage";
	private String salary = "salary";
	private String education = "education";
	private String dpiHeight = "dpi_height";
	private String dpiWidth = "dpi_width";
	private String tempPhone = "temp_phone";

	public PrefsStore(Context ctx) {
		this.ctx = ctx;
		// All accessors share this one instance, opened with MODE_PRIVATE.
		this.prefs = this.ctx.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
	}

	public String getNoRemindVersion() {
		return this.prefs.getString(this.noRemindVersion, "");
	}

	public void setVersionCode(int code) {
		// commit() writes synchronously and blocks the caller until the write finishes, and every
		// setter here does the same.
		this.prefs.edit().putInt(this.versionCode, code).commit();
	}

	public void setNoRemindVersion(String value) {
		this.prefs.edit().putString(this.noRemindVersion, value).commit();
	}

	public void setLoggedIn(boolean value) {
		this.prefs.edit().putBoolean(this.loggedIn, value).commit();
	}

	public String getAppSid() {
		return this.prefs.getString(this.appSid, "");
	}

	public void setSid(String value) {
		this.prefs.edit().putString(this.sid, value).commit();
	}

	public void setAppSid(String value) {
		this.prefs.edit().putString(this.appSid, value).commit();
	}

	public boolean isLoggedIn() {
		return this.prefs.getBoolean(this.loggedIn, false);
	}

	public int getVersionCode() {
		// Returns -1 when no version code has been stored, which tells "never stored" apart from a
		// stored code.
		return this.prefs.getInt(this.versionCode, -1);
	}

	public void setUid(String value) {
		this.prefs.edit().putString(this.uid, value).commit();
	}

	public String getUid() {
		return this.prefs.getString(this.uid, "");
	}

	public void setUuid(String value) {
		this.prefs.edit().putString(this.uuid, value).commit();
	}

	public String getUuid() {
		return this.prefs.getString(this.uuid, "");
	}

	public void setUsername(String value) {
		this.prefs.edit().putString(this.username, value).commit();
	}

	public String getUsername() {
		return this.prefs.getString(this.username, "");
	}

	public void setNickname(String value) {
		this.prefs.edit().putString(this.nickname, value).commit();
	}

	public String getNickname() {
		String nickname = this.prefs.getString(this.nickname, "");
		// Falls back to the username when no nickname is stored or an empty one was saved, so the
		// result is empty only if both are.
		if (nickname.equals("")) {
			nickname = this.getUsername();
		}
		return nickname;
	}

	public void setPassword(String value) {
		this.prefs.edit().putString(this.password, value).commit();
	}

	public String getPassword() {
		return this.prefs.getString(this.password, "");
	}

	public void setUserLevel(String value) {
		this.prefs.edit().putString(this.userLevel, value).commit();
	}

	public String getUserLevel() {
		// User level, like gender, defaults to "0" rather than empty when unset.
		return this.prefs.getString(this.userLevel, "0");
	}

	public void setHeadImgUrl(String value) {
		// Prefixes a fixed image host base, so callers pass a relative path; passing a full URL
		// would store the base twice.
		value = "http://pic.mingyuan.example/" + value;
		this.prefs.edit().putString(this.headImgUrl, value).commit();
	}

	public String getHeadImgUrl() {
		return this.prefs.getString(this.headImgUrl, "");
	}

	public void setImageChecked(String value) {
		this.prefs.edit().putString(this.imageChecked, value).commit();
	}

	public String getGender() {
		return this.prefs.getString(this.gender, "0");
	}

	public void setGender(String value) {
		this.prefs.edit().putString(this.gender, value).commit();
	}

	public String getBirthday() {
		// An unset birthday returns a fixed non-empty prompt string rather than an empty one.
		return this.prefs.getString(this.birthday, "请选择");
	}

	public void setBirthday(String value) {
		this.prefs.edit().putString(this.birthday, value).commit();
	}

	public String getAge() {
		return this.prefs.getString(this.age, "");
	}

	public void setAge(String value) {
		// Appends a unit suffix unless the value is empty or "0", so "25" is stored with the
		// suffix and getAge returns it that way. A null value throws NullPointerException here.
		if (!value.equals("") && !value.equals("0")) {
			value += "岁";
		}
		this.prefs.edit().putString(this.age, value).commit();
	}

	public String getHeight() {
		return this.prefs.getString(this.height, "");
	}

	public void setHeight(String value) {
		// Same rule as setAge: "170" is stored as "170cm", while "" and "0" are stored unchanged.
		if (!value.equals("") && !value.equals("0")) {
			value += "cm";
		}
		this.prefs.edit().putString(this.height, value).commit();
	}

	public String getProvince() {
		return this.prefs.getString(this.province, "");
	}

	public void setProvince(String value) {
		this.prefs.edit().putString(this.province, value).commit();
	}

	public String getCity() {
		return this.prefs.getString(this.city, "");
	}

	public void setCity(String value) {
		this.prefs.edit().putString(this.city, value).commit();
	}

	public String getTempPhone() {
		return this.prefs.getString(this.tempPhone, "");
	}

	public void setMarriage(String value) {
		this.prefs.edit().putString(this.marriage, value).commit();
	}

	public String getDpiHeight() {
		// Screen dimensions are stored as strings with an empty default, so callers must handle ""
		// before parsing a number.
		return this.prefs.getString(this.dpiHeight, "");
	}

	public void setSalary(String value) {
		this.prefs.edit().putString(this.salary, value).commit();
	}

	public String getDpiWidth() {
		return this.prefs.getString(this.dpiWidth, "");
	}

	public void setEducation(String value) {
		this.prefs.edit().putString(this.education, value).commit();
	}

	public void setTempPhone(String value) {
		this.prefs.edit().putString(this.tempPhone, value).commit();
	}

	public void setDpiHeight(String value) {
		this.prefs.edit().putString(this.dpiHeight, value).commit();
	}

	public void setDpiWidth(String value) {
		this.prefs.edit().putString(this.dpiWidth, value).commit();
	}

}
