package com.melvono.cook.aunt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvono.cook.aunt.R;

import java.util.List;
import java.util.Map;

/**
 * 主界面营业数据表格: "title" 标题, "counts" 数量
 */
public class MainBusinessAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> datas;

	public MainBusinessAdapter(List<Map<String, Object>> datas, Context context) {
		super();
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView tv_business_title;
		TextView tv_business_counts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_business_item, parent, false);
			viewHolder.tv_business_title = (TextView) convertView
					.findViewById(R.id.tv_business_title);
			viewHolder.tv_business_counts = (TextView) convertView
					.findViewById(R.id.tv_business_counts);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = datas.get(position);
		viewHolder.tv_business_title.setText((String) map.get("title"));
		viewHolder.tv_business_counts.setText((String) map.get("counts"));
		return convertView;
	}
}
