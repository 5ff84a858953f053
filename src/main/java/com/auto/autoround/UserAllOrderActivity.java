/*
 * Shows the user's orders in four swipeable tabs: all, awaiting payment, awaiting shipment and
 * awaiting receipt. onCreate reads the first tab index from the "position" extra, then builds the
 * ViewPager with MyPagerAdapter and binds PagerSlidingTabStrip to it. Each page is an
 * AllOrderFragment whose "position" argument tells it which tab it serves.
 */
package com.auto.autoround;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.auto.autoround.fragment.AllOrderFragment;
import com.auto.autoround.utils.Application;
import com.auto.autoround.widget.PagerSlidingTabStrip;

public class UserAllOrderActivity extends BaseFragActivity {

	private AllOrderFragment allOrderFragment;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private DisplayMetrics dm;
	/**
	 * Tab titles; their count sets getCount, so a new title also needs a case in getItem.
	 */
	private String[] items = new String[] {"全部", "待付款", "待发货", "待收货"};
	/**
	 * Tab shown first, 0 (all orders) when the extra is absent.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_order);
		showBack();
		setMyTitle("全部订单");
		hideRight();
		Application.getInstance().addActivity(this);
		initView();
		initViewPage();
	}



	private void initView() {
		position = getIntent().getIntExtra("position", 0);
	}

	/** 初始化ViewPage */
	private void initViewPage() {
		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		// Selects the starting tab after the adapter and tab strip are attached.
		pager.setCurrentItem(position);
		// A limit of 3 with four pages keeps every page alive once created, so switching tabs does
		// not rebuild the fragments.
		pager.setOffscreenPageLimit(3);
		setTabsValue();
	}


	/** 设置 Tabs 属性 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(getResources().getColor(R.color.head_text_color));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(getResources().getColor(R.color.head_text_color));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 3 build a fragment and any other returns null. FragmentPagerAdapter
			// calls this only for a page it has not yet added, so each tab is created once per
			// fragment manager.
			Fragment cFragment = null;
			switch (position) {
			case 0:
			case 1:
			case 2:
			case 3:
			cFragment = setFragment(position);
				break;

			default:
				break;
			}
			return cFragment;
		}

		@Override
		public int getCount() {
			return items.length;
		}
	}

	public Fragment setFragment(int position) {
		// Clearing the field first makes the null check always pass, so each call returns a new
		// fragment and the field keeps only the latest one.
		allOrderFragment = null;
		if (allOrderFragment == null) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			allOrderFragment = new AllOrderFragment();
			allOrderFragment.setArguments(bundle);
		}
		return allOrderFragment;
	};

}
