package com.melvono.cook.aunt.network;

/**
 * 一次请求：方法、地址、JSON请求体和accessToken
 */
public class HttpBaseRequest {

	private String method = "GET";
	private String url;
	private String requestParams; // JSON请求体
	private String accessToken;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

}
