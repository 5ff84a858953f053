/*
 * Turns AutoSeriesBean entries into rows that show the brand and series name, a hub image loaded
 * through FinalBitmap, a custom marker, an ad label and an ad description. getView uses the
 * ViewHolder pattern: a row is inflated and its views are cached in its tag once, and recycled
 * rows reuse that holder. setList only replaces the reference and does not notify the list.
 */
package com.auto.autoround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.AutoSeriesBean;
import com.auto.autoround.widget.RotateableTextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AutoSeriesAdapter extends BaseAdapter {

	private List<AutoSeriesBean> list;
	private Context context;
	private FinalBitmap fb;

	public AutoSeriesAdapter(Context context,List<AutoSeriesBean> list) {
		this.list = list;
		this.context = context;
		// One FinalBitmap instance loads and displays the images for all rows of this adapter.
		fb = FinalBitmap.create(context);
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null root, so no parent's layout params are applied to the item's
			// root at inflation.
			convertView = LayoutInflater.from(context).inflate(R.layout.auto_index_item, null);
			viewHolder.auto_brand_img = (ImageView) convertView.findViewById(R.id.auto_brand_img);
			viewHolder.dz_img = (ImageView) convertView.findViewById(R.id.dz_img);
			viewHolder.auto_brand_name = (TextView) convertView.findViewById(R.id.auto_brand_name);
			
			viewHolder.ad_description = (TextView) convertView.findViewById(R.id.ad_description);
			viewHolder.i_ad_lable_layout = (RelativeLayout) convertView.findViewById(R.id.i_ad_lable_layout);
			viewHolder.i_adLable_text = (RotateableTextView) convertView.findViewById(R.id.i_adLable_text);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AutoSeriesBean seriesBean = list.get(position);
		// iscustom is an int here; only 1 shows the custom marker. Both branches set visibility
		// because rows are recycled.
		if (seriesBean.getIscustom() == 1) {
			viewHolder.dz_img.setVisibility(View.VISIBLE);
		} else {
			viewHolder.dz_img.setVisibility(View.GONE);
		}
		viewHolder.auto_brand_name.setText(seriesBean.getBrandName() + "  " + seriesBean.getSeriesName());
		// The image loads through FinalBitmap into the recycled ImageView, keyed by the bean's
		// selected hub image URL.
		fb.display(viewHolder.auto_brand_img, seriesBean.getHubSelectedImageUrl());
		
		String adLable = seriesBean.getAdLable();
		// The ad label shows only when it is not null, not empty and not "0". Otherwise its whole
		// layout is removed with GONE.
		if (adLable != null && !"".equals(adLable)
				&& !"0".equals(adLable)) {
			viewHolder.i_ad_lable_layout.setVisibility(View.VISIBLE);
			viewHolder.i_adLable_text.setText(seriesBean.getAdLable());
		} else {
			viewHolder.i_ad_lable_layout.setVisibility(View.GONE);
		}
		
		String adDescription = seriesBean.getAdDescription();
		if (adDescription != null && !"".equals(adDescription)
				&& !"0".equals(adDescription)) {
			viewHolder.ad_description.setVisibility(View.VISIBLE);
			viewHolder.ad_description.setText(adDescription);
		} else {
			// Unlike the ad label, the description uses GONE here, so it takes no space when
			// hidden.
			viewHolder.ad_description.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView auto_brand_img;
		ImageView dz_img;
		TextView auto_brand_name;
		
		TextView ad_description;
		RelativeLayout i_ad_lable_layout;
		RotateableTextView i_adLable_text;
	}

	public void setList(List<AutoSeriesBean> list) {
		this.list = list;
	}

	
}
