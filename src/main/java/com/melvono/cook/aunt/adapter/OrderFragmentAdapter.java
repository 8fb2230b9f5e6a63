/*
 * Feeds a FragmentPagerAdapter with fragments and tab titles from two parallel lists given through
 * setDatas, which must be called before the pager asks for a count, an item or a title.
 */
package com.melvono.cook.aunt.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.List;

/**
 * 存放fragment并提供标题的adapter
 * 
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;
	private List<String> titleList;

	public void setDatas(List<Fragment> fragmentList, List<String> titleList) {
		this.fragmentList = fragmentList;
		this.titleList = titleList;
	}

	public OrderFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragmentList.get(arg0);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title gets a leading space, is colored white over its whole length, and is enlarged
		// 1.2 times from index 1 so the space keeps normal size; "今日" becomes " 今日", length 3,
		// scaled over 1..3.
		SpannableStringBuilder ssb = new SpannableStringBuilder(" "
				+ titleList.get(position));
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
		ssb.setSpan(fcs, 0, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new RelativeSizeSpan(1.2f),
                1, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);  
		return ssb;
	}
}
