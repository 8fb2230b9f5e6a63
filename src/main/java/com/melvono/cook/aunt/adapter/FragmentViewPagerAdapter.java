package com.melvono.cook.aunt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 订单界面 ViewPager 的 fragment adapter, 没有标题
 */
public class FragmentViewPagerAdapter extends OrderFragmentAdapter {

	public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager,
			List<Fragment> fragments) {
		super(fm);
		setDatas(fragments, null);
	}
}
