/*
 * Binds OrderEntity objects to rows of the order_query_result_item layout, using the same
 * ViewHolder reuse as the other order list adapters but without user details. Each row shows
 * status, meal time, price, delivery type and address. Its detail link opens OrderDetailActivity
 * with the order id as a String extra under "orderID".
 */
package com.melvono.cook.aunt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.activity.OrderDetailActivity;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.util.CommonUtil;

import java.util.List;

public class OrderQueryAdapter extends BaseAdapter {

	private Context context;
	private List<OrderEntity> orders;

	public OrderQueryAdapter(List<OrderEntity> orders, Context context) {
		super();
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
		// The position serves as the id, so ids are not stable across list changes.
		return position;
	}

	private class ViewHolder {
		TextView order_detail; // 订单详情
		TextView order_address; // 地址
		TextView order_time; // 订单时间
		TextView order_status; // 订单状态
		TextView tv_order_price; // 总计价格
		TextView order_type;// 类型
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView gets a newly inflated layout with a holder kept in its tag; a
		// recycled view reuses that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_query_result_item, null);
			viewHolder.order_status = (TextView) convertView
					.findViewById(R.id.order_status); // 状态
			viewHolder.order_time = (TextView) convertView
					.findViewById(R.id.order_time); // 时间
			viewHolder.tv_order_price = (TextView) convertView
					.findViewById(R.id.tv_order_price); // 总计
			viewHolder.order_address = (TextView) convertView
					.findViewById(R.id.order_address); // 地址
			viewHolder.order_type = (TextView) convertView
					.findViewById(R.id.order_type); // 类型
			viewHolder.order_detail = (TextView) convertView
					.findViewById(R.id.order_detail); // 详情

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final OrderEntity orderEntity = orders.get(position);
		viewHolder.order_status.setText(orderEntity.getOrderStatusName());
		String orderTime = orderEntity.getMealTS();
		// The time is cleared before the check, so a recycled row shows no time when this order's
		// meal time is empty.
		viewHolder.order_time.setText("");
		if (!CommonUtil.isNull(orderTime)) {
			viewHolder.order_time.setText(context
					.getString(R.string.order_time)
					+ CommonUtil.getDateFormat(orderTime));
		}
		// The amount is joined to an empty string and passed as the money_unit format argument.
		viewHolder.tv_order_price.setText(context.getString(
				R.string.money_unit, orderEntity.getOrderAmount() + ""));

		// Type and address are always written, each after its label resource, so recycled rows
		// need no reset for them.
		viewHolder.order_type.setText(context
				.getString(R.string.order_detail_type)
				+ orderEntity.getDeliverTypeName());
		viewHolder.order_address.setText(context
				.getString(R.string.order_address)
				+ orderEntity.getMealAddress());

		// The listener is replaced on every bind so it captures the order currently shown in this
		// row.
		viewHolder.order_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderID", orderEntity.getOrderID() + "");
				context.startActivity(intent);
			}
		});

		return convertView;

	}

}
