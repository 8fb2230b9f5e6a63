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
import com.melvono.cook.aunt.util.CommonUtil;

import java.util.List;
import java.util.Map;

/**
 * 主界面菜单表格: "icon" 图标, "title" 标题, "clazz" 点击打开的界面类名 (为空表示未开放)
 */
public class MainMenuAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> menus;

	public MainMenuAdapter(List<Map<String, Object>> menus, Context context) {
		super();
		this.menus = menus;
		this.context = context;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView menu_icon;
		TextView menu_title;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_menu_item, parent, false);
			viewHolder.menu_icon = (ImageView) convertView
					.findViewById(R.id.menu_icon);
			viewHolder.menu_title = (TextView) convertView
					.findViewById(R.id.menu_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = menus.get(position);
		viewHolder.menu_icon.setImageResource((Integer) map.get("icon"));
		viewHolder.menu_title.setText((String) map.get("title"));
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String clazz = (String) menus.get(position).get("clazz");
				// 未开放的功能不跳转
				if (CommonUtil.isNull(clazz)) {
					return;
				}
				Intent intent = new Intent();
				intent.setClassName(context, clazz);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
