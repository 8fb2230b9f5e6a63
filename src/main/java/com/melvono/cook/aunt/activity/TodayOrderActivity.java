/*
 * Shows today's orders in four ViewPager tabs, each backed by its own fragment, and filters them
 * by a dining type chosen with three buttons. Every load goes through the private loadOrders,
 * which stores the dining type and order status it used. Later loads, such as a fragment asking
 * for a further page through the public overload, reuse those stored values. Selecting a page (by
 * swiping or tapping a counter row) makes setTextViewColor pick the current fragment and reload
 * page 1 with orderStatus set to the page position plus one. Every successful response also
 * refreshes the four counters in the header.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.adapter.FragmentViewPagerAdapter;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.domain.RootOrderEntity;
import com.melvono.cook.aunt.fragment.BaseFragment;
import com.melvono.cook.aunt.fragment.OrderFourFragment;
import com.melvono.cook.aunt.fragment.OrderOneFragment;
import com.melvono.cook.aunt.fragment.OrderThreeFragment;
import com.melvono.cook.aunt.fragment.OrderTwoFragment;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.weight.MyPost;

import java.util.ArrayList;
import java.util.List;

public class TodayOrderActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout not_finish_order_layout, finish_order_layout,
			refund_ing_layout, finish_refund_layout;
	private TextView not_finish_order_counts, finish_order_counts,
			refund_ing_counts, finish_refund_counts;
	private TextView tv_not_finish_order, tv_finish_order, tv_refund_ing,
			tv_finish_refund;
	private ImageView iv_cursor, img_back;
	private TextView right_text;
	private ViewPager viewpager;
	private List<Fragment> fragmentList;
	private OrderOneFragment orderOneFragment;
	private OrderTwoFragment orderTwoFragment;
	private OrderThreeFragment orderThreeFragment;
	private OrderFourFragment orderFourFragment;
	/**
	 * The fragment that receives reloads started by the dining-type buttons. Only setTextViewColor
	 * changes it, so it always matches the selected page.
	 */
	private BaseFragment currentFragment;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private Button btn_order_eatin, btn_order_invite, btn_order_delivery;

	/**
	 * Together with orderStatus, this holds the filter of the last request. The defaults are the
	 * same values the first dining-type button and the first page send.
	 */
	private String dinningType = "D02B01";
	private String orderStatus = "1";

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_order);
		// Must run before the page listener is built, because MyOnPageChangeListener computes its
		// step width from offset and bmpW when it is constructed.
		initImageView();
		initView();
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		orderOneFragment = new OrderOneFragment();
		orderTwoFragment = new OrderTwoFragment();
		orderThreeFragment = new OrderThreeFragment();
		orderFourFragment = new OrderFourFragment();
		fragmentList.add(getFragment(orderOneFragment));
		fragmentList.add(getFragment(orderTwoFragment));
		fragmentList.add(getFragment(orderThreeFragment));
		fragmentList.add(getFragment(orderFourFragment));
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), viewpager, fragmentList);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Setting the adapter does not fire onPageSelected for page 0, so the first fragment is
		// chosen and loaded explicitly here.
		currentFragment = orderOneFragment;
		loadOrders(1, 10, currentFragment,
				dinningType, orderStatus);
	}

	/**
	 * Marks the fragment with the "isTodayOrder" argument and returns the same instance. It
	 * returns null if setting the arguments raises an exception, and that null is then added to
	 * the pager list.
	 */
	private Fragment getFragment(Fragment fragment) {
		try {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTodayOrder", true);
			fragment.setArguments(bundle);
			return fragment;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Entry point for callers that only know the page they need. It reuses the last stored dining
	 * type and order status, so a later page keeps the filter of the button and tab last chosen.
	 */
	public void loadOrders(final int pageIndex, int pageSize,
			final BaseFragment fragment) {
		loadOrders(pageIndex, pageSize, fragment, dinningType, orderStatus);
	}

	private void loadOrders(final int pageIndex, int pageSize,
			final BaseFragment fragment, String dinningType, String orderStatus) {
		// The loading dialog only appears for a first-page load. Requests for later pages run
		// without it.
		if (pageIndex == 1) {
			dialog = showLoading();
			dialog.show();
		}
		// The filter is stored before the request is sent, so it is updated even if the request
		// fails.
		this.dinningType = dinningType;
		this.orderStatus = orderStatus;
		HttpBaseRequest request = new HttpBaseRequest();
		request.setAccessToken(getAccessToken());
		request.setMethod("GET");
		// For example, the eat-in button on the second page gives
		// orderSearchType=D23B02&dinningType=D02B03&orderStatus=2&pageIndex=1&pageSize=10.
		String strConditions = "orderSearchType=D23B02" + "&dinningType="
				+ dinningType + "&orderStatus=" + orderStatus + "&pageIndex="
				+ pageIndex + "&pageSize=" + pageSize;
		request.setUrl(("https://kitchen-service.example/cook/api/v1/merchant/cooks/{CookID}/orders?")
				.replace("{CookID}", getCookID()) + strConditions);
		Sender sender = new Sender();

		sender.send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						RootOrderEntity rootOrder = UserServiceHelper
								.getOrders(responseJson);
						if (rootOrder != null && rootOrder.getOrders() != null) {
							List<OrderEntity> orders = rootOrder.getOrders();
							if (fragment != null) {
								// The third argument is false for page 1 and true for every later
								// page. The fragment receives the same flag on success, on a null
								// result and on error.
								fragment.showDatas(orders, true,
										pageIndex == 1 ? false : true);
							}
						} else {
							if (fragment != null) {
								fragment.showDatas(null, true,
										pageIndex == 1 ? false : true);
							}
						}
						// The counters are refreshed by every successful load, whichever tab
						// started it. They keep their old text when the response has no header.
						if (rootOrder != null && rootOrder.getOrderHead() != null) {
							not_finish_order_counts.setText(rootOrder
									.getOrderHead().getPendingCount() + "");
							finish_order_counts.setText(rootOrder.getOrderHead()
									.getCompletedCount() + "");
							refund_ing_counts.setText(rootOrder.getOrderHead()
									.getRefundingCount() + "");
							finish_refund_counts.setText(rootOrder.getOrderHead()
									.getRefundedCount() + "");
						}
						dismissDialog(dialog);
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request,
					final ResponseException e) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {
						// An empty (null) result still goes to the fragment, with the same page
						// flag as on success.
						if (fragment != null) {
							fragment.showDatas(null, true,
									pageIndex == 1 ? false : true);
						}
						showAlert(e.getMessage());
						dismissDialog(dialog);
					}
				});

			}
		});
	}

	private void initView() {
		not_finish_order_layout = (LinearLayout) findViewById(R.id.not_finish_order_layout);
		finish_order_layout = (LinearLayout) findViewById(R.id.finish_order_layout);
		refund_ing_layout = (LinearLayout) findViewById(R.id.refund_ing_layout);
		finish_refund_layout = (LinearLayout) findViewById(R.id.finish_refund_layout);
		not_finish_order_counts = (TextView) findViewById(R.id.not_finish_order_counts);
		finish_order_counts = (TextView) findViewById(R.id.finish_order_counts);
		refund_ing_counts = (TextView) findViewById(R.id.refund_ing_counts);
		finish_refund_counts = (TextView) findViewById(R.id.finish_refund_counts);
		tv_not_finish_order = (TextView) findViewById(R.id.tv_not_finish_order);
		tv_finish_order = (TextView) findViewById(R.id.tv_finish_order);
		tv_refund_ing = (TextView) findViewById(R.id.tv_refund_ing);
		tv_finish_refund = (TextView) findViewById(R.id.tv_finish_refund);

		btn_order_eatin = (Button) findViewById(R.id.btn_order_eatin);
		btn_order_invite = (Button) findViewById(R.id.btn_order_invite);
		btn_order_delivery = (Button) findViewById(R.id.btn_order_delivery);

		right_text = (TextView) findViewById(R.id.right_text);
		img_back = (ImageView) findViewById(R.id.img_back);

		not_finish_order_layout.setOnClickListener(this);
		finish_order_layout.setOnClickListener(this);
		refund_ing_layout.setOnClickListener(this);
		finish_refund_layout.setOnClickListener(this);
		btn_order_eatin.setOnClickListener(this);
		btn_order_invite.setOnClickListener(this);
		btn_order_delivery.setOnClickListener(this);
		right_text.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	private void initImageView() {
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		// Decodes the cursor drawable once, only to read its pixel width.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor within one quarter of the screen. For example, a 1080 px wide screen
		// and a 60 px cursor give (270 - 60) / 2 = 105.
		offset = (screenW / 4 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		iv_cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.right_text:
			Intent intent = new Intent(TodayOrderActivity.this,
					OrderQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.not_finish_order_layout:
			// Changing the page fires onPageSelected, which updates the tab colours, the current
			// fragment and the order status, then reloads.
			viewpager.setCurrentItem(0);
			break;
		case R.id.finish_order_layout:
			viewpager.setCurrentItem(1);
			break;
		case R.id.refund_ing_layout:
			viewpager.setCurrentItem(2);
			break;
		case R.id.finish_refund_layout:
			viewpager.setCurrentItem(3);
			break;
		case R.id.btn_order_delivery:
			btn_order_delivery
					.setBackgroundResource(R.drawable.order_btn_shape_left);
			btn_order_invite
					.setBackgroundResource(R.drawable.order_btn_shape_center_noselected);
			btn_order_eatin
					.setBackgroundResource(R.drawable.order_btn_shape_right);
			btn_order_delivery.setTextColor(getResources().getColor(
					R.color.white));
			btn_order_invite.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			btn_order_eatin.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			// Each dining-type button sets the highlighted and plain shapes and text colours for
			// all three buttons, then reloads page 1 of the current fragment. The stored
			// orderStatus is kept, so the selected page's status still applies.
			loadOrders(1, 10, currentFragment,
					"D02B01", orderStatus);
			break;
		case R.id.btn_order_invite:
			btn_order_delivery
					.setBackgroundResource(R.drawable.order_btn_shape_left_noselected);
			btn_order_invite
					.setBackgroundResource(R.drawable.order_btn_shape_center);
			btn_order_eatin
					.setBackgroundResource(R.drawable.order_btn_shape_right);
			btn_order_delivery.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			btn_order_invite.setTextColor(getResources()
					.getColor(R.color.white));
			btn_order_eatin.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			loadOrders(1, 10, currentFragment,
					"D02B02", orderStatus);
			break;
		case R.id.btn_order_eatin:
			btn_order_delivery
					.setBackgroundResource(R.drawable.order_btn_shape_left_noselected);
			btn_order_invite
					.setBackgroundResource(R.drawable.order_btn_shape_center_noselected);
			btn_order_eatin
					.setBackgroundResource(R.drawable.order_btn_shape_right_selected);
			btn_order_delivery.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			btn_order_invite.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			btn_order_eatin.setTextColor(getResources()
					.getColor(R.color.white));
			loadOrders(1, 10, currentFragment,
					"D02B03", orderStatus);
			break;
		default:
			break;
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between cursor positions on neighbouring pages, equal to one quarter of the
		 * screen: with offset 105 and bmpW 60 it is 105 * 2 + 60 = 270.
		 */
		int one = offset * 2 + bmpW;// 两个相邻页面的偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setTextViewColor(arg0);
			// Animates from the previous page's position to the new one. For example, going from
			// page 0 to page 2 with a step of 270 moves the cursor from 0 to 540. currIndex must
			// be updated only after the animation is built, because the start point comes from its
			// old value.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			iv_cursor.startAnimation(animation);
		}
	}

	/**
	 * Maps a page position to its fragment and highlights that page's title text. Positions
	 * outside 0 to 3 leave currentFragment and the colours unchanged but still cause a reload.
	 */
	private void setTextViewColor(int position) {
		switch (position) {
		case 0:
			currentFragment = orderOneFragment;
			tv_not_finish_order.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			tv_finish_order
					.setTextColor(getResources().getColor(R.color.black));
			tv_refund_ing.setTextColor(getResources().getColor(R.color.black));
			tv_finish_refund.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			currentFragment = orderTwoFragment;
			tv_not_finish_order
					.setTextColor(getResources().getColor(R.color.black));
			tv_finish_order.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			tv_refund_ing.setTextColor(getResources().getColor(R.color.black));
			tv_finish_refund.setTextColor(getResources().getColor(R.color.black));
			break;
		case 2:
			tv_not_finish_order
					.setTextColor(getResources().getColor(R.color.black));
			tv_finish_order
					.setTextColor(getResources().getColor(R.color.black));
			tv_refund_ing.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			tv_finish_refund.setTextColor(getResources().getColor(R.color.black));
			currentFragment = orderThreeFragment;
			break;
		case 3:
			tv_not_finish_order
					.setTextColor(getResources().getColor(R.color.black));
			tv_finish_order
					.setTextColor(getResources().getColor(R.color.black));
			tv_refund_ing.setTextColor(getResources().getColor(R.color.black));
			tv_finish_refund.setTextColor(getResources().getColor(
					R.color.tab_selected_color));
			currentFragment = orderFourFragment;
			break;
		}
		// The order status is the page position plus one, so page 2 sends "3". The last dining
		// type is kept.
		loadOrders(1, 10, currentFragment,
				dinningType, (position + 1) + "");
	}
}
