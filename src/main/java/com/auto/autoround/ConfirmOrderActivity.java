/*
 * Shows the order being confirmed: products come from the shared Application.list (replaced first
 * by an intent "list" extra if one is present), and the default consignee address is loaded from
 * the server. The user can change the address, set an invoice title, or view item details, then
 * submit. Submitting sends either a custom-product order (when the intent carries "id") or a cart
 * order, then opens PaymentActivity with the parsed OrderInfo. The payment value "2" halves the
 * amounts shown and sent. Child screens report back through onActivityResult, keyed by result
 * code.
 */
package com.auto.autoround;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.ConsigneeBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 确认订单
 * 
 */
public class ConfirmOrderActivity extends BaseActivity {
	@ViewInject(id = R.id.scrollView1)
	ScrollView scrollView1;
	@ViewInject(id = R.id.loading)
	LinearLayout loading;
	@ViewInject(id = R.id.shop_img)
	ImageView shop_img;
	@ViewInject(id = R.id.shop_name)
	TextView shop_name;
	// 价格
	@ViewInject(id = R.id.shop_price)
	TextView shop_price;
	@ViewInject(id = R.id.child_layout)
	LinearLayout child_layout;
	@ViewInject(id = R.id.singer_layout)
	LinearLayout singer_layout;
	/**
	 * The click binding to childLayout is removed in custom-order mode.
	 */
	@ViewInject(id = R.id.details_layout,click="childLayout")
	LinearLayout details_layout;
	@ViewInject(id = R.id.update_address_layout,click="updateAddress")
	LinearLayout update_address_layout;
	@ViewInject(id = R.id.address_layout,click="toAddress")
	LinearLayout address_layout;
	// 用户姓名
	@ViewInject(id = R.id.user_name)
	TextView user_name;
	// 用户手机号
	@ViewInject(id = R.id.user_phone)
	TextView user_phone;
	// 用户地址
	@ViewInject(id = R.id.user_address)
	TextView user_address;
	// 商品数量
	@ViewInject(id = R.id.count)
	TextView count;
	// 显示发票信息
	@ViewInject(id = R.id.invoice_info)
	TextView invoice_info;
	// 商品总额
	@ViewInject(id = R.id.money)
	TextView money;
	// 付款方式
	@ViewInject(id = R.id.payment_type)
	TextView payment_type;

	// 箭头图标
	@ViewInject(id = R.id.count_next)
	ImageView count_next;

	@ViewInject(id = R.id.invoice_type_layout,click="invoiceType")
	LinearLayout invoice_type_layout;
	
	@ViewInject(id = R.id.payment_layout,click="payment")
	TextView payment_layout;
	
	@ViewInject(id = R.id.pay_type_layout,click="payType")
	LinearLayout pay_layout;
	
	@ViewInject(id = R.id.submit,click="submit")
	Button submit;
	
