package com.melvono.cook.aunt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.melvono.cook.aunt.R;

import java.util.Locale;

/**
 * 订单查询选择日期, 返回 selectDate (yyyy/MM/dd)
 */
public class QuerySelectDateActivity extends BaseActivity implements View.OnClickListener {
	private DatePicker vp_calendar;
	private Button btn_sure, btn_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_query_select_date);
		vp_calendar = (DatePicker) findViewById(R.id.vp_calendar);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			Intent intent = new Intent();
			// DatePicker 的月份从 0 开始
			intent.putExtra("selectDate", String.format(Locale.US, "%04d/%02d/%02d",
					vp_calendar.getYear(), vp_calendar.getMonth() + 1, vp_calendar.getDayOfMonth()));
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}
}
