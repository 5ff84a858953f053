/*
 * Lists the products the user follows and lets them buy, reserve, customise or add to the cart the
 * one currently selected. sendData loads the list. Selecting an item through selectItem resets
 * quantity and stock, chooses which buttons show, and rebuilds lists, the single-item order handed
 * to ConfirmOrderActivity. setShopCount loads the cart total on start, and sendAddShop raises it
 * after each successful add. When ParserUtils reports a session timeout, each request calls login
 * and repeats itself, and a "com.auto.attention" broadcast reloads the list while the activity is
 * alive.
 */
package com.auto.autoround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.AttentionAdapter;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AttentionActivity extends BaseActivity{

	@ViewInject(id = R.id.listView1, itemClick = "itemClick") 		ListView listView1;
	@ViewInject(id = R.id.custom_layout)							LinearLayout custom_layout;
	@ViewInject(id = R.id.buy_layout)                               LinearLayout buy_layout;
	@ViewInject(id = R.id.submit_layout)                            LinearLayout submit_layout;
	@ViewInject(id = R.id.loading)                                    LinearLayout loading_layout;  //加载布局
	@ViewInject(id = R.id.linearLayout1)                              LinearLayout linearLayout1;
	@ViewInject(id = R.id.no_data)                                      TextView no_data;
	@ViewInject(click = "custom",id = R.id.custom)					Button custom;
	@ViewInject(click = "reduce", id = R.id.reduce_number) 	Button reduce_number;
	@ViewInject(click = "add", id = R.id.add_number) 				Button add_number;	
	@ViewInject(id = R.id.count)							  TextView count_text;       //购买数量
	@ViewInject(click = "addCart",id = R.id.add_cart)      Button add_cart;
	@ViewInject(id = R.id.add_goods)	 				     ImageView mAnimImageView;  //添加动画
	@ViewInject(click = "reserve",id = R.id.reserve)      Button reserve;
	@ViewInject(click = "submitOrder",id = R.id.submit_)   Button submit_;
	private AttentionAdapter adapter;
	private AutoParamBean paramBean;
	private Animation mAnimation;      // 购物车动画
	/**
	 * Stays between 1 and 99 through reduce and add; selectItem resets it to 1.
	 */
	private int count = 1;             // 购买数量
	/**
	 * Cart total shown on the title bar badge.
	 */
	private int shop_count = 0;        // 购物车数量
	/**
	 * 0 means no positive quantity is known for the selected product, and then only the 99 cap
	 * applies in add.
	 */
	private int stock = 0;         //库存数量
	/**
	 * Holds at most the one ShopBean built by addShop for the selected product.
	 */
	private List<ShopBean> lists = new ArrayList<ShopBean>();
	private List<AutoParamBean> list = new ArrayList<AutoParamBean>();
	private String productId;
	private String productDetails;
	
	// 接收广播
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Reloads the followed list on "com.auto.attention"; the receiver is registered in
		// initView and unregistered in onDestroy.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.auto.attention".equals(action)) {
				sendData();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_activity);
		initView();
		setShopCount();
		sendData();
	}
	
	private void initView(){
		showBack();
		setMyTitle("关注的产品");
		showRightImg(R.drawable.shop_count_1);
		showLoading(this, this);
		adapter = new AttentionAdapter(list, this);
		listView1.setAdapter(adapter);
		initAnim();
		setListener();
		registerReceiver(mReceiver, new IntentFilter("com.auto.attention"));
	}
	
	private void setListener(){
		findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toShopCart();
			}
		});
	}
	
	private void initAnim() {
		// 动画
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.only_cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mAnimImageView.clearAnimation();
				mAnimImageView.setVisibility(View.GONE);
			}
		});

	}
	/**
	 * 设置购物车数量
	 */
	private void setShopCount(){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/cart/listCarts.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// On timeout it logs in and calls itself again; for an empty cart the badge is
				// left unchanged.
				boolean timeOut = ParserUtils.isTimeOut(t, AttentionActivity.this);
				if (timeOut) {
					login(AttentionActivity.this);
					setShopCount();
				}else {
					List<ShopBean> list = ParserUtils.getListCarts(t);
					if (list != null && list.size()>0) {
						// This local count shadows the purchase quantity field; it is the cart
						// total and is stored in shop_count.
						int count = getCount(list);
						showShopCount(count);
						shop_count = count;
					}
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
	 * 计算购物车总数
	 * 
	 * @param list
	 * @return
	 */
	private int getCount(List<ShopBean> list) {
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			// Counts arrive as strings, e.g. items with "2" and "3" give 5; a non-numeric count
			// throws NumberFormatException.
			int number = Integer.parseInt(list.get(i).getCount());
			count += number;
		}
		return count;
	}
	
	private void sendData(){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getImei());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/userfocus/focusLists.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, AttentionActivity.this);
				if (timeOut) {
					login(AttentionActivity.this);
					sendData();
				}else {
					loading_layout.setVisibility(View.GONE);
					linearLayout1.setVisibility(View.VISIBLE);
					hideLoading(AttentionActivity.this);
					// The field is replaced before selectItem(0) because selectItem reads the
					// product from this field. A non-empty result always selects the first
					// product.
					list = ParserUtils.getAttenList(t);
					if (list != null && list.size()>0) {
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						selectItem(0);
						no_data.setVisibility(View.GONE);
						linearLayout1.setVisibility(View.VISIBLE);
					}else {
						no_data.setVisibility(View.VISIBLE);
						linearLayout1.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				// On failure the loading view is hidden, but the list area is left as it was and
				// no list is shown.
				loading_layout.setVisibility(View.GONE);
				hideLoading(AttentionActivity.this);
				Toast.makeText(AttentionActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	/**
	 * 购买数量减少
	 * @param view
	 */
	public void reduce(View view){
		// At 1 the count stays 1, while 3 becomes 2.
		if (count > 1 && count <= 99) {
			count -= 1;
		}
		count_text.setText(count+"");
	}
	
	/**
	 * 购买数量增加
	 * @param view
	 */
	public void add(View view){
		// The stock check runs first: with stock 3 and count 3 only the toast shows, and with
		// stock 0 the count rises until 99.
		if (stock > 0 && stock <= count) {
			Toast.makeText(this, "已是库存最大上限！", Toast.LENGTH_SHORT).show();
		}else if (count > 0 && count < 99) {
			count += 1;
		}
		count_text.setText(count+"");
		
	}
	
	/**
	 * 加入购物车
	 * @param view
	 */
	public void addCart(View view){
		if (count > 0) {
			// The animation starts at once, before the server replies, and onAnimationEnd in
			// initAnim hides the image again.
			mAnimImageView.setVisibility(View.VISIBLE);
			mAnimImageView.startAnimation(mAnimation);
			sendAddShop();
		}else {
			Toast.makeText(this, "请至少选择一件商品加入购物车", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 立即结算
	 * @param view
	 */
	public void submitOrder(View view){
		// lists must already hold the selected product, which addShop puts there when selectItem
		// runs; the quantity on screen is copied into it before sending. Payment "1" is sent here
		// along with the product details.
		if (Integer.parseInt(count_text.getText().toString()) > 0) {

			lists.get(0).setCount(count_text.getText().toString() + "");
			Intent intent = new Intent(this, ConfirmOrderActivity.class);
			intent.putExtra("list", (Serializable) lists);
			intent.putExtra("payment", "1");
			intent.putExtra("productDetails", productDetails);
			startActivity(intent);
		}else {
			Toast.makeText(this, "请至少选择一件商品结算", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 点击自定义调用
	 * @param view
	 */
	public void custom(View view){
		Intent intent = new Intent(this, OwnerInfoActivity.class);
		if (paramBean != null) {
			// For brand "X", series "Y" and size "18" this gives "X/Y系列18寸定制款". Without a selected
			// product the screen opens with no extras.
			intent.putExtra("description",
					paramBean.getBrandName() + "/"
							+ paramBean.getProductSeriesName() + "系列"
							+ paramBean.getAutosize() + "寸定制款");
			intent.putExtra("hubbrandId", paramBean.getBrandId());
			intent.putExtra("size", paramBean.getAutosize());
			intent.putExtra("hubbrandName", paramBean.getBrandName());
			intent.putExtra("hubseriesId", paramBean.getProductSeriesId());
			intent.putExtra("hubseriesName", paramBean.getProductSeriesName());
			intent.putExtra("productImageUrl", paramBean.getProductImageUrl());
			intent.putExtra("productId", paramBean.getProductId());
		}
		startActivity(intent);
	}
	
	
	/**
	 * 点击预定调用
	 * @param view
	 */
	public void reserve(View view){
		if (Integer.parseInt(count_text.getText()
				.toString()) > 0) {
			// Same steps as submitOrder, but with payment "2" and no product details.
			lists.get(0).setCount(count_text.getText().toString() + "");
			Intent intent = new Intent(this, ConfirmOrderActivity.class);
			intent.putExtra("list", (Serializable) lists);
			intent.putExtra("payment", "2");
			startActivity(intent);
		} else {
			Toast.makeText(this, "请至少选择一件商品预定", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 添加数据
	 */
	private void sendAddShop(){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		// productId is the one set in selectItem for the current product.
		params.put("productId", productId+"");
		params.put("count", count+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/cart/addCart.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, AttentionActivity.this);
				if (timeOut) {
					login(AttentionActivity.this);
					sendAddShop();
				}else {
					boolean isOk = ParserUtils.isOK(t);
					if (isOk) {
						Toast.makeText(AttentionActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
						// The badge grows by the quantity on screen, e.g. 4 in the cart plus 2
						// gives 6.
						int addedCount = Integer.parseInt(count_text.getText().toString());
						shop_count += addedCount;
						showShopCount(shop_count);
					}else {
						Toast.makeText(AttentionActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(AttentionActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void itemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		selectItem(position);
	}
	
	private void selectItem(int position){
		adapter.setSelectItem(position);
		adapter.notifyDataSetChanged();
		// Every selection resets stock to 0 and quantity to 1, then takes the stock only from a
		// positive quantity.
		paramBean = list.get(position);
		productId = paramBean.getProductId();
		stock = 0;
		count = 1;
		count_text.setText("1");
		if (paramBean.getQuantity()!=null && !"".equals(paramBean.getQuantity()) && Integer.parseInt(paramBean.getQuantity()) > 0) {
			stock = Integer.parseInt(paramBean.getQuantity());
		}
		
		// iscustom "1" shows the customise panel instead of the buy panel, and checkQuantity is
		// skipped in that case.
		if ("1".equals(paramBean.getIscustom())) {
			custom_layout.setVisibility(View.VISIBLE);
			buy_layout.setVisibility(View.GONE);
		}else {
			custom_layout.setVisibility(View.GONE);
			buy_layout.setVisibility(View.VISIBLE);
			checkQuantity(paramBean);
		}
		addShop(paramBean);
		
	}
	
	/**
	 * 购物车数据添加
	 * @param paramBean
	 */
	private void addShop(AutoParamBean paramBean){
        // Cleared first so that lists keeps one item, the current product.
        lists.clear();
		ShopBean shopBean = new ShopBean();
		shopBean.setProductId(paramBean.getProductId());
		shopBean.setProductPrice(paramBean.getProductPrice());
		shopBean.setProductName(paramBean.getProductName());
		shopBean.setProductImageUrl(paramBean.getProductImageUrl());
		shopBean.setStorePromotionPrice(paramBean.getStorePromotionPrice());
		shopBean.setProductWholesalePrice(paramBean.getProductWholesalePrice());
		shopBean.setDefDiscount(paramBean.getDefDiscount());
		shopBean.setBusDiscount(paramBean.getBusDiscount());
		lists.add(shopBean);
	}
	
	/**
	 * 检测是否有货，有货显示提交按钮，无货显示预定按钮
	 * @param paramBean  
	 */
	private void checkQuantity(AutoParamBean paramBean){
		// A missing, empty or non-positive quantity shows the reserve button, and a positive one
		// shows the submit panel.
		if (paramBean.getQuantity() != null && !"".equals(paramBean.getQuantity())) {
			int quantity = Integer.parseInt(paramBean.getQuantity());
			if (quantity > 0) {
				submit_layout.setVisibility(View.VISIBLE);
				reserve.setVisibility(View.GONE);
			}else {
				reserve.setVisibility(View.VISIBLE);
				submit_layout.setVisibility(View.GONE);
			}
		}else {
			reserve.setVisibility(View.VISIBLE);
			submit_layout.setVisibility(View.GONE);
		}
	}
	
	public void toShopCart() {
		Intent intent = new Intent(this, MainActivity.class);
		// Reached from the title bar's right image; MainActivity gets the int extra position 1
		// before this activity finishes and the app-wide exit is called.
		intent.putExtra("position", 1);
		startActivity(intent);
		finish();
		Application.getInstance().exit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}
}
