// Plain stand-in for the Baidu map SDK (no renderer, no device), written for this app.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

// 记下地图中心和缩放级别, MapView 按它们摆放带坐标的子 View
public class MapController {
	private MapView mapView;
	GeoPoint center;
	float zoom = 12;
	private boolean clickEnabled = false;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enable) {
		clickEnabled = enable;
	}

	// 没有动画: 直接移到该点
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.requestLayout();
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		mapView.requestLayout();
	}
}
