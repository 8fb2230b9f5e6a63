/*
 * Shows the cook's revenue figures fetched from the server and offers two actions: calling a
 * customer phone number and opening a withdrawal screen. onCreate binds the views and shows a
 * loading dialog once. onResume then requests the revenue with the access token, so the figures
 * are fetched again each time the screen returns to the foreground. The success callback fills
 * four amount fields and keeps the balance as text, which the withdrawal button later forwards to
 * MoneyOutActivity.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.UserRevenueEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.weight.MyPost;

public class CookInComeActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_confirm_money,tv_refund_money,tv_reward_money,tv_balance_money,tv_customer_phone;
	private Button btn_with_drawal;
	private ProgressDialog dialog;
	/**
	 * Starts empty and is set only after a successful revenue response, so tapping withdraw before
	 * that passes an empty string as the "accountBalance" extra.
	 */
	private String accountBalance = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cook_income);
			
		tv_confirm_money = (TextView) findViewById(R.id.tv_confirm_money);
		tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
		tv_reward_money = (TextView) findViewById(R.id.tv_reward_money);
		tv_balance_money = (TextView) findViewById(R.id.tv_balance_money);
		tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
		btn_with_drawal = (Button) findViewById(R.id.btn_with_drawal);
		btn_with_drawal.setOnClickListener(this);
		tv_customer_phone.setOnClickListener(this);
		// The dialog is shown only here. onResume reloads every time, and both response callbacks
		// pass this same dialog to dismissDialog.
		dialog = showLoading();
		dialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		loadDatas();
	}

	private void loadDatas() {
		HttpBaseRequest request = new HttpBaseRequest();
		request.setMethod("GET");
		request.setUrl("https://server.example/cook/api/v1/merchant/user/revenue");
		request.setAccessToken(getAccessToken());
		new Sender().send(request, new ResponseHandler(){
			@Override
			public void onSuccess(final String responseJson, HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						UserRevenueEntity revenue = UserServiceHelper.revenue(responseJson);
						tv_confirm_money.setText("￥"+revenue.getPendingConfirmAmount());
						tv_refund_money.setText("￥"+revenue.getPendingRefundAmount());
						tv_reward_money.setText("￥"+revenue.getAwardAmound());
						tv_balance_money.setText("￥"+revenue.getAccountBalance());
						// The balance is turned into text by concatenating it with an empty
						// string, so it can be handed to the withdrawal screen as a String extra.
						accountBalance = revenue.getAccountBalance()+"";
						dismissDialog(dialog);
					}
				});
				
			}

			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// On failure the amount fields keep whatever they showed before, and only
						// the error message is shown.
						showAlert(e.getMessage());
						dismissDialog(dialog);
					}
				});
				
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_customer_phone://联系客户
			// The call is placed only after the user confirms the alert. ACTION_CALL dials
			// directly instead of opening the dialer, and it requires the CALL_PHONE permission.
			showAlert(getString(R.string.call_customer_phone), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getCustomerPhone()));
					startActivity(callIntent);
				}
			}, true);
			break;

		case R.id.btn_with_drawal://提现
			Intent intent = new Intent(this,MoneyOutActivity.class);
			intent.putExtra("accountBalance", accountBalance);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
}
