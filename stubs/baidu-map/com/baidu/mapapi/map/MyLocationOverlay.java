// Plain stand-in for the Baidu map SDK (no renderer, no device), written for this app.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private MapView mapView;
	private LocationData data;
	private boolean compassEnabled = false;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		compassEnabled = true;
	}
}
