package com.melvono.cook.aunt.activity;

import android.os.Bundle;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.weight.TopLayout;

/**
 * 编辑用户信息
 */
public class EditCookUserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TopLayout top_layout = new TopLayout(this);
		top_layout.setTitle(getString(R.string.edit_cook_user));
		setContentView(top_layout);
	}
}
