/*
 * Backs the shopping-cart list: each row shows a ShopBean's image, name, price from
 * AppUtils.getPrices and count, with a checkbox image and minus/plus buttons. Check states live in
 * mChecked, a parallel list that setList rebuilds from each bean's is_selected and that row clicks
 * toggle, and each toggle broadcasts an intent. Count changes go through changeCount, which
 * updates the bean at once, posts the new count to the server and restores the old value if the
 * call fails or the reply is not OK.
 */
package com.auto.autoround.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.R;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 购物车列表：勾选、数量加减（同步到服务器）
 */
public class ShopAdapter extends BaseAdapter {
	private Context context;
	private List<ShopBean> list;
	/**
	 * One entry per row of list at the same index; it stays aligned only while list is replaced
	 * through setList.
	 */
	private List<Boolean> mChecked;
	private FinalBitmap fb;

	public ShopAdapter(Context context, List<ShopBean> list) {
		super();
		this.context = context;
		fb = FinalBitmap.create(context);
		// Going through setList builds mChecked before the first getView.
		setList(list);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_item, null);
			viewHolder.goods_ck = (ImageView) convertView.findViewById(R.id.goods_ck);
			viewHolder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.count = (TextView) convertView.findViewById(R.id.count);
			viewHolder.reduce_number = convertView.findViewById(R.id.reduce_number);
			viewHolder.add_number = convertView.findViewById(R.id.add_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ShopBean shopBean = list.get(position);
		fb.display(viewHolder.goods_image, shopBean.getProductImageUrl());
		viewHolder.goods_name.setText(shopBean.getProductName());
		viewHolder.goods_price.setText("￥" + AppUtils.getPrices(shopBean));
		viewHolder.count.setText(shopBean.getCount());
		// Set on every bind, because a recycled view still shows the previous row's image.
		viewHolder.goods_ck.setBackgroundResource(mChecked.get(position) ? R.drawable.checkbox_sel : R.drawable.checkbox);

		viewHolder.goods_ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position and viewHolder are captured at bind time, and the next getView on a
				// recycled view replaces this listener, so a click toggles the row currently
				// shown.
				boolean checked = !mChecked.get(position);
				mChecked.set(position, checked);
				viewHolder.goods_ck.setBackgroundResource(checked ? R.drawable.checkbox_sel : R.drawable.checkbox);
				context.sendBroadcast(new Intent("com.auto.shop_listview_checkbox"));
			}
		});
		viewHolder.reduce_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCount(shopBean, -1);
			}
		});
		viewHolder.add_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCount(shopBean, 1);
			}
		});
		return convertView;
	}

	/**
	 * 数量加减（1..99），先改本地再提交服务器，失败时改回
	 */
	private void changeCount(final ShopBean shopBean, int step) {
		final String old = shopBean.getCount();
		// getCount must parse as an int, or parseInt throws NumberFormatException. Example: "99"
		// plus step 1 gives 100, outside 1..99, so nothing changes and no request is sent.
		int count = Integer.parseInt(old) + step;
		if (count < 1 || count > 99) {
			return;
		}
		// The bean changes before the request, so the row and any listeners update without waiting
		// for the server.
		setCount(shopBean, count + "");

		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("id", shopBean.getId());
		params.put("count", count + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/cart/updateCart.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (!ParserUtils.isOK(t)) {
					// A reply that ParserUtils.isOK rejects is handled like a network failure and
					// reverts the count.
					failed(shopBean, old);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				failed(shopBean, old);
			}
		});
	}

	private void failed(ShopBean shopBean, String old) {
		// old is the count captured when this change started, so each failed request restores its
		// own earlier value.
		setCount(shopBean, old);
		Toast.makeText(context, "修改数量失败", Toast.LENGTH_SHORT).show();
	}

	// 改数量并通知购物车重算总价
	private void setCount(ShopBean shopBean, String count) {
		shopBean.setCount(count);
		// The broadcast goes out after the bean is updated, so receivers read the new count.
		notifyDataSetChanged();
		context.sendBroadcast(new Intent("com.auto.change_price"));
	}

	class ViewHolder {
		ImageView goods_ck, goods_image;
		TextView goods_name, goods_price, count;
		View reduce_number, add_number;
	}

	/**
	 * 当前的勾选状态，与行一一对应（同一个list，调用者可直接修改）
	 */
	public List<Boolean> getmChecked() {
		return mChecked;
	}

	/**
	 * 换数据并按每个bean的is_selected重建勾选状态
	 */
	public void setList(List<ShopBean> list) {
		this.list = list;
		mChecked = new ArrayList<Boolean>();
		for (int i = 0; i < list.size(); i++) {
			mChecked.add(list.get(i).isIs_selected());
		}
	}
}
