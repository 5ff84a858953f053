/*
 * Shows one row per order, where each order is a list of OrderBean items whose first element
 * carries the order-level total, rebate, order id and name, and every element adds a thumbnail. A
 * parallel mChecked list holds each row's checkbox state; setLists builds it from each order's
 * first item and has to run before rows are drawn, since getView reads it. Tapping the checkbox
 * flips that state, writes it back to the first item and sends a broadcast so the hosting screen
 * can re-read the selections, for example through getmChecked.
 */
package com.auto.autoround.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.OrderBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ReSuccessAdapter extends BaseAdapter {
	private DecimalFormat df=new DecimalFormat("0.00");
	private Context context;
	/**
	 * One entry per order, indexed like lists; true means the row's checkbox is selected.
	 */
	private List<Boolean> mChecked ;
	private FinalBitmap fb;
	/**
	 * Each inner list is one order; getView and setLists read its first element, so an order needs
	 * at least one item.
	 */
	private List<List<OrderBean>> lists;

	public ReSuccessAdapter(Context context,List<List<OrderBean>> lists) {
		super();
		this.lists  =lists;
		this.context = context;
		fb=FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.success_item, null);
			viewHolder.goods_ck=(ImageView) convertView.findViewById(R.id.goods_ck);
			viewHolder.goods_price=(TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.rebate_price=(TextView) convertView.findViewById(R.id.rebate_price);
			viewHolder.order_name=(TextView) convertView.findViewById(R.id.order_name);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.goods_img_layout=(LinearLayout) convertView.findViewById(R.id.goods_img_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final List<OrderBean> list = lists.get(position);
		// Amounts are integer strings in hundredths: "12345" is shown as ￥123.45 after multiplying
		// by 0.01, and a non-integer string throws NumberFormatException.
		int orderPrice=Integer.parseInt(list.get(0).getTotalPayable());
		// Clears thumbnails left by a recycled row before initImage adds one per item of this
		// order.
		viewHolder.goods_img_layout.removeAllViews();
		initImage(list, viewHolder);
		viewHolder.goods_price.setText("￥"+df.format(orderPrice*0.01));
		viewHolder.rebate_price.setText("￥"+df.format(Integer.parseInt(list.get(0).getRebate())*0.01));
		viewHolder.order_name.setText("订单号："+list.get(0).getOrderId());
		viewHolder.name.setText(list.get(0).getProductName());
		// Restores the checkbox image from the stored state, since a recycled row may still show
		// another order's state.
		if(mChecked.get(position)){
			//选中
			viewHolder.goods_ck.setBackgroundResource(R.drawable.checkbox_sel);
		}else{
			//未选中
			viewHolder.goods_ck.setBackgroundResource(R.drawable.checkbox);
		}
		// A new listener is set on each bind so it captures this position, holder and order list.
		viewHolder.goods_ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mChecked.get(position)){
					mChecked.set(position, false);
					viewHolder.goods_ck.setBackgroundResource(R.drawable.checkbox);
				} else {
					mChecked.set(position, true);
					viewHolder.goods_ck.setBackgroundResource(R.drawable.checkbox_sel);
				}
				// Mirrors the new state onto the first item, the same field setLists reads, so a
				// later setLists keeps the selection.
				list.get(0).setIs_selected(mChecked.get(position));
				//发送广播 操作里面的is_selected的值
				context.sendBroadcast(new Intent("com.auto.recom_listview_checkbox"));
			}
		});
		return convertView;
	}

	class ViewHolder{
		ImageView goods_ck;
		TextView goods_price;
		TextView rebate_price;
		TextView order_name;
		TextView name;
		LinearLayout goods_img_layout;
	}

	/**
	 * Adds one 120 by 120 pixel image per item, with left, top, right and bottom margins of 5, 5,
	 * 8 and 5 pixels.
	 */
	private void initImage(List<OrderBean> list, ViewHolder viewHolder) {
		for (int a = 0; a < list.size(); a++) {
			ImageView iv = new ImageView(context);
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(120, 120);
			//设置view的外边距
			params.setMargins(5, 5, 8, 5);
			iv.setLayoutParams(params);
			fb.display(iv, list.get(a).getProductImageUrl());
			viewHolder.goods_img_layout.addView(iv);
		}
	}

	/**
	 * Returns the live state list, so changes made through it change what getView draws.
	 */
	public List<Boolean> getmChecked() {
		return mChecked;
	}

	public void setLists(List<List<OrderBean>> lists) {
		this.lists = lists;
		// Rebuilds the state list from scratch with one entry per order, so after this call its
		// size matches lists and indexes line up with positions.
		mChecked = new ArrayList<Boolean>();
		for (int i = 0; i < lists.size(); i++) {
			if(!lists.get(i).get(0).isIs_selected()){
				mChecked.add(false);
			}else{
				mChecked.add(true);
			}
		}
	}

}
