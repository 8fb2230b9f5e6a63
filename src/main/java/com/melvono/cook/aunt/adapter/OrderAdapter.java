/*
 * Binds a list of OrderEntity objects to rows of the order_item layout for a list widget, and the
 * adapter's own list is its only data source. getView reuses a recycled row through a ViewHolder
 * stored in the view's tag. It then fills in status, the user's nickname and avatar, the address,
 * meal time and price. The detail link opens OrderDetailActivity for the order.
 */
package com.melvono.cook.aunt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.activity.OrderDetailActivity;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.util.ImageUtils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	
	private Context context;
	private List<OrderEntity> orders;
	public OrderAdapter(List<OrderEntity> orders,Context context) {
		super();
		this.orders = orders;
		this.context=context;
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
		// The position serves as the id, so ids shift when orders are inserted or removed.
		return position;
	}

	private class ViewHolder {
		TextView order_detail; // 订单详情
		TextView order_address; // 地址		
		TextView order_time; // 订单时间
		TextView order_status; // 订单状态
		TextView tv_order_price; // 总计价格	
		TextView user_name;
		ImageView img_user;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a null convertView gets a fresh layout and holder; otherwise the holder saved by
		// setTag on first inflation is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_item,
					null);

			viewHolder.order_status = (TextView) convertView.findViewById(R.id.order_status); // 状态
			viewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time); // 时间
			viewHolder.order_address = (TextView) convertView.findViewById(R.id.order_address); // 地址
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price); // 总计
			viewHolder.order_detail = (TextView) convertView.findViewById(R.id.order_detail); // 详情
			viewHolder.user_name=(TextView)convertView.findViewById(R.id.user_name);//用户昵称
			viewHolder.img_user=(ImageView) convertView.findViewById(R.id.img_user);//用户头像
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final OrderEntity orderEntity = orders.get(position);
		viewHolder.order_status.setText(orderEntity.getOrderStatusName());
		// Each view this branch sets is also reset in the else branch, because a recycled row may
		// still show the previous order's nickname and avatar.
		if(orderEntity.getUserEntity()!=null){
			viewHolder.user_name.setText(orderEntity.getUserEntity().getNickName());
			ImageUtils.getInstance().loadImg(orderEntity.getUserEntity().getAvatorUrl(), viewHolder.img_user);
		}else{
			viewHolder.user_name.setText("");
			ImageUtils.getInstance().cancelImageLoad(viewHolder.img_user);
			viewHolder.img_user.setImageResource(R.drawable.def_me_pic);
		}
		viewHolder.order_address.setText(context
				.getString(R.string.order_address) + orderEntity.getMealAddress());

	
		// The time is cleared first so a reused row does not keep an older order's time when this
		// order's meal time is empty per CommonUtil.isNull.
		String orderTime = orderEntity.getMealTS();
		viewHolder.order_time.setText("");
		if(!CommonUtil.isNull(orderTime)){
			viewHolder.order_time.setText(context
					.getString(R.string.order_time) + CommonUtil.getDateFormat(orderTime));
		}
		// The amount is turned into a string argument for the money_unit format resource; an
		// amount of 25.5 is passed as "25.5".
		viewHolder.tv_order_price.setText(context
				.getString(R.string.money_unit, orderEntity
						.getOrderAmount() + ""));

		// A new listener replaces the old one on each bind, so a click opens the order now shown;
		// the id goes as a String extra under "orderID".
		viewHolder.order_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,OrderDetailActivity.class);
				intent.putExtra("orderID", orderEntity.getOrderID() + "");
				context.startActivity(intent);
			}
		});

		return convertView;

	}

}
