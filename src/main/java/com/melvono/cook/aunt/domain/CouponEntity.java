package com.melvono.cook.aunt.domain;

/**
 * 订单使用的优惠券
 */
public class CouponEntity {

	private int couponID; // 优惠券ID
	private int offsetAmount; // 抵扣金额

	public void setCouponID(int couponID) {
		this.couponID = couponID;
	}

	public void setOffsetAmount(int offsetAmount) {
		this.offsetAmount = offsetAmount;
	}

}
