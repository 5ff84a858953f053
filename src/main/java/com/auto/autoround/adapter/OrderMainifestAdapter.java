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
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 订单详情的商品清单：只有一组（组头为件数和订单金额），商品为组内子项；数据到达前也有这一组
 */
public class OrderMainifestAdapter extends BaseExpandableListAdapter {
	private DecimalFormat df = new DecimalFormat("0.00");
	private List<ShopBean> cDatas;
	private AutoOrderBean orderBean;
	private FinalBitmap fb;

	public OrderMainifestAdapter(Context context, List<ShopBean> cDatas, AutoOrderBean orderBean) {
		super();
		this.cDatas = cDatas;
		this.orderBean = orderBean;
		fb = FinalBitmap.create(context);
	}

	public void setList(List<ShopBean> cDatas) {
		this.cDatas = cDatas;
	}

	public void setOrderBean(AutoOrderBean orderBean) {
		this.orderBean = orderBean;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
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
		ShopBean shopBean = cDatas.get(childPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.order_submit_item_child, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			viewHolder.goods_number = (TextView) convertView.findViewById(R.id.goods_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.goods_name.setText(shopBean.getProductName());
		// getPrices 已是元
		viewHolder.goods_price.setText("￥" + df.format(AppUtils.getPrices(shopBean)));
		viewHolder.goods_number.setText("数量：" + shopBean.getCount());
		fb.display(viewHolder.goods_image, shopBean.getProductImageUrl());
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orderBean;
	}

	@Override
	public int getGroupCount() {
		return 1;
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
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.order_submit_item_group, parent, false);
		ImageView arrow = (ImageView) view.findViewById(R.id.group_arrow);
		TextView order_count = (TextView) view.findViewById(R.id.order_count);
		TextView order_amount = (TextView) view.findViewById(R.id.order_group_amount);
		order_count.setText(cDatas.size() + "");
		order_amount.setText(getSum());
		arrow.setImageResource(isExpanded ? R.drawable.cate_up : R.drawable.cate_down);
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
	 * 组头金额（元）：有订单时取订单应付金额，否则按商品单价×数量合计（预付定金为一半）
	 */
	private String getSum() {
		if (orderBean != null && orderBean.getTotalPayable() != null) {
			return df.format(Integer.parseInt(orderBean.getTotalPayable()) * 0.01);
		}
		double sum = 0;
		for (ShopBean shopBean : cDatas) {
			double price = AppUtils.getPrices(shopBean);
			if ("2".equals(shopBean.getPayment())) {
				price = price / 2;
			}
			sum += Integer.parseInt(shopBean.getCount()) * price;
		}
		return df.format(sum);
	}

}
