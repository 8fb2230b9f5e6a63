// Plain stand-in for the Baidu map SDK (no renderer, no device), written for this app.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
