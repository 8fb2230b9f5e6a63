// Plain stand-in for the Baidu location SDK (no renderer, no device), written for this app.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps = false;
	private String coorType;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
