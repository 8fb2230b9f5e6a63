// Plain stand-in for the Baidu map SDK (no renderer, no device), written for this app.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

// 不画地图瓦片; 带 GeoPoint 的子 View 按墨卡托投影摆在该点上
public class MapView extends FrameLayout {
	private MapController mController = new MapController(this);
	private List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return mController;
	}

	public GeoPoint getMapCenter() {
		return mController.center;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	// 没有渲染线程, 以下三个无事可做
	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
		if (mController.center != null) {
			outState.putInt("map_center_lat", mController.center.getLatitudeE6());
			outState.putInt("map_center_lon", mController.center.getLongitudeE6());
		}
		outState.putFloat("map_zoom", mController.zoom);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("map_center_lat")) {
			mController.setCenter(new GeoPoint(savedInstanceState.getInt("map_center_lat"),
					savedInstanceState.getInt("map_center_lon")));
		}
		mController.setZoom(savedInstanceState.getFloat("map_zoom", mController.zoom));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		GeoPoint center = mController.center;
		if (center == null) {
			return;
		}
		// 整个世界宽 256 * 2^zoom 像素, 中心点在 View 中央
		double world = 256 * Math.pow(2, mController.zoom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child.getLayoutParams() instanceof LayoutParams)) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.point == null) {
				continue;
			}
			int x = (right - left) / 2
					+ (int) Math.round((lp.point.getLongitudeE6() - center.getLongitudeE6()) / 360e6 * world);
			int y = (bottom - top) / 2
					- (int) Math.round((mercator(lp.point) - mercator(center)) / (2 * Math.PI) * world);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int hGravity = lp.align & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (hGravity == Gravity.CENTER_HORIZONTAL) {
				x -= w / 2;
			} else if (hGravity == Gravity.RIGHT) {
				x -= w;
			}
			int vGravity = lp.align & Gravity.VERTICAL_GRAVITY_MASK;
			if (vGravity == Gravity.CENTER_VERTICAL) {
				y -= h / 2;
			} else if (vGravity == Gravity.BOTTOM) {
				y -= h;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	private static double mercator(GeoPoint point) {
		double lat = Math.toRadians(point.getLatitudeE6() / 1e6);
		return Math.log(Math.tan(Math.PI / 4 + lat / 2));
	}

	// align 取 Gravity 的值, 如 81 = BOTTOM | CENTER_HORIZONTAL: View 的底边中点落在 point 上
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int align;

		public LayoutParams(int width, int height, GeoPoint point, int align) {
			super(width, height);
			this.point = point;
			this.align = align;
		}
	}
}
