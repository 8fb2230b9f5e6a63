// Plain stand-in for the Baidu map SDK (no renderer, no device), written for this app.
package com.baidu.mapapi.map;

// MapView.getOverlays() 的元素类型
public abstract class Overlay {
}
