/*
 * Serializable result of paying an order: order ID and number, status code, a payment object with
 * its type code, and three amount fields. Every field is stored as given, and no amount is
 * computed from another.
 */
package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 订单付款结果
 */
public class OrderPayEntity implements Serializable {

	/**
	 * Changing this explicit serial version breaks reading instances serialized under the old one.
	 */
	private static final long serialVersionUID = 942816670692387362L;
	
	private int orderID; // 订单ID
	private String orderNum; // 单号
	private String orderStatusCD; // 订单状态代码
	/**
	 * actualAmount and paymentAmount are separate ints, and nothing here relates them.
	 */
	private int actualAmount; // 实际付款金额
	private PaymentEntity payment ; //付款方式
	private int paymentAmount ; //付款金额
	/**
	 * Kept apart from the payment object, so the two can disagree unless the caller sets both.
	 */
	private String paymentTypeCD; // 支付方式代码

	/**
	 * Shares its name with OrderEntity.accountBalance, but neither class reads or writes the
	 * other's field.
	 */
	private int accountBalance; // 账户剩余余额

	public int getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(int accountBalance) {
		this.accountBalance = accountBalance;
	}

	public int getActualAmount() {
		return actualAmount;
	}

	public void setActualAmount(int actualAmount) {
		this.actualAmount = actualAmount;
	}

	public int getOrderID() {
		return orderID;
	}
	

	public String getPaymentTypeCD() {
		return paymentTypeCD;
	}

	public void setPaymentTypeCD(String paymentTypeCD) {
		this.paymentTypeCD = paymentTypeCD;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderStatusCD() {
		return orderStatusCD;
	}

	public void setOrderStatusCD(String orderStatusCD) {
		this.orderStatusCD = orderStatusCD;
	}

	
	public PaymentEntity getPayment() {
		return payment;
	}

	public void setPayment(PaymentEntity payment) {
		this.payment = payment;
	}

	public int getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(int paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	
	
}
