/*
 * A started service that polls the server every 30 seconds while the cached login flag is set, and
 * alerts the user when orders are pending. onStartCommand reads the "cook_cache" preferences and
 * replaces any running timer with one whose task first fires after 1 second; onDestroy cancels it.
 * Each tick sends a GET with the cached access token and cook ID. The response is moved to the
 * main thread through MyPost, parsed by UserServiceHelper.refresh, and PlayUtil.play runs when the
 * pending count is above zero.
 */
package com.melvono.cook.aunt.util;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.melvono.cook.aunt.domain.MainRefreshEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.weight.MyPost;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时更新未处理订单
 */
public class NewOrderService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is only started.
		return null;
	}

	private SharedPreferences spf_cache;
	private Timer mTimer;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		spf_cache=getSharedPreferences("cook_cache", MODE_PRIVATE);
		// Cancelling the old timer keeps repeated start commands from stacking several polling
		// tasks.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// 启动定时器
		//30秒一次
			mTimer.schedule(new TimerTask() {
				public void run() {
					// The login flag is read on every tick, so logging out stops the requests
					// without stopping the service.
					if (spf_cache.getBoolean("isLogin",false)) {
						loadDatas();
					}
				}
			}, 1000, 30000);
		
		// Returns the base class's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}
	
	
	private void loadDatas() {
		HttpBaseRequest request = new HttpBaseRequest();
		request.setMethod("GET");
		request.setAccessToken(spf_cache.getString("accessToken", ""));
		// A missing cookID gives an empty string, which leaves an empty path segment in the URL.
		request.setUrl("https://api.example/cook/api/v1/merchant/cooks/{CookID}/refresh".replace(
						"{CookID}", spf_cache.getString("cookID", "")));
		
		
		new Sender().send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					
					@Override
					public void run() {
						// Parsing and the alert both run on the main thread.
						MainRefreshEntity entity=UserServiceHelper.refresh(responseJson);
				        if (entity!=null) {
							// 刷新角标
				        	int count = entity.getPendingOrder();
							if (count>0) {
								// 播放语音、震动
								PlayUtil.play(NewOrderService.this);
							}
				        }
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request,
					ResponseException responseException) {
				// Errors are ignored; the next tick simply tries again.
				MyPost.post(new Runnable() {
					
					@Override
					public void run() {
						
					}
				});
			}
		});
	}
}
