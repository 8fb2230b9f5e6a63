/*
 * Shows a cook's orders for one of two day tabs in a list that supports pull-to-refresh and
 * load-more, fetching the orders page by page over HTTP. onCreate wires the buttons and list
 * listeners, then loads page 1 of the "today" tab. loadDatas builds the query, sends it, and in
 * the posted callback merges the results into orderList (what the adapter shows) and into a cache
 * for the requesting tab. onClick switches tabs, reusing that tab's cache when it has rows and
 * otherwise fetching page 1. isToday, dinningType and the two page counters are shared by clicks,
 * listeners and callbacks, so the selected tab decides which counter and cache a request uses.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.adapter.NewOrderAdapter;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.domain.RootOrderEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.weight.MyPost;
import com.melvono.cook.aunt.weight.listview.EasyListView;
import com.melvono.cook.aunt.weight.listview.SimpleFooter;
import com.melvono.cook.aunt.weight.listview.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

public class NewOrderActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_back;
	private Button btn_tomorrow;
	private Button btn_today;
	private EasyListView order_list;
	private TextView no_datas;
	/**
	 * toPageIndex is the last page requested for the today tab and moPageIndex the last for the
	 * other tab. Load-more raises a counter before its request, and a failed load-more sets it
	 * back.
	 */
	private int toPageIndex=1;
	private int moPageIndex=1;
	private int pageSize=10;
	private ProgressDialog dialog;
	/**
	 * isToday selects the tab and dinningType is the query value sent for it; onClick always sets
	 * the two together.
	 */
	private boolean isToday=true;
	private String dinningType="D22B01";
	private NewOrderAdapter orderAdapter;
	/**
	 * orderList is the list handed to the adapter, while currentOrderList and historyOrderList
	 * cache each tab's rows so that switching back can skip a fetch.
	 */
	private List<OrderEntity> orderList=new ArrayList<OrderEntity>();
	private List<OrderEntity> currentOrderList=new ArrayList<OrderEntity>();
	private List<OrderEntity> historyOrderList=new ArrayList<OrderEntity>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_order);
		
		img_back=(ImageView) findViewById(R.id.img_back);
		btn_tomorrow=(Button) findViewById(R.id.btn_tomorrow);
		btn_today=(Button) findViewById(R.id.btn_today);
		order_list=(EasyListView) findViewById(R.id.order_list);
		no_datas=(TextView) findViewById(R.id.no_datas);
		
		img_back.setOnClickListener(this);
		btn_today.setOnClickListener(this);
		btn_tomorrow.setOnClickListener(this);
		order_list.setVisibility(View.GONE);
		no_datas.setVisibility(View.GONE);

		//下拉刷新头部view
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		order_list.setHeadable(header);
		
		//上滑加载view
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		order_list.setFootable(footer);
		
		//添加下拉动画
		order_list.setItemAnimForTopIn(R.anim.topitem_in);
		//添加上滑动画
		order_list.setItemAnimForBottomIn(R.anim.bottomitem_in);
		//下拉刷新事件
		order_list.setOnRefreshStartListener(new EasyListView.OnStartListener(){

			@Override
			public void onStart() {
				// Refresh resets the selected tab's counter to 1, so the response replaces the
				// rows instead of appending to them.
				if(isToday){
					toPageIndex=1;
					loadDatas(isToday,toPageIndex);
				}else{
					moPageIndex=1;
					loadDatas(isToday,moPageIndex);
				}
			}
			
		});
		
		//上滑加载更多
		order_list.setOnLoadMoreStartListener(new EasyListView.OnStartListener() {
		@Override
			public void onStart() {
				// The counter is raised before the call: with toPageIndex at 1, the first
				// load-more requests page 2 and leaves the counter at 2.
				if(isToday){
					loadDatas(isToday,++toPageIndex);
				}else{
					loadDatas(isToday,++moPageIndex);
				}
				
			}});
		
		toPageIndex=1;
		loadDatas(true,toPageIndex);
	}
	
	/**
	 * isToday and pageIndex are captured as finals, so the callback stores the result under the
	 * tab that made the request even if the user has switched since. dinningType, however, is read
	 * from the field when the query is built.
	 */
	private void loadDatas(final boolean isToday,final int pageIndex){
		// Only first-page loads show the progress dialog. It is kept in a field, so the callbacks
		// dismiss whichever dialog was assigned last.
		if(pageIndex==1){
			dialog=showLoading();
			dialog.show();
		}
		HttpBaseRequest request = new HttpBaseRequest();
		request.setAccessToken(getAccessToken());
		request.setMethod("GET");
		
		// For example, pageIndex 2 gives "orderSearchType=D23B01&pageIndex=2&pageSize=10",
		// followed by the dining type when it is set.
		String strConditions="orderSearchType=D23B01"+"&pageIndex="+pageIndex+"&pageSize="+pageSize;
		if(!CommonUtil.isNull(dinningType))
			strConditions+="&diningDatetype="+dinningType;
		
		// The {CookID} placeholder is replaced with the current cook's id before the query string
		// is appended.
		request.setUrl("https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders?".replace("{CookID}", getCookID())+strConditions);
		new Sender().send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson, HttpBaseRequest request) {
				// Both callbacks hand their work to MyPost.post, and every view and list update
				// runs inside those runnables.
				MyPost.post(new Runnable(){
					@Override
					public void run() {
						dismissDialog(dialog);
						RootOrderEntity rootOrderEntity=UserServiceHelper.getOrders(responseJson);
						if(null!=rootOrderEntity&&null!=rootOrderEntity.getOrders()){
							List<OrderEntity> list=rootOrderEntity.getOrders();
							// A first page replaces orderList and the tab cache and builds a fresh
							// adapter; later pages append to what is already there.
							if(pageIndex==1){
								//先判断orderList是否有数据
								if(null!=orderList&&orderList.size()>0)
									orderList.clear();
								orderList.addAll(list);
								if(null!=orderList&&orderList.size()>0){
									if(isToday){
										//先判断currentOrderList是否有数据
										if(null!=currentOrderList&&currentOrderList.size()>0)
											currentOrderList.clear();
										currentOrderList.addAll(orderList);
									}else{
										//先判断historyOrderList是否有数据
										if(null!=historyOrderList&&historyOrderList.size()>0)
											historyOrderList.clear();
										historyOrderList.addAll(orderList);
									}
									
									orderAdapter=new NewOrderAdapter(orderList, NewOrderActivity.this);
									order_list.setAdapter(orderAdapter);
									order_list.setVisibility(View.VISIBLE);
									no_datas.setVisibility(View.GONE);
								}else{
									// An empty first page also clears the tab cache, so the next
									// click on that tab fetches again instead of showing old rows.
									if(isToday) currentOrderList.clear(); else historyOrderList.clear();
									order_list.setVisibility(View.GONE);
									no_datas.setVisibility(View.VISIBLE);
									no_datas.setText(getString(R.string.no_order_datas));
								}
								order_list.setRefreshSuccess();
								// A full page (10 or more rows) means more may exist, so the list
								// starts loading the next page at once; a short page ends the
								// chain.
								if(list.size()>=pageSize)
									order_list.startLoadMore();
							}else{		
								if(null!=list&&list.size()>0){
									if(isToday){
										// The cache for the requesting tab always grows. orderList
										// and the adapter change only if that tab is still
										// selected, so one tab's rows never appear under the
										// other.
										currentOrderList.addAll(list);
									}else{
										historyOrderList.addAll(list);
									}
									if(isToday==NewOrderActivity.this.isToday){//还在显示这一天
										orderList.addAll(list);
										orderAdapter.notifyDataSetChanged();
									}
								}
								order_list.setLoadMoreSuccess();						
							}
						}else{
							// A null parse result or a null order list hides the list but leaves
							// every cache as it was.
							order_list.setVisibility(View.GONE);
							no_datas.setVisibility(View.VISIBLE);
						}
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable(){
						@Override
						public void run() {
							showAlert(e.getMessage());
							// A failed first page empties that tab's cache. A failed later page
							// ends the load-more indicator and sets the counter back one, so the
							// next load-more retries the same page; for example, a failure on page
							// 3 leaves the counter at 2.
							if(pageIndex==1){
								order_list.setVisibility(View.GONE);
								no_datas.setVisibility(View.VISIBLE);
								if(isToday){
									if(null!=currentOrderList&&currentOrderList.size()>0)
										currentOrderList.clear();
								}else{
									if(null!=historyOrderList&&historyOrderList.size()>0)
										historyOrderList.clear();
								}
							}else{
								order_list.setLoadMoreSuccess();
								if(isToday) toPageIndex=pageIndex-1; else moPageIndex=pageIndex-1;
							}
							dismissDialog(dialog);
						}
					});
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_today:
			btn_today.setBackgroundResource(R.drawable.order_btn_shape_selected);
			btn_today.setTextColor(getResources().getColor(R.color.white));
			btn_tomorrow.setBackgroundResource(R.drawable.order_btn_shape_noselected);
			btn_tomorrow.setTextColor(getResources().getColor(R.color.tab_selected_color));
			// The dining type is set before any fetch, so loadDatas sends the value that matches
			// this tab.
			dinningType="D22B01";
			isToday=true;
			// A tab with cached rows is shown from memory with a new adapter; an empty cache
			// triggers a page-1 fetch instead.
			if(null!=currentOrderList&&currentOrderList.size()>0){
				if(null!=orderList&&orderList.size()>0)
					orderList.clear();
				orderList.addAll(currentOrderList);
				if(orderList.size()>0){
					orderAdapter=new NewOrderAdapter(orderList, NewOrderActivity.this);
					order_list.setAdapter(orderAdapter);
					order_list.setVisibility(View.VISIBLE);
					no_datas.setVisibility(View.GONE);
				}else{
					order_list.setVisibility(View.GONE);
					no_datas.setVisibility(View.VISIBLE);
				}
			}else{
				toPageIndex=1;
				loadDatas(true,toPageIndex);
			}
					
			break;
		case R.id.btn_tomorrow:
			btn_tomorrow.setBackgroundResource(R.drawable.order_btn_shape_selected);
			btn_tomorrow.setTextColor(getResources().getColor(R.color.white));
			btn_today.setBackgroundResource(R.drawable.order_btn_shape_noselected);
			btn_today.setTextColor(getResources().getColor(R.color.tab_selected_color));
			dinningType="D22B02";
			isToday=false;
			// This mirrors the today branch, using historyOrderList, moPageIndex and the other
			// dining type.
			if(null!=historyOrderList&&historyOrderList.size()>0){
				if(null!=orderList&&orderList.size()>0)
					orderList.clear();
				orderList.addAll(historyOrderList);
				if(orderList.size()>0){
					orderAdapter=new NewOrderAdapter(orderList, NewOrderActivity.this);
					order_list.setAdapter(orderAdapter);
					order_list.setVisibility(View.VISIBLE);
					no_datas.setVisibility(View.GONE);
				}else{
					order_list.setVisibility(View.GONE);
					no_datas.setVisibility(View.VISIBLE);
				}
			}else{
				moPageIndex=1;
				loadDatas(false,moPageIndex);
			}
			
			break;
		}
	}
}
