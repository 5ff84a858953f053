/*
 * Feeds an expandable list of hub brands. Each group row shows a brand's logo, name and optional
 * ad label and description, and its children are the comma-separated entries of seriesName. Child
 * ad labels come from adLableSeries and are matched to series by position through item. has treats
 * null, empty and "0" as no value, so those labels stay hidden. Rows are recycled through holders
 * stored as view tags.
 */
package com.auto.autoround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.AutoBrandBean;
import com.auto.autoround.widget.RotateableTextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 轮毂品牌首页：组为品牌（logo、名称、广告角标和描述），子项为品牌下的车系（seriesName 以逗号分隔）。
 */
public class AutoIndexAdapter extends BaseExpandableListAdapter {

	private List<AutoBrandBean> list;
	private Context context;
	private FinalBitmap fb;

	/**
	 * Logos load through a single FinalBitmap created from the context given here.
	 */
	public AutoIndexAdapter(Context context, List<AutoBrandBean> list) {
		this.context = context;
		this.list = list;
		fb = FinalBitmap.create(context);
	}

	public void setList(List<AutoBrandBean> list) {
		// Only swaps the list; the caller must call notifyDataSetChanged for the view to redraw.
		this.list = list;
	}

	/** 第 i 个逗号分隔项，没有时为 null */
	private static String item(String values, int i) {
		if (values == null) {
			return null;
		}
		// Splits on every call, and an index past the end returns null instead of failing.
		// Example: for A,B, index 1 gives B and index 2 gives null.
		String[] split = values.split(",");
		return i < split.length ? split[i] : null;
	}

	/** null、"" 和 "0" 都表示没有 */
	private static boolean has(String value) {
		return value != null && !"".equals(value) && !"0".equals(value);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the number of series after splitting, with trailing empty entries
		// dropped, so A,B, gives 2.
		return list.get(groupPosition).getSeriesName().split(",").length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return item(list.get(groupPosition).getSeriesName(), childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions that shift when the list changes, which matches hasStableIds
		// returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// Views are found once per inflated row and kept in a holder tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.auto_index_item, parent, false);
			holder = new GroupHolder();
			holder.auto_brand_img = (ImageView) convertView.findViewById(R.id.auto_brand_img);
			holder.auto_brand_name = (TextView) convertView.findViewById(R.id.auto_brand_name);
			holder.ad_description = (TextView) convertView.findViewById(R.id.ad_description);
			holder.i_ad_lable_layout = (RelativeLayout) convertView.findViewById(R.id.i_ad_lable_layout);
			holder.i_adLable_text = (RotateableTextView) convertView.findViewById(R.id.i_adLable_text);
			holder.group_arrow = (ImageView) convertView.findViewById(R.id.group_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		AutoBrandBean bean = list.get(groupPosition);
		holder.auto_brand_name.setText(bean.getHubBrandName());
		fb.display(holder.auto_brand_img, bean.getHubBrandLogoUrl());
		// Both branches set visibility because a recycled row may still show the previous brand's
		// label or description.
		if (has(bean.getAdLable())) {
			holder.i_ad_lable_layout.setVisibility(View.VISIBLE);
			holder.i_adLable_text.setText(bean.getAdLable());
		} else {
			holder.i_ad_lable_layout.setVisibility(View.GONE);
		}
		if (has(bean.getAdDescription())) {
			holder.ad_description.setVisibility(View.VISIBLE);
			holder.ad_description.setText(bean.getAdDescription());
		} else {
			holder.ad_description.setVisibility(View.GONE);
		}
		holder.group_arrow.setVisibility(View.VISIBLE);
		// The arrow follows the expanded state the list passes in on every bind.
		holder.group_arrow.setImageResource(isExpanded ? R.drawable.cate_up : R.drawable.cate_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.index_text_item, parent, false);
			holder = new ChildHolder();
			holder.seriesName = (TextView) convertView.findViewById(R.id.seriesName);
			holder.ad_lable_layout = convertView.findViewById(R.id.ad_lable_layout);
			holder.ad_lable_text = (TextView) convertView.findViewById(R.id.ad_lable_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		AutoBrandBean bean = list.get(groupPosition);
		holder.seriesName.setText(item(bean.getSeriesName(), childPosition));
		// 车系广告标签与 seriesName 一一对应
		String adLable = item(bean.getAdLableSeries(), childPosition);
		// Example: seriesName A,B with adLableSeries hot gives child 0 the label hot and child 1
		// none, because item returns null past the end.
		if (has(adLable)) {
			holder.ad_lable_layout.setVisibility(View.VISIBLE);
			holder.ad_lable_text.setText(adLable);
		} else {
			holder.ad_lable_layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the group row's views so they are looked up only once per inflated view.
	 */
	class GroupHolder {
		ImageView auto_brand_img, group_arrow;
		TextView auto_brand_name, ad_description;
		RelativeLayout i_ad_lable_layout;
		RotateableTextView i_adLable_text;
	}

	class ChildHolder {
		TextView seriesName, ad_lable_text;
		View ad_lable_layout;
	}
}