	private FinalBitmap fb;
	/**
	 * This is the same reference as Application.list, set in initView.
	 */
	private List<ShopBean> list;
	private ConsigneeBean consigneeBean;
	private String productDetails;
	/**
	 * Non-null only when the intent has an "id" extra; it selects custom-order mode for price
	 * display, count text and submit.
	 */
	private String id;
	private ProgressDialog dialog;
	/**
	 * Read from the "count" extra, default 0, and used only for the count text.
	 */
	private int count_sum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		Application.getInstance().addActivity(this);
		initView();
		sendData();
	}

	private void initView() {
		showBack();
		setMyTitle("确认订单");
		hideRight();
		// The extra replaces the shared Application.list, so other screens reading it see this
		// selection.
		if (null != getIntent().getExtras()&& getIntent().getExtras().containsKey("list")) {
			Application.list = (List<ShopBean>) getIntent().getExtras().getSerializable("list");
		}
		productDetails = getIntent().getStringExtra("productDetails");
		list = Application.list;
		fb = FinalBitmap.create(this);
		// id is still null at this point, so initImage takes its cart-price branch; in custom mode
		// shop_price and count are overwritten just below.
		initImage(list);
		// setPayment must run before the money text is set below, because both amount branches
		// read payment.
		setPayment();
		if(getIntent().hasExtra("id")){
			id = getIntent().getStringExtra("id");
			count_sum = getIntent().getIntExtra("count", 0);
			count_next.setVisibility(View.INVISIBLE);
			details_layout.setOnClickListener(null);
			count.setText("数量: "+count_sum);
			// The price string is in cents: "12345" parses to 12345 and shows as ￥123.45.
			shop_price.setText("￥"+ Integer.parseInt(list.get(0).getPrice()) / 100.0);
		}else{
			// 提交订单，获取商品集合
			setShopId();
		}
		// Cart mode shows the unrounded yuan total from getSum(). Otherwise the first item's cents
		// price is halved by integer division for a deposit, so 12345 becomes 6172 and shows
		// 61.72.
		if(list != null && id == null){
			money.setText(getSum()+"");
		}else{
			int amount = Integer.parseInt(list.get(0).getPrice());
			money.setText(("2".equals(payment) ? amount / 2 : amount) / 100.0 + "");
		}
		
		// The loading view stays up until a callback in sendData hides it.
		showLoading(this, this);
		loading.setVisibility(View.VISIBLE);
		scrollView1.setVisibility(View.GONE);
	}

	/**
	 * With more than one item, the first three get 110-pixel thumbnails, a fourth item adds one
	 * "more" icon and stops the loop. Otherwise a single-product block shows the first item's
	 * image, name and price. The count text is then set from the list size.
	 */
	private void initImage(List<ShopBean> list) {
		if (list != null && list.size() > 1) {
			for (int i = 0; i < list.size(); i++) {
				// Example with 5 items: indexes 0 to 2 add thumbnails, index 3 adds the more icon
				// and breaks, and index 4 is never visited.
				if (i < 3) {
					ImageView iv = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							110, 110);
					params.setMargins(5, 5, 5, 5);
					iv.setLayoutParams(params);
					fb.display(iv, list.get(i).getProductImageUrl());
					child_layout.addView(iv);
				} else {
					ImageView iv = new ImageView(this);
					iv.setImageResource(R.drawable.more);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							50, 50);
					params.setMargins(5, 0, 0, 0);
					params.gravity = Gravity.CENTER_VERTICAL;
					iv.setLayoutParams(params);
					child_layout.addView(iv);
					break;
				}
			}
		} else {
			child_layout.setVisibility(View.GONE);
			shop_img.setVisibility(View.VISIBLE);
			ShopBean shopBean = list.get(0);
			fb.display(shop_img, shopBean.getProductImageUrl());
			singer_layout.setVisibility(View.VISIBLE);
			// A productDetails extra from the intent overrides the product's own name.
			shop_name.setText(productDetails == null ? shopBean
					.getProductName() : productDetails);
			if (id == null) {
				// Cart form reads as unit price times count, such as "￥12.5 * 2".
				shop_price.setText("￥" + AppUtils.getPrices(list.get(0)) + " * "+ this.list.get(0).getCount());
			} else {
				shop_price.setText("￥" + list.get(0).getPrice());
			}

		}
		count.setText("共" + list.size() + "件");
	}

	/**
	 * 获取商品列表Id，用作提交订单的cartId参数
	 */
	private StringBuffer sb = new StringBuffer();

	/**
	 * Builds comma-terminated cart ids such as "a,b,"; it is called once from initView and only in
	 * cart mode, and sb is sent as cartId.
	 */
	private void setShopId() {
		for (int i = 0; i < Application.list.size(); i++) {
			String id = Application.list.get(i).getId();
			sb.append(id + ",");
		}
	}
	/**
	 * 设置付款方式（全款：1，预付定金：2）
	 */
	private String payment = "1";
	/**
	 * Any payment value other than "1" shows the deposit label and link, but only "2" halves the
	 * amounts in getSum and initView.
	 */
	private void setPayment() {
		if(getIntent().hasExtra("payment")){
			payment = getIntent().getStringExtra("payment");
		}
		if ("1".equals(payment)) {
			payment_type.setText("全额支付");
			payment_layout.setVisibility(View.GONE);
		} else {
			payment_type.setText("预付定金");
			payment_layout.setVisibility(View.VISIBLE);
			// Underlined so the deposit explanation text reads as a link; its click calls payment.
			payment_layout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			payment_layout.getPaint().setAntiAlias(true);
		}
	}

	/**
	 * Loads the default consignee. On a session timeout it logs in and reissues the same request;
	 * otherwise it fills the address block, as long as list is non-empty, and reveals the page.
	 */
	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/consignee/getDefaultConsignee.do", params,new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								boolean timeOut = ParserUtils.isTimeOut(t,ConfirmOrderActivity.this);
								if (timeOut) {
									login(ConfirmOrderActivity.this);
									// Retrying this way repeats for as long as the server keeps
									// reporting a timeout.
									sendData();
								} else {
									consigneeBean = ParserUtils.getConsignees(t);
									if (null != list && list.size() > 0) {
										update_address_layout.setVisibility(View.VISIBLE);
										address_layout.setVisibility(View.GONE);
										// A non-null isDefault counts as having a default address;
										// otherwise the add-address entry is shown instead.
										if (consigneeBean != null && consigneeBean.getIsDefault() != null) {
											user_name.setText(consigneeBean.getAddressee());
											user_phone.setText(consigneeBean.getReceiptPhone());
											user_address.setText(consigneeBean.getDetailAddress());
										} else {
											update_address_layout.setVisibility(View.GONE);
											address_layout.setVisibility(View.VISIBLE);
										}
									}
									hideLoading(ConfirmOrderActivity.this);
									loading.setVisibility(View.GONE);
									scrollView1.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo,String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								Log.e("strMsg", "-----" + strMsg);
								hideLoading(ConfirmOrderActivity.this);
								loading.setVisibility(View.GONE);
								scrollView1.setVisibility(View.VISIBLE);
								Toast.makeText(ConfirmOrderActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is by resultCode, not requestCode: 0 is a picked address, 1 an invoice title,
		// and 2 a newly added address, which reloads the default.
		switch (resultCode) {
		case 0:
			if(data != null){
				if(data.hasExtra("consigneeBean")){
					// Replacing consigneeBean makes submit send the chosen address's province,
					// city and district ids.
					consigneeBean = (ConsigneeBean) data.getExtras().getSerializable("consigneeBean");
					// 如果是选中了已添加的收货地址
					user_name.setText(consigneeBean.getAddressee());
					user_phone.setText(consigneeBean.getReceiptPhone());
					user_address.setText(consigneeBean.getDetailAddress());
				}
			}
			break;
		case 1:
			if (data != null) {
				String invoice = data.getStringExtra("invoice");
				invoice_info.setText(invoice);
			}
			break;
		case 2:
			if (data != null) {
				// 重新加载页面
				sendData();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 修改收货地址
	 * 
	 * @param view
	 */
	public void updateAddress(View view) {
		Intent intent = new Intent(this, ConsigneeActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * 跳转添加收货地址界面
	 * 
	 * @param view
	 */
	public void toAddress(View view) {
		Intent intent = new Intent(this, AddConsigneeActivity.class);
		startActivityForResult(intent, 2);
	}
	/**
	 * 显示预付定金说明
	 */
	public void payment(View view){
		Intent intent = new Intent(this, ReserveExplainActivity.class);
		startActivity(intent);
	}
	/**
	 * 显示商品详情
	 * @param view
	 */
	public void childLayout(View view){
		Intent intent = new Intent(this, OrderDetailActivity.class);
		// These fields are reset because initParams appends to them.
		productId = "";quantity = "";
		initParams();
		intent.putExtra("productIds", productId);
		intent.putExtra("quantity", quantity);
		startActivity(intent);
	}
	/**
	 * 设置发票信息
	 * @param view
	 */
	public void invoiceType(View view){
		Intent intent = new Intent(this, OrderInvoiceActivity.class);
		intent.putExtra("invoice", invoice_info.getText().toString());
		startActivityForResult(intent, 1);
	}
	/**
	 * 获取商品总额(flag)
	 * @return
	 */
	public int getSum(boolean flag) {
		int sum = 0;
		for (int i = 0; i < list.size(); i++) {
			ShopBean shopBean = list.get(i);
			double price;
			if(flag){
				price = AppUtils.getPrices(shopBean);
			}else{
				price = Math.round(AppUtils.getPrices(shopBean) * 100);
			}
			if("2".equals(payment)){
				price = price / 2;
			}
			int count = Integer.parseInt(shopBean.getCount());
			sum += count * Math.floor(price);
		}
		return sum;
	}
	
	/**
	 * Gives the unrounded yuan total shown in money; submit later parses that text back and turns
	 * it into cents for total_feew.
	 */
	public double getSum(){
		double sum = 0.00;
		for (int i = 0; i < list.size(); i++) {
			ShopBean shopBean = list.get(i);
			double price = AppUtils.getPrices(shopBean);
			if("2".equals(payment)){
				price = price / 2;
			}
			int count = Integer.parseInt(shopBean.getCount());
			sum += count * price;
		}
		return sum;
	}
	/**
	 * 点击提交按钮后触发事件
	 * @param view
	 */
	public void submit(View view){
		// Only the displayed text is checked here, so an address must have been shown before an
		// order can be sent.
		if("".equals(user_address.getText().toString()) || "".equals(user_phone.getText().toString())){
			Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if(id != null){
			submitCustom(); // 提交定制商品的订单
		}else{
			submitOrder();
		}
	}

	/**
	 * 提交定制商品订单
	 */
	private void submitCustom(){
		// ProgressDialog.show already displays the dialog; it is kept in the field so the
		// callbacks can dismiss it.
		dialog = ProgressDialog.show(this, "提示", "正在提交，请稍候...");
		dialog.show();
		initParams();
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		// In custom mode, the item's price string is sent as totalPayable as-is, without the
		// deposit halving.
		params.put("totalPayable", list.get(0).getPrice());
		params.put("receiptAddress", user_address.getText().toString());
		params.put("receiptPhone", user_phone.getText().toString());
		params.put("addressee", user_name.getText().toString().trim());
		params.put("provinceId", consigneeBean.getProvinceId());
		params.put("cityId", consigneeBean.getCityId());
		params.put("districtId", consigneeBean.getDistrictId());
		params.put("invoiceTitle", invoice_info.getText().toString()==null?"":invoice_info.getText().toString());
		params.put("invoiceBody", "");
		params.put("payment", payment);
		params.put("id", id);
		params.put("version", AppUtils.getVersion(this));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/buycustom/createOrderBuyCustominfo.do", params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						boolean timeOut = ParserUtils.isTimeOut(t,ConfirmOrderActivity.this);
						if(timeOut){
							dialog.dismiss();
							login(ConfirmOrderActivity.this);
							submitCustom();
						}else{
							boolean isOk = ParserUtils.isOK(t);
							if (isOk) {
								OrderInfo info = ParserUtils.getOrderParam(t);
								// payAmount is in cents and becomes a yuan string, so "12345"
								// gives "123.45". total_feew turns the displayed money back into
								// cents, so "61.72" gives 6172.
								info.setTotal_fee(new BigDecimal(info.getPayAmount()).movePointLeft(2).toPlainString());
								info.setTotal_feew(Math.round(Double.parseDouble(money.getText().toString()) * 100) + "");
								info.setOutTradeNo(info.getOutTradeNo());
								Intent intent = new Intent(ConfirmOrderActivity.this,PaymentActivity.class);
								intent.putExtra("info", info);
								startActivity(intent);
								finish();
								// The broadcast goes out after finish, so any screens listening
								// for this action can reload.
								sendBroadcast(new Intent("com.auto.refresh"));
							}else{
								String body = ParserUtils.getBody(t);
								Toast.makeText(ConfirmOrderActivity.this, body, Toast.LENGTH_SHORT).show();
							}
							// The dialog is dismissed on both the success and the business-error
							// paths; the timeout path dismissed it before retrying.
							if(dialog != null){
								dialog.dismiss();
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if(dialog != null){
							dialog.dismiss();
						}
						Log.e("strMsg", "-----" + strMsg);
					}
				});
	}
	/**
	 * Cart-mode submit: productId and quantity are rebuilt from list, cartId comes from sb, and
	 * totalPayable is getSum(false) in cents.
	 */
	private void submitOrder() {
		dialog = ProgressDialog.show(this, "提示", "正在提交，请稍候...");
		dialog.show();
		productId = "";quantity = "";
		initParams();
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("productId", productId);
		params.put("cartId", sb.toString());
		params.put("quantity", quantity);
		params.put("totalPayable", getSum(false)+"");
		params.put("receiptAddress", user_address.getText().toString());
		params.put("receiptPhone", user_phone.getText().toString());
		params.put("addressee", user_name.getText().toString().trim());
		params.put("proviceId", consigneeBean.getProvinceId());
		params.put("cityId", consigneeBean.getCityId());
		params.put("districtId", consigneeBean.getDistrictId());
		params.put("invoiceTitle", invoice_info.getText().toString()==null?"":invoice_info.getText().toString());
		params.put("invoiceBody", "");
		params.put("payment", payment);
		params.put("version", AppUtils.getVersion(this));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/order/createOrder.do", params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						boolean timeOut = ParserUtils.isTimeOut(t,ConfirmOrderActivity.this);
						if(timeOut){
							dialog.dismiss();
							login(ConfirmOrderActivity.this);
							submitOrder();
						}else{
							boolean isOk = ParserUtils.isOK(t);
							if (isOk) {
								OrderInfo info = ParserUtils.getOrderParam(t);
								info.setTotal_fee(new BigDecimal(info.getPayAmount()).movePointLeft(2).toPlainString());
								info.setTotal_feew(Math.round(Double.parseDouble(money.getText().toString()) * 100) + "");
								info.setOutTradeNo(info.getOutTradeNo());
								Intent intent = new Intent(ConfirmOrderActivity.this,PaymentActivity.class);
								intent.putExtra("info", info);
								startActivity(intent);
								finish();
								sendBroadcast(new Intent("com.auto.refresh"));
							}else{
								String body = ParserUtils.getBody(t);
								Log.e("body", "---" +body);
								Toast.makeText(ConfirmOrderActivity.this, body, Toast.LENGTH_SHORT).show();
							}
							if(dialog != null){
								dialog.dismiss();
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if(dialog != null){
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * productId and quantity hold comma-terminated lists built by initParams. For example, ids p1
	 * and p2 with counts 1 and 3 give "p1,p2," and "1,3,".
	 */
	private String productId = "";// 商品id
	private String quantity = "";// 数量

	/**
	 * 初始化参数
	 */
	private void initParams() {
		// Null ids and null counts are skipped independently, so the two strings can hold
		// different numbers of entries.
		for (int i = 0; i < list.size(); i++) {
			String id = list.get(i).getProductId();
			String count = list.get(i).getCount();
			if (id != null) {
				productId += id + ",";
			}
			if (count != null) {
				quantity += count + ",";
			}
		}
	}
}
