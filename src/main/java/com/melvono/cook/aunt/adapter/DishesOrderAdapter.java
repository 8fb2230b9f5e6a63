/*
 * Binds a list of DishesEntity into rows that show each dish's name and total count. Each row also
 * gets one nested row per entry in its getOrderDishes list, showing that entry's dining time and
 * count. The isToday flag picks the same icon for every nested row and is read on each getView, so
 * a change appears only after the list is drawn again.
 */
package com.melvono.cook.aunt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.DishesEntity;
import com.melvono.cook.aunt.domain.OrderDishesEntity;

import java.util.List;

//接单菜品列表
public class DishesOrderAdapter extends  BaseAdapter{
	private Context context;
	private List<DishesEntity> orderDishes;
	private boolean isToday=false;
	
	public DishesOrderAdapter(List<DishesEntity> list,Context context){
		this.context=context;
		this.orderDishes = list;
	}
	
	public void setToday(boolean today) {
		isToday = today;
	}
	
	@Override
	public int getCount() {
		return orderDishes.size();
	}

	@Override
	public Object getItem(int position) {
		return orderDishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled without a view holder, so the child views are looked up again on every
		// bind.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.need_dishes_order_item, null);
		}
		TextView dish_name=(TextView) convertView.findViewById(R.id.dish_name);
		
		TextView dish_count=(TextView) convertView.findViewById(R.id.dish_count);
		LinearLayout dishes_layout= (LinearLayout) convertView.findViewById(R.id.dishes_layout);
		//总数量用总和
		dish_count.setText(context.getString(R.string.dish_order_counts, orderDishes.get(position).getOrderDishesTotoal()+""));
		dish_name.setText(orderDishes.get(position).getDishName());
		// A recycled row still holds the previous dish's nested rows, and clearing them first
		// keeps them from piling up.
		dishes_layout.removeAllViews();
		if(orderDishes.get(position).getOrderDishes()!=null&&orderDishes.get(position).getOrderDishes().size()>0){
			for (int i = 0; i < orderDishes.get(position).getOrderDishes().size(); i++) {
				// Each nested row is inflated fresh and added, so a dish with three entries builds
				// three child views on every bind.
				View childView=LayoutInflater.from(context).inflate(R.layout.dishes_order_item, null);
				ImageView iv_icon=(ImageView) childView.findViewById(R.id.iv_icon);
				TextView order_time=(TextView) childView.findViewById(R.id.order_time);
				TextView order_counts=(TextView) childView.findViewById(R.id.order_counts);
				//设置icon
				if(isToday){
					iv_icon.setImageResource(R.drawable.ico_today);
				}else{
					iv_icon.setImageResource(R.drawable.ico_toworrow);
				}
				order_time.setText(orderDishes.get(position).getOrderDishes().get(i).getDiningTS());
				order_counts.setText(context.getString(R.string.counts_unit, orderDishes.get(position).getOrderDishes().get(i).getOrderTotoal()+""));
				dishes_layout.addView(childView);
			}
		}
		return convertView;
	}

}
