package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 厨师的银行卡
 */
public class BankEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cookUserBankID; // 银行卡ID
	private int cookUserID; // 厨师用户ID
	private int status; // 状态
	private String bankName; // 银行名称
	private String bankCD; // 银行编码
	private String cityCD; // 开户城市编码
	private String cityName; // 开户城市
	private String accountBank; // 开户行
	private String bankCardNumber; // 卡号
	private String accountName; // 开户人
	private String govID; // 身份证号

	public int getCookUserBankID() {
		return cookUserBankID;
	}

	public void setCookUserBankID(int cookUserBankID) {
		this.cookUserBankID = cookUserBankID;
	}

	public void setCookUserID(int cookUserID) {
		this.cookUserID = cookUserID;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCD() {
		return bankCD;
	}

	public void setBankCD(String bankCD) {
		this.bankCD = bankCD;
	}

	public String getCityCD() {
		return cityCD;
	}

	public void setCityCD(String cityCD) {
		this.cityCD = cityCD;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAccountBank() {
		return accountBank;
	}

	public void setAccountBank(String accountBank) {
		this.accountBank = accountBank;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getGovID() {
		return govID;
	}

	public void setGovID(String govID) {
		this.govID = govID;
	}

}
