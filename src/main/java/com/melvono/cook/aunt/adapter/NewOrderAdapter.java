/*
 * Shows a list of OrderEntity rows, each with status, meal time, address or phone, price and
 * per-dish lines, plus one action button whose label and target depend on the order's status code.
 * getView binds a recycled row, then calls updateButtonState with the list's own order, which only
 * styles the button. Tapping the button maps the status to an accept, agree or apply URL, and
 * operationOrder sends it. The parsed response goes back through updateButtonState, which copies
 * the new status onto the list's order and redraws the list, and then the optional
 * onResultListener is told to refresh.
 */
package com.melvono.cook.aunt.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.activity.MealAddressMapActivity;
import com.melvono.cook.aunt.activity.OrderDetailActivity;
import com.melvono.cook.aunt.domain.OrderDishEntity;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.util.OrderStatus;
import com.melvono.cook.aunt.weight.MyPost;

import java.util.List;

public class NewOrderAdapter extends BaseAdapter {
	
	private Context context;
	private List<OrderEntity> orders;
	/**
	 * One dialog field is shared by all rows. Each operationOrder call replaces it, and both
	 * callbacks dismiss whichever dialog it holds at that moment.
	 */
	private ProgressDialog dialog;
	/**
	 * May stay null. onRefersh is called only after a successful order operation, and only when a
	 * listener has been set.
	 */
	private onResultListener listener;
	
