package com.melvono.cook.aunt.domain;

/**
 * 订单各状态的数量
 */
public class OrderHeaderEntity {

	private int pendingCount; // 待处理
	private int completedCount; // 已完成
	private int refundingCount; // 退款中
	private int refundedCount; // 已退款

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public int getCompletedCount() {
		return completedCount;
	}

	public void setCompletedCount(int completedCount) {
		this.completedCount = completedCount;
	}

	public int getRefundingCount() {
		return refundingCount;
	}

	public void setRefundingCount(int refundingCount) {
		this.refundingCount = refundingCount;
	}

	public int getRefundedCount() {
		return refundedCount;
	}

	public void setRefundedCount(int refundedCount) {
		this.refundedCount = refundedCount;
	}

}
