package com.auto.autoround.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.auto.autoround.widget.SwipeAdapterInterface;
import com.auto.autoround.widget.SwipeItemMangerImpl;
import com.auto.autoround.widget.SwipeItemMangerInterface;
import com.auto.autoround.widget.SwipeLayout;

import java.util.List;

/**
 * 带 SwipeLayout 的列表适配器：子类用 generateView 创建行、fillValues 填数据，
 * 开合状态由 SwipeItemMangerImpl 按位置记录。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {

	protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

	/** 新建一行（convertView 为空时） */
	public abstract View generateView(int position, ViewGroup parent);

	/** 每次显示时填充行内容 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		}
		mItemManger.bind(v, position);
		fillValues(position, v);
		return v;
	}

	@Override
	public SwipeItemMangerImpl.Mode getMode() {
		return mItemManger.getMode();
	}

	@Override
	public void setMode(SwipeItemMangerImpl.Mode mode) {
		mItemManger.setMode(mode);
	}

	@Override
	public void openItem(int position) {
		mItemManger.openItem(position);
	}

	@Override
	public void closeItem(int position) {
		mItemManger.closeItem(position);
	}

	@Override
	public List<Integer> getOpenItems() {
		return mItemManger.getOpenItems();
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		return mItemManger.getOpenLayouts();
	}

	@Override
	public void closeAllExcept(SwipeLayout layout) {
		mItemManger.closeAllExcept(layout);
	}

	@Override
	public boolean isOpen(int position) {
		return mItemManger.isOpen(position);
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		mItemManger.removeShownLayouts(layout);
	}
}
