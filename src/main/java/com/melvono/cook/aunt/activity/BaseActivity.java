/*
 * Base class for the app's screens. It hides the window title, registers each activity with
 * CommonUtil and wraps two private SharedPreferences files. "cook_cache" holds the login session,
 * the user identity and the sound and vibration settings, while "cook_dipscache" only receives a
 * refresh flag at login. Subclasses read the access token and user ID from here for every request
 * and use the dialog helpers for loading and error messages.
 */
package com.melvono.cook.aunt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.CookEntity;
import com.melvono.cook.aunt.domain.LoginEntity;
import com.melvono.cook.aunt.util.CommonUtil;

public class BaseActivity extends FragmentActivity {
	public final static String CACHE_NAME = "cook_cache";
	public final static String IS_LOGIN = "isLogin";
	public static final String IS_SOUND = "isSound";
	public static final String IS_VIBRATOR = "isVibrator";
	// 客户电话
	private final String customer_phone = "4000000000";
	/**
	 * Both preference handles are set in onCreate, so every getter throws if called before
	 * super.onCreate has run.
	 */
	private SharedPreferences spf_cache;
	private static final String IS_REFRESH = "isRefresh";
	private SharedPreferences spf_tipcache;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any content is added, which is why subclasses
		// call super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		CommonUtil.addActivity(this);
		spf_cache = getSharedPreferences(CACHE_NAME, MODE_PRIVATE);
		spf_tipcache = getSharedPreferences("cook_dipscache", MODE_PRIVATE);
	}

	public boolean isSound() {
		// Sound and vibration count as on until they are stored as false.
		return spf_cache.getBoolean(IS_SOUND, true);
	}

	public void isSound(boolean isSound) {
		spf_cache.edit().putBoolean(IS_SOUND, isSound).commit();
	}

	public boolean isVibrator() {
		return spf_cache.getBoolean(IS_VIBRATOR, true);
	}

	public void isVibrator(boolean isVibrator) {
		spf_cache.edit().putBoolean(IS_VIBRATOR, isVibrator).commit();
	}

	public String getAccessToken() {
		return spf_cache.getString("accessToken", "");
	}

	public boolean isLogin() {
		return spf_cache.getBoolean(IS_LOGIN, false);
	}

	public String getCookID() {
		return spf_cache.getString("cookID", "");
	}

	public String getCookName() {
		return spf_cache.getString("cookName", "");
	}

	public String getMobilePhone() {
		return spf_cache.getString("mobilePhone", "");
	}

	public void putMobilePhone(String mobilePhone) {
		spf_cache.edit().putString("mobilePhone", mobilePhone).commit();
	}

	/**
	 * 用户id 类型为整型
	 */
	public Integer getCookUserID() {
		// Returns -1 when saveUserInfo never stored an ID.
		return spf_cache.getInt("userID", -1);
	}

	public boolean saveUserInfo(LoginEntity loginEntity) {
		boolean isSave = false;
		if (loginEntity != null) {
			// The login flag, refresh flag, token and expiry are written whenever loginEntity is
			// non-null, even if its cook data is missing. The method returns true only when a cook
			// with a non-empty cookID was stored as well. Each value is committed in its own edit.
			spf_cache.edit().putBoolean(IS_LOGIN, true).commit();
			spf_tipcache.edit().putBoolean(IS_REFRESH, true).commit();
			// access_token
			spf_cache.edit()
					.putString("accessToken", loginEntity.getAccessToken())
					.commit();
			// 过期时间
			spf_cache.edit()
					.putInt("accessExpiredIn",
							loginEntity.getAccessExpiredIn()).commit();
			if (loginEntity.getCook() != null) {
				CookEntity userEntity = loginEntity.getCook();
				if (!CommonUtil.isNull(userEntity.getCookID())) {
					// 用户ID
					spf_cache.edit()
							.putInt("userID", userEntity.getCookUserID())
							.commit();
					// 登陆用户的编号和名字
					spf_cache.edit()
							.putString("cookID", userEntity.getCookID())
							.commit();
					spf_cache.edit()
							.putString("cookName", userEntity.getCookName())
							.commit();
					spf_cache.edit()
							.putString("openStatusName",
									userEntity.getOpenStatusName()).commit();
					isSave = true;
				}
			}
		}
		return isSave;
	}

	public void clearCache() {
		CommonUtil.clearActivity();
		// Only "cook_cache" is cleared, so the refresh flag in "cook_dipscache" remains.
		// CommonUtil.clearActivity receives the activities registered in onCreate.
		spf_cache.edit().clear().commit();
	}

	public String getCustomerPhone() {
		return customer_phone;
	}

	public ProgressDialog showLoading() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading_msg));
		// The dialog is returned without being shown. Callers call show() and later pass it to
		// dismissDialog.
		return dialog;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showAlert(String msg) {
		CommonUtil.showAlert(msg, this);
	}

	public void showAlert(String msg, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_sure, onClickListener);
		builder.create().show();
	}

	public void showAlert(String msg, DialogInterface.OnClickListener onClickListener,
			boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_sure, onClickListener);
		// When isCancel is false, the dialog offers only the confirm button.
		if (isCancel)
			builder.setNegativeButton(R.string.btn_cancel, null);
		builder.create().show();
	}

	public void dismissDialog(ProgressDialog dialog) {
		// Because of the null and isShowing checks, success and error callbacks can both call this
		// even if the dialog was never shown or is already closed.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
