/*
 * Binds each wheel-parameter item of an order to a row showing a combined description line, a
 * price, the quantity, separate size, hole-pattern, J value, offset, center-bore and color fields,
 * and a product image loaded through FinalBitmap. getView inflates a row once, caches its child
 * views in a ViewHolder stored as the view's tag, and refills them from the item at the requested
 * position on every call. setList swaps the backing list, after which the caller has to notify the
 * adapter for rows to refresh.
 */
package com.auto.autoround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderDetailAdapter extends BaseAdapter {
	private List<AutoParamBean> list;
	private Context context;
	private FinalBitmap fb;
	/**
	 * Formats amounts with exactly two decimals, so 12.5 shows as 12.50.
	 */
	private DecimalFormat df=new DecimalFormat("0.00");

	public OrderDetailAdapter(Context context, List<AutoParamBean> list) {
		super();
		this.list = list;
		this.context = context;
		// One FinalBitmap instance per adapter loads the row images.
		fb=FinalBitmap.create(context);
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
		// Ids are plain positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once; recycled rows reuse the holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_detai_item, null);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goods_number = (TextView) convertView.findViewById(R.id.goods_number);
			holder.size=(TextView)convertView.findViewById(R.id.size);
			holder.pcd=(TextView)convertView.findViewById(R.id.pcd);
			holder.j_value=(TextView)convertView.findViewById(R.id.j_value);
			holder.et=(TextView)convertView.findViewById(R.id.et);
			holder.center_bore=(TextView)convertView.findViewById(R.id.center_bore);
			holder.color=(TextView)convertView.findViewById(R.id.color);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AutoParamBean paramBean = list.get(position);
		// Joins brand, model, size, J value, offset, hole count times PCD, center bore and color
		// into one line; a null getter value appears as the text "null" through string
		// concatenation.
		holder.goods_name.setText(paramBean.getBrandName() + "/型号:" +paramBean.getModelName()
				+" 尺寸:"+ paramBean.getAutosize()
				+" J值:"
				+ paramBean.getjValue()
				+" 偏距:"
				+ paramBean.getEtValue()
				+" 孔距:"+ paramBean.getHole() + "*"+paramBean.getPcd()
				+" 中心孔:"
				+ paramBean.getOb()
				+" 颜色:"
				+ paramBean.getColorName());
		// AppUtils.getPrice supplies the amount, shown after the currency sign with two decimals.
		holder.goods_price.setText("￥"+df.format(AppUtils.getPrice(paramBean)));
		holder.goods_number.setText("数量："+paramBean.getQuantity());
		holder.size.setText(paramBean.getAutosize());
		holder.pcd.setText(paramBean.getPcd()+"*"+paramBean.getHole());
		holder.j_value.setText(paramBean.getJValue());
		holder.et.setText(paramBean.getEtValue());
		holder.center_bore.setText(paramBean.getOb());
		// Null and empty color names both show a placeholder, so the color cell is never left
		// blank.
		if(paramBean.getColorName()==null||"".equals(paramBean.getColorName())){
			holder.color.setText("无");
		}else{
			holder.color.setText(paramBean.getColorName());
		}
		// Runs on every bind, so a recycled row's image is replaced with the current item's URL.
		fb.display(holder.goods_image, paramBean.getProductImageUrl());
		
		return convertView;
	}

	/**
	 * Replaces the list without notifying; call notifyDataSetChanged afterwards to redraw the
	 * rows.
	 */
	public void setList(List<AutoParamBean> list) {
		this.list = list;
	}

	/**
	 * Holds a row's child views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		TextView goods_name, goods_price, goods_number,size,pcd,j_value,et,center_bore,color;
		ImageView goods_image;
	}

}
