/*
 * Form for editing the cook's profile, delivery options and fare choices. It wires up the views
 * and reacts to toggles, but it never reads, loads or saves any field value. Checkboxes show or
 * hide their detail inputs. The three fare radio buttons are kept mutually exclusive by hand, with
 * isMoreMiliage tracking whether the "more" option was chosen. Clicks on the city, district,
 * courier, time, intro and picture rows reach onClick but fall into its default branch; only the
 * "more" fare row acts on a click.
 */
package com.melvono.cook.aunt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.weight.LineEditText;

public class EditCookInfoActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private RelativeLayout addr_city_layout,start_time_layout,end_time_layout,
	addr_districts_layout,edit_cook_intro_layout,edit_cook_pic_layout,more_miliage_layout;
	private TextView addr_city,addr_districts,
	deliver_courier_money,start_time,tv_end_time;
	private EditText et_cook_name,et_contact_user,addr_street,et_deliver_eat;
	private CheckBox cb_deliver_invite,cb_deliver_eat,cb_deliver_courier;
	private RadioButton one_miliage,two_miliage,more_miliage;
	private LineEditText et_more_miliage,et_courier_remark;
	private LinearLayout courier_layout;
	/**
	 * Set to true when the "more" fare option is chosen through its row. The one-km and two-km
	 * radio handlers reset it to false.
	 */
	private boolean isMoreMiliage = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_cook_info);
		et_cook_name = (EditText) findViewById(R.id.et_cook_name);//大厨名称
		et_contact_user = (EditText) findViewById(R.id.et_contact_user);//联系人
		addr_street = (EditText) findViewById(R.id.addr_street);//街道/小区
		et_deliver_eat = (EditText) findViewById(R.id.et_deliver_eat);//其它（内外运送费）
		
		addr_city_layout = (RelativeLayout) findViewById(R.id.addr_city_layout);
		addr_districts_layout = (RelativeLayout) findViewById(R.id.addr_districts_layout);
		courier_layout = (LinearLayout) findViewById(R.id.courier_layout);
		addr_city = (TextView) findViewById(R.id.addr_city);
		addr_districts = (TextView) findViewById(R.id.addr_districts);
		deliver_courier_money = (TextView) findViewById(R.id.deliver_courier_money);
		start_time = (TextView) findViewById(R.id.start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		
		cb_deliver_invite = (CheckBox) findViewById(R.id.cb_deliver_invite);
		cb_deliver_eat = (CheckBox) findViewById(R.id.cb_deliver_eat);
		cb_deliver_courier = (CheckBox) findViewById(R.id.cb_deliver_courier);
		et_more_miliage = (LineEditText) findViewById(R.id.et_more_miliage);
		et_courier_remark = (LineEditText) findViewById(R.id.et_courier_remark);
		
		start_time_layout = (RelativeLayout) findViewById(R.id.start_time_layout);
		end_time_layout = (RelativeLayout) findViewById(R.id.end_time_layout);
		edit_cook_intro_layout = (RelativeLayout) findViewById(R.id.edit_cook_intro_layout);
		edit_cook_pic_layout = (RelativeLayout) findViewById(R.id.edit_cook_pic_layout);
		more_miliage_layout = (RelativeLayout) findViewById(R.id.more_miliage_layout);
		
		two_miliage = (RadioButton) findViewById(R.id.two_miliage);
		more_miliage = (RadioButton) findViewById(R.id.more_miliage);
		one_miliage = (RadioButton) findViewById(R.id.one_miliage);
		
		// cb_deliver_invite and more_miliage get no check listener. The "more" radio is driven
		// from the click on more_miliage_layout instead.
		cb_deliver_eat.setOnCheckedChangeListener(this);
		cb_deliver_courier.setOnCheckedChangeListener(this);
		one_miliage.setOnCheckedChangeListener(this);
		two_miliage.setOnCheckedChangeListener(this);
		addr_city_layout.setOnClickListener(this);
		addr_districts_layout.setOnClickListener(this);
		courier_layout.setOnClickListener(this);
		start_time_layout.setOnClickListener(this);
		end_time_layout.setOnClickListener(this);
		edit_cook_intro_layout.setOnClickListener(this);
		edit_cook_pic_layout.setOnClickListener(this);
		more_miliage_layout.setOnClickListener(this);
	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Fires on both checking and unchecking. Any state change of the one-km or two-km radio,
		// including being cleared from onClick, unchecks the "more" radio and resets the flag.
		switch (buttonView.getId()) {
		case R.id.cb_deliver_eat:
			// Only changes visibility; text already typed stays in the field while it is hidden.
			et_deliver_eat.setVisibility(isChecked?View.VISIBLE:View.GONE);
			break;
		case R.id.cb_deliver_courier://支持快递
			courier_layout.setVisibility(isChecked?View.VISIBLE:View.GONE);
			break;
		case R.id.one_miliage://1公里内的乘车费
			more_miliage.setChecked(false);
			isMoreMiliage = false;
			break;
		case R.id.two_miliage://2公里内的乘车费
			more_miliage.setChecked(false);
			isMoreMiliage = false;
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_miliage_layout://更多公里的乘车费
			// When the flag is false (the default, or after picking 1 or 2 km), a tap makes "more"
			// the only selected fare.
			if(!isMoreMiliage){
				// The two other radios are cleared before "more" is checked and the flag is set.
				// Clearing them fires onCheckedChanged, which unchecks more_miliage and resets
				// isMoreMiliage, so the reverse order would undo this selection.
				two_miliage.setChecked(false);
				one_miliage.setChecked(false);
				more_miliage.setChecked(true);
				isMoreMiliage = true;
			}else {
				more_miliage.setChecked(true);
				isMoreMiliage = false;
			}
			
			
			break;

		default:
			break;
		}
		
	}
}
