package net.quabeno.biaoai.model;

/**
 * 一个表爱故事：school=uid，hometown=封面图，constellation=男方名，height=女方名，greeting=留言，occupation=天数，education=状态，income=时间，marriageStatus=标题，hobbies=内容，id=故事id
 */
public class ProfileDetail {
	private String school;
	private String hometown;
	private String constellation;
	private String height;
	private String greeting;
	private String occupation;
	private String education;
	private String income;
	private String marriageStatus;
	private String hobbies;
	private String id;

	public void setSchool(String school) {
		this.school = school;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setMarriageStatus(String marriageStatus) {
		this.marriageStatus = marriageStatus;
	}

	public void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
