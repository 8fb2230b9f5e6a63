/*
 * Runs a Runnable on the main thread: inline when the caller is already on it, otherwise posted
 * through a Handler bound to the main looper.
 */
package com.melvono.cook.aunt.weight;

import android.os.Handler;
import android.os.Looper;

public class MyPost {
	/**
	 * 通过此方法, 将Runnable内容都放入主线程执行.
	 * @param r
	 * @return
	 */
	public static boolean post(Runnable r) {
		boolean returnValue = false;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
			returnValue = true;
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			// Returns Handler.post's result, which is false if the main looper is quitting.
			returnValue = handler.post(r);
		}
		return returnValue;
	}
	/**
	 * 通过此方法, 将Runnable内容都放入主线程之后等待delayMillis后执行
	 * @param r
	 * @return
	 */
	public static boolean postDelayed(Runnable r, long delayMillis) {
		boolean returnValue = false;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// On the main thread the delay is ignored and the Runnable runs at once.
			r.run();
			returnValue = true;
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			returnValue = handler.postDelayed(r, delayMillis);
		}
		return returnValue;
	}
}
