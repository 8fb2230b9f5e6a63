/*
 * Looks up orders for the mobile phone number and date passed in the launching Intent and shows
 * them in a list, or a "no data" view when none come back. onCreate binds the views and calls
 * loadDatas once. loadDatas shows a loading dialog, sends a GET request for the first page of 10
 * orders, and both response callbacks update the views inside a Runnable given to MyPost.post.
 * Each callback closes the dialog that loadDatas opened.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.adapter.OrderQueryAdapter;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.weight.MyPost;

import java.util.List;

public class OrderQueryResultActivity extends BaseActivity {
	private ListView order_list;
	private ProgressDialog dialog;
	private TextView no_datas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_query_result);
		order_list=(ListView) findViewById(R.id.order_list);
		no_datas=(TextView) findViewById(R.id.no_datas);
		// Hidden at start so the empty-state text only appears once a response confirms there are
		// no orders.
		no_datas.setVisibility(View.GONE);
		loadDatas();
	}
	
	private void loadDatas(){
		dialog=showLoading();
		dialog.show();
		HttpBaseRequest request=new HttpBaseRequest();
		request.setAccessToken(getAccessToken());
		request.setMethod("GET");
		// Only the phone number goes through Uri.encode. The date extra is appended as-is, and
		// paging is fixed to page 1 with 10 rows, so only the first ten matches are ever
		// requested.
		String strConditions="mobilePhone="+Uri.encode(getIntent().getStringExtra("mobilePhone"))+"&orderDate="+getIntent().getStringExtra("date")+"&pageIndex=1&pageSize=10";
		request.setUrl(("https://kitchen-service.example/cook/api/v1/merchant/cooks/{CookID}/orders?").replace("{CookID}", getCookID())+strConditions);
		Sender sender=new Sender();
		sender.send(request, new ResponseHandler() {
			
			@Override
			public void onSuccess(final String responseJson, HttpBaseRequest request) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						List<OrderEntity> orders=UserServiceHelper.getOrders(responseJson).getOrders();
						// A null list and an empty list are treated the same way: the ListView is
						// hidden and no_datas is shown.
						if(orders!=null&&orders.size()>0){
							order_list.setVisibility(View.VISIBLE);
							no_datas.setVisibility(View.GONE);
							OrderQueryAdapter adapter=new OrderQueryAdapter(orders, OrderQueryResultActivity.this);
							order_list.setAdapter(adapter);	
						}else{
							order_list.setVisibility(View.GONE);
							no_datas.setVisibility(View.VISIBLE);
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
						// On failure the list is made visible and the empty-state text hidden,
						// then the error message is shown as an alert.
						order_list.setVisibility(View.VISIBLE);
						no_datas.setVisibility(View.GONE);
						showAlert(e.getMessage());
						dismissDialog(dialog);
					}
				});
				
			}
		});
	}

}
