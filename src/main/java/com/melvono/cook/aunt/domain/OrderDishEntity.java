package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 订单详情中的一道菜
 */
public class OrderDishEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private DishIDEntity dish; // 菜品
	private OrderFoodEntity food; // 规格
	private int quantity; // 份数
	private int price; // 单价
	private int amount; // 金额

	public DishIDEntity getDish() {
		return dish;
	}

	public void setDish(DishIDEntity dish) {
		this.dish = dish;
	}

	public OrderFoodEntity getFood() {
		return food;
	}

	public void setFood(OrderFoodEntity food) {
		this.food = food;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

}
