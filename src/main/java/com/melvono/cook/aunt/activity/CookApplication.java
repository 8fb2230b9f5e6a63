package com.melvono.cook.aunt.activity;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CookApplication extends Application {
	// 地图管理器, 由地图界面打开时创建, 关闭时销毁
	public BMapManager mBMapManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// ImageUtils 通过它显示图片, 使用前须初始化
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	// 地图引擎的网络和授权状态回调
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
		}

		@Override
		public void onGetPermissionState(int iError) {
		}
	}
}
