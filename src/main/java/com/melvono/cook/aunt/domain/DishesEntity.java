/*
 * Groups per-date order rows under one dish name with a total. The total is a separate field, not
 * summed from the list, so callers must keep the two consistent. Unlike most beans nearby, it is
 * not Serializable.
 */
package com.melvono.cook.aunt.domain;

import java.util.ArrayList;
import java.util.List;

public class DishesEntity {
	
	private String dishName;
	private int orderDishesTotoal;
	/**
	 * Starts empty, but setOrderDishes can replace it with null.
	 */
	private List<OrderDishesEntity> orderDishes = new ArrayList<OrderDishesEntity>();
	
	
	
	public String getDishName() {
		return dishName;
	}



	public void setDishName(String dishName) {
		this.dishName = dishName;
	}



	public int getOrderDishesTotoal() {
		return orderDishesTotoal;
	}



	public void setOrderDishesTotoal(int orderDishesTotoal) {
		this.orderDishesTotoal = orderDishesTotoal;
	}



	public List<OrderDishesEntity> getOrderDishes() {
		return orderDishes;
	}



	public void setOrderDishes(List<OrderDishesEntity> orderDishes) {
		this.orderDishes = orderDishes;
	}

}
