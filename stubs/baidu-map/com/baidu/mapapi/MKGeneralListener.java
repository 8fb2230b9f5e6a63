// Plain stand-in for the Baidu map SDK (no renderer, no device), written for this app.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
