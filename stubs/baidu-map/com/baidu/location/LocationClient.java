// Plain stand-in for the Baidu location SDK (no renderer, no device), written for this app.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

// 这里没有定位设备: 记下监听器、参数和启动状态, 自己不会送出定位结果
public class LocationClient {
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	// 没有设备, 请求不会有结果
	public void requestLocation() {
	}

	public void cancleError() {
	}
}
