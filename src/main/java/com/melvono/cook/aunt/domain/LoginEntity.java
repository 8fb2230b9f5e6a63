/*
 * Holds a login result: the cook profile, an access token and an expiry number. The class does not
 * interpret the expiry or compare it with any clock.
 */
package com.melvono.cook.aunt.domain;

public class LoginEntity {
 
	/**
	 * Null until setCook runs; nothing here builds the profile.
	 */
	private CookEntity cook;
	private String accessToken;
	private int accessExpiredIn;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public int getAccessExpiredIn() {
		return accessExpiredIn;
	}

	public void setAccessExpiredIn(int accessExpiredIn) {
		this.accessExpiredIn = accessExpiredIn;
	}

	public CookEntity getCook() {
		return cook;
	}

	public void setCook(CookEntity cook) {
		this.cook = cook;
	}

}
