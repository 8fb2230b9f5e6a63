package com.melvono.cook.aunt.network;

/**
 * 请求结果回调，在后台线程中调用
 */
public interface ResponseHandler {

	void onSuccess(String responseJson, HttpBaseRequest request);

	void onError(HttpBaseRequest request, ResponseException e);

}
