/*
 * Serializable record tying a numeric dish ID and dish name to the cook ID that owns the dish.
 */
package com.melvono.cook.aunt.domain;

import java.io.Serializable;

public class DishIDEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An int here, while DishEntity stores dishID as a String, so moving a value between them
	 * needs parsing or formatting.
	 */
	private int dishID; //菜品ID
	private String dishName; //菜品名称
	private String cookID; //阿姨ID
	
	
	public String getDishName() {
		return dishName;
	}
	public void setDishName(String dishName) {
		this.dishName = dishName;
	}
	public String getCookID() {
		return cookID;
	}
	public void setCookID(String cookID) {
		this.cookID = cookID;
	}
	public int getDishID() {
		return dishID;
	}
	public void setDishID(int dishID) {
		this.dishID = dishID;
	}
	
	

}
