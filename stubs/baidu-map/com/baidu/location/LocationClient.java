// Plain stand-in for the Baidu location SDK, written for this app: it hands on to Android's LocationManager.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

// 交给系统的定位服务: 启动后每次请求读取系统最近一次的定位, 有结果就在主线程送给监听器
public class LocationClient {
	private Context context;
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started = false;

	public LocationClient(Context context) {
		this.context = context;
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

	// 没有定位或没有权限时什么也不送
	public void requestLocation() {
		if (!started) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last;
		try {
			last = manager.getLastKnownLocation(option != null && option.openGps
					? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return;
		}
		if (last == null) {
			return;
		}
		final BDLocation location = new BDLocation();
		location.setLatitude(last.getLatitude());
		location.setLongitude(last.getLongitude());
		location.setRadius(last.getAccuracy());
		location.setDerect(last.getBearing());
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void cancleError() {
	}
}
