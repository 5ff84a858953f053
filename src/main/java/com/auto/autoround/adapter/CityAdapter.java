/*
 * Shows a list of CityBean entries as one-line rows, each holding the entry's name in a single
 * TextView. The list is kept by reference, so after setList or any change to the list the owner
 * must call notifyDataSetChanged before the ListView redraws. getItem and getItemId both work from
 * the row position.
 */
package com.auto.autoround.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.CityBean;

import java.util.List;

/**
 * 省、市、区列表（当前一级）
 */
public class CityAdapter extends BaseAdapter {

	private List<CityBean> list;

	public CityAdapter(List<CityBean> list) {
		super();
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView city_info;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
			city_info = (TextView) convertView.findViewById(R.id.city_info);
			// The TextView itself is the tag, so a recycled row skips findViewById.
			convertView.setTag(city_info);
		} else {
			city_info = (TextView) convertView.getTag();
		}
		city_info.setText(list.get(position).getName());
		return convertView;
	}

	public List<CityBean> getList() {
		return list;
	}

	public void setList(List<CityBean> list) {
		this.list = list;
	}
}
