/*
 * Provides the login screen: a phone number gets a verification code from the server, and the
 * number plus code log in and open MainActivity. onCreate wires the three clickable views and at
 * once starts a version check. Each request shows a loading dialog kept in the shared dialog field
 * and sends through Sender with a ResponseHandler. The handler's result goes to MyPost.post before
 * views change and that dialog is dismissed. After a code is sent, the inner TimeCount locks the
 * phone field and code button for sixty seconds, and onDestroy cancels it.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.VersionEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.weight.MyPost;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone_number; 	// 手机号码输入框
	private EditText et_val_code;		// 验证码输入
	private TextView tv_forgetpass;		// 忘记密码
	private Button btn_get_code, btn_login; // 获取验证码， 登录按钮
	private ProgressDialog dialog;	// 进度条对话框
	/**
	 * Created only after a code is sent successfully; it stays null until then, which onDestroy
	 * checks.
	 */
	private TimeCount time;		// 计时器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// 初始化控件
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_val_code = (EditText) findViewById(R.id.et_val_code);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_forgetpass = (TextView) findViewById(R.id.tv_forgetpass);

		// 设置事件监听器
		btn_get_code.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_forgetpass.setOnClickListener(this);
		
		// 检查是否有新版本
		checkNewVersion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.btn_get_code:
			// Sending a code needs only the phone number; the verification code field is not
			// checked on this path.
			if (!CommonUtil.isNull(et_phone_number.getText().toString())) {
				sendRegCode(et_phone_number.getText().toString());
			} else {
				showAlert(getString(R.string.input_phone_number));
			}
			break;
		case R.id.btn_login:
			// The phone number is checked first, so with both fields empty only the phone prompt
			// appears.
			if (CommonUtil.isNull(et_phone_number.getText().toString())) {
				showAlert(getString(R.string.input_phone_number));
			} else if (CommonUtil.isNull(et_val_code.getText().toString())) {
				showAlert(getString(R.string.input_val_code));
			} else {
				login(et_phone_number.getText().toString(), et_val_code
								.getText().toString());
			}
			break;

		case R.id.tv_forgetpass:
			Intent intent = new Intent(this, UpdatePassActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * 发送登录请求
	 * @param userName	手机号
	 * @param userCode	验证码
	 */
	private void login(final String userName, String userCode) {
		dialog = showLoading();
		dialog.show();
		HttpBaseRequest request = new HttpBaseRequest();
		request.setMethod("POST");
		request.setUrl("https://cook-service.example/cook/api/v1/merchant/session/verifyCode/login");
		// JSONObject.quote wraps each value in quotes and escapes characters such as quotes and
		// backslashes, so this hand-built body stays valid JSON whatever the user typed.
		request.setRequestParams("{\"mobilePhone\":" + JSONObject.quote(userName) + ",\"verifyCode\":"
				+ JSONObject.quote(userCode) + "}");
		new Sender().send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson, final HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// saveUserInfo receives the parsed login result and returns whether the
						// session was stored; only then is the phone number kept and the screen
						// switched.
						boolean isLogin = saveUserInfo(UserServiceHelper.login(responseJson));
						if (isLogin) {
							putMobilePhone(userName);
							// 跳转到主界面
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							startActivity(intent);
							// finish removes the login screen, so going back from MainActivity
							// does not return here.
							finish();
						} else {
							showToast(getString(R.string.login_fail));
						}
						dismissDialog(dialog);
					}
				});
			}
			
			@Override
			public void onError(HttpBaseRequest request,
					final ResponseException e) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// The server's message is preferred; a null or empty one, as
						// CommonUtil.isNull judges it, falls back to the generic login failure
						// text.
						showAlert(!CommonUtil.isNull(e.getMessage()) ? e.getMessage() : getString(R.string.login_fail));
						dismissDialog(dialog);
					}
				});
			}
		});
	}

	/**
	 * 发送验证码
	 * @param phoneNumber 手机号
	 */
	private void sendRegCode(String phoneNumber) {
		dialog = showLoading();
		dialog.show();
		HttpBaseRequest request = new HttpBaseRequest();
		request.setMethod("GET");
		// The phone number becomes part of the URL path, so Uri.encode escapes characters that are
		// not allowed there.
		request.setUrl("https://cook-service.example/cook/api/v1/merchant/session/verifyCode/" + Uri.encode(phoneNumber));
		new Sender().send(request, new ResponseHandler() {
			@Override
			public void onSuccess(String responseJson, HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						showToast(getString(R.string.send_reg_code_success));
						// The button stays disabled for the whole countdown; TimeCount.onFinish is
						// what enables it again.
						btn_get_code.setEnabled(false);
						// Sixty seconds in total with a tick every second, so roughly sixty onTick
						// calls update the button label.
						time = new TimeCount(60000, 1000);
						time.start();
						dismissDialog(dialog);
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request,
					final ResponseException e) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						showAlert(!CommonUtil.isNull(e.getMessage()) ? e.getMessage() : getString(R.string.send_reg_code_fail));
						dismissDialog(dialog);
						// On failure no timer is started, so the button is enabled right away for
						// another try.
						btn_get_code.setEnabled(true);
					}
				});
			}
		});
	}

	/**
	 * 检查是否有新版本
	 */
	private void checkNewVersion() {
		try {
			dialog = showLoading();
			dialog.show();
			HttpBaseRequest request = new HttpBaseRequest();
			request.setMethod("POST");
			request.setUrl("https://cook-service.example/cook/api/v1/share/app/checkVersion");
			// getPackageInfo can throw if the package name is not found; the catch below then
			// dismisses the loading dialog.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			request.setRequestParams("{\"appNum\":\"YOUR_APP_NUM\",\"appSecret\":"
					+ "\"YOUR_APP_SECRET\",\"appversion\":\"" + packageInfo.versionName + "\",\"clientTypeCC\":\"D06B01\",\"appTypeCC\":"
					+ "\"D25B02\"}");
			new Sender().send(request, new ResponseHandler() {

				@Override
				public void onSuccess(final String responseJson, HttpBaseRequest request) {
					MyPost.post(new Runnable() {
						
						@Override
						public void run() {
							final VersionEntity versionEntity = UserServiceHelper.getNewVersion(responseJson);
							// Nothing is shown when parsing yields null or no upgrade is offered,
							// and the dialog is dismissed in either case.
							if (versionEntity != null && versionEntity.isUpgrade()) {
								showAlert(versionEntity.getRemark() + getString(R.string.new_version_download), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.setAction("android.intent.action.VIEW");    
										Uri content_url = Uri.parse(versionEntity.getDownloadUrl());   
										intent.setData(content_url);  
										startActivity(intent);
										// With a forced upgrade the login screen closes after the
										// download link opens; the last argument below is true
										// only for an optional upgrade.
										if (versionEntity.isForceUpgrade()) {
											LoginActivity.this.finish();
										}
									}
								}, !versionEntity.isForceUpgrade());
							}
							dismissDialog(dialog);
						}
					});
				}
				
				@Override
				public void onError(HttpBaseRequest request, ResponseException e) {
					MyPost.post(new Runnable() {
						
						@Override
						public void run() {
							dismissDialog(dialog);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			dismissDialog(dialog);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks, so the timer no longer changes views after the activity
		// is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 用于倒计时类 */
	class TimeCount extends CountDownTimer {
		/**
		 * sendRegCode passes 60000 ms in total and a 1000 ms interval.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original label and re-enables both the button and the phone field that
			// onTick locked.
			btn_get_code.setText(getString(R.string.btn_get_code));
			btn_get_code.setEnabled(true);
			btn_get_code.setClickable(true);
			et_phone_number.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Locking the phone field on every tick keeps the number from being changed until the
			// countdown ends.
			btn_get_code.setClickable(false);
			et_phone_number.setEnabled(false);
			// Integer division drops the fraction: 59400 ms left shows 59 and 999 ms shows 0,
			// followed by the R.string.miao text.
			btn_get_code.setText((millisUntilFinished / 1000) + getResources().getString(R.string.miao));
		}
	}
}
