package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 订单使用的优惠券
 */
public class CouponEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int couponID; // 优惠券ID
	private int offsetAmount; // 抵扣金额

	public void setCouponID(int couponID) {
		this.couponID = couponID;
	}

	public void setOffsetAmount(int offsetAmount) {
		this.offsetAmount = offsetAmount;
	}

}
