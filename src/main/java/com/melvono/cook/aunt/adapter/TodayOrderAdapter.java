/*
 * Binds today's OrderEntity objects to rows of the today_order_item layout, reusing rows through a
 * ViewHolder kept in the view tag. Besides status, time and price, each row picks a contact phone.
 * The number comes first from the order's user address and otherwise from the user's mobile phone,
 * and the call button shows only when a number is found. The row also rebuilds its list of dish
 * rows inside dish_layout from the order details, one order_dish_item per OrderDishEntity through
 * addDishView. The detail link opens OrderDetailActivity with the order id as a String extra under
 * "orderID".
 */
package com.melvono.cook.aunt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.activity.OrderDetailActivity;
import com.melvono.cook.aunt.domain.OrderDishEntity;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.util.CommonUtil;

import java.util.List;

/**
 * 今日订单的适配器
 * 
 */
public class TodayOrderAdapter extends BaseAdapter {

	private Context context;
	private List<OrderEntity> orders;

	public TodayOrderAdapter(List<OrderEntity> orders, Context context) {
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
		return position;
	}

	private class ViewHolder {
		TextView order_detail; // 订单详情
		TextView order_address; // 地址
		TextView order_phone;// 电话
		TextView order_time; // 订单时间
		TextView order_status; // 订单状态
		TextView tv_order_price; // 总计价格
		LinearLayout dish_layout;
		ImageView btn_order_tel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView gets a fresh layout and holder; otherwise the holder saved in the tag
		// is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.today_order_item, null);
			viewHolder.btn_order_tel = (ImageView) convertView
					.findViewById(R.id.btn_order_tel);
			viewHolder.order_status = (TextView) convertView
					.findViewById(R.id.order_status); // 状态
			viewHolder.order_time = (TextView) convertView
					.findViewById(R.id.order_time); // 时间
			viewHolder.order_address = (TextView) convertView
					.findViewById(R.id.order_address); // 地址
			viewHolder.order_phone = (TextView) convertView
					.findViewById(R.id.order_phone);// 电话
			viewHolder.tv_order_price = (TextView) convertView
					.findViewById(R.id.tv_order_price); // 总计
			viewHolder.order_detail = (TextView) convertView
					.findViewById(R.id.order_detail); // 详情
			viewHolder.dish_layout = (LinearLayout) convertView
					.findViewById(R.id.dish_layout); // 添加view
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final OrderEntity orderEntity = orders.get(position);

		// 配送类型为D02B01时显示收货地址
		if (orderEntity.getDeliverTypeCD().equalsIgnoreCase("D02B01")) {
			viewHolder.order_address.setVisibility(View.VISIBLE);
		} else {
			viewHolder.order_address.setVisibility(View.GONE);
		}
		viewHolder.order_status.setText(orderEntity.getOrderStatusName());

		// Address and phone are cleared first because only the address branch writes the address
		// and only a found number writes the phone.
		viewHolder.order_address.setText("");
		viewHolder.order_phone.setText("");
		// The address's contact phone comes first; the user's mobile phone is used only when the
		// order has no user address.
		if (orderEntity.getUserAddress() != null) {
			// 直接获取address的电话

			final String tel = orderEntity.getUserAddress().getContactTel();
			viewHolder.order_address.setText(context
					.getString(R.string.order_address)
					+ orderEntity.getUserAddress().getAddress());
			if (!CommonUtil.isNull(tel)) {
				viewHolder.order_phone.setText(context
						.getString(R.string.order_phone) + tel);
				viewHolder.btn_order_tel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_CALL dials at once instead of opening the dialer, which Android
						// allows only with the CALL_PHONE permission; the number is read from the
						// entity again at click time.
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:"
										+ orderEntity.getUserAddress()
												.getContactTel()));
						context.startActivity(callIntent);

					}
				});
				viewHolder.btn_order_tel.setVisibility(View.VISIBLE);
			} else {
				// Hiding the button when there is no number keeps a recycled row from offering the
				// previous order's phone.
				viewHolder.btn_order_tel.setVisibility(View.GONE);
			}
		} else if (orderEntity.getUserEntity() != null) {

			// 获取用户的电话
			final String tel = orderEntity.getUserEntity().getMobilePhone();
			if (!CommonUtil.isNull(tel)) {
				viewHolder.order_phone.setText(context
						.getString(R.string.order_phone) + tel);
				viewHolder.btn_order_tel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent callIntent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + tel));
						context.startActivity(callIntent);

					}
				});
				viewHolder.btn_order_tel.setVisibility(View.VISIBLE);
			} else {
				viewHolder.btn_order_tel.setVisibility(View.GONE);
			}
		} else {
			// With neither an address nor a user there is no number to call, so the button is
			// hidden.
			viewHolder.btn_order_tel.setVisibility(View.GONE);
		}

		String orderTime = orderEntity.getMealTS();
		viewHolder.order_time.setText("");
		if (!CommonUtil.isNull(orderTime)) {
			viewHolder.order_time.setText(context
					.getString(R.string.order_time)
					+ CommonUtil.getDateFormat(orderTime));
		}

		// The order total goes through the money_unit format with the amount as a string argument.
		viewHolder.tv_order_price.setText(context.getString(
				R.string.money_unit, orderEntity.getOrderAmount() + ""));

		// 复用的item可能还带有上一条订单的菜品
		viewHolder.dish_layout.removeAllViews();
		// Dish rows are added in the order the details list gives; a null or empty list leaves
		// dish_layout empty after the clear above.
		if ((orderEntity.getOrderDetails() != null)
				&& (orderEntity.getOrderDetails().size() > 0)) {
			for (OrderDishEntity orderDish : orderEntity.getOrderDetails()) {
				addDishView(orderDish, viewHolder.dish_layout);
			}
		}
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

	/**
	 * 动态添加view
	 * 
	 * @param orderDish
	 * @param dish_layout
	 */
	private void addDishView(OrderDishEntity orderDish,
			LinearLayout dish_layout) {
		// Inflates a detached dish row, fills it, then appends it to dish_layout, so each call
		// adds exactly one child.
		View dishView = LayoutInflater.from(context).inflate(
				R.layout.order_dish_item, null);
		TextView tv_dish_name = (TextView) dishView
				.findViewById(R.id.tv_dish_name);
		TextView tv_dish_unit = (TextView) dishView
				.findViewById(R.id.tv_dish_unit);
		TextView tv_total_money = (TextView) dishView
				.findViewById(R.id.tv_total_money);
		// 赋值
		if (orderDish.getFood() != null) {
			// The food name is preferred; the dish name is used only when getFood returns null.
			tv_dish_name.setText(orderDish.getFood().getFoodName());
		} else {
			tv_dish_name.setText(orderDish.getDish().getDishName());
		}
		// Quantity is shown with the 份 suffix, so a quantity of 2 gives "2份"; the line amount uses
		// money_unit like the order total.
		tv_dish_unit.setText(orderDish.getQuantity() + "份");
		tv_total_money.setText(context.getString(R.string.money_unit,
				orderDish.getAmount() + ""));

		dish_layout.addView(dishView);
	}

}
