/*
 * Open state lives by adapter position in openPositions, apart from the SwipeLayout views that
 * rows reuse. bind, called for each row from getView, attaches one PositionListener per layout
 * (kept as a tag under the swipe layout's resource id), points it at the row's current position
 * and snaps the layout to that position's state; the listener then writes swipe opens and closes
 * back into openPositions. openItem, closeItem and setMode change the set and ask the adapter to
 * redraw, so bind reapplies it. shownLayouts collects every layout bound so far.
 */
package com.auto.autoround.widget;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 记录列表里哪些行的 SwipeLayout 是打开的。行被复用时按位置恢复开合状态。
 * 适配器须实现 SwipeAdapterInterface。
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface {

	/** Single：同时只开一行；Multiple：可开多行 */
	public enum Mode {
		Single, Multiple
	}

	private Mode mode = Mode.Single;
	private final BaseAdapter adapter;
	private final Set<Integer> openPositions = new HashSet<Integer>();
	private final Set<SwipeLayout> shownLayouts = new HashSet<SwipeLayout>();

	public SwipeItemMangerImpl(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/** getView 中调用：绑定行的位置并恢复开合状态 */
	public void bind(View view, int position) {
		int resId = ((SwipeAdapterInterface) adapter).getSwipeLayoutResourceId(position);
		SwipeLayout layout = (SwipeLayout) view.findViewById(resId);
		if (layout == null) {
			return;
		}
		PositionListener listener = (PositionListener) layout.getTag(resId);
		if (listener == null) {
			listener = new PositionListener();
			layout.addSwipeListener(listener);
			layout.setTag(resId, listener);
		}
		listener.position = position;
		shownLayouts.add(layout);
		// Called with the state openPositions already holds, so any onOpen or onClose this
		// triggers records the same state for this position.
		layout.setOpen(openPositions.contains(position), false);
	}

	@Override
	public Mode getMode() {
		return mode;
	}

	@Override
	public void setMode(Mode mode) {
		this.mode = mode;
		openPositions.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void openItem(int position) {
		// Single mode forgets other positions: opening 2 and then 5 leaves only {5}.
		if (mode == Mode.Single) {
			openPositions.clear();
		}
		openPositions.add(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void closeItem(int position) {
		openPositions.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public List<Integer> getOpenItems() {
		return new ArrayList<Integer>(openPositions);
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		List<SwipeLayout> list = new ArrayList<SwipeLayout>();
		for (SwipeLayout layout : shownLayouts) {
			if (layout.isOpened()) {
				list.add(layout);
			}
		}
		return list;
	}

	@Override
	public void closeAllExcept(SwipeLayout layout) {
		for (SwipeLayout s : new ArrayList<SwipeLayout>(shownLayouts)) {
			if (s != layout) {
				s.close();
			}
		}
	}

	@Override
	public boolean isOpen(int position) {
		return openPositions.contains(position);
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		shownLayouts.remove(layout);
	}

	/** 跟随行的当前位置记录开合 */
	private class PositionListener extends SimpleSwipeListener {
		int position;

		@Override
		public void onOpen(SwipeLayout layout) {
			// Closing the other shown layouts animates them and their own listeners remove their
			// positions; the clear then drops any position whose row is not on screen.
			if (mode == Mode.Single) {
				closeAllExcept(layout);
				openPositions.clear();
			}
			openPositions.add(position);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			openPositions.remove(position);
		}
	}
}
