package com.melvono.cook.aunt.network;

/**
 * 请求失败，message为服务器返回的错误信息
 */
public class ResponseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResponseException(String message) {
		super(message);
	}

}
