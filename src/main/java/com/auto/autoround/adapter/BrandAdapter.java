/*
 * Feeds an expandable list of car brands. Each group shows a brand's logo and name with an expand
 * arrow, and its children are the comma-separated names in carName. Every count and child lookup
 * splits carName again, so that string is the only per-brand state.
 */
package com.auto.autoround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.BrandAndSeriesBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 选择汽车品牌系列：组为汽车品牌，子项为该品牌的车系（carName 以逗号分隔）。
 */
public class BrandAdapter extends BaseExpandableListAdapter {

	private List<BrandAndSeriesBean> list;
	private Context context;
	private FinalBitmap fb;

	public BrandAdapter(Context context, List<BrandAndSeriesBean> list) {
		this.context = context;
		this.list = list;
		fb = FinalBitmap.create(context);
	}

	/**
	 * Swaps the list without notifying; notifyDataSetChanged has to be called afterwards.
	 */
	public void setList(List<BrandAndSeriesBean> list) {
		this.list = list;
	}

	private String[] carNames(int groupPosition) {
		// split drops trailing empty entries, so A,B, gives two children.
		return list.get(groupPosition).getCarName().split(",");
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return carNames(groupPosition).length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return carNames(groupPosition)[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and are not stable across list changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Rows are recycled without a holder, so the views are looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_item, parent, false);
		}
		BrandAndSeriesBean bean = list.get(groupPosition);
		((TextView) convertView.findViewById(R.id.brand_name)).setText(bean.getCarBrandName());
		fb.display(convertView.findViewById(R.id.brand_img), bean.getCarBrandLogoUrl());
		((ImageView) convertView.findViewById(R.id.group_arrow))
				.setImageResource(isExpanded ? R.drawable.cate_up : R.drawable.cate_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The ad label is hidden once, when the child row is inflated. Nothing in this adapter
		// shows it again, so recycled rows keep it hidden.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.index_text_item, parent, false);
			// 汽车车系没有广告标签
			convertView.findViewById(R.id.ad_lable_layout).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.seriesName)).setText(carNames(groupPosition)[childPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
