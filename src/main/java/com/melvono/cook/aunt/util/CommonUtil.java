package com.melvono.cook.aunt.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.melvono.cook.aunt.R;

public class CommonUtil {

	// 打开的界面，退出登录时全部关闭
	private static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * null或空白文字
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return obj.toString().trim().length() == 0;
		}
		return false;
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 转为 MM-dd HH:mm
	 */
	public static String getDateFormat(String date) {
		try {
			SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(in.parse(date));
		} catch (Exception e) { // null或格式不对时原样返回
			return date;
		}
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void clearActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public static void showAlert(String msg, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_sure, null);
		builder.create().show();
	}

}
