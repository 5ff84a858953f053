/*
 * Hosts a four-tab bottom bar (index, cart, user center, search) that swaps fragments into
 * fragment_layout, plus an optional full-screen advertisement shown over the main layout. onCreate
 * first checks for stored user info and opens the login screen if there is none. It then calls
 * initView, which wires the clicks, picks the starting tab from the "position" extra, and either
 * shows the ad for three seconds or reveals the main layout at once. Each tab method resets all
 * tabs before highlighting its own and reuses a lazily created fragment. Back presses go through a
 * two-press exit, and onResume toggles the unread badge from a stored flag.
 */
package com.auto.autoround;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.fragment.AutoIndexFrag;
import com.auto.autoround.fragment.AutoSearchFragment;
import com.auto.autoround.fragment.AutoShopFrag;
import com.auto.autoround.fragment.UserCenterFrag;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.SharedUtils;

import net.tsz.afinal.FinalBitmap;

/**
 * 主界面Activity
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{
	private ImageView auto_index;
	private ImageView auto_shop;
	private ImageView auto_user;
	private ImageView auto_search;
	private ImageView advertisement;
	private ImageView no_read;
	
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private Button skip;
	private LinearLayout auto_index_layout;
	private LinearLayout auto_shop_layout;
	private LinearLayout auto_user_layout;
	private LinearLayout auto_search_layout;
	private RelativeLayout advertisement_layout;
	private RelativeLayout main_layout;
	
	private AutoIndexFrag autoIndexFrg;
	private AutoShopFrag autoShopFrg;
	private UserCenterFrag autoUserFrag;
	private AutoSearchFragment searchFragment;
	
	private AutoParamBean paramBean;
	private FinalBitmap fb;
	private SharedUtils sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() inside checkLogin does not return from onCreate, so setContentView and initView
		// below still run for this instance.
		checkLogin();
		
		setContentView(R.layout.activity_main);
		// Registers this activity with the Application singleton's activity list.
		Application.getInstance().addActivity(this);
		
		initView();
	}
	
	/**
	 * 检测用户是否登陆
	 */
	private void checkLogin(){
		sp = new SharedUtils(this);
		if(sp.getUserInfo() == null){
			Intent intent = new Intent(this,UserLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 为布局中的控件设置监听
	 */
	private void initView(){
		auto_index = (ImageView)findViewById(R.id.auto_index);
		auto_shop = (ImageView)findViewById(R.id.auto_shop);
		auto_user = (ImageView)findViewById(R.id.auto_user);
		auto_search = (ImageView)findViewById(R.id.auto_search);
		advertisement = (ImageView)findViewById(R.id.advertisement);
		no_read = (ImageView)findViewById(R.id.no_read);
		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		textView4 = (TextView)findViewById(R.id.textView4);
		skip = (Button)findViewById(R.id.skip);
		auto_index_layout = (LinearLayout)findViewById(R.id.auto_index_layout);
		auto_shop_layout = (LinearLayout)findViewById(R.id.auto_shop_layout);
		auto_user_layout = (LinearLayout)findViewById(R.id.auto_user_layout);
		auto_search_layout = (LinearLayout)findViewById(R.id.auto_search_layout);
		advertisement_layout = (RelativeLayout)findViewById(R.id.advertisement_layout);
		main_layout = (RelativeLayout)findViewById(R.id.main_layout);
		
		auto_index_layout.setOnClickListener(this);
		auto_shop_layout.setOnClickListener(this);
		auto_user_layout.setOnClickListener(this);
		auto_search_layout.setOnClickListener(this);
		advertisement.setOnClickListener(this);
		skip.setOnClickListener(this);
		
		fb = FinalBitmap.create(this);
		
		//判断是否直接显示购物车
		if(getIntent().hasExtra("position") && (getIntent().getIntExtra("position", 0) == 1)){
			// A fresh AutoShopFrag is used here rather than autoShopFrg, so the first later tap on
			// the cart creates and shows another instance.
			mReplace(new AutoShopFrag());
			setNoSelected();
			textView2.setTextColor(getResources().getColor(R.color.head_text_color));
			auto_shop.setImageResource(R.drawable.shop_cart_sel);
		}else{
			// With no stored user the container is left empty, matching the redirect made in
			// checkLogin.
			if(sp.getUserInfo() != null){
				mReplace(new AutoIndexFrag());
			}
		}
				
		//初始化广告界面
		paramBean = (AutoParamBean)getIntent().getExtras().get("paramBean");
		// The ad layer appears only when a bean with a non-null image URL was passed in; otherwise
		// the main layout is shown immediately.
		if(paramBean != null && paramBean.getImgUrl() != null)
		{
			advertisement_layout.setVisibility(View.VISIBLE);
			fb.display(advertisement, paramBean.getImgUrl());
			// The delayed showMain runs after 3000 ms even if skip or the ad was already tapped.
			// Repeating it sets the same visibilities, so the end state does not change.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showMain();
				}
			}, 3*1000);
			
		}else{
			showMain();
		}

	}
	
	/**
	 * 点击跳转到首页
	 */
	public void autoIndex(){
		// setNoSelected resets all four icons and label colours, so it must run before this tab is
		// highlighted, or the highlight would be overwritten.
		setNoSelected();
		auto_index.setImageResource(R.drawable.auto_index_sel);
		textView1.setTextColor(getResources().getColor(R.color.head_text_color));
		
		// The fragment is created on the first tap and the same instance is reused afterwards. The
		// same pattern applies to the other three tabs.
		if(autoIndexFrg == null){
			autoIndexFrg = new AutoIndexFrag();
		}
		mReplace(autoIndexFrg);
	}
	
	/**
	 * 点击跳转到购物车
	 */
	public void autoShop(){
		setNoSelected();
		auto_shop.setImageResource(R.drawable.shop_cart_sel);
		textView2.setTextColor(getResources().getColor(R.color.head_text_color));
		
		if(autoShopFrg == null){
			autoShopFrg = new AutoShopFrag();
		}
		mReplace(autoShopFrg);
	}
	
	/**
	 * 点击跳转到用户中心
	 */
	public void autoUser(){
		setNoSelected();
		auto_user.setImageResource(R.drawable.user_center_sel);
		textView3.setTextColor(getResources().getColor(R.color.head_text_color));
		
		if(autoUserFrag == null){
			autoUserFrag = new UserCenterFrag();
		}
		mReplace(autoUserFrag);
	}
	
	/**
	 * 点击跳转到搜索
	 */
	public void autoSearch(){
		setNoSelected();
		auto_search.setImageResource(R.drawable.search_sel);
		textView4.setTextColor(getResources().getColor(R.color.head_text_color));
		
		if(searchFragment == null){
			searchFragment = new AutoSearchFragment();
		}
		mReplace(searchFragment);
	}
	
	/**
	 * 设置其他选项为非选中状态
	 */
	public void setNoSelected(){
		auto_index.setImageResource(R.drawable.auto_index);
		auto_shop.setImageResource(R.drawable.shop_cart);
		auto_user.setImageResource(R.drawable.user_center);
		auto_search.setImageResource(R.drawable.search);
		textView1.setTextColor(getResources().getColor(R.color.buttom_text));
		textView2.setTextColor(getResources().getColor(R.color.buttom_text));
		textView3.setTextColor(getResources().getColor(R.color.buttom_text));
		textView4.setTextColor(getResources().getColor(R.color.buttom_text));
	}
	
	/**
	 * 动态加载Fragment
	 */
	public void mReplace(Fragment fragment) {
		// replace removes whatever fragment is currently in fragment_layout before adding the
		// given one.
		getFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment).commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auto_index_layout:
			autoIndex();
			break;
		case R.id.auto_shop_layout:
			autoShop();
			break;
		case R.id.auto_user_layout:
			autoUser();
			break;
		case R.id.auto_search_layout:
			autoSearch();
			break;
		case R.id.advertisement:
			toParam();
			break;
		case R.id.skip:
			showMain();
			break;
		}
	}
	
	/**
	 * 隐藏广告页，显示主界面
	 */
	private void showMain(){
		advertisement_layout.setVisibility(View.GONE);
		main_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 点击跳转到对应的界面
	 */
	private void toParam(){
		// Type "1" passes productId. Type "2" passes seriesId as an int under "id". Type "3"
		// passes title and seriesId as strings. Any other type opens nothing, but the ad is still
		// dismissed below.
		if("1".equals(paramBean.getType())){//产品内页
			Intent intent = new Intent(this,AutoParamActivity.class);
			intent.putExtra("productId", paramBean.getProductId());
			startActivity(intent);
		}else if("2".equals(paramBean.getType())){//参数内页
			Intent intent = new Intent(this,AutoParamActivity.class);
			// Integer.parseInt throws NumberFormatException if seriesId is not a decimal integer,
			// for example "12a".
			intent.putExtra("id", Integer.parseInt(paramBean.getSeriesId()));
			startActivity(intent);
		}else if("3".equals(paramBean.getType())){//产品列表
			Intent intent = new Intent(this,AutoDetailsActivity.class);
			intent.putExtra("title",paramBean.getSeriesName());
			intent.putExtra("seriesId",paramBean.getSeriesId());
			startActivity(intent);
		}
		// The ad layer is hidden after the tap, so returning from the opened screen lands on the
		// main layout.
		showMain();
	}
	
	//记录用户首次点击返回键的时间
	private long exitTime = 0; 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// Returning false without calling super keeps the default back handling from closing
			// the activity on the first press.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void exit()
	{
		// For example, a press at 10000 ms shows the toast and stores 10000. A press at 11500
		// gives 1500, not above 2000, so the app exits. A press at 12500 instead gives 2500, which
		// shows the toast again and resets the stored time.
		if ((System.currentTimeMillis() - exitTime) > 2000)  //System.currentTimeMillis()无论何时调用，肯定大于2000
		{
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else
		{

			finish();
			// System.exit(0) ends the whole process, not only this activity.
			System.exit(0);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag defaults to false, so the badge shows until something stores "is_read" as true.
		// Reading it on every resume picks up changes made in other screens.
		boolean is_read = SharedUtils.getBool(this, "is_read", false);
		if(!is_read){
			no_read.setVisibility(View.VISIBLE);
		}else{
			no_read.setVisibility(View.GONE);
		}
	}
}
