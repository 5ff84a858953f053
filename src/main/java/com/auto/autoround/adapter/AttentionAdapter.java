/*
 * Shows followed products in swipeable rows. generateView inflates a row and wires the swipe
 * behaviour and hidden menu once, and fillValues rebinds the row's data each time it is shown. The
 * menu button reads the row position from its tag, which fillValues sets, so a cancel always
 * targets the row's current item. cancelFocus asks for confirmation, then sendData posts the focus
 * id with the device code and broadcasts "com.auto.attention" after any server reply. selectItem
 * marks one position with a highlight colour.
 */
package com.auto.autoround.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.CarTypeActivity;
import com.auto.autoround.R;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;
import com.auto.autoround.widget.RotateableTextView;
import com.auto.autoround.widget.SimpleSwipeListener;
import com.auto.autoround.widget.SwipeLayout;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AttentionAdapter extends BaseSwipeAdapter{
	private List<AutoParamBean> list;
	private FinalBitmap fb;
	private Activity activity;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;
	
	
	public AttentionAdapter(List<AutoParamBean> list, Activity activity) {
		this.activity = activity;
		this.list = list;
		this.fb = FinalBitmap.create(activity);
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


	public void setList(List<AutoParamBean> list) {
		this.list = list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe container id.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		final View v = LayoutInflater.from(activity).inflate(R.layout.attention_item, parent, false);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));  
        // While the menu is open, a tap anywhere on the row closes it. The listener is removed on
        // close so that a closed row does not swallow taps.
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            	v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						swipeLayout.close();
					}
				});
            }

            @Override
			public void onClose(SwipeLayout layout) {
				super.onClose(layout);
				v.setOnClickListener(null);
			}
        });
        v.findViewById(R.id.ll_menu).setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The tag holds the Integer position set in fillValues. The swipe closes
						// at once, before the dialog is answered.
						cancelFocus(list.get((Integer) arg0.getTag()).getId());
						swipeLayout.close();
					}
				});
        return v;
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		TextView price = (TextView) convertView.findViewById(R.id.price);
		LinearLayout main_layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
		TextView market_price = (TextView) convertView.findViewById(R.id.market_price);
		TextView scope_price = (TextView) convertView.findViewById(R.id.scope_price);
		TextView quantity = (TextView) convertView.findViewById(R.id.quantity);
		TextView description = (TextView) convertView.findViewById(R.id.description);
		ImageView param_img = (ImageView) convertView.findViewById(R.id.param_img);
		ImageView show_menu = (ImageView) convertView.findViewById(R.id.show_menu);
		TextView select_car_type = (TextView) convertView.findViewById(R.id.select_car_type);
		LinearLayout price_layout = (LinearLayout) convertView.findViewById(R.id.price_layout);
		LinearLayout scope_layout = (LinearLayout) convertView.findViewById(R.id.scope_layout);
		TextView depreciate = (TextView) convertView.findViewById(R.id.depreciate);
		LinearLayout depreciate_layout = (LinearLayout) convertView.findViewById(R.id.depreciate_layout);
		RelativeLayout i_ad_lable_layout = (RelativeLayout) convertView.findViewById(R.id.i_ad_lable_layout);
		RotateableTextView i_adLable_text = (RotateableTextView) convertView.findViewById(R.id.i_adLable_text);
		
		// The background is set in both branches because recycled rows keep their previous colour.
		if(position == selectItem){
			main_layout.setBackgroundColor(activity.getResources().getColor(R.color.param_bg));
		}else{
			main_layout.setBackgroundColor(Color.WHITE);
		}
		final AutoParamBean paramBean = list.get(position);
		convertView.findViewById(R.id.ll_menu).setTag(position); // 行被复用时，菜单按当前位置取消
		fb.display(param_img, paramBean.getProductImageUrl());
		description.setText(paramBean.getProductName());

		// Custom products show a fixed label and the scope price instead of the price block. Other
		// products show AdLable only when it is non-null, non-empty and not "0".
		if("1".equals(paramBean.getIscustom())){
			i_ad_lable_layout.setVisibility(View.VISIBLE);
			i_adLable_text.setText("定制");
			scope_price.setText("价格：￥" + paramBean.getScopePrice());
			scope_layout.setVisibility(View.VISIBLE);
			price_layout.setVisibility(View.GONE);
		}else{
			scope_layout.setVisibility(View.GONE);
			price_layout.setVisibility(View.VISIBLE);

			String adLable = paramBean.getAdLable();
			if(adLable == null || "".equals(adLable) || "0".equals(adLable)){
				i_ad_lable_layout.setVisibility(View.GONE);
			}else{
				i_ad_lable_layout.setVisibility(View.VISIBLE);
				i_adLable_text.setText(paramBean.getAdLable());
			}
		}

		// A null, empty, zero or negative quantity displays 0; a non-numeric string throws.
		if (paramBean.getQuantity() == null
				|| "".equals(paramBean.getQuantity())
				|| Integer.parseInt(paramBean.getQuantity()) <= 0) {
			quantity.setText("库存数量: 0");
		} else {
			quantity.setVisibility(View.VISIBLE);
			quantity.setText("库存数量: " + paramBean.getQuantity());
		}


		double prices = AppUtils.getPrice(paramBean);
		price.setText("进货价:¥ " + prices);
		String focusPrice = paramBean.getPrice();
		if ("".equals(focusPrice) || focusPrice == null) {
			depreciate_layout.setVisibility(View.GONE);
		} else {
			// The focus price is in cents and is compared with AppUtils.getPrice. For example,
			// "5000" gives 50.0, and against a current 45.0 the row shows a drop of 5.0.
			double d_price = Double.parseDouble(focusPrice) / 100;
			if (d_price > prices) {
				depreciate_layout.setVisibility(View.VISIBLE);
				depreciate.setText("比关注时降" + (d_price - prices) + "元");
			} else {
				depreciate_layout.setVisibility(View.GONE);
			}
		}

		// A missing retail price counts as 0; otherwise the cents are divided by 100, so "19900"
		// shows 199.0.
		String productPrice = "0";
		if (paramBean.getProductPrice() == null
				|| "".equals(paramBean.getProductPrice())) {
			productPrice = "0";
		} else {
			productPrice = paramBean.getProductPrice();
		}

		market_price.setText("零售价: ¥" + Double.parseDouble(productPrice) / 100);

		select_car_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens CarTypeActivity with the fit-car string and closes the swipe menu.
				Intent intent = new Intent(activity, CarTypeActivity.class);
				intent.putExtra("fitcar", paramBean.getFitCar());
				activity.startActivity(intent);
				swipeLayout.close();
			}
		});

		show_menu.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View arg0) {  
                swipeLayout.open();  
            }  
        }); 
	}
	
	// 取消关注
		private void sendData(final String focusId) {
			
			// The broadcast is sent after both accepted and rejected replies, so the list reloads
			// either way; a transport failure only shows a toast and logs.
			AjaxParams params = new AjaxParams();
			params.put("deviceCode", Application.getImei());
			params.put("focusId", focusId);
			FinalHttp fh = new FinalHttp();
			fh.post("http://203.0.113.10:8088/arsys/businessapp/userfocus/cancelFocus.do", params,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							boolean isOk = ParserUtils.isOK(t);
							if (isOk) {
								Toast.makeText(activity, "取消成功！",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(activity, "取消失败，请稍后重试！",
										Toast.LENGTH_SHORT).show();
							}
							activity.sendBroadcast(new Intent("com.auto.attention"));
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Log.e("strMsg", "-----" + strMsg);
							Toast.makeText(activity, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
						}
					});

		}
		/**
		 * Confirming calls sendData; either button dismisses the dialog.
		 */
		public void cancelFocus(final String focusId) {
			new CustomDialog.Builder(activity)
					.setContent("确定取消关注？")
					.setOnConfirmLisenter("  确定  ", new CustomDialog.OnConfirmLisenter() {
						@Override
						public void onClick(CustomDialog dialog, View v) {
							sendData(focusId);
							dialog.dismiss();
						}
					}).setOnCancelLisenter("  取消   ", new CustomDialog.OnCancelLisenter() {
						@Override
						public void onClick(CustomDialog dialog, View v) {
							dialog.dismiss();
						}
					}).setCancelable(true).create().show();
		}
}
