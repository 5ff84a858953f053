/*
 * Loads one custom product order by the id passed in the launching intent, fills the detail fields
 * from the parsed result, and lets the user go on to order confirmation. sendData posts the device
 * IMEI and the id. On success, initCustom stores the bean, which submit and getLists later read.
 * The loading views are hidden after a reply or a failure.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.bean.CustomBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CustomDetailsActivity extends BaseActivity {
	@ViewInject(id = R.id.loading)
	LinearLayout loading;
	@ViewInject(id = R.id.custom_img)
	ImageView custom_img;
	@ViewInject(id = R.id.brand_name)
	TextView brand_name;
	@ViewInject(id = R.id.series_name)
	TextView series_name;
	@ViewInject(id = R.id.quantity)
	TextView quantity;
	@ViewInject(id = R.id.amount)
	TextView amount;
	@ViewInject(id = R.id.size)
	TextView size;
	@ViewInject(id = R.id.pcd)
	TextView pcd;
	@ViewInject(id = R.id.j_value)
	TextView j_value;
	@ViewInject(id = R.id.et)
	TextView et;
	@ViewInject(id = R.id.center_bore)
	TextView center_bore;
	@ViewInject(id = R.id.b_size)
	TextView b_size;
	@ViewInject(id = R.id.b_pcd)
	TextView b_pcd;
	@ViewInject(id = R.id.b_j_value)
	TextView b_j_value;
	@ViewInject(id = R.id.b_et)
	TextView b_et;
	@ViewInject(id = R.id.b_center_bore)
	TextView b_center_bore;
	@ViewInject(id = R.id.fdetail)
	TextView fdetail;
	@ViewInject(id = R.id.fcolor)
	TextView fcolor;
	@ViewInject(id = R.id.bdetail)
	TextView bdetail;
	@ViewInject(id = R.id.bcolor)
	TextView bcolor;
	@ViewInject(id = R.id.remark)
	TextView remark;
	private FinalBitmap fb;
	/**
	 * Order id from the launching intent's id extra, sent with each request.
	 */
	private String id;
	@ViewInject(click = "submit", id = R.id.submit)
	Button submit;
	/**
	 * Total of the front and back quantities, recomputed in both initCustom and submit.
	 */
	private int sum;
	/**
	 * Set only by initCustom; submit returns early while it is still null.
	 */
	private CustomBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_details);
		initView();
		sendData();
	}

	private void initView() {
		showBack();
		setMyTitle("定制产品清单");
		hideRight();
		id = getIntent().getStringExtra("id");
		// The loading shown here is paired with hideLoading in both callbacks of sendData.
		showLoading(this, this);
		fb = FinalBitmap.create(this);
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getImei());
		params.put("id", id);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/buycustom/selectBuyCustominfodetail.do", params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						// A timed-out session triggers login and then the same request again,
						// leaving the loading views up until a later reply.
						boolean timeOut = ParserUtils.isTimeOut(t,
								CustomDetailsActivity.this);
						if (timeOut) {
							login(CustomDetailsActivity.this);
							sendData();
						} else {
							CustomBean bean = ParserUtils.getCustomDetails(t);
							// A null parse leaves the fields unfilled, but the loading views still
							// go away.
							if(bean !=null)
							initCustom(bean);
							loading.setVisibility(View.GONE);
							hideLoading(CustomDetailsActivity.this);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Log.e("strMsg", "-----" + strMsg);
						loading.setVisibility(View.GONE);
						hideLoading(CustomDetailsActivity.this);
						Toast.makeText(CustomDetailsActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
					}
				});
	}

	protected void initCustom(CustomBean bean) {
		this.bean = bean;
		fb.display(custom_img, bean.getHubSelectedImageUrl());
		brand_name.setText("品牌: " + bean.getHubbrandName());
		series_name.setText("系列: " + bean.getHubseriesName());
		String fquantity = bean.getFquantity();
		String bquantity = bean.getBquantity();
		// Empty or missing quantities count as zero, e.g. front "2" and back "" give 2; a
		// non-numeric value throws NumberFormatException.
		sum = 0;
		if (fquantity != null && !"".equals(fquantity)) {
			sum += Integer.parseInt(fquantity);
		}
		if (bquantity != null && !"".equals(bquantity)) {
			sum += Integer.parseInt(bquantity);
		}
		quantity.setText("数量: " + sum);
		// A missing or "0" amount shows the pending text; otherwise the string is divided by 100,
		// e.g. "12345" displays as 123.45.
		if (bean.getAmount() != null && !"0".equals(bean.getAmount())) {
			double price = Double.parseDouble(bean.getAmount()) / 100;
			amount.setText("总额: " + price + "元");
		} else {
			amount.setText("总额: 待确认");
		}
		// The front and back size fields both show the same autosize value.
		size.setText(orNone(bean.getAutosize()));
		pcd.setText(orNone(bean.getFpcd()));
		j_value.setText(orNone(bean.getFjvalue()));
		et.setText(orNone(bean.getFetValue()));
		center_bore.setText(orNone(bean.getFob()));
		b_size.setText(orNone(bean.getAutosize()));
		b_pcd.setText(orNone(bean.getBpcd()));
		b_j_value.setText(orNone(bean.getBjvalue()));
		b_et.setText(orNone(bean.getBetValue()));
		b_center_bore.setText(orNone(bean.getBob()));
		fdetail.setText(orNone(bean.getFdetail()));
		fcolor.setText(orNone(bean.getFcolor()));
		bdetail.setText(orNone(bean.getBdetail()));
		bcolor.setText(orNone(bean.getBcolor()));
		remark.setText(orNone(bean.getOtherdetail()));
		// States "2", "-1" and "0" hide the submit button; any other state leaves it as laid out.
		if ("2".equals(bean.getState()) || "-1".equals(bean.getState())
				|| "0".equals(bean.getState())) {
			submit.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns a fixed placeholder for null or empty text, else the text unchanged.
	 */
	public String orNone(String content) {
		return content == null || "".equals(content) ? "无" : content;
	}

	public void submit(View view) {
		if (bean == null) {
			return;
		}
		String fquantity = bean.getFquantity();
		String bquantity = bean.getBquantity();
		sum = 0;
		if (fquantity != null && !"".equals(fquantity)) {
			sum += Integer.parseInt(fquantity);
		}
		if (bquantity != null && !"".equals(bquantity)) {
			sum += Integer.parseInt(bquantity);
		}
		Intent intent = new Intent(this, ConfirmOrderActivity.class);
		// ConfirmOrderActivity receives payment "2", the order id, the summed count and a one-item
		// product list.
		intent.putExtra("payment", "2");
		intent.putExtra("id", bean.getId());
		intent.putExtra("count", sum);
		intent.putExtra("list", (Serializable) getLists());
		startActivity(intent);
	}

	private List<ShopBean> getLists() {
		// Builds a single ShopBean from the loaded order: its image, its brand/series name and its
		// amount, with "0" when the amount is missing.
		List<ShopBean> list = new ArrayList<ShopBean>();
		ShopBean shopBean = new ShopBean();
		shopBean.setProductImageUrl(bean.getHubSelectedImageUrl());
		shopBean.setProductName(bean.getHubbrandName() + "/"
				+ bean.getHubseriesName() + "系列");
		shopBean.setPrice(bean.getAmount() == null ? "0" : bean.getAmount());
		list.add(shopBean);
		return list;
	}
}
