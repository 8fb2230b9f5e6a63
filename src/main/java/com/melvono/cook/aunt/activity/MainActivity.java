/*
 * Shows the cook's dashboard: order counters, a grid of business figures, a menu grid and a button
 * that switches the cook's open status. onCreate starts NewOrderService, hides the order area and
 * status button, and shows a loading dialog. onResume then calls loadDatas, whose refresh response
 * fills the screen through setDatas and reveals those views. The isCookOpen and pendingOrder
 * fields come from the refresh and from cookIsOpen; they decide which confirmation the status
 * button shows and which request it sends. Every request reports back through MyPost.post before
 * views change and the shared dialog field is dismissed.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.adapter.MainBusinessAdapter;
import com.melvono.cook.aunt.adapter.MainMenuAdapter;
import com.melvono.cook.aunt.domain.MainRefreshEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.util.NewOrderService;
import com.melvono.cook.aunt.weight.MyPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 厨师、阿姨 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private GridView gv_business_counts; 	// 营业数据
	private GridView gv_menu;				// 菜单
	private TextView new_order_counts; 		// 新订单数量
	private TextView today_order_counts;	// 今日订单数量
	private TextView need_order_counts;		// 待出菜数量
	private TextView tv_top_title;			// 顶部标签内容
	private Button btn_cook_open;				// 厨师开工
	/**
	 * Holds the status last confirmed by the server, set either by setDatas or by a successful
	 * cookIsOpen call.
	 */
	private boolean isCookOpen = false;			// 厨师是否开工
	private RelativeLayout need_order_layout, new_order_layout, today_order_layout;
	private LinearLayout order_layout;	// 订单详情容器
	private ProgressDialog dialog;		// 进度条
	/**
	 * Copied from the refresh response; above zero, the close confirmation warns about unfinished
	 * orders.
	 */
	private int pendingOrder = 0;		// 未完成订单数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 开启新订单提醒服务
		startService(new Intent(this, NewOrderService.class));
		
		gv_business_counts = (GridView) findViewById(R.id.gv_business_counts);
		gv_menu = (GridView) findViewById(R.id.gv_menu);
		
		new_order_counts = (TextView) findViewById(R.id.new_order_counts);
		today_order_counts = (TextView) findViewById(R.id.today_order_counts);
		need_order_counts = (TextView) findViewById(R.id.need_order_counts);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		btn_cook_open = (Button) findViewById(R.id.btn_cook_open);
		
		need_order_layout = (RelativeLayout) findViewById(R.id.need_order_layout);
		new_order_layout = (RelativeLayout) findViewById(R.id.new_order_layout);
		today_order_layout = (RelativeLayout) findViewById(R.id.today_order_layout);
		order_layout = (LinearLayout) findViewById(R.id.order_layout);
		
		// Both stay hidden until a refresh succeeds, so no counts or status button show before
		// data arrives.
		order_layout.setVisibility(View.GONE);	// 隐藏订单详情布局
		btn_cook_open.setVisibility(View.GONE);	// 隐藏开工按钮
		tv_top_title.setText(getCookName());
		
		new_order_layout.setOnClickListener(this);
		need_order_layout.setOnClickListener(this);
		today_order_layout.setOnClickListener(this);
		
		// The dialog opened here is dismissed by the loadDatas callback, which runs from onResume
		// after onCreate.
		dialog = showLoading();
		dialog.show();
		
		btn_cook_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isCookOpen) {
					// Example: with pendingOrder 2 the user sees confirm_close_order_cook, with 0
					// confirm_close_cook; confirming sends the offline request.
					showAlert(pendingOrder <= 0 ? getString(R.string.confirm_close_cook) : getString(R.string.confirm_close_order_cook), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cookIsOpen(false);
						}
					}, true);
				} else {
					showAlert(getString(R.string.confirm_open_cook), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cookIsOpen(true);
						}
					}, true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_order_layout:// 新订单提醒
			// intent is declared in this first case and reused by the others, since all cases
			// share the switch block's scope.
			Intent intent = new Intent(this, NewOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.today_order_layout:// 今日订单
			intent = new Intent(this, TodayOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.need_order_layout:// 待出菜
			intent = new Intent(this, DishesOrderActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume updates the counters after returning from the order screens
		// opened here.
		loadDatas();
	}
	
	/**
	 * 更新厨师开工状态
	 * @param isOnline 是否开工
	 */
	public void cookIsOpen(final boolean isOnline) {
		dialog = showLoading();
		dialog.show();
		HttpBaseRequest request = new HttpBaseRequest();
		request.setMethod("GET");
		request.setAccessToken(getAccessToken());
		// The request path ends in offline or online according to the requested state, with
		// {CookID} replaced by the stored cook id.
		if (!isOnline) {
			request.setUrl("https://cook-service.example/cook/api/v1/merchant/cooks/{CookID}/offline".replace("{CookID}", getCookID()));
		} else {
			request.setUrl("https://cook-service.example/cook/api/v1/merchant/cooks/{CookID}/online".replace("{CookID}", getCookID()));
		}
		new Sender().send(request, new ResponseHandler() {
			
			@Override
			public void onSuccess(String responseJson, HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// The state changes only after the server accepts the request; on error
						// isCookOpen and the label stay as they were.
						isCookOpen = isOnline;
						if (isCookOpen) {
							// While the cook is open, the button shows btn_cook_not_open, the
							// label for the opposite action.
							btn_cook_open.setText(getString(R.string.btn_cook_not_open));
						} else {
							btn_cook_open.setText(getString(R.string.btn_cook_open));
						}
						dismissDialog(dialog);
					}
				});
			}
			
			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable() {
					
					@Override
					public void run() {
						showAlert(e.getMessage());
						dismissDialog(dialog);
					}
				});
			}
		});
	}
	
	/**
	 * Fetches the dashboard figures for the stored cook; unlike cookIsOpen it opens no new dialog
	 * and dismisses whatever the dialog field currently holds.
	 */
	private void loadDatas() {
		HttpBaseRequest request = new HttpBaseRequest();
		request.setMethod("GET");
		request.setAccessToken(getAccessToken());// 设置访问令牌
		request.setUrl("https://cook-service.example/cook/api/v1/merchant/cooks/{CookID}/refresh".replace("{CookID}", getCookID()));// 设置url
		new Sender().send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson, HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					public void run() {
						MainRefreshEntity entity = UserServiceHelper.refresh(responseJson);
						setDatas(entity);
						order_layout.setVisibility(View.VISIBLE);	// 显示订单详情布局
						btn_cook_open.setVisibility(View.VISIBLE);	// 显示开工按钮
						dismissDialog(dialog);
					}
				});
			}
			
			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable() {
					
					@Override
					public void run() {
						showAlert(e.getMessage());
						// A failed refresh hides the order area and status button again, even if
						// an earlier refresh had shown them.
						order_layout.setVisibility(View.GONE);	// 隐藏详情布局
						btn_cook_open.setVisibility(View.GONE);	// 隐藏开工按钮
						dismissDialog(dialog);
					}
				});
			}
		});
	}

	private void setDatas(MainRefreshEntity entity) {
		// Appending "" turns each count into a String, so setText shows it as text.
		new_order_counts.setText(entity.getNewOrder()+ "");
		today_order_counts.setText(entity.getTodayOrder() + "");
		need_order_counts.setText(entity.getDishesOrder() + "");
		pendingOrder = entity.getPendingOrder();
		// A null or empty status leaves isCookOpen and the label unchanged; any non-empty value
		// other than D03B01, case ignored, counts as not open.
		if (!CommonUtil.isNull(entity.getOpenStatus())) {
			if (entity.getOpenStatus().equalsIgnoreCase("D03B01")) {
				isCookOpen = true;
				btn_cook_open.setText(getString(R.string.btn_cook_not_open));
			} else {
				isCookOpen = false;
				btn_cook_open.setText(getString(R.string.btn_cook_open));
			}
		}
		
		// Each grid cell is a map with title and counts keys; five figures are followed by a blank
		// sixth entry.
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", getString(R.string.today_business_money));
		map.put("counts", entity.getTodayTurnover() + "");
		datas.add(map);
		map = new HashMap<String, Object>();
		map.put("title", getString(R.string.history_business_money));
		map.put("counts", entity.getTurnover() + "");
		datas.add(map);
		map = new HashMap<String, Object>();
		map.put("title", getString(R.string.star_counts));
		map.put("counts", entity.getStarTotal() + "");
		datas.add(map);
		map = new HashMap<String, Object>();
		map.put("title", getString(R.string.eat_counts));
		map.put("counts", entity.getEatTotal() + "");
		datas.add(map);
		map = new HashMap<String, Object>();
		map.put("title", getString(R.string.dish_counts));
		map.put("counts", entity.getDishesTotal() + "");
		datas.add(map);
		// 最后一项留空
		map = new HashMap<String, Object>();
		map.put("title", "");
		map.put("counts", "");
		datas.add(map);
		gv_business_counts.setAdapter(new MainBusinessAdapter(datas, this));
		
		// Each menu entry carries a title, an icon resource id and clazz, a fully qualified
		// activity class name; three entries use an empty clazz and the not_open icons.
		List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
		Map<String, Object> menusMap = new HashMap<String, Object>();
		menusMap.put("title", getString(R.string.cook_order));
		menusMap.put("icon", R.drawable.cook_order);
		menusMap.put("clazz", "com.melvono.cook.aunt.activity.OrderActivity");
		menus.add(menusMap);
		
		menusMap = new HashMap<String, Object>();
		menusMap.put("title", getString(R.string.cook_income));
		menusMap.put("icon", R.drawable.cook_income);
		menusMap.put("clazz", "com.melvono.cook.aunt.activity.CookInComeActivity");
		menus.add(menusMap);
		
		menusMap = new HashMap<String, Object>();
		menusMap.put("title", getString(R.string.edit_cook));
		menusMap.put("icon", R.drawable.edit_cook_not_open);
		menusMap.put("clazz", "");
		menus.add(menusMap);
		
		menusMap = new HashMap<String, Object>();
		menusMap.put("title", getString(R.string.cook_manager));
		menusMap.put("icon", R.drawable.cook_manage_not_open);
		menusMap.put("clazz", "");
		menus.add(menusMap);
		
		menusMap = new HashMap<String, Object>();
		menusMap.put("title", getString(R.string.cook_comment));
		menusMap.put("icon", R.drawable.cook_comment_not_open);
		menusMap.put("clazz", "");
		menus.add(menusMap);
		
		menusMap = new HashMap<String, Object>();
		menusMap.put("title", getString(R.string.cook_setting));
		menusMap.put("icon", R.drawable.cook_setting);
		menusMap.put("clazz", "com.melvono.cook.aunt.activity.SettingActivity");
		menus.add(menusMap);
		
		// Both adapters are rebuilt on every refresh, so the grids are recreated from new lists
		// each time onResume runs.
		gv_menu.setAdapter(new MainMenuAdapter(menus, this));
	}

}
