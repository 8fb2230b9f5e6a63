package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 用餐地址
 */
public class AddressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int addressID; // 地址ID
	private int sex; // 性别
	private String contactName; // 联系人
	private String contactTel; // 联系电话
	private String cityCD; // 城市编码
	private String cityName; // 城市
	private String districtCD; // 区编码
	private String districtName; // 区
	private String address; // 地址
	private String latitude; // 纬度
	private String longitude; // 经度

	public int getAddressID() {
		return addressID;
	}

	public void setAddressID(int addressID) {
		this.addressID = addressID;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public void setCityCD(String cityCD) {
		this.cityCD = cityCD;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDistrictCD(String districtCD) {
		this.districtCD = districtCD;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
