/*
 * Binds order groups to list rows. Each element of the list is one order, held as a list of
 * OrderBean. The first bean supplies the order id, state, totals and payment mode for the whole
 * row, and every bean supplies a product thumbnail. getView reuses rows through ViewHolder, fills
 * them through setButton, initImage and stateText, and rebinds the pay, confirm and details
 * listeners on every call so they capture the current order. Confirming receipt goes from
 * showConDialog to sendData, which posts the order id and broadcasts "com.auto.order_frag" when
 * the server accepts.
 */
package com.auto.autoround.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.CustomOrderActivity;
import com.auto.autoround.OrderDetailsActivity;
import com.auto.autoround.PaymentActivity;
import com.auto.autoround.R;
import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.OrderBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AllOrderAdapter extends BaseAdapter {
	/**
	 * Each inner list is one order and get(0) is read throughout, so every inner list must be
	 * non-empty.
	 */
	private List<List<OrderBean>> list;
	private Activity activity;
	private FinalBitmap fb;

	public AllOrderAdapter(Activity activity, List<List<OrderBean>> list) {
		this.list = list;
		this.activity = activity;
		// One FinalBitmap per adapter loads the thumbnails into the ImageViews that initImage
		// creates.
		fb = FinalBitmap.create(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only for new rows; recycled rows carry their ViewHolder
		// in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.all_order_item, null);
			viewHolder.store_name = (TextView) convertView
					.findViewById(R.id.store_name);
			viewHolder.goods_img_layout = (LinearLayout) convertView
					.findViewById(R.id.goods_img_layout);
			viewHolder.order_id = (TextView) convertView
					.findViewById(R.id.order_id);
			viewHolder.is_deliver = (TextView) convertView
					.findViewById(R.id.is_deliver);
			viewHolder.goods_total = (TextView) convertView
					.findViewById(R.id.goods_total);
			viewHolder.shop_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			viewHolder.cancel_order = (Button) convertView
					.findViewById(R.id.cancel_order);
			viewHolder.confirm = (Button) convertView
					.findViewById(R.id.confirm);
			viewHolder.pay = (Button) convertView.findViewById(R.id.pay);
			viewHolder.dz_img = (ImageView) convertView
					.findViewById(R.id.dz_img);
			viewHolder.details_layout = (LinearLayout) convertView
					.findViewById(R.id.details_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A recycled row still holds the previous order's thumbnails, so they are cleared before
		// initImage adds new ones.
		viewHolder.goods_img_layout.removeAllViews();
		final List<OrderBean> orderBeans = list.get(position);
		// A final copy of the holder, so the anonymous listeners below can capture it.
		final ViewHolder holder = viewHolder;
		setButton(orderBeans.get(0), viewHolder);
		initImage(orderBeans, viewHolder);
		viewHolder.order_id.setText("订单号：" + orderBeans.get(0).getOrderId());
		viewHolder.is_deliver.setText(stateText(orderBeans.get(0)));
		if("1".equals(orderBeans.get(0).getIscustom())){
			viewHolder.dz_img.setVisibility(View.VISIBLE);
		}else{
			viewHolder.dz_img.setVisibility(View.GONE);
		}
		// TotalPayable is in cents: "12345" gives 123.45, shown as "￥123.45元". Parsing throws on
		// null or non-numeric text.
		double price = Double.parseDouble(orderBeans.get(0).getTotalPayable()) / 100;
		viewHolder.goods_total.setText("￥"+price+"元");

		viewHolder.confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showConDialog(orderBeans.get(0), holder);
			}
		});

		viewHolder.pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OrderInfo info = new OrderInfo();
				info.setOrderId(orderBeans.get(0).getOrderId());
				info.setSubject("Autoround");

				// The amount is worked out in cents and formatted by movePointLeft(2). State "4"
				// pays the remainder TotalAmount minus HasAmount, so 10000 - 3000 gives "70.00".
				// Payment "2" pays half of TotalPayable with integer division, so 1001 gives 500,
				// which is "5.00". Otherwise the full TotalPayable is paid.
				if("4".equals(orderBeans.get(0).getState())){
					info.setTotal_fee(BigDecimal.valueOf(Integer.parseInt(orderBeans.get(0).getTotalAmount()) - Integer.parseInt(orderBeans.get(0).getHasAmount())).movePointLeft(2).toPlainString());
				}else if("2".equals(orderBeans.get(0).getPayment())){
					info.setTotal_fee(BigDecimal.valueOf(Integer.parseInt(orderBeans.get(0).getTotalPayable()) / 2).movePointLeft(2).toPlainString());
				}else{
					info.setTotal_fee(BigDecimal.valueOf(Integer.parseInt(orderBeans.get(0).getTotalPayable())).movePointLeft(2).toPlainString());
				}
				
				// Total_feew keeps the raw cent string alongside the formatted Total_fee.
				info.setTotal_feew(orderBeans.get(0).getTotalPayable());
				info.setBody(orderBeans.get(0).getProductName());
				Intent intent = new Intent(activity, PaymentActivity.class);
				intent.putExtra("info", info);
				activity.startActivity(intent);
			}
		});

		viewHolder.details_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Custom orders (Iscustom "1") open CustomOrderActivity and the others open
				// OrderDetailsActivity; both receive only the order id.
				if("1".equals(orderBeans.get(0).getIscustom())){
					Intent intent = new Intent(activity,
							CustomOrderActivity.class);
					intent.putExtra("orderId", orderBeans.get(0).getOrderId());
					activity.startActivity(intent);
				}else{
					Intent intent = new Intent(activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderId", orderBeans.get(0).getOrderId());
					activity.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Only the "是" button triggers sendData; either button dismisses the dialog.
	 */
	protected void showConDialog(final OrderBean orderBean,
			final ViewHolder viewHolder) {
		new CustomDialog.Builder(activity).setContent("是否确认收货？")
				.setOnConfirmLisenter("是", new CustomDialog.OnConfirmLisenter() {

					@Override
					public void onClick(CustomDialog dialog, View v) {
						sendData(orderBean.getOrderId(),"http://203.0.113.10:8088/arsys/businessapp/order/confirmOrder.do");
						dialog.dismiss();
					}
				}).setOnCancelLisenter("否", new CustomDialog.OnCancelLisenter() {

					@Override
					public void onClick(CustomDialog dialog, View v) {
						dialog.dismiss();

					}
				}).setCancelable(true).create().show();
	}

	private void initImage(final List<OrderBean> orderBeans,
			final ViewHolder viewHolder) {
		// With several products, each gets a 120x120 thumbnail and the single-product name label
		// is hidden. With one product, its name is shown next to its image.
		if (orderBeans.size() > 1) {
			for (int i = 0; i < orderBeans.size(); i++) {
				ImageView iv = new ImageView(activity);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120);
				params.setMargins(5, 5, 8, 5);
				iv.setLayoutParams(params);

				fb.display(iv, orderBeans.get(i).getProductImageUrl());
				viewHolder.goods_img_layout.addView(iv);
			}
			viewHolder.shop_name.setVisibility(View.GONE);
		} else {
			ImageView iv = new ImageView(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120);
			params.setMargins(5, 5, 8, 5);
			iv.setLayoutParams(params);

			fb.display(iv, orderBeans.get(0).getProductImageUrl());
			viewHolder.goods_img_layout.addView(iv);
			viewHolder.shop_name.setText(orderBeans.get(0).getProductName());
			viewHolder.shop_name.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts deviceCode and orderId. When ParserUtils.isOK accepts the reply, it broadcasts so
	 * listeners can reload and then shows a success toast; otherwise it shows a failure toast. A
	 * network failure is only logged.
	 */
	private void sendData(String orderId,String url) {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("orderId", orderId);
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
					boolean ok = ParserUtils.isOK(t);
					if(ok){
						activity.sendBroadcast(new Intent("com.auto.order_frag"));
						Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
					}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
			}
		});

	}

	/**
	 * Shows pay only for states 1 (awaiting payment) and 4 (balance due), and confirm only for
	 * state 6; cancel_order is hidden in every listed state. The state string must be numeric, or
	 * parseInt throws.
	 */
	private void setButton(OrderBean orderBean, ViewHolder viewHolder) {
		int state = Integer.parseInt(orderBean.getState());
		switch (state) {
		case 1:// 待付款
			 viewHolder.confirm.setVisibility(View.GONE);
			 viewHolder.pay.setVisibility(View.VISIBLE);
			 viewHolder.cancel_order.setVisibility(View.GONE);
			break;
		case 2:// 备货中
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
			break;
		case 3:// 备货完成
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
			break;
		case 5:// 待发货
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
			break;
		case 6:// 确认收货
			viewHolder.confirm.setVisibility(View.VISIBLE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
			break;
		case 8:// 完成
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
			break;
		case 4:// 待付尾款
			viewHolder.pay.setVisibility(View.VISIBLE);
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			break;
		case -1:// 取消订单
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Maps the same state codes to labels; any other code returns null, and that null is passed on
	 * to setText.
	 */
	private String stateText(OrderBean orderBean) {
		int state = Integer.parseInt(orderBean.getState());
		if (state == -1) {
			return "取消订单";
		} else if (state == 1) {
			return "待付款";
		} else if (state == 2) {
			return "备货中";
		} else if (state == 3) {
			return "备货完成";
		} else if (state == 4) {
			return "待付尾款";
		} else if (state == 5) {
			return "待发货";
		} else if (state == 6) {
			return "确认收货";
		} else if (state == 8) {
			return "完成";
		} else {
			return null;
		}
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for rows to refresh.
	 */
	public void setList(List<List<OrderBean>> list) {
		this.list = list;

	}

	/**
	 * Holds the views of one row, cached in that row's tag so findViewById runs once per inflated
	 * row.
	 */
	class ViewHolder {
		TextView store_name;
		LinearLayout goods_img_layout;
		TextView order_id;
		TextView is_deliver;
		TextView goods_total;
		TextView shop_name;
		Button cancel_order;
		Button confirm;
		Button pay;
		ImageView dz_img;
		LinearLayout details_layout;
	}
}
