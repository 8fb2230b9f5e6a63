/*
 * Serializable bean for one order: IDs, status and type codes with their display names, text
 * timestamps, int money amounts, flags, and references to delivery, address, user, cook, coupon,
 * payment and dish lines. Amounts are stored independently, so nothing derives paymentAmount from
 * orderAmount, couponAmount, deliverAmount or accountBalance. Likewise each code and its name are
 * set separately and never synced. Fields sit in two blocks, the second after the first run of
 * accessors.
 */
package com.melvono.cook.aunt.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单
 */
public class OrderEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private int orderID; //订单ID
	/**
	 * The explicit false equals the boolean default; the accessors are isApply and setApply.
	 */
	private boolean isApply = false;
	/**
	 * The accessors are isDeliver and setDeliver. Nothing ties this flag to deliverTypeCD or to
	 * cookDeliver being set.
	 */
	private boolean isDeliver; //false 自提  ture 配送
	private String deliverStatusCD; //配送状态 D03: 未配送D07B01 ;配送中:D07B02 ;完成:D07B03  
	private String deliverStatusName;
	/**
	 * Any string is accepted; the known codes are the constants in CookDeliverEntity, and no check
	 * is made against them.
	 */
	private String deliverTypeCD; //配送方式 到店配送:D02B01 ;免费配送:D02B02;物流配送:D02B03
	private String deliverTypeName;//配送方式名称  到店配送:D02B01 ;免费配送:D02B02;物流配送:D02B03 
	/**
	 * This object carries its own deliverTypeCD and deliverAmount, which are not linked to this
	 * order's fields of the same names.
	 */
	private CookDeliverEntity cookDeliver; //配送详情
	private AddressEntity userAddress; //收件信息
	private UserEntity userEntity;
	private CookEntity cook;
	/**
	 * The field is spelt conpon, and its accessors keep that spelling.
	 */
	private CouponEntity conpon; //优惠
	private PaymentEntity payment; // 付款方式
	/**
	 * Unlike the lists in CookEntity, this one is not initialised, so getOrderDetails returns null
	 * until setOrderDetails runs.
	 */
	private List<OrderDishEntity> orderDetails; // 订单详情
	private boolean isUserRefund; //退款中
	
	
	public boolean isDeliver() {
		return isDeliver;
	}



	public void setDeliver(boolean isDeliver) {
		this.isDeliver = isDeliver;
	}



	public boolean isApply() {
		return isApply;
	}



	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}



	public String getDeliverStatusCD() {
		return deliverStatusCD;
	}



	public void setDeliverStatusCD(String deliverStatusCD) {
		this.deliverStatusCD = deliverStatusCD;
	}



	public String getDeliverStatusName() {
		return deliverStatusName;
	}



	public void setDeliverStatusName(String deliverStatusName) {
		this.deliverStatusName = deliverStatusName;
	}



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



	public UserEntity getUserEntity() {
		return userEntity;
	}



	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}



	public CouponEntity getConpon() {
		return conpon;
	}



	public void setConpon(CouponEntity conpon) {
		this.conpon = conpon;
	}



	public PaymentEntity getPayment() {
		return payment;
	}



	public void setPayment(PaymentEntity payment) {
		this.payment = payment;
	}



	public boolean isUserRefund() {
		return isUserRefund;
	}



	public void setUserRefund(boolean isUserRefund) {
		this.isUserRefund = isUserRefund;
	}



	public int getOrderID() {
		return orderID;
	}



	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}



	public CookEntity getCook() {
		return cook;
	}



	public void setCook(CookEntity cook) {
		this.cook = cook;
	}


	private String orderNum; //订单编号
	private String mealTS;  //用餐时间
	private String orderTS; //下单时间
	/**
	 * A free string. OrderPayEntity has its own orderStatusCD, and nothing copies one to the
	 * other.
	 */
	private String orderStatusCD; // 订单状态	D01B01:已取消 D01B02:待付款;D01B03:待接单 ;D01B04:进行中 ;D01B05:退款;D01B06:已完成;D01B07:部分退单 
	private String orderStatusName ; // 订单状态名称	D01B01:已取消 D01B02:待付款;D01B03:待接单 ;D01B04:进行中 ;D01B05:退款;D01B06:已完成
	private String mealAddress; // 用餐地址
	private String orderInfo; // 订单说明
	/**
	 * Money fields in this block are ints and are never recomputed when another amount changes.
	 */
	private int orderAmount; // 订单总金额
	private String paymentTS; // 付款时间
	private String dealTS; // 交易时间
	private String dealInfo;// 交易备注
	private String paymentTypeCD; // 付款方式

	private String paymentTypeName;// 付款方式名称
	private int couponAmount; // 优惠金额
	/**
	 * This value is stored apart from cookDeliver's deliverAmount, so callers must keep the two
	 * equal themselves.
	 */
	private int deliverAmount;// 专属配送费用
	private int paymentAmount; // 实际支付金额
	/**
	 * The flag and the int accountBalance share setter names. setAccountBalance(int) sets the
	 * amount and setAccountBalance(boolean) sets this flag, so the argument type picks the field.
	 */
	private boolean isAccountBalance; // 是否使用账户余额
	private int accountBalance; // 账户余额支付金额
	/**
	 * The accessors are isCoupon and setCoupon(boolean). The flag is not tied to couponAmount or
	 * to conpon being set.
	 */
	private boolean isCoupon;// 是否使用优惠券
	

	
	
	
	public int getAccountBalance() {
		return accountBalance;
	}



	/**
	 * The int overload sets the amount; the boolean overload near the end sets isAccountBalance.
	 */
	public void setAccountBalance(int accountBalance) {
		this.accountBalance = accountBalance;
	}



	public boolean isCoupon() {
		return isCoupon;
	}



	public void setCoupon(boolean isCoupon) {
		this.isCoupon = isCoupon;
	}



	public CookDeliverEntity getCookDeliver() {
		return cookDeliver;
	}



	public void setCookDeliver(CookDeliverEntity cookDeliver) {
		this.cookDeliver = cookDeliver;
	}



	public AddressEntity getUserAddress() {
		return userAddress;
	}



	public void setUserAddress(AddressEntity userAddress) {
		this.userAddress = userAddress;
	}



	/**
	 * May return null, because the field has no initial list.
	 */
	public List<OrderDishEntity> getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(List<OrderDishEntity> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getMealTS() {
		return mealTS;
	}

	public void setMealTS(String mealTS) {
		this.mealTS = mealTS;
	}

	public String getOrderTS() {
		return orderTS;
	}

	public void setOrderTS(String orderTS) {
		this.orderTS = orderTS;
	}

	public String getOrderStatusCD() {
		return orderStatusCD;
	}

	public void setOrderStatusCD(String orderStatusCD) {
		this.orderStatusCD = orderStatusCD;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getMealAddress() {
		return mealAddress;
	}

	public void setMealAddress(String mealAddress) {
		this.mealAddress = mealAddress;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public int getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(int orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPaymentTS() {
		return paymentTS;
	}

	public void setPaymentTS(String paymentTS) {
		this.paymentTS = paymentTS;
	}

	public String getDealTS() {
		return dealTS;
	}

	public void setDealTS(String dealTS) {
		this.dealTS = dealTS;
	}

	public String getDealInfo() {
		return dealInfo;
	}

	public void setDealInfo(String dealInfo) {
		this.dealInfo = dealInfo;
	}

	public String getPaymentTypeCD() {
		return paymentTypeCD;
	}

	public void setPaymentTypeCD(String paymentTypeCD) {
		this.paymentTypeCD = paymentTypeCD;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public int getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}

	public int getDeliverAmount() {
		return deliverAmount;
	}

	public void setDeliverAmount(int deliverAmount) {
		this.deliverAmount = deliverAmount;
	}

	public int getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(int paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public boolean isAccountBalance() {
		return isAccountBalance;
	}

	/**
	 * The boolean overload of setAccountBalance; see the int version above for the amount.
	 */
	public void setAccountBalance(boolean isAccountBalance) {
		this.isAccountBalance = isAccountBalance;
	}

	
	
	

}
