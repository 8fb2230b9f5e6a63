/*
 * Lets a cook request a verification code for a phone number, then checks the phone and code
 * fields before the next step. A successful code request sets isGetCode and starts a 60-second
 * TimeCount that locks the button and the phone field. The next button will not proceed until
 * isGetCode is true. Network callbacks pass their UI work to MyPost.post, and onDestroy cancels
 * the timer.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.weight.MyPost;

/**
 * 
 * 做菜师傅修改密码
 * 
 *
 */
public class UpdatePassActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_phone_number;
	private EditText et_val_code;
	private Button btn_get_code;
	private Button btn_next_setup;
	private ProgressDialog dialog;
	/**
	 * Set only by a successful code request and never reset here. Once a code has been sent, the
	 * next button skips the get-code prompt for the rest of the activity's life.
	 */
	private boolean isGetCode = false;
	private TimeCount time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pass);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_val_code = (EditText) findViewById(R.id.et_val_code);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_next_setup = (Button) findViewById(R.id.btn_next_setup);
		
		btn_next_setup.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			//获取验证码
			if(!CommonUtil.isNull(et_phone_number.getText().toString())){
				sendRegCode(et_phone_number.getText().toString());
			}else{
				showAlert(getString(R.string.input_phone_number));
			}
			break;
		case R.id.btn_next_setup:
			// Checks run in a fixed order: code requested, then phone, then code. The phone check
			// breaks out early, so a tap shows at most one alert.
			if(!isGetCode){
				showAlert(getString(R.string.input_get_code));
			}else{
				if(CommonUtil.isNull(et_phone_number.getText().toString())){
					showAlert(getString(R.string.input_phone_number));
					break;
				}
				if(CommonUtil.isNull(et_val_code.getText().toString())){
					showAlert(getString(R.string.input_val_code));
				}
			}
			break;

		default:
			break;
		}
	}
	
	private void sendRegCode(String phoneNumber){
		dialog = showLoading();
		dialog.show();
		HttpBaseRequest request = new HttpBaseRequest();
		request.setMethod("GET");
		// The phone number is percent-encoded because it becomes the last path segment of the URL.
		request.setUrl("https://api.example/cook/api/v1/merchant/session/password/verifyCode/"+Uri.encode(phoneNumber));
		new Sender().send(request, new ResponseHandler() {
			
			@Override
			public void onSuccess(String responseJson, HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					
					@Override
					public void run() {
						showToast(getString(R.string.send_reg_code_success));
						isGetCode = true;
						btn_get_code.setEnabled(false);
						// A total of 60000 ms with a 1000 ms step gives about 60 ticks, and each
						// tick shows the remaining whole seconds.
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
						showAlert(!CommonUtil.isNull(e.getMessage())?e.getMessage():getString(R.string.send_reg_code_fail));
						dismissDialog(dialog);
						// On failure the button is enabled again so the user can retry. The server
						// message is shown when there is one, otherwise the generic failure
						// string.
						btn_get_code.setEnabled(true);
					}
				});
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops any further onTick and onFinish calls, which would otherwise change
		// this activity's views after it is destroyed.
		if(time!=null){
			time.cancel();
		}
		super.onDestroy();
	}
	/*定义一个倒计时的内部类*/
	class TimeCount extends CountDownTimer {     
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔    
		}    
		@Override    
		public void onFinish() {//计时完毕时触发 
			btn_get_code.setText(getString(R.string.btn_get_code));
			btn_get_code.setClickable(true);
			btn_get_code.setEnabled(true);
			et_phone_number.setEnabled(true);
		}   
		@Override    
		public void onTick(long millisUntilFinished){//计时过程显示   
			btn_get_code.setClickable(false);
			et_phone_number.setEnabled(false);
			// Integer division drops the fraction, so 59400 ms left shows as 59 followed by the
			// R.string.miao suffix.
			btn_get_code.setText(millisUntilFinished / 1000+getResources().getString(R.string.miao));    
		}
	}
}
