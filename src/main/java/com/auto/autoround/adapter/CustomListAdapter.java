/*
 * Shows the user's custom product orders. Each row gets an id, a state label, brand and series
 * text, an image, and either a price or a pending label, with its buttons chosen by the order
 * state. The state string is parsed in both setButton and stateText, which map the codes -1 to 2.
 * Confirm and the details area open CustomDetailsActivity with the order id. Cancel asks for
 * confirmation in a CustomDialog and then posts the cancel request, sending a com.auto.custom
 * broadcast on success.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.CustomDetailsActivity;
import com.auto.autoround.R;
import com.auto.autoround.bean.CustomBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的定制产品列表Adapter
 */
public class CustomListAdapter extends BaseAdapter {

	private List<CustomBean> list;
	private Activity activity;
	/**
	 * Shared image loader for the hub images of all rows.
	 */
	private FinalBitmap fb;

	public CustomListAdapter(Activity activity, List<CustomBean> list) {
		this.list = list;
		this.activity = activity;
		fb = FinalBitmap.create(activity);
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.custom_item, null);
			viewHolder.order_id = (TextView) convertView
					.findViewById(R.id.order_id);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.description);
			viewHolder.custom_details = (LinearLayout) convertView
					.findViewById(R.id.custom_details);

			viewHolder.state = (TextView) convertView.findViewById(R.id.state);
			viewHolder.goods_total = (TextView) convertView
					.findViewById(R.id.goods_total);
			viewHolder.custom_img = (ImageView) convertView
					.findViewById(R.id.custom_img);
			viewHolder.confirm = (Button) convertView
					.findViewById(R.id.confirm);
			viewHolder.cancel_order = (Button) convertView
					.findViewById(R.id.cancel_order);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CustomBean bean = list.get(position);
		// Final copy of the holder so that the cancel listener can pass it to showConDialog.
		final ViewHolder holder = viewHolder;
		// Runs on every bind and resets both buttons for states -1 to 2, because recycled rows
		// keep the visibility left by their previous item.
		setButton(bean, viewHolder);

		viewHolder.order_id.setText("编号: " + bean.getId());
		viewHolder.state.setText(stateText(bean));

		viewHolder.description.setText(bean.getHubbrandName() + "/" + bean.getHubseriesName()+"系列");
		fb.display(viewHolder.custom_img, bean.getHubSelectedImageUrl());

		// Amount is in hundredths: "25000" shows as 250.0. A null amount or "0" shows the pending
		// label instead.
		if (bean.getAmount() != null && !"0".equals(bean.getAmount())) {
			double price = Double.parseDouble(bean.getAmount()) / 100;
			viewHolder.goods_total.setText("￥" + price + "元");
		} else {
			viewHolder.goods_total.setText("待确认");
		}

		// Both confirm and the details area open the same details screen, keyed by the order id.
		viewHolder.confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity,
						CustomDetailsActivity.class);
				intent.putExtra("id", bean.getId());
				activity.startActivity(intent);
			}
		});
		
		viewHolder.cancel_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showConDialog(bean, holder);
			}
		});

		viewHolder.custom_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity,
						CustomDetailsActivity.class);
				intent.putExtra("id", bean.getId());
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Builds a two-button dialog: "yes" sends the cancel request, "no" only dismisses it.
	 * setCancelable(true) also lets back or an outside tap close the dialog.
	 */
	protected void showConDialog(final CustomBean bean, final ViewHolder viewHolder) {
		new CustomDialog.Builder(activity)
				.setContent("是否取消该定制产品？")
				.setOnConfirmLisenter("是", new CustomDialog.OnConfirmLisenter() {
					@Override
					public void onClick(CustomDialog dialog, View v) {
						// The request is asynchronous, so the dialog closes at once without
						// waiting for the server.
						sendData(bean.getId());
						dialog.dismiss();
					}
				})
				.setOnCancelLisenter("否", new CustomDialog.OnCancelLisenter() {
					@Override
					public void onClick(CustomDialog dialog, View v) {
						dialog.dismiss();
					}
				}).setCancelable(true).create().show();
	}
	
	private void sendData(String id) {
		AjaxParams params = new AjaxParams();
		// Uses Application.deviceId as the device code for this request.
		params.put("deviceCode", Application.deviceId);
		params.put("id", id);
		FinalHttp fh = new FinalHttp();
		fh.post(
                "http://203.0.113.10:8088/arsys/businessapp/buycustom/cancelBuyCustominfo.do",
				params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						boolean ok = ParserUtils.isOK(t);
						if (ok) {
							// The adapter does not change the bean's state itself. Apart from the
							// toast, this broadcast is the only signal of success sent from here.
							activity.sendBroadcast(new Intent("com.auto.custom"));
							Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "取消失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Transport failures are only logged; the user sees no message.
						Log.e("strMsg", "-----" + strMsg);
					}
				});
	}
	
	class ViewHolder {
		TextView order_id;
		TextView state;
		TextView description;
		TextView goods_total;

		ImageView custom_img;

		LinearLayout custom_details;
		
		Button confirm;
		Button cancel_order;
	}

	private void setButton(CustomBean bean, ViewHolder viewHolder) {
		// Visibility by state: cancelled (-1) and ordered (2) show neither button, pending (0)
		// shows only cancel, and confirmed (1) shows both. For example, state "0" hides confirm
		// and shows cancel.
		int state = Integer.parseInt(bean.getState());

		switch (state) {
		case -1:// 已取消
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			break;
		case 0:// 预定,待确定
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.VISIBLE);
			break;
		case 1:// 待下单，已确定
			viewHolder.confirm.setVisibility(View.VISIBLE);
			viewHolder.cancel_order.setVisibility(View.VISIBLE);
			break;
		case 2:// 已下单
			viewHolder.confirm.setVisibility(View.GONE);
			viewHolder.cancel_order.setVisibility(View.GONE);
			break;
		}
	}

	private String stateText(CustomBean bean) {
		String state = null;
		// Uses the same codes as setButton; a code outside -1 to 2 leaves the result null.
		int s = Integer.parseInt(bean.getState());
		if (s == -1) {
			state = "取消预定";
		} else if (s == 0) {
			state = "待确认";
		} else if (s == 1) {
			state = "已确认";
		} else if (s == 2) {
			state = "已下单";
		}
		return state;
	}

	/**
	 * Only swaps the reference; it does not notify the list view itself.
	 */
	public void setList(List<CustomBean> list) {
		this.list = list;
	}

}
