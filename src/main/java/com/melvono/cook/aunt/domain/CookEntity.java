/*
 * Serializable bean for one cook: profile text, region IDs, coordinates, opening state, counters,
 * share data and four lists holding delivery options, cook pictures, dish pictures and dishes. The
 * lists start as empty ArrayLists, so a fresh instance can be read and appended to without null
 * checks. Each getter hands out the live list, so changes made through it alter this object. Each
 * list setter replaces the reference with whatever is passed, null included. No method computes or
 * validates anything.
 */
package com.melvono.cook.aunt.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CookEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cookID; // 阿姨ID
	private String cookName; // 阿姨昵称
	/**
	 * Region IDs are ints, so an unset one reads as 0.
	 */
	private int provinceID;
	private int cityID;
	private int districtID;
	private String address; // 地址
	private String cookInfo; // 阿姨简介
	private String avatorUrl; // 头像地址
	/**
	 * Distance is kept as text. The class neither parses it nor computes it from latitude and
	 * longitude.
	 */
	private String distance; // 距离
	private String cookTel;
	private String openInfo; // 开馆公告
	/**
	 * Open state is held twice, here and in openStatusCD with openStatusName. Nothing keeps the
	 * three in step, so a caller that changes one must set the others.
	 */
	private String openStatus;// 开馆状态 0：开馆 1：关馆
	private String openStatusCD; //'开馆状态:D09B01,开馆，D09B02,关馆。
	private String openStatusName;
	private String openStartTS; // 开馆起始时间
	private String openEndTS;// 开馆结束时间
	/**
	 * Both coordinates are strings and are not parsed here.
	 */
	private String latitude;
	/**
	 * The field name is capitalised, but its accessors are getLongitude and setLongitude.
	 */
	private String Longitude;
	private String cookBrief;// 阿姨简称（案例：西红市柿炒鸡蛋-->红柿）
	private int mealCount; // 用餐次数

	private int starCount; // 点赞次数
	/**
	 * The getter is isCollection() and the setter setCollection(boolean), following the JavaBeans
	 * boolean pattern, so bean tools see a property named collection.
	 */
	private boolean isCollection = false; // 是否收藏
	private int cookUserID; //用户ID

	/**
	 * Starting every list as an empty ArrayList means getters return an empty list, not null,
	 * until a setter replaces it.
	 */
	private List<CookDeliverEntity> cookDelivers = new ArrayList<CookDeliverEntity>();  //专属配送信息
	private List<CookPictureEntity> cookPictures = new ArrayList<CookPictureEntity>();  //阿姨图片
	private List<DishPictureEntity> dishPictures = new ArrayList<DishPictureEntity>();  //菜品图片
	private List<DishEntity> dishs = new ArrayList<DishEntity>();  //菜品

	private String sharedUrl; //分享的链接 URL
	private String sharedInfo; //分享的描述
	private String sharedTitle; //分享的标题
	private String sharedImageUrl; //分享的图片地址
	
	
	
	
	public int getCookUserID() {
		return cookUserID;
	}



	public void setCookUserID(int cookUserID) {
		this.cookUserID = cookUserID;
	}



	public boolean isCollection() {
		return isCollection;
	}



	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}



	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<CookPictureEntity> getCookPictures() {
		return cookPictures;
	}



	public void setCookPictures(List<CookPictureEntity> cookPictures) {
		this.cookPictures = cookPictures;
	}



	public String getSharedImageUrl() {
		return sharedImageUrl;
	}



	public void setSharedImageUrl(String sharedImageUrl) {
		this.sharedImageUrl = sharedImageUrl;
	}



	/**
	 * Returns the live dish list; its setter, setDishs, sits further down.
	 */
	public List<DishEntity> getDishs() {
		return dishs;
	}


	public String getSharedUrl() {
		return sharedUrl;
	}



	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}



	public String getSharedInfo() {
		return sharedInfo;
	}



	public void setSharedInfo(String sharedInfo) {
		this.sharedInfo = sharedInfo;
	}



	public String getSharedTitle() {
		return sharedTitle;
	}



	public void setSharedTitle(String sharedTitle) {
		this.sharedTitle = sharedTitle;
	}



	public String getOpenStatusCD() {
		return openStatusCD;
	}



	public void setOpenStatusCD(String openStatusCD) {
		this.openStatusCD = openStatusCD;
	}



	public String getOpenStatusName() {
		return openStatusName;
	}



	public void setOpenStatusName(String openStatusName) {
		this.openStatusName = openStatusName;
	}



	/**
	 * Replaces the list reference, so a null argument makes getDishs return null afterwards.
	 */
	public void setDishs(List<DishEntity> dishs) {
		this.dishs = dishs;
	}



	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCookBrief() {
		return cookBrief;
	}

	public void setCookBrief(String cookBrief) {
		this.cookBrief = cookBrief;
	}

	public List<CookDeliverEntity> getCookDelivers() {
		return cookDelivers;
	}

	public void setCookDelivers(List<CookDeliverEntity> cookDelivers) {
		this.cookDelivers = cookDelivers;
	}

	public String getCookInfo() {
		return cookInfo;
	}

	public void setCookInfo(String cookInfo) {
		this.cookInfo = cookInfo;
	}

	public String getCookName() {
		return cookName;
	}

	public void setCookName(String cookName) {
		this.cookName = cookName;
	}

	public String getCookTel() {
		return cookTel;
	}

	public void setCookTel(String cookTel) {
		this.cookTel = cookTel;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getDistrictID() {
		return districtID;
	}

	public void setDistrictID(int districtID) {
		this.districtID = districtID;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this.
	 */
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public int getMealCount() {
		return mealCount;
	}

	public void setMealCount(int mealCount) {
		this.mealCount = mealCount;
	}

	public String getOpenEndTS() {
		return openEndTS;
	}

	public void setOpenEndTS(String openEndTS) {
		this.openEndTS = openEndTS;
	}

	public String getOpenInfo() {
		return openInfo;
	}

	public void setOpenInfo(String openInfo) {
		this.openInfo = openInfo;
	}

	public String getOpenStartTS() {
		return openStartTS;
	}

	public void setOpenStartTS(String openStartTS) {
		this.openStartTS = openStartTS;
	}

	public String getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(String openStatus) {
		this.openStatus = openStatus;
	}

	public int getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}

	public int getStarCount() {
		return starCount;
	}

	public String getCookID() {
		return cookID;
	}

	public void setCookID(String cookID) {
		this.cookID = cookID;
	}

	/**
	 * Overwrites the count outright; there is no increment helper.
	 */
	public void setStarCount(int starCount) {
		this.starCount = starCount;
	}

	public List<DishPictureEntity> getDishPictures() {
		return dishPictures;
	}

	/**
	 * Replaces the reference, and later changes to the passed list show through getDishPictures.
	 */
	public void setDishPictures(List<DishPictureEntity> dishPictures) {
		this.dishPictures = dishPictures;
	}

	
	

}
