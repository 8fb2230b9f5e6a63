package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 订单中菜品的规格
 */
public class OrderFoodEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int foodID; // 规格ID
	private String foodName; // 规格名称
	private int foodCount; // 数量

	public void setFoodID(int foodID) {
		this.foodID = foodID;
	}

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public void setFoodCount(int foodCount) {
		this.foodCount = foodCount;
	}

}
