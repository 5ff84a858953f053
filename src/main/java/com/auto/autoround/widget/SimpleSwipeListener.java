package com.auto.autoround.widget;

/**
 * SwipeLayout 的回调，默认什么都不做，按需覆盖。
 */
public class SimpleSwipeListener {

	/** 菜单完全打开 */
	public void onOpen(SwipeLayout layout) {
	}

	/** 菜单收起 */
	public void onClose(SwipeLayout layout) {
	}
}
