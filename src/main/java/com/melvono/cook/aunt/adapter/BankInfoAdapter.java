package com.melvono.cook.aunt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.MasterDataEntity;

import java.util.List;

/**
 * 数据字典列表 (银行, 地区), 已选中的一项文字高亮
 */
public class BankInfoAdapter extends BaseAdapter {

	private Context context;
	private List<MasterDataEntity> datas;
	private String selectedName;

	public BankInfoAdapter(List<MasterDataEntity> datas, Context context) {
		super();
		this.datas = datas;
		this.context = context;
	}

	/**
	 * 标记 dataName 等于 name 的一行
	 */
	public void setSelectedItem(String name) {
		this.selectedName = name;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bank_info_item, parent, false);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		String dataName = datas.get(position).getDataName();
		tv_title.setText(dataName);
		if (selectedName != null && selectedName.equals(dataName)) {
			tv_title.setTextColor(context.getResources().getColor(R.color.tab_selected_color));
		} else {
			tv_title.setTextColor(context.getResources().getColor(R.color.black_1));
		}
		return convertView;
	}
}
