/*
 * Collects a phone number and a date for an order search and opens OrderQueryResultActivity with
 * them. The date field can't be typed into: tapping it opens QuerySelectDateActivity with request
 * code 2, and onActivityResult writes the returned "selectDate" back into it. A search needs at
 * least one field filled, and a phone number, if given, must be four or more characters.
 */
package com.melvono.cook.aunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.util.CommonUtil;

public class OrderQueryActivity extends BaseActivity {

	private EditText et_phone, et_date;
	private Button btn_order_query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_query);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_date = (EditText) findViewById(R.id.et_date);
		btn_order_query = (Button) findViewById(R.id.btn_order_query);

		// TYPE_NULL stops the keyboard from editing the field, so a date only arrives from the
		// picker.
		et_date.setInputType(InputType.TYPE_NULL);

		btn_order_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both fields empty gives one alert; a phone number of 1 to 3 characters gives the
				// other. Otherwise the search opens.
				if (CommonUtil.isNull(et_phone.getText().toString())
						&& CommonUtil.isNull(et_date.getText().toString())) {
					OrderQueryActivity.this
							.showAlert(getString(R.string.order_query_null));
				} else if (!CommonUtil.isNull(et_phone.getText().toString())
						&& (et_phone.getText().toString().length() < 4)) {

					OrderQueryActivity.this
							.showAlert(getString(R.string.order_query_phone_check));
				} else {
					jumpReuslt();
				}

			}
		});

		et_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OrderQueryActivity.this,
						QuerySelectDateActivity.class);
				startActivityForResult(intent, 2);
			}
		});
	}

	private void jumpReuslt() {
		Intent intent = new Intent(this, OrderQueryResultActivity.class);
		intent.putExtra("mobilePhone", et_phone.getText().toString());
		String date = et_date.getText().toString();
		if (!CommonUtil.isNull(date)) {
			// Every "/" becomes "-" before the date is sent; an empty date is sent unchanged.
			date = date.replace("/", "-");
		}
		intent.putExtra("date", date);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 2 matches the picker request; a cancelled pick leaves the date field unchanged.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			et_date.setText(data.getStringExtra("selectDate"));
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
