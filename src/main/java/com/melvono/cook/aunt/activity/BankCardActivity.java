/*
 * Shows the user's bank card and leads to the form that adds or edits it. Every onResume queries
 * all cards and shows the first one. When the list is empty or the request fails, it shows a
 * tap-to-add prompt instead, so coming back from AddBankCradActivity redraws the saved data.
 * isAddBank and bankEntity, set by the last load, decide whether the top-right button opens the
 * form empty or prefilled.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.BankEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.weight.MyPost;
import com.melvono.cook.aunt.weight.TopLayout;

import java.util.List;

public class BankCardActivity extends BaseActivity {

	private ProgressDialog dialog;
	private TopLayout top_layout;
	private TextView no_bank_card;
	private LinearLayout bank_card_info;
	private TextView tv_bank_name, tv_bank_addr, tv_bank_open, tv_bank_card,
			tv_bank_open_name, tv_bank_open_idcard;
	// 是否是新增银行卡
	private boolean isAddBank = false;
	// 当前银行卡
	private BankEntity bankEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_card);
		top_layout = (TopLayout) findViewById(R.id.top_layout);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_addr = (TextView) findViewById(R.id.tv_bank_addr);
		tv_bank_open = (TextView) findViewById(R.id.tv_bank_open);
		tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
		tv_bank_open_name = (TextView) findViewById(R.id.tv_bank_open_name);
		tv_bank_open_idcard = (TextView) findViewById(R.id.tv_bank_open_idcard);
		no_bank_card = (TextView) findViewById(R.id.no_bank_card);
		bank_card_info = (LinearLayout) findViewById(R.id.bank_card_info);
		// Both the card panel and the add prompt stay hidden until the first load answers, so
		// neither appears before the result is known.
		bank_card_info.setVisibility(View.GONE);
		no_bank_card.setVisibility(View.GONE);
		// 增加银行卡
		no_bank_card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BankCardActivity.this,
						AddBankCradActivity.class);
				startActivity(intent);

			}
		});
		top_layout.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BankCardActivity.this,
						AddBankCradActivity.class);
				// The loaded card is passed on only when one exists, which puts
				// AddBankCradActivity into edit mode. Otherwise the form opens empty and saving
				// adds a card.
				if (!isAddBank) {
					intent.putExtra("bankEntity", bankEntity);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here instead of in onCreate makes the screen refresh after every return from the
		// form.
		loadDatas();
	}

	// 查询银行卡
	private void loadDatas() {
		dialog = showLoading();
		dialog.show();
		HttpBaseRequest baseRequest = new HttpBaseRequest();
		baseRequest.setMethod("GET");
		baseRequest.setAccessToken(getAccessToken());
		baseRequest.setUrl("https://cook.example/cook/api/v1/merchant/user/banks/getAll");
		new Sender().send(baseRequest, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest baseRequest) {
				MyPost.post(new Runnable() {
					public void run() {
						List<BankEntity> list = UserServiceHelper
								.getBankList(responseJson);
						// Only list.get(0) is shown and handed to the edit form; any other cards
						// in the response are not used by this screen.
						if (null != list && list.size() > 0) {
							// Once a card exists, the button label switches to the update text.
							top_layout.setRightText(getString(R.string.update_bank_card));
							isAddBank = false;
							bankEntity = list.get(0);
							bank_card_info.setVisibility(View.VISIBLE);
							no_bank_card.setVisibility(View.GONE);
							tv_bank_name.setText(bankEntity.getBankName());
							tv_bank_open.setText(bankEntity.getAccountBank());
							tv_bank_card.setText(bankEntity
									.getBankCardNumber());
							tv_bank_addr.setText(bankEntity.getCityName());
							tv_bank_open_name.setText(bankEntity
									.getAccountName());
							tv_bank_open_idcard.setText(bankEntity.getGovID());
						} else {
							bank_card_info.setVisibility(View.GONE);
							no_bank_card.setVisibility(View.VISIBLE);
							isAddBank = true;
						}
						dismissDialog(dialog);
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request,
					final ResponseException exception) {
				MyPost.post(new Runnable() {
					public void run() {
						// An error is handled like having no card, so the user can still reach the
						// add form.
						bank_card_info.setVisibility(View.GONE);
						no_bank_card.setVisibility(View.VISIBLE);
						isAddBank = true;
						showAlert(exception.getMessage());
						dismissDialog(dialog);
					}
				});
			}
		});

	}
}
