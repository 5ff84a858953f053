/*
 * Lists car models one per row. Each row shows the model's full series name or, when that is
 * empty, the brand and series names joined.
 */
package com.auto.autoround.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.AutoParamBean;

import java.util.List;

/**
 * 适配车型列表，每行一个车型。
 */
public class CarTypeAdapter extends BaseAdapter {

	private List<AutoParamBean> list;

	public CarTypeAdapter(List<AutoParamBean> list) {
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
		if (convertView == null) {
			// Inflates from the parent's context, so the adapter needs no context of its own.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_type_item, parent, false);
		}
		AutoParamBean bean = list.get(position);
		// carSeries 如“2011款斯巴鲁WRX/WRX STi(GVB/VAB)”，没有时用品牌加车系名
		String name = bean.getCarSeries();
		// Example: with no carSeries, brand B and series S give B S. A null brand leaves just S,
		// and when both are null the label is empty.
		if (name == null || "".equals(name)) {
			name = (bean.getCarBrand() == null ? "" : bean.getCarBrand() + " ")
					+ (bean.getSeriesName() == null ? "" : bean.getSeriesName());
		}
		((TextView) convertView.findViewById(R.id.type_name)).setText(name);
		return convertView;
	}
}
