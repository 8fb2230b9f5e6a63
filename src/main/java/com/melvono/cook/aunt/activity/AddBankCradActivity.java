/*
 * Lets the user enter or edit a bank card and send it to the server with a PUT request. When the
 * screen is started with a "bankEntity" extra, the form is prefilled and the record's ID goes back
 * to the server, so that card is updated; without the extra, the same request carries no ID. Bank
 * name and region are not typed but picked in BankInfoActivity, which returns a display value and
 * a code through onActivityResult. The top bar's right button checks every field in order and then
 * calls updateBank; a successful save closes the screen.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.BankEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.weight.MyPost;
import com.melvono.cook.aunt.weight.TopLayout;

import org.json.JSONObject;

/**
 * 增加银行卡
 * 
 * @ClassName: AddBankCradActivity
 */
public class AddBankCradActivity extends BaseActivity implements View.OnClickListener {

	private ProgressDialog dialog;
	private TopLayout top_layout;
	private RelativeLayout bank_addr_layout, bank_name_layout;
	private TextView tv_bank_name, tv_bank_addr;
	private EditText et_bank_open; // 银行开户行
	private EditText et_bank_card; // 银行卡号
	private EditText et_bank_open_name; // 开户人姓名
	private EditText et_bank_idcard; // 开户证件号码
	/**
	 * Codes of the picked bank and region, sent as bankCD and cityCD next to the shown names. They
	 * stay empty until a pick is made or a prefilled record supplies them.
	 */
	private String bankCode = "";
	private String cityCode = "";
	/**
	 * Non-null only in edit mode. Whether it is set decides whether cookUserBankID goes into the
	 * request body.
	 */
	private BankEntity bankEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_card_add);
		bank_addr_layout = (RelativeLayout) findViewById(R.id.bank_addr_layout);
		bank_name_layout = (RelativeLayout) findViewById(R.id.bank_name_layout);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_addr = (TextView) findViewById(R.id.tv_bank_addr);
		et_bank_open = (EditText) findViewById(R.id.et_bank_open);
		et_bank_card = (EditText) findViewById(R.id.et_bank_card);
		et_bank_open_name = (EditText) findViewById(R.id.et_bank_open_name);
		et_bank_idcard = (EditText) findViewById(R.id.et_bank_idcard);
		top_layout = (TopLayout) findViewById(R.id.top_layout);
		// 填写原生银行卡数据
		if (!CommonUtil.isNull(getIntent().getSerializableExtra("bankEntity"))) {
			bankEntity = (BankEntity) getIntent().getSerializableExtra(
					"bankEntity");
			if (bankEntity != null) {
				tv_bank_name.setText(bankEntity.getBankName());
				et_bank_open.setText(bankEntity.getAccountBank());
				et_bank_card.setText(bankEntity.getBankCardNumber());
				tv_bank_addr.setText(bankEntity.getCityName());
				et_bank_open_name.setText(bankEntity.getAccountName());
				et_bank_idcard.setText(bankEntity.getGovID());
				// The codes must be copied as well, because the text views hold only names; saving
				// without a new pick would otherwise send empty codes.
				bankCode = bankEntity.getBankCD();
				cityCode = bankEntity.getCityCD();
			}
		}

		bank_addr_layout.setOnClickListener(this);
		bank_name_layout.setOnClickListener(this);
		top_layout.setRightOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run top to bottom and stop at the first empty field, so one tap shows at
				// most one alert. The request is sent only when all six fields are filled.
				if (CommonUtil.isNull(tv_bank_name.getText().toString())) {
					showAlert(getString(R.string.please_select_bank_name));
					return;
				} else if (CommonUtil.isNull(tv_bank_addr.getText().toString())) {
					showAlert(getString(R.string.please_select_bank_addr));
				} else if (CommonUtil.isNull(et_bank_card.getText().toString())) {
					showAlert(getString(R.string.please_input)
							+ getString(R.string.input_bank_card));
					return;
				} else if (CommonUtil.isNull(et_bank_open.getText().toString())) {
					showAlert(getString(R.string.please_input)
							+ getString(R.string.input_bank_open));
					return;
				} else if (CommonUtil.isNull(et_bank_open_name.getText()
						.toString())) {
					showAlert(getString(R.string.please_input)
							+ getString(R.string.input_bank_open_name));
					return;
				} else if (CommonUtil.isNull(et_bank_idcard.getText()
						.toString())) {
					showAlert(getString(R.string.please_input)
							+ getString(R.string.input_bank_open_idcard));
					return;
				} else {
					// 增加银行卡
					updateBank();
				}
			}
		});
	}

	// 保存银行卡
	private void updateBank() {
		dialog = showLoading();
		dialog.show();
		HttpBaseRequest baseRequest = new HttpBaseRequest();
		baseRequest.setMethod("PUT");
		baseRequest.setUrl("https://cook.example/cook/api/v1/merchant/user/banks");
		baseRequest.setAccessToken(getAccessToken());
		// The JSON body is built by hand. Every field ends in a comma and status comes last
		// without one, so a new field must go before status. Example in add mode with stored user
		// ID 7: {"cookUserID":7,"bankName":"…",…,"status":1}.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (bankEntity != null) {
			sb.append("\"cookUserBankID\":");
			sb.append(bankEntity.getCookUserBankID() + ",");
		}
		sb.append("\"cookUserID\":");
		// getCookUserID yields -1 when no user ID was stored at login.
		sb.append(getCookUserID() + ",");
		sb.append("\"bankName\":");
		// Picked names and codes are placed between plain quotes. The typed fields below go
		// through JSONObject.quote, which adds the quotes and escapes characters such as quotes
		// and backslashes.
		sb.append("\"" + tv_bank_name.getText().toString() + "\",");
		sb.append("\"bankCD\":");
		sb.append("\"" + bankCode + "\",");
		sb.append("\"cityName\":");
		sb.append("\"" + tv_bank_addr.getText().toString() + "\",");
		sb.append("\"cityCD\":");
		sb.append("\"" + cityCode + "\",");
		sb.append("\"accountBank\":");
		sb.append(JSONObject.quote(et_bank_open.getText().toString()) + ",");
		sb.append("\"bankCardNumber\":");
		sb.append(JSONObject.quote(et_bank_card.getText().toString()) + ",");
		sb.append("\"accountName\":");
		sb.append(JSONObject.quote(et_bank_open_name.getText().toString()) + ",");
		sb.append("\"govID\":");
		sb.append(JSONObject.quote(et_bank_idcard.getText().toString()) + ",");
		sb.append("\"status\":");
		sb.append("1");
		sb.append("}");
		baseRequest.setRequestParams(sb.toString());

		new Sender().send(baseRequest, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest baseRequest) {
				MyPost.post(new Runnable() {
					public void run() {
						showAlert(getString(R.string.update_bank_success));
						dismissDialog(dialog);
						// Finishing returns to BankCardActivity, whose onResume reloads the cards
						// and so shows the saved data.
						finish();
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request,
					final ResponseException exception) {
				MyPost.post(new Runnable() {
					public void run() {
						// On failure the screen stays open with the input intact, so the user can
						// try again.
						showAlert(exception.getMessage());
						dismissDialog(dialog);
					}
				});
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bank_name_layout: // 选择银行
			intent = new Intent(this, BankInfoActivity.class);
			intent.putExtra("title", getString(R.string.tv_bank_name));
			intent.putExtra("name", tv_bank_name.getText().toString());
			// Request code 3 marks a bank pick and 2 a region pick, and onActivityResult relies on
			// these numbers. The current text is passed as "name" so the list can mark it.
			startActivityForResult(intent, 3);
			break;
		case R.id.bank_addr_layout: // 选择所属地区
			intent = new Intent(this, BankInfoActivity.class);
			intent.putExtra("title", getString(R.string.tv_bank_addr));
			intent.putExtra("name", tv_bank_addr.getText().toString());
			startActivityForResult(intent, 2);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns a different result code and leaves both the text and the stored
		// code unchanged.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			tv_bank_addr.setText(data.getStringExtra("value"));
			cityCode = data.getStringExtra("code");
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			tv_bank_name.setText(data.getStringExtra("value"));
			bankCode = data.getStringExtra("code");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