	public NewOrderAdapter(List<OrderEntity> orders, Context context) {
		this.orders = orders;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is created with the row and stored as its tag, so recycled rows skip the
		// findViewById lookups.
		final ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_order_item, null);
			viewHolder.btn_order_tel = (ImageView) convertView.findViewById(R.id.btn_order_tel);
			viewHolder.order_status = (TextView) convertView.findViewById(R.id.order_status);
			viewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time);
			viewHolder.order_address = (TextView) convertView.findViewById(R.id.order_address);
			viewHolder.order_phone = (TextView) convertView.findViewById(R.id.order_phone);
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			viewHolder.order_detail = (TextView) convertView.findViewById(R.id.order_detail);
			viewHolder.btn_update = (Button) convertView.findViewById(R.id.btn_update);
			viewHolder.dish_layout = (LinearLayout) convertView.findViewById(R.id.dish_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OrderEntity orderEntity = orders.get(position);
		
		// Orders in the D04B06 status show the status name alone. Every other status adds the
		// deliver type name in parentheses.
		if(orderEntity.getOrderStatusCD().equals(OrderStatus.D04B06.getStringValue())){
			viewHolder.order_status.setText(orderEntity.getOrderStatusName());
		}else{
			viewHolder.order_status.setText(orderEntity.getOrderStatusName() + "(" + orderEntity.getDeliverTypeName() + ")");
		}
		
		// The address line is visible only for deliver type code D02B01, compared ignoring case.
		// Its text is still filled below either way.
		if(orderEntity.getDeliverTypeCD().equalsIgnoreCase("D02B01")){
			viewHolder.order_address.setVisibility(View.VISIBLE);
		}else{
			viewHolder.order_address.setVisibility(View.GONE);
		}
		// Recycled rows carry the previous order's text, so both fields are cleared before this
		// order may or may not fill them.
		viewHolder.order_address.setText("");
		viewHolder.order_phone.setText("");
		// The call button's number comes from the user address's contact tel when an address
		// exists, otherwise from the user entity's mobile phone. With neither source, or with an
		// empty number, the button is hidden.
		if(orderEntity.getUserAddress() != null){
			final String tel = orderEntity.getUserAddress().getContactTel();
			viewHolder.order_address.setText(context.getString(R.string.order_address)+orderEntity.getUserAddress().getAddress());
			if(!CommonUtil.isNull(tel)){
				viewHolder.order_phone.setText(context.getString(R.string.order_phone) + tel);
				viewHolder.btn_order_tel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The number is read from the order again at click time rather than taken
						// from tel. ACTION_CALL places the call directly instead of opening the
						// dialer.
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+orderEntity.getUserAddress().getContactTel()));
						context.startActivity(callIntent);
					}
				});
				viewHolder.btn_order_tel.setVisibility(View.VISIBLE);
			}else{
				viewHolder.btn_order_tel.setVisibility(View.GONE);
			}
		}else{
			if(orderEntity.getUserEntity() != null){
				final String tel = orderEntity.getUserEntity().getMobilePhone();
				if(!CommonUtil.isNull(tel)){
					viewHolder.order_phone.setText(context.getString(R.string.order_phone) + tel);
					viewHolder.btn_order_tel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
							context.startActivity(callIntent);
						}
					});
					viewHolder.btn_order_tel.setVisibility(View.VISIBLE);
				}else{
					viewHolder.btn_order_tel.setVisibility(View.GONE);
				}
			}else{
				viewHolder.btn_order_tel.setVisibility(View.GONE);
			}
		}
		
		String orderTime = orderEntity.getMealTS();
		// Cleared first so a recycled row shows no old time when this order has none. Otherwise
		// the time is formatted through CommonUtil.getDateFormat.
		viewHolder.order_time.setText("");
		if(!CommonUtil.isNull(orderTime)){
			viewHolder.order_time.setText(context.getString(R.string.order_time) + CommonUtil.getDateFormat(orderTime));
		}
		viewHolder.tv_order_price.setText(context.getString(R.string.money_unit, orderEntity.getOrderAmount()+""));
		//菜品布局
		viewHolder.dish_layout.removeAllViews();
		if(orderEntity.getOrderDetails()!=null&&orderEntity.getOrderDetails().size()>0){
			for (OrderDishEntity orderDish : orderEntity.getOrderDetails()) {
				addDishView(orderDish, viewHolder.dish_layout);
			}
		}
		
		// Listeners are set again on every bind, because a recycled row would otherwise keep a
		// listener that captured another order and position.
		viewHolder.order_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderID", orderEntity.getOrderID() + "");
				context.startActivity(intent);
			}
		});
		final ViewHolder holder = viewHolder;
		viewHolder.btn_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The URL stays empty unless the status matches one action: D04B02 leads to accept
				// and D04B06 to agree. D04B04 leads to apply only for an order that needs delivery
				// and has not yet applied. An empty URL sends nothing.
				String url = "";
				
				if(orderEntity.getOrderStatusCD().equalsIgnoreCase(OrderStatus.D04B02.getStringValue())){//待抢单
					url = "https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/accept";
				}else if(orderEntity.getOrderStatusCD().equalsIgnoreCase(OrderStatus.D04B06.getStringValue())){//待同意
					url = "https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/agree";
				}else if(orderEntity.getOrderStatusCD().equalsIgnoreCase(OrderStatus.D04B04.getStringValue())){//待送餐 申请配送
					if(orderEntity.isDeliver()){//需要配送
						if(!orderEntity.isApply()){//未申请配送
							url = "https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/apply";
						}
					}
				}
				if(!CommonUtil.isNull(url)){
					operationOrder(url, orderEntity.getOrderID()+"",holder.btn_update, position,orderEntity);
				}
			}
		});
		
		viewHolder.order_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the map screen only when the order has a user address, passing it as the
				// userAddress extra.
				if(!CommonUtil.isNull(orderEntity.getUserAddress())){
					Intent intent = new Intent(context,MealAddressMapActivity.class);
					intent.putExtra("userAddress", orderEntity.getUserAddress());
					context.startActivity(intent);
				}
			}
		});
		// Passing the same order as both entity and baseOrder makes updateButtonState style the
		// button without the list redraw that follows an operation.
		updateButtonState(orderEntity, viewHolder.btn_update,position,orderEntity);
		return convertView;
	}
	
	/**
	 * 菜品列表项
	 * 
	 */
	private void addDishView(OrderDishEntity orderDish,LinearLayout dish_layout){
		
		View dishView = LayoutInflater.from(context).inflate(R.layout.order_dish_item, null);
		TextView tv_dish_name = (TextView) dishView.findViewById(R.id.tv_dish_name);
		TextView tv_dish_unit = (TextView) dishView.findViewById(R.id.tv_dish_unit);
		TextView tv_total_money = (TextView) dishView.findViewById(R.id.tv_total_money);
		tv_total_money.setTextColor(context.getResources().getColor(R.color.black));
		// The name comes from the food when one is attached, otherwise from the dish.
		if(orderDish.getFood() != null){
			tv_dish_name.setText(orderDish.getFood().getFoodName());
		}else{
			tv_dish_name.setText(orderDish.getDish().getDishName());
		}
		// The quantity is followed by a fixed unit suffix, so a quantity of 2 shows as 2份.
		tv_dish_unit.setText(orderDish.getQuantity()+"份");
		tv_total_money.setText(context.getString(R.string.money_unit, orderDish.getAmount()+""));
		dish_layout.addView(dishView);
	}
	
	/**
	 * 
	 * @param url
	 * @param orderId
	 */
	private void operationOrder(String url,String orderId,final Button button,final int position,final OrderEntity baseOrder){
		dialog = new ProgressDialog(context);
		dialog.show();
		HttpBaseRequest req = new HttpBaseRequest();
				// The access token and cook ID come from the cook_cache preferences. A missing
				// token is sent as an empty string.
				SharedPreferences sp = context.getSharedPreferences("cook_cache", Context.MODE_PRIVATE);
				req.setAccessToken(sp.getString("accessToken", ""));
				req.setMethod("GET");
				// Placeholders are filled by plain string replacement. With cookID "7" and orderId
				// "42", .../cooks/{CookID}/orders/{OrderID}/accept becomes
				// .../cooks/7/orders/42/accept. Without a stored cookID, "1" is used.
				req.setUrl(url.replace("{CookID}", sp.getString("cookID", "1")).replace("{OrderID}", orderId));
				new Sender().send(req, new ResponseHandler() {
					
					@Override
					public void onSuccess(final String responseJson, HttpBaseRequest request) {
						MyPost.post(new Runnable() {
							
							@Override
							public void run() {
								// The response is parsed into a new OrderEntity, so entity and
								// baseOrder differ. updateButtonState therefore also rewrites the
								// list before the listener runs.
								updateButtonState(UserServiceHelper.operationOrder(responseJson), button,position,baseOrder);
								if(dialog != null && dialog.isShowing()){
									dialog.dismiss();
								}
								if(listener != null){
									listener.onRefersh();
								}
							}
						});
					}
					
					@Override
					public void onError(HttpBaseRequest request, final ResponseException e) {
						MyPost.post(new Runnable() {
							
							@Override
							public void run() {
								// Shows the server message when there is one, otherwise the
								// generic fetch-failure string. The row and the list are left
								// unchanged.
								CommonUtil.showAlert(!CommonUtil.isNull(e.getMessage())?e.getMessage(): context.getString(R.string.get_data_fail),context);
								if(dialog != null && dialog.isShowing()){
									dialog.dismiss();
								}
							}
						});
					}
				});
	}
	
	/**
	 * 按订单状态刷新按钮，并把状态写回列表中的订单
	 * 
	 * @param entity 最新的订单状态
	 * @param baseOrder 列表中的订单
	 */
	private void updateButtonState(OrderEntity entity, Button button,int position,OrderEntity baseOrder){
		// Copies the latest status onto the list's order before styling, so the next bind of this
		// row sees the new status. The deliver status name is copied only when it is not empty.
		String orderStatus = entity.getOrderStatusCD();
		
		baseOrder.setOrderStatusCD(orderStatus);
		baseOrder.setOrderStatusName(entity.getOrderStatusName());
		if(!CommonUtil.isNull(entity.getDeliverStatusName())){
			baseOrder.setDeliverStatusName(entity.getDeliverStatusName());
		}
		baseOrder.setApply(entity.isApply());
		baseOrder.setDeliver(entity.isDeliver());
		// With an empty status, the button's text, color and visibility are left as they were.
		if(!CommonUtil.isNull(orderStatus)){
			if(orderStatus.equalsIgnoreCase(OrderStatus.D04B02.getStringValue())){//待抢单
				button.setVisibility(View.VISIBLE);
				button.setText(context.getString(R.string.rob_order));
				button.setEnabled(true);
				button.setTextColor(context.getResources().getColor(R.color.red));
				button.setBackgroundResource(R.drawable.order_btn_shape_orange_noselected);
			}else if(orderStatus.equalsIgnoreCase(OrderStatus.D04B06.getStringValue())){//待同意
				button.setText(context.getString(R.string.agree_order));
				button.setVisibility(View.VISIBLE);
				button.setEnabled(true);
				button.setTextColor(context.getResources().getColor(R.color.tab_selected_color));
				button.setBackgroundResource(R.drawable.order_btn_shape_noselected);
			}else if(orderStatus.equalsIgnoreCase(OrderStatus.D04B04.getStringValue())){//待送餐
				if(entity.isDeliver()){//需要配送
					entity.setDeliver(entity.isDeliver());
					if(entity.isApply()){//已申请配送
						button.setTextColor(context.getResources().getColor(R.color.tab_text_color));
						button.setBackgroundResource(R.drawable.order_btn_shape_hui_noselected);
						button.setEnabled(false);
						button.setVisibility(View.VISIBLE);
						button.setText(entity.getDeliverStatusName());
					}else{
						button.setTextColor(context.getResources().getColor(R.color.tab_selected_color));
						button.setBackgroundResource(R.drawable.order_btn_shape_noselected);
						button.setVisibility(View.VISIBLE);
						button.setEnabled(true);
						button.setText(context.getString(R.string.apply_order));
					}
				}else{
					button.setVisibility(View.GONE);
				}
			}else if(orderStatus.equalsIgnoreCase(OrderStatus.D04B07.getStringValue())){
				button.setVisibility(View.GONE);
			}else{
				button.setVisibility(View.GONE);
			}
		}
		// This is a reference comparison: only a response object from operationOrder differs from
		// the list's order. The order is put back at the same index, and notifyDataSetChanged
		// rebinds all visible rows.
		if(entity!=baseOrder){//操作后的新状态才刷新列表，显示时不刷新
			orders.remove(position);
			orders.add(position,baseOrder);
			notifyDataSetChanged();
		}
	}
	
	
	private class ViewHolder {
		ImageView btn_order_tel;
		TextView order_status;
		TextView order_time;
		TextView order_address;
		TextView order_phone;
		TextView tv_order_price;
		TextView order_detail;
		Button btn_update;
		LinearLayout dish_layout;
		
	}
	
	/**
	 * Callback for hosts that need to reload after an order operation succeeds.
	 */
	public interface onResultListener{
		void onRefersh();
	}
	
	public void setListener(onResultListener listener) {
		this.listener = listener;
	}
	

}
