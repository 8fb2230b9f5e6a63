/*
 * Menu screen with two rows: tapping the user row opens EditCookUserActivity, and tapping the info
 * row opens EditCookInfoActivity. Both rows start the new activity without extras and do not wait
 * for a result.
 */
package com.melvono.cook.aunt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvono.cook.aunt.R;

public class EditCookActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout edit_cook_user_layout,edit_cook_info_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_cook);
		edit_cook_user_layout = (RelativeLayout) findViewById(R.id.edit_cook_user_layout);
		edit_cook_info_layout = (RelativeLayout) findViewById(R.id.edit_cook_info_layout);
		edit_cook_user_layout.setOnClickListener(this);
		edit_cook_info_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Only the two rows register this listener; any other view id falls through to the default
		// branch.
		switch (view.getId()) {
		case R.id.edit_cook_user_layout://编辑用户信息
			Intent intent_user = new Intent(this,EditCookUserActivity.class);
			startActivity(intent_user);
			break;
		case R.id.edit_cook_info_layout://编辑大厨信息
			Intent intent = new Intent(this,EditCookInfoActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
