/*
 * Settings screen for the cook account: two checkboxes mirror and update the stored vibration and
 * sound preferences, and rows open the bank-card screen and the disclaimer page. The log-out
 * button calls exit, which sends a logout request for the stored mobile phone under a loading
 * dialog. Only a successful response clears the cache, opens LoginActivity and finishes this
 * screen. On error the user stays here and sees an alert. The isVibrator/isSound getters and
 * setters, clearCache and the dialog helpers come from BaseActivity.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.weight.MyPost;

public class SettingActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener   {
	private  RelativeLayout bank_card_layout,disclaimer_layout;
	private Button btn_log_out;
	private ProgressDialog dialog; 
	private CheckBox cb_vibrator,cb_sound;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cook_setting);
		bank_card_layout=(RelativeLayout) findViewById(R.id.bank_card_layout);
		disclaimer_layout=(RelativeLayout) findViewById(R.id.disclaimer_layout);
		btn_log_out=(Button) findViewById(R.id.btn_log_out);
		cb_vibrator=(CheckBox) findViewById(R.id.cb_vibrator);
		cb_sound=(CheckBox) findViewById(R.id.cb_sound);
		// The checkboxes are set from the stored values before their listeners are attached, so
		// this initial sync does not call onCheckedChanged and write the same values back.
		cb_vibrator.setChecked(isVibrator());
		cb_sound.setChecked(isSound());
		bank_card_layout.setOnClickListener(this);
		btn_log_out.setOnClickListener(this);
		disclaimer_layout.setOnClickListener(this);
		cb_sound.setOnCheckedChangeListener(this);
		cb_vibrator.setOnCheckedChangeListener(this);
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId()==R.id.cb_sound){
			isSound(isChecked);
		}else if(buttonView.getId()==R.id.cb_vibrator){
			isVibrator(isChecked);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_card_layout:
			Intent intent=new Intent(SettingActivity.this,BankCardActivity.class);
			startActivity(intent);
			break;
		case R.id.disclaimer_layout:
			// HtmlActivity gets the page to load under the "linkUrl" extra and its title under
			// "title", both read from this Intent.
			Intent disclaimerIntent=new Intent(SettingActivity.this,HtmlActivity.class);
			disclaimerIntent.putExtra("linkUrl", "https://kitchen-service.example/res/html/merchant/clause.html");
			disclaimerIntent.putExtra("title", getString(R.string.disclaimer));
			startActivity(disclaimerIntent);
			break;
		case R.id.btn_log_out:
			exit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Logs out on the server, using the current access token and the mobile phone number appended
	 * to the logout path. The local session is only torn down after the server accepts the
	 * request.
	 */
	private void exit(){
		dialog=showLoading();
		dialog.show();
		HttpBaseRequest request=new HttpBaseRequest();
		request.setAccessToken(getAccessToken());
		request.setMethod("GET");
		request.setUrl(("https://kitchen-service.example/cook/api/v1/merchant/session/logout/"+getMobilePhone()));
		Sender sender=new Sender();
		sender.send(request, new ResponseHandler() {
			
			@Override
			public void onSuccess(String responseJson,
					HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// The cache is cleared before LoginActivity starts, and finish() removes
						// this screen so Back does not return to settings while logged out.
						clearCache();
						Intent intent=new Intent(SettingActivity.this,LoginActivity.class);
						startActivity(intent);
						dismissDialog(dialog);
						finish();
					}
				});
				
			}
			
			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
					// No local state is cleared on failure, so the user stays logged in and can
					// try again.
					showAlert(e.getMessage());
					dismissDialog(dialog);
					}
				});
				
			}
		});
	}
}
