/*
 * Serializable bean for one delivery option: a type code, its display name, an ID, a fee, a
 * distance and a note. It only stores and returns values, and no setter checks its argument.
 */
package com.melvono.cook.aunt.domain;

import java.io.Serializable;

public class CookDeliverEntity implements Serializable{
	
	/**
	 * These three constants are the only codes the class defines for deliverTypeCD, but
	 * setDeliverTypeCD accepts any string and does not compare it to them.
	 */
	public static final String D02B01 = "D02B01"; //到店配送
	public static final String D02B02 = "D02B02"; //免费配送
	public static final String D02B03 = "D02B03"; //物流配送
	
	
	/**
	 * The fixed serial version keeps serialized instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String deliverTypeCD; // 送餐方式:D02B01,到店配送；D02B02,免费配送;D02B03,物流配送。
	private String deliverTypeName;//送餐方式名称
	private int cookDeliverID;// 专属配送ID
	/**
	 * The explicit 0 equals the int default, so an option whose fee was never set reads as 0.
	 */
	private int deliverAmount = 0;  // 配送金额
	private int deliverDistance; // 配送公里
	private String deliverContent; // 配送备注

	public String getDeliverTypeCD() {
		return deliverTypeCD;
	}

	public void setDeliverTypeCD(String deliverTypeCD) {
		this.deliverTypeCD = deliverTypeCD;
	}



	public String getDeliverTypeName() {
		return deliverTypeName;
	}



	public void setDeliverTypeName(String deliverTypeName) {
		this.deliverTypeName = deliverTypeName;
	}


	public int getCookDeliverID() {
		return cookDeliverID;
	}

	public void setCookDeliverID(int cookDeliverID) {
		this.cookDeliverID = cookDeliverID;
	}

	public int getDeliverAmount() {
		return deliverAmount;
	}

	public void setDeliverAmount(int deliverAmount) {
		this.deliverAmount = deliverAmount;
	}

	public int getDeliverDistance() {
		return deliverDistance;
	}

	public void setDeliverDistance(int deliverDistance) {
		this.deliverDistance = deliverDistance;
	}

	public String getDeliverContent() {
		return deliverContent;
	}

	public void setDeliverContent(String deliverContent) {
		this.deliverContent = deliverContent;
	}
	
	

}
