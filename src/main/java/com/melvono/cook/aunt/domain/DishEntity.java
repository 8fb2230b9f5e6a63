/*
 * Serializable bean for one dish as listed and ordered: name, tips, price, intro, counters, a
 * chosen portion count, an optional spec object with a flag for it, and a picture list. The flag
 * and the spec reference are set separately, so isFood can be true while food is null, or the
 * reverse. Both selectCounts and count start at 1 and are independent of each other.
 */
package com.melvono.cook.aunt.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DishEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String dishName;// 菜名
	private String experience;// 制作经验与小贴士
	/**
	 * Price is an int, and the class does no arithmetic with it.
	 */
	private int dishPrice; // 菜品标价
	private String dishIntro;// 简介
	private int starCount; // 点赞次数
	private int mealCount; // 点餐次数
	/**
	 * Starting at 1 makes a freshly built dish count as one portion before any setter runs.
	 */
	private int selectCounts = 1; // 订购份数
	private FoodEntity  food ;//规格
	/**
	 * This flag's accessors are isFood() and setIsFood(boolean), while getFood and setFood handle
	 * the FoodEntity reference.
	 */
	private boolean isFood = false;//是否有规格
	private String copyDishName; //复制有多少菜
	/**
	 * Also starts at 1; setCount does not touch selectCounts.
	 */
	private int count = 1; //菜数量
	/**
	 * The dish ID is a String here, unlike the int dishID in DishIDEntity.
	 */
	private String dishID;
	
	/**
	 * Defaults to false; the accessors are isStar and setStar.
	 */
	private boolean isStar = false;

	/**
	 * Starts empty so getDishPictures never returns null until a setter passes null.
	 */
	private List<DishPictureEntity> dishPictures = new ArrayList<DishPictureEntity>(); // 菜品图片
	
	
	public String getCopyDishName() {
		return copyDishName;
	}


	public boolean isStar() {
		return isStar;
	}


	public void setStar(boolean isStar) {
		this.isStar = isStar;
	}


	public void setCopyDishName(String copyDishName) {
		this.copyDishName = copyDishName;
	}


	public int getCount() {
		return count;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public boolean isFood() {
		return isFood;
	}


	public void setIsFood(boolean isFood) {
		this.isFood = isFood;
	}


	public FoodEntity getFood() {
		return food;
	}


	public void setFood(FoodEntity food) {
		this.food = food;
	}


	public String getDishID() {
		return dishID;
	}


	public void setDishID(String dishID) {
		this.dishID = dishID;
	}


	public List<DishPictureEntity> getDishPictures() {
		return dishPictures;
	}


	public void setDishPictures(List<DishPictureEntity> dishPictures) {
		this.dishPictures = dishPictures;
	}


	public int getSelectCounts() {
		return selectCounts;
	}


	public void setSelectCounts(int selectCounts) {
		this.selectCounts = selectCounts;
	}


	public String getDishName() {
		return dishName;
	}


	public void setDishName(String dishName) {
		this.dishName = dishName;
	}


	public String getExperience() {
		return experience;
	}


	public void setExperience(String experience) {
		this.experience = experience;
	}


	public int getDishPrice() {
		return dishPrice;
	}


	public void setDishPrice(int dishPrice) {
		this.dishPrice = dishPrice;
	}


	public String getDishIntro() {
		return dishIntro;
	}


	public void setDishIntro(String dishIntro) {
		this.dishIntro = dishIntro;
	}


	public int getStarCount() {
		return starCount;
	}


	public void setStarCount(int starCount) {
		this.starCount = starCount;
	}


	public int getMealCount() {
		return mealCount;
	}


	public void setMealCount(int mealCount) {
		this.mealCount = mealCount;
	}
	
	
	

	

}
