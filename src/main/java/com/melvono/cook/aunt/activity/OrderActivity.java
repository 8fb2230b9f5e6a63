/*
 * Shows a cook's orders in four swipeable tabs, each a fragment in a ViewPager, and fetches them
 * one page at a time over HTTP. Choosing a tab, by swiping or by tapping its header, goes through
 * onPageSelected to setTextViewColor. That method records the current fragment and the tab's order
 * status, then reloads page 1. The three filter buttons reload the same tab with a different
 * dining-date value. loadOrders keeps the last filter and status in fields, so fragments can ask
 * for later pages through the public overload; each response fills the fragment's list and the
 * four count labels.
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
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.weight.MyPost;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btn_current_order;
	private Button btn_order_month;
	private Button btn_order_weekend;
	private ImageView img_back;
	private TextView right_text;

	
	
	private LinearLayout not_finish_order_layout;
	private LinearLayout finish_order_layout;
	private LinearLayout refund_ing_layout;
	private LinearLayout finish_refund_layout;
	
	private TextView not_finish_order_counts;
	private TextView finish_order_counts;
	private TextView refund_ing_counts;
	private TextView finish_refund_counts;
	
	private TextView tv_not_finish_order;
	private TextView tv_finish_order;
	private TextView tv_refund_ing;
	private TextView tv_finish_refund;

	private ImageView iv_cursor;
	/**
	 * Tabs in ViewPager order: index 0 to 3 matches orderOneFragment to orderFourFragment and the
	 * order status "1" to "4" sent by setTextViewColor.
	 */
	private List<Fragment> fragmentList;
	private ViewPager viewpager;
	
	private OrderOneFragment orderOneFragment;
	private OrderTwoFragment orderTwoFragment;
	private OrderThreeFragment orderThreeFragment;
	private OrderFourFragment orderFourFragment;
	
	
	/**
	 * Fragment that filter-button reloads target; setTextViewColor reassigns it on every tab
	 * change.
	 */
	private BaseFragment currentFragment;
	
	
	/**
	 * Left margin in pixels that centres the cursor bitmap inside one quarter of the screen width;
	 * set by initImageView.
	 */
	private int offset = 0;
	private int bmpW;
	/**
	 * Tab the cursor currently sits under, used as the start point of the next slide animation.
	 */
	private int currIndex = 0;
	/**
	 * Last dining-date filter sent; stays empty or null until a month or weekend button stores a
	 * value, and then the parameter is left off.
	 */
	private String dinningType="";
	/**
	 * Last order status sent, the selected tab index plus one as a string; starts at "1" to match
	 * the first tab.
	 */
	private String orderStatus = "1";
	/**
	 * Loading dialog from the most recent first-page request; later pages reuse whatever is stored
	 * here when they dismiss.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		initImageView();
		// initView must run before any load, since the response handler writes into the count
		// TextViews it looks up.
		initView();
		viewpager = (ViewPager)findViewById(R.id.viewpager);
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
		// No onPageSelected fires for the initial page, so the first tab's fragment and status are
		// set and loaded here directly.
		currentFragment = orderOneFragment;
		loadOrders(1, 10, currentFragment,dinningType,orderStatus);
	
	}
	
	
	/**
	 * Gives each fragment an isTodayOrder=false argument and returns the same instance; if
	 * setArguments throws, null is returned instead.
	 */
	private Fragment getFragment(Fragment f){  
		  
        Fragment fragment = null;  
        Bundle bundle =null;  
        try {  
        	bundle = new Bundle();  
            bundle.putBoolean("isTodayOrder", false); 
            fragment = f;  
            fragment.setArguments(bundle);  
        } catch (Exception e) {  
            e.printStackTrace();
            fragment = null;
        }  
        return fragment;  
    }
	

	/**
	 * Loads the asked page into the asking fragment, using the stored filter and status.
	 */
	public void loadOrders(final int pageIndex, int pageSize, final BaseFragment fragment){
		loadOrders(pageIndex, pageSize, fragment,dinningType,orderStatus);
	}
	
	private void loadOrders(final int pageIndex, int pageSize, final BaseFragment fragment,String dinningType,String orderStatus){
		// Only a first-page load shows the blocking dialog; loading further pages does not.
		if(pageIndex==1){
			dialog = showLoading();
			dialog.show();
		}
		
		// Stored so the public three-argument overload and later tab switches reuse the same
		// filter and status.
		this.dinningType= dinningType;
		this.orderStatus = orderStatus;
		
		HttpBaseRequest request = new HttpBaseRequest();
		request.setAccessToken(this.getAccessToken());
		request.setMethod("GET");
		String url = "https://orders.example/cook/api/v1/merchant/cooks/{CookID}/orders?";
		url = url.replace("{CookID}", this.getCookID());
		// Example: status "2", page 1, size 10 and filter "D22B03" append
		// orderSearchType=D23B03&orderStatus=2&pageIndex=1&pageZie=10&diningDatetype=D22B03.
		String params="";
		params+="orderSearchType=D23B03";
		params+="&orderStatus="+orderStatus;
		params+="&pageIndex="+pageIndex;
		params+="&pageZie="+pageSize;
		// With the filter that CommonUtil.isNull reports empty, from the initial "" or the null
		// passed by the current-order button, no dining-date parameter is sent.
		if(!CommonUtil.isNull(dinningType)){
			params += "&diningDatetype="+dinningType;
		}
		url = url+params;
		request.setUrl(url);
		new Sender().send(request, new ResponseHandler() {
			
			@Override
			public void onSuccess(final String responseJson,final HttpBaseRequest request) {
				// Dialog, fragment and label updates are handed to MyPost.post as a Runnable
				// rather than run inside the network callback.
				MyPost.post(new Runnable() {
					
					@Override
					public void run() {
						// Dismissed for every response, so a later-page reply dismisses the dialog
						// stored by the last first-page request.
						dismissDialog(dialog);
						RootOrderEntity root = UserServiceHelper.getOrders( responseJson);
						// A reply that fails to parse or has no order list still reaches the
						// fragment, as null, so it can end its loading state. In both branches the
						// second argument is false, and the third is false for page 1 and true for
						// later pages.
						if(root !=null && root.getOrders()!=null){
							List<OrderEntity> list = root.getOrders();
							
							
							if(fragment!=null)
							fragment.showDatas(list, false, pageIndex==1?false:true);
						 }else{
							 if(fragment!=null)
							fragment.showDatas(null, false, pageIndex==1?false:true);
						 }
						// Update the order counts shown in the tab headers
						if(root!=null && root.getOrderHead() != null){
							not_finish_order_counts.setText(root.getOrderHead().getPendingCount()+"");
							finish_order_counts.setText(root.getOrderHead().getCompletedCount()+"");
							refund_ing_counts.setText(root.getOrderHead().getRefundingCount()+"");
							finish_refund_counts.setText(root.getOrderHead().getRefundedCount()+"");
						}
					}
				});
				
			}
			
			@Override
			public void onError(HttpBaseRequest requst, final ResponseException e) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// On failure the fragment gets null with the same page flag as on success,
						// and the error message is shown as an alert.
						if(fragment!=null)
							fragment.showDatas(null, false, pageIndex==1?false:true);
						showAlert(e.getMessage());
						dismissDialog(dialog);
					}
				});
				
			}
		});
	}
	
	
	private void initView(){
		not_finish_order_layout = (LinearLayout)findViewById(R.id.not_finish_order_layout);
		finish_order_layout = (LinearLayout)findViewById(R.id.finish_order_layout);
		refund_ing_layout = (LinearLayout)findViewById(R.id.refund_ing_layout);
		finish_refund_layout = (LinearLayout)findViewById(R.id.finish_refund_layout);
		
		not_finish_order_counts = (TextView)findViewById(R.id.not_finish_order_counts);
		finish_order_counts = (TextView)findViewById(R.id.finish_order_counts);
		refund_ing_counts = (TextView)findViewById(R.id.refund_ing_counts);
		finish_refund_counts = (TextView)findViewById(R.id.finish_refund_counts);
		
		tv_not_finish_order = (TextView)findViewById(R.id.tv_not_finish_order);
		tv_finish_order = (TextView)findViewById(R.id.tv_finish_order);
		tv_refund_ing = (TextView)findViewById(R.id.tv_refund_ing);
		tv_finish_refund = (TextView)findViewById(R.id.tv_finish_refund);
		
		
		
		btn_current_order = (Button)findViewById(R.id.btn_current_order);
		btn_order_month = (Button)findViewById(R.id.btn_order_month);
		btn_order_weekend = (Button)findViewById(R.id.btn_order_weekend);
		img_back = (ImageView)findViewById(R.id.img_back);
		right_text = (TextView)findViewById(R.id.right_text);
		
		not_finish_order_layout.setOnClickListener(this);
		finish_order_layout.setOnClickListener(this);
		refund_ing_layout.setOnClickListener(this);
		finish_refund_layout.setOnClickListener(this);
		btn_current_order.setOnClickListener(this);
		btn_order_month.setOnClickListener(this);
		btn_order_weekend.setOnClickListener(this);
		right_text.setOnClickListener(this);
		img_back.setOnClickListener(this);
		
		
	}
	
	
	/**
	 * Worked example: screen width 1080 and cursor bitmap 60 wide give offset (270 - 60) / 2 =
	 * 105.
	 */
	private void initImageView() {
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = (screenW / 4 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		iv_cursor.setImageMatrix(matrix);
	}


	@Override
	public void onClick(View v) {
		// The filter buttons restyle all three buttons so only the pressed one is selected. They
		// then reload page 1 of the current tab with a new dining-date value and keep orderStatus.
		// The header layouts only move the pager.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_current_order:
			btn_current_order.setBackgroundResource(R.drawable.order_btn_shape_left);
			btn_order_month.setBackgroundResource(R.drawable.order_btn_shape_center_noselected);
			btn_order_weekend.setBackgroundResource(R.drawable.order_btn_shape_right);
			btn_current_order.setTextColor(this.getResources().getColor(R.color.white));
			btn_order_month.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			btn_order_weekend.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			// Passing null clears the stored filter, so later pages and tab switches also load
			// unfiltered.
			loadOrders(1, 10, currentFragment,null,orderStatus);
			break;
		case R.id.btn_order_month:
			btn_current_order.setBackgroundResource(R.drawable.order_btn_shape_left_noselected);
			btn_order_month.setBackgroundResource(R.drawable.order_btn_shape_center);
			btn_order_weekend.setBackgroundResource(R.drawable.order_btn_shape_right);
			btn_current_order.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			btn_order_month.setTextColor(this.getResources().getColor(R.color.white));
			btn_order_weekend.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			loadOrders(1, 10, currentFragment,"D22B03",orderStatus);
			break;
		case R.id.btn_order_weekend:
			btn_current_order.setBackgroundResource(R.drawable.order_btn_shape_left_noselected);
			btn_order_month.setBackgroundResource(R.drawable.order_btn_shape_center_noselected);
			btn_order_weekend.setBackgroundResource(R.drawable.order_btn_shape_right_selected);
			btn_current_order.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			btn_order_month.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			btn_order_weekend.setTextColor(this.getResources().getColor(R.color.white));
			loadOrders(1, 10, currentFragment,"D22B04",orderStatus);
			break;
		case R.id.right_text:
			Intent intent = new Intent(OrderActivity.this,OrderQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.not_finish_order_layout:
			// setCurrentItem on the page already shown does not fire onPageSelected, so only then
			// is this reload done directly. The other headers depend on onPageSelected to update
			// colours and load.
			boolean isShown = viewpager.getCurrentItem() == 0;
			viewpager.setCurrentItem(0);
			if (isShown)
				setTextViewColor(viewpager.getCurrentItem());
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
		
		default:
			break;
		}
	}
	
	/**
	 * Marks the tab at position as selected, points currentFragment at its fragment and reloads
	 * page 1 with status position + 1, e.g. position 2 sends "3". For a position outside 0 to 3,
	 * currentFragment is kept but the load still runs with that status.
	 */
	private void setTextViewColor(int position){
		switch (position) {
		case 0:
			currentFragment = orderOneFragment;
			tv_not_finish_order.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			tv_finish_order.setTextColor(this.getResources().getColor(R.color.black));
			tv_refund_ing.setTextColor(this.getResources().getColor(R.color.black));
			tv_finish_refund.setTextColor(this.getResources().getColor(R.color.black));
			break;
		case 1:
			currentFragment = orderTwoFragment;
			tv_not_finish_order.setTextColor(this.getResources().getColor(R.color.black));
			tv_finish_order.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			tv_refund_ing.setTextColor(this.getResources().getColor(R.color.black));
			tv_finish_refund.setTextColor(this.getResources().getColor(R.color.black));
			break;
		case 2:
			currentFragment = orderThreeFragment;
			tv_not_finish_order.setTextColor(this.getResources().getColor(R.color.black));
			tv_finish_order.setTextColor(this.getResources().getColor(R.color.black));
			tv_refund_ing.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			tv_finish_refund.setTextColor(this.getResources().getColor(R.color.black));
			break;
		case 3:
			currentFragment = orderFourFragment;
			tv_not_finish_order.setTextColor(this.getResources().getColor(R.color.black));
			tv_finish_order.setTextColor(this.getResources().getColor(R.color.black));
			tv_refund_ing.setTextColor(this.getResources().getColor(R.color.black));
			tv_finish_refund.setTextColor(this.getResources().getColor(R.color.tab_selected_color));
			break;

		default:
			break;
		}
		loadOrders(1, 10, currentFragment,dinningType,position+1+"");
	}
	

/**
 * The per-tab step one = offset * 2 + bmpW is fixed when this listener is created; with the
 * numbers above it is 105 * 2 + 60 = 270, a quarter of 1080.
 */
private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	// Distance the cursor moves per tab
	int one = offset * 2 + bmpW;

	@Override
	public void onPageSelected(int position) {
		setTextViewColor(position);
		// Slides the cursor from the old tab's x to the new one's; going from tab 0 to tab 2 moves
		// it from 0 to 540 pixels.
		Animation animation = new TranslateAnimation(one * currIndex, one
				* position, 0, 0);
		// Updated only after the animation is built, since the start point needs the previous
		// index.
		currIndex = position;
		// Fill-after keeps the cursor at its end position, because the next animation starts from
		// currIndex rather than from the view's layout position.
		animation.setFillAfter(true);
		animation.setDuration(300);
		iv_cursor.startAnimation(animation);

	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

}

}
