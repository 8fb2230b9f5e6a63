// Plain stand-in for the Baidu map SDK (no renderer, no device), written for this app.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private MKGeneralListener listener;
	private boolean started = false;

	public BMapManager(Context context) {
	}

	// 没有 key 校验和网络, 只记下监听器
	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		started = false;
		listener = null;
	}
}
