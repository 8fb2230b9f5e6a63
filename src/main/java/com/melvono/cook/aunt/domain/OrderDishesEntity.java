/*
 * One row of an order count for a dining date type and time; DishesEntity keeps a list of these.
 */
package com.melvono.cook.aunt.domain;

/**
 * 订单菜品实体
 */
public class OrderDishesEntity {
	
	private int orderTotoal;
	/**
	 * A plain int; the class defines no constants for its values.
	 */
	private int diningDateType; 
	/**
	 * The time is kept as text and is not parsed here.
	 */
	private String diningTS;
	
	

	public int getOrderTotoal() {
		return orderTotoal;
	}

	public void setOrderTotoal(int orderTotoal) {
		this.orderTotoal = orderTotoal;
	}

	public int getDiningDateType() {
		return diningDateType;
	}

	public void setDiningDateType(int diningDateType) {
		this.diningDateType = diningDateType;
	}

	public String getDiningTS() {
		return diningTS;
	}

	public void setDiningTS(String diningTS) {
		this.diningTS = diningTS;
	}
	
	

}
