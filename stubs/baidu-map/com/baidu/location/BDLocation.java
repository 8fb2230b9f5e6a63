// Plain stand-in for the Baidu location SDK (no renderer, no device), written for this app.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private float derect;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getDerect() {
		return derect;
	}

	public void setDerect(float derect) {
		this.derect = derect;
	}
}
