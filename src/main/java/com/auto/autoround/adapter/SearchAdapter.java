/*
 * Lists AutoBrandBean items as text rows whose content depends on a flag: brand name with logo,
 * size, PCD or color. The flag is fixed in the constructor, so one adapter instance shows a single
 * kind of value. Each getView reuses a cached ViewHolder and rewrites the text and the image
 * visibility for the current item.
 */
package com.auto.autoround.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.AutoBrandBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchAdapter extends BaseAdapter {

	private List<AutoBrandBean> mBrandList;
	private Context mContext;
	private FinalBitmap fb;
	/**
	 * A flag outside 0 to 3 leaves the text unset, so a recycled row would keep its previous text.
	 */
	private int flag  = 0;  //0,品牌节点 1，尺寸节点 2，孔距，3，颜色

	public SearchAdapter(List<AutoBrandBean> mBrandList, Context mContext,int flag) {
		super();
		this.mBrandList = mBrandList;
		this.mContext = mContext;
		this.flag = flag;
		this.fb = FinalBitmap.create(mContext);
	}

	@Override
	public int getCount() {
		return mBrandList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBrandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_search_brand_item, null);
			viewHolder.adapter_brand_iv = (ImageView) convertView.findViewById(R.id.adapter_brand_iv);
			viewHolder.adapter_brand_tv = (TextView) convertView.findViewById(R.id.adapter_brand_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AutoBrandBean bean = mBrandList.get(position);
		// Only brand rows show the logo; other modes hide the image with GONE so the text fills
		// the row.
		if(flag == 0){
			viewHolder.adapter_brand_tv.setText(bean.getHubBrandName());
			viewHolder.adapter_brand_iv.setVisibility(View.VISIBLE);
			fb.display(viewHolder.adapter_brand_iv, bean.getHubBrandLogoUrl());
		}else{
			viewHolder.adapter_brand_iv.setVisibility(View.GONE);
		}
		
		// These checks are separate ifs, and since flag holds one value at most one of them sets
		// the text.
		if(flag == 1){
			viewHolder.adapter_brand_tv.setText(bean.getSize());
		}
		if(flag == 2){
			viewHolder.adapter_brand_tv.setText(bean.getPcd());
		}
		if(flag == 3){
			viewHolder.adapter_brand_tv.setText(bean.getColor());
		}
		return convertView;
	}

	class ViewHolder {
		TextView adapter_brand_tv;
		ImageView adapter_brand_iv;
	}

}
