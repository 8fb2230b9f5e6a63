package com.melvono.cook.aunt.domain;

import java.util.List;

/**
 * 订单列表：各状态数量和订单
 */
public class RootOrderEntity {

	private OrderHeaderEntity orderHead; // 各状态数量
	private List<OrderEntity> orders; // 订单

	public OrderHeaderEntity getOrderHead() {
		return orderHead;
	}

	public void setOrderHead(OrderHeaderEntity orderHead) {
		this.orderHead = orderHead;
	}

	public List<OrderEntity> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderEntity> orders) {
		this.orders = orders;
	}

}
