// Plain stand-in for the Baidu location SDK (no renderer, no device), written for this app.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
