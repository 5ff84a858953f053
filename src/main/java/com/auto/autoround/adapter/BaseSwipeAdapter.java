/*
 * Base list adapter for swipeable rows. getView creates a row only when none is being recycled,
 * lets SwipeItemMangerImpl bind it to its position, and then has the subclass fill it.
 */
package com.auto.autoround.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.auto.autoround.widget.SwipeAdapterInterface;
import com.auto.autoround.widget.SwipeItemMangerImpl;

/**
 * 带 SwipeLayout 的列表适配器：子类用 generateView 创建行、fillValues 填数据，
 * 开合状态由 SwipeItemMangerImpl 按位置记录。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

	protected SwipeItemMangerImpl mItemManager = new SwipeItemMangerImpl(this);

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
		// Binding before fillValues ties a recycled row to its new position first; because getView
		// is final, no subclass can skip this step.
		mItemManager.bind(v, position);
		fillValues(position, v);
		return v;
	}
}
