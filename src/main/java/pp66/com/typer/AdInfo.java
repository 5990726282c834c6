/*
 * Holds one advertisement record as plain mutable fields, with a getter and setter for each.
 * AdPush reads the name, description, ad URL, package name and ad id from the first record it
 * receives and uses them to fill a notification. Every field starts at null or 0 until it is set,
 * and nothing here checks the values passed in.
 */
package pp66.com.typer;

public class AdInfo {
	private String name;
	private String img_url;
	private String ad_url;
	private String packagename;
	private String description;
	private String adid;
	private int downloadTime;
	private String size;
	private String id;
	private String callbackurl;
	
	/**
	 * Stored as an int rather than a boolean, and this class gives no meaning to any particular
	 * value.
	 */
	private int integralwall;
	
	/**
	 * 全局ID
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 全局ID
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 积分墙开关
	 */
	public int getIntegralwall() {
		return integralwall;
	}

	/**
	 * 积分墙开关
	 * @param integralwall
	 */
	public void setIntegralwall(int integralwall) {
		this.integralwall = integralwall;
	}

	/**
	 * 回调
	 */
	public String getCallbackurl() {
		return callbackurl;
	}

	/**
	 * 回调
	 * @param callbackurl
	 */
	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}
	
	public int getDownloadTime() {
		return downloadTime;
	}
	public void setDownloadTime(int downloadTime) {
		this.downloadTime = downloadTime;
	}

	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Prints only some of the fields: adid, id and callbackurl are left out, so two records that
	 * differ only in those print the same.
	 */
	@Override
	public String toString() {
		return "AdInfo [name=" + name + ", img_url=" + img_url + ", ad_url="
				+ ad_url + ", packagename=" + packagename + ", description="
				+ description +",integralwall="+integralwall+",size="+size+",doanloadTime="+downloadTime+"]";
	}
	
}
