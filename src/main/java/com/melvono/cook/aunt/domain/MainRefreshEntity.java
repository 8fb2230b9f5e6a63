/*
 * Carries integer counters and one open-status string for a summary refresh. Each field is a plain
 * value with a getter and setter. None is derived from another, and an unset counter reads 0.
 */
package com.melvono.cook.aunt.domain;

public class MainRefreshEntity {
	
	private int newOrder;
	private int todayOrder;
	private int dishesOrder;
	/**
	 * The explicit 0 equals the int default, so this counter behaves like the others when unset.
	 */
	private int pendingOrder = 0; //待处理订单
	private int dishesTotal;
	private int eatTotal;
	private int starTotal;
	/**
	 * Both turnover fields are ints set independently; todayTurnover is not checked against
	 * turnover.
	 */
	private int turnover;
	private int todayTurnover;
	/**
	 * Same string form as CookEntity.openStatus, not the openStatusCD codes.
	 */
	private String openStatus;// 开馆状态 0：开馆 1：关馆
	

	public String getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(String openStatus) {
		this.openStatus = openStatus;
	}

	public int getPendingOrder() {
		return pendingOrder;
	}

	public void setPendingOrder(int pendingOrder) {
		this.pendingOrder = pendingOrder;
	}

	public int getTodayTurnover() {
		return todayTurnover;
	}

	public void setTodayTurnover(int todayTurnover) {
		this.todayTurnover = todayTurnover;
	}

	public int getTurnover() {
		return turnover;
	}

	public void setTurnover(int turnover) {
		this.turnover = turnover;
	}

	public int getStarTotal() {
		return starTotal;
	}

	public void setStarTotal(int starTotal) {
		this.starTotal = starTotal;
	}

	public int getEatTotal() {
		return eatTotal;
	}

	public void setEatTotal(int eatTotal) {
		this.eatTotal = eatTotal;
	}

	public int getDishesTotal() {
		return dishesTotal;
	}

	public void setDishesTotal(int dishesTotal) {
		this.dishesTotal = dishesTotal;
	}

	public int getNewOrder() {
		return newOrder;
	}

	public void setNewOrder(int newOrder) {
		this.newOrder = newOrder;
	}

	public int getTodayOrder() {
		return todayOrder;
	}

	public void setTodayOrder(int todayOrder) {
		this.todayOrder = todayOrder;
	}

	public int getDishesOrder() {
		return dishesOrder;
	}

	public void setDishesOrder(int dishesOrder) {
		this.dishesOrder = dishesOrder;
	}
	
	
	

}
