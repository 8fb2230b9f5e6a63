package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 下单用户
 */
public class UserEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobilePhone; // 手机号
	private String nickName; // 昵称
	private String avatorUrl; // 头像

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

}
