/*
 * Lists the cook's dish orders for today or tomorrow, fetched from the server and shown in a
 * pull-to-refresh list. The isToday field records which day is selected. loadDatas sets that field
 * and picks the URL code for the day; on success it caches the returned list in todayDishes or
 * tomorrowDishes before handing it to setDatas. The day buttons reuse a cached non-empty list and
 * only request again when none is held, while pull-to-refresh always reloads the currently
 * selected day. An empty result or an error hides the list, shows the no-data text and clears that
 * day's cache, so the next tap fetches again.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.adapter.DishesOrderAdapter;
import com.melvono.cook.aunt.domain.DishesEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.weight.MyPost;
import com.melvono.cook.aunt.weight.TopLayout;
import com.melvono.cook.aunt.weight.listview.EasyListView;
import com.melvono.cook.aunt.weight.listview.SimpleHeader;

import java.util.List;

public class DishesOrderActivity extends BaseActivity implements View.OnClickListener  {
	private boolean isToday = true;
	private Button btn_today,btn_tomorrow;
	private TopLayout top_layout;
	private EasyListView order_list;
	private DishesOrderAdapter dishAdapter;
	private ProgressDialog dialog;
	private TextView no_datas;
	/**
	 * Per-day caches. Each is null until the first successful load of its day, and is cleared
	 * rather than set to null when a later load for that day comes back empty or fails.
	 */
	private List<DishesEntity> todayDishes,tomorrowDishes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dishes_order);
		
		top_layout = (TopLayout) findViewById(R.id.top_layout);
		btn_tomorrow = (Button) findViewById(R.id.btn_tomorrow);
		btn_today = (Button) findViewById(R.id.btn_today);
		order_list = (EasyListView) findViewById(R.id.order_list);
		no_datas = (TextView) findViewById(R.id.no_datas);
		btn_today.setOnClickListener(this);
		btn_tomorrow.setOnClickListener(this);
		SimpleHeader sh = new SimpleHeader(this);
		sh.setTextColor(0xff0066aa);
		sh.setCircleColor(0xff33bbee);
		order_list.setHeadable(sh);
		order_list.setItemAnimForTopIn(R.anim.topitem_in);
		order_list.setItemAnimForBottomIn(R.anim.bottomitem_in);
		top_layout.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DishesOrderActivity.this,OrderQueryActivity.class);
				startActivity(intent);
			}
        });
		
		// Refresh reads the field isToday, so it reloads whichever day was last loaded or shown.
		order_list.setOnRefreshStartListener(new EasyListView.OnStartListener() {
			@Override
			public void onStart() {
				loadDatas(isToday);
			}
		});
		// Today is loaded first, matching the initial value of isToday.
		loadDatas(true);
	}
	private void loadDatas(final boolean isToday) {
		// Stored before the request goes out, so a pull-to-refresh started while the request is
		// running reloads the same day.
		this.isToday = isToday;
		 // Each call creates and shows its own loading dialog. The callbacks dismiss whatever
		 // dialog the field holds when they run.
		 dialog = showLoading();
		 dialog.show();
		 HttpBaseRequest request = new HttpBaseRequest();
		 request.setAccessToken(getAccessToken());
		 request.setMethod("GET");
		 if(isToday){
			 // The cook ID replaces the placeholder in the path, and a fixed day code is appended
			 // as the diningDatetype query value. The two branches differ only in that code.
			 request.setUrl("https://server.example/cook/api/v1/merchant/cooks/{CookID}/orders/dishes?diningDatetype=".replace("{CookID}", getCookID())+"D22B01");
		 }else {
			 request.setUrl("https://server.example/cook/api/v1/merchant/cooks/{CookID}/orders/dishes?diningDatetype=".replace("{CookID}", getCookID())+"D22B02");
		 }
		 new Sender().send(request, new ResponseHandler() {
			 @Override
			 public void onSuccess(final String responseJson, HttpBaseRequest request) {
				 MyPost.post(new Runnable() {
					 @Override
					 public void run() {
						 List<DishesEntity> dishList = UserServiceHelper.dishes(responseJson);
						 // The captured parameter isToday, not the field, decides which cache
						 // receives the list, so each response is filed under the day it was
						 // requested for.
						 if(dishList != null && dishList.size()>0){
							 if(isToday){
								 todayDishes = dishList;
							 }else {
								 tomorrowDishes = dishList;
							 }
							 setDatas(isToday, dishList);
						 }else {
							 order_list.setVisibility(View.GONE);
							 no_datas.setVisibility(View.VISIBLE);
							 if(isToday){
								 if(todayDishes != null && todayDishes.size() >0)
									 todayDishes.clear();
							 }else {
								 if(tomorrowDishes != null && tomorrowDishes.size() >0)
									 tomorrowDishes.clear();
							 }
							 
						 }
						 // Refresh is marked finished for both empty and non-empty results.
						 order_list.setRefreshSuccess();
						 dismissDialog(dialog);
					 }
				 });
				 
			 }
			 
			 @Override
			 public void onError(HttpBaseRequest request, final ResponseException e) {
				 MyPost.post(new Runnable() {
					 @Override
					 public void run() {
						 // A failure is handled like an empty result: the list is hidden and that
						 // day's cache is cleared, so the next tap on that day's button requests
						 // again.
						 order_list.setVisibility(View.GONE);
						 no_datas.setVisibility(View.VISIBLE);
						 showAlert(e.getMessage());
						 dismissDialog(dialog);
						 if(isToday){
							 if(todayDishes != null && todayDishes.size() >0)
								 todayDishes.clear();
						 }else {
							 if(tomorrowDishes != null && tomorrowDishes.size() >0)
								 tomorrowDishes.clear();
						 }
					 }
				 });
			 }
			 
		 });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_today://今日
			
			// The button styling switches at once, before any data arrives. The tapped button gets
			// the selected shape and white text, and the other reverts.
			btn_today.setBackgroundResource(R.drawable.order_btn_shape_selected);
			btn_today.setTextColor(getResources().getColor(R.color.white));
			btn_tomorrow.setBackgroundResource(R.drawable.order_btn_shape_noselected);
			btn_tomorrow.setTextColor(getResources().getColor(R.color.tab_selected_color));
			// A cached list is shown without a network call. setDatas also updates isToday, so a
			// later refresh follows this day.
			if(todayDishes != null && todayDishes.size()>0){
				setDatas(true, todayDishes);
			}else {
				loadDatas(true);
			}
			
			break;
		case R.id.btn_tomorrow://明日
			
			btn_tomorrow.setBackgroundResource(R.drawable.order_btn_shape_selected);
			btn_tomorrow.setTextColor(getResources().getColor(R.color.white));
			btn_today.setBackgroundResource(R.drawable.order_btn_shape_noselected);
			btn_today.setTextColor(getResources().getColor(R.color.tab_selected_color));
			if(tomorrowDishes != null && tomorrowDishes.size()>0){
				setDatas(false, tomorrowDishes);
			}else {
				loadDatas(false);
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * Builds a fresh adapter on every call instead of updating the old one, and tells it which day
	 * it shows. A null or empty list only switches to the no-data view.
	 */
	private void setDatas(boolean isToday,List<DishesEntity> dishList){
		this.isToday = isToday;
		if(dishList != null && dishList.size()>0){
			dishAdapter = new DishesOrderAdapter(dishList,DishesOrderActivity.this);
			dishAdapter.setToday(isToday);
			order_list.setAdapter(dishAdapter);
			order_list.setVisibility(View.VISIBLE);
			no_datas.setVisibility(View.GONE);
		}else {
			order_list.setVisibility(View.GONE);
			no_datas.setVisibility(View.VISIBLE);
		}
	}
}
