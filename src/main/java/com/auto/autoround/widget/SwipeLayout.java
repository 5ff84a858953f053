/*
 * Touch handling tells a tap from a horizontal drag: down records the start point and current
 * offset, checkDrag switches to dragging once horizontal travel passes the touch slop and exceeds
 * vertical travel, and from then on each move shifts every child by the same translationX, clamped
 * between minus the menu width and 0. Lift settles through setOpen, which animates or snaps the
 * children and notifies listeners only when opened changes. onLayout keeps the menu just past the
 * right edge and reapplies the offset when the size changes.
 */
package com.auto.autoround.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑露出菜单的行布局。第一个子 View 是菜单（如 ll_menu），放在右边界外；最后一个子 View 是内容。
 * 左滑时两者一起左移，菜单露出一半以上松手即打开，否则收回。
 * 在列表中轻点（未滑动）时：打开状态下收起，关闭状态下交给列表的 item 点击。
 */
public class SwipeLayout extends FrameLayout {

	private static final int DURATION = 200;

	private List<SimpleSwipeListener> listeners = new ArrayList<SimpleSwipeListener>();
	private boolean opened;
	private boolean dragging;
	private float downX, downY, downOffset;
	private int touchSlop;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SimpleSwipeListener listener) {
		listeners.add(listener);
	}

	public void open() {
		setOpen(true, true);
	}

	public void close() {
		setOpen(false, true);
	}

	boolean isOpened() {
		return opened;
	}

	/** 切换状态，状态有变化时通知监听；smooth 为 false 时直接到位（列表复用行时用） */
	void setOpen(boolean open, boolean smooth) {
		// Example: a 160px-wide menu gives target -160 when opening and 0 when closing; with a
		// single child menuWidth is 0, so nothing moves.
		float target = open ? -menuWidth() : 0;
		if (smooth) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).animate().translationX(target).setDuration(DURATION);
			}
		} else {
			setOffset(target);
		}
		if (opened != open) {
			opened = open;
			for (SimpleSwipeListener l : new ArrayList<SimpleSwipeListener>(listeners)) {
				if (open) {
					l.onOpen(this);
				} else {
					l.onClose(this);
				}
			}
		}
	}

	private View menu() {
		return getChildAt(0);
	}

	private int menuWidth() {
		return getChildCount() > 1 ? menu().getMeasuredWidth() : 0;
	}

	private void setOffset(float x) {
		for (int i = 0; i < getChildCount(); i++) {
			// A running animation is cancelled first, or it would keep moving the child after the
			// direct set.
			getChildAt(i).animate().cancel();
			getChildAt(i).setTranslationX(x);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getChildCount() > 1) {
			// 菜单紧贴内容右边，平时被裁掉
			View menu = menu();
			int width = right - left;
			menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
			if (changed) {
				// Only on a size change, since the menu width the offset depends on may then
				// differ.
				setOffset(opened ? -menuWidth() : 0);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true once a drag starts takes the rest of the gesture from the child that
			// received the down event.
			return checkDrag(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkDrag(ev)) {
				float x = downOffset + ev.getX() - downX;
				// Example: a press at x 300 while open at -160, then a finger at 380, gives -160 +
				// 80 = -80; a finger at 100 would give -360, clamped to -160.
				setOffset(Math.max(-menuWidth(), Math.min(0, x)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Opens when more than half the menu shows: with a 160px menu, a translation of
				// -90 opens and -70 closes.
				setOpen(-menu().getTranslationX() > menuWidth() / 2f, true);
			} else if (opened) {
				close();
			} else {
				performRowClick();
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// A cancelled drag returns to the state it had before the drag.
				setOpen(opened, true);
			}
			dragging = false;
			break;
		}
		return true;
	}

	private void down(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		downOffset = getChildCount() > 0 ? getChildAt(0).getTranslationX() : 0;
		dragging = false;
	}

	/** 横向移动超过 touchSlop 且大于纵向时开始拖动，并不让列表拦截 */
	private boolean checkDrag(MotionEvent ev) {
		if (!dragging && getChildCount() > 1) {
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return dragging;
	}

	/** 本身吃掉了触摸，所以轻点时替列表执行 item 点击 */
	private void performRowClick() {
		View row = this;
		ViewParent parent = getParent();
		// Climbs to the ancestor directly under the AdapterView, which is the row the list has a
		// position for.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		} else {
			performClick();
		}
	}
}
