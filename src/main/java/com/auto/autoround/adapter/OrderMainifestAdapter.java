/*
 * Shows an order's goods as an expandable list with one header group over every goods line. The
 * header holds the line count and a total from getSum. That total comes from the order bean when
 * one is set, otherwise from the lines. Each child row shows one ShopBean's name, price, quantity
 * and image.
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
import com.auto.autoround.bean.AutoOrderBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderMainifestAdapter extends BaseExpandableListAdapter {
	/**
	 * Two fixed decimals for the header total, so 150 prints as "150.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private List<ShopBean> cDatas;
	private AutoOrderBean orderBean;
	/**
	 * Holds one fixed entry, so getGroupCount is 1 and there is a single header.
	 */
	private List<String> gDatas = new ArrayList<String>();
	private FinalBitmap fb;

	public OrderMainifestAdapter(Context context, List<ShopBean> cDatas, AutoOrderBean orderBean) {
		super();
		this.cDatas = cDatas;
		this.orderBean = orderBean;
		this.gDatas.add("第一行数据");
		fb = FinalBitmap.create(context);
	}

	/**
	 * Only swaps the list. Call notifyDataSetChanged afterwards so the views redraw.
	 */
	public void setList(List<ShopBean> cDatas) {
		this.cDatas = cDatas;
	}

	/**
	 * A non-null bean makes getSum use its payable amount instead of the lines.
	 */
	public void setOrderBean(AutoOrderBean orderBean) {
		this.orderBean = orderBean;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// groupPosition is ignored, so every group would list the same cDatas.
		return cDatas.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return cDatas.size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final ShopBean shopBean = cDatas.get(childPosition);
		// A new row is inflated once and its views are cached in a ViewHolder tag. Recycled rows
		// reuse that holder and only get their texts and image reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.order_submit_item_child, null);
			viewHolder = new ViewHolder();
			viewHolder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name);
			viewHolder.goods_price = (TextView) convertView
					.findViewById(R.id.goods_price);
			viewHolder.goods_image = (ImageView) convertView
					.findViewById(R.id.goods_image);
			viewHolder.goods_number = (TextView) convertView
					.findViewById(R.id.goods_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.goods_name.setText(shopBean.getProductName());
		// getPrices is already in yuan, printed with Double's default text, e.g. ￥123.0.
		double price = AppUtils.getPrices(shopBean);
		viewHolder.goods_price.setText("￥" + price);

		viewHolder.goods_number.setText("数量：" + shopBean.getCount());
		// The image is set on every bind so a recycled row does not keep the previous goods'
		// picture.
		fb.display(viewHolder.goods_image, shopBean.getProductImageUrl());
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return gDatas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return gDatas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class ViewHolder {
		TextView goods_name, goods_price, goods_number;
		ImageView goods_image;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored. A fresh header is inflated on each call, so the count, total and
		// arrow are always recomputed.
		View view = View.inflate(parent.getContext(),
				R.layout.order_submit_item_group, null);
		ImageView arrow = (ImageView) view.findViewById(R.id.group_arrow);
		TextView order_count = (TextView) view.findViewById(R.id.order_count);
		TextView order_amount = (TextView) view
				.findViewById(R.id.order_group_amount);
		// This is the number of lines, not the sum of their quantities.
		order_count.setText(cDatas.size()+"");
		order_amount.setText(df.format(getSum()));
		if (isExpanded) {
			arrow.setImageResource(R.drawable.cate_up);
		} else {
			arrow.setImageResource(R.drawable.cate_down);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Total shown in the group header, in yuan: the order's amount payable once it has arrived,
	 * else the lines, payment "2" at half price. getCount() must parse as an int, or parseInt
	 * throws NumberFormatException.
	 */
	public double getSum() {
		if (orderBean != null) {
			// getTotalPayable is divided by 100 into yuan, so "12345" gives 123.45. It must parse
			// as an int.
			return Integer.parseInt(orderBean.getTotalPayable()) / 100.0;
		}
		double sum = 0;
		for (int j = 0; j < cDatas.size(); j++) {
			ShopBean shopBean = cDatas.get(j);
			double price = AppUtils.getPrices(shopBean);
			//判断支付类型：分期全款
			if("2".equals(shopBean.getPayment())){
				price = price/2;
			}
			int count = Integer.parseInt(shopBean.getCount());
			sum += (count * price);
		}
		return sum;
	}

}
