/*
 * Pull-to-refresh list driven by a four-value state, DONE, PULL, RELEASE or REFRESHING, plus a
 * load-more footer. onTouchEvent turns downward drags that start at the top into header padding
 * and PULL or RELEASE; on lift it either calls refresh, which reports onRefresh, or collapses.
 * setState maps each state to the header arrow, spinner and tip text, and sets the padding for
 * DONE and REFRESHING. The owner calls onRefreshComplete when its load ends. footShown and
 * endCount make onScrollEnd fire once per row count, and updateFoot and onRefreshComplete reset
 * endCount to allow another report.
 */
package com.auto.autoround.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.autoround.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、滑到底加载更多的 ListView。
 * 头部（pulllistview_head）占第 0 行，所以数据行的位置要减 1；平时头部收起，
 * 在列表顶端下拉超过头部高度后松手即刷新，点一下露出的头部也会刷新。
 * 尾部（pulllistview_footer）由 addFoot/removeFoot 显示或收起，显示时滚动停在最后一行会回调 onScrollEnd。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnScrollEndListener {
		void onScrollEnd();
	}

	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	/** 手指移动距离与头部拉出距离之比 */
	private static final int RATIO = 2;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar headProgressBar;
	private TextView tipsTextView, lastUpdatedTextView;
	private ProgressBar pbLoading;
	private TextView tvLoading;
	private int headHeight;
	private int state = DONE;
	/**
	 * Y where the drag being tracked began while the list was at its top, or -1 when no pull is
	 * being tracked.
	 */
	private float startY = -1;
	private boolean footShown;
	/** 上次回调 onScrollEnd 时的行数，行数不变不再重复回调 */
	private int endCount = -1;
	private OnRefreshListener refreshListener;
	private OnScrollEndListener scrollEndListener;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = inflater.inflate(R.layout.pulllistview_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with no size limit before being attached, so its natural height is known; the
		// collapsed header uses minus this height as its top padding to hide itself.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		headView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state != REFRESHING) {
					refresh();
				}
			}
		});
		addHeaderView(headView, null, false);

		// 尾部一直在列表里（低版本 setAdapter 后不能再加），靠子 View 显隐来显示或收起
		View footView = inflater.inflate(R.layout.pulllistview_footer, this, false);
		pbLoading = (ProgressBar) footView.findViewById(R.id.pbLoading);
		tvLoading = (TextView) footView.findViewById(R.id.tvLoading);
		addFooterView(footView, null, false);
		removeFoot();

		setState(DONE);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnScrollEndListener(OnScrollEndListener listener) {
		this.scrollEndListener = listener;
	}

	/** 代码里开始刷新时显示“正在刷新”，不回调 onRefresh */
	public void loading() {
		setState(REFRESHING);
		// Scrolls to the header row so the refreshing tip is in view.
		setSelection(0);
	}

	/** 刷新结束，收起头部 */
	public void onRefreshComplete() {
		lastUpdatedTextView.setText("最近更新："
				+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		endCount = -1;
		setState(DONE);
	}

	/** 显示“加载中”尾部 */
	public void addFoot() {
		footShown = true;
		pbLoading.setVisibility(View.VISIBLE);
		tvLoading.setVisibility(View.VISIBLE);
		tvLoading.setText(R.string.loading);
	}

	public void removeFoot() {
		footShown = false;
		pbLoading.setVisibility(View.GONE);
		tvLoading.setVisibility(View.GONE);
	}

	/** 尾部改为提示文字（如加载失败），再滑到底可重试 */
	public void updateFoot(int resId) {
		pbLoading.setVisibility(View.GONE);
		tvLoading.setVisibility(View.VISIBLE);
		tvLoading.setText(resId);
		// Resetting endCount lets the next stop at the bottom report onScrollEnd again even with
		// an unchanged row count, which is how a retry after a failure is triggered.
		endCount = -1;
	}

	private void refresh() {
		setState(REFRESHING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void setState(int state) {
		this.state = state;
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		headProgressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		// The arrow turns 180 degrees once the pull is far enough that a release will refresh.
		arrowImageView.setRotation(state == RELEASE ? 180 : 0);
		switch (state) {
		case DONE:
			tipsTextView.setText(R.string.pull_to_refresh_tap_label);
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		case PULL:
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE:
			tipsTextView.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			headView.setPadding(0, 0, 0, 0);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start only if the first visible row is the header.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING) {
				break;
			}
			// 按下时可能被子 View 接走，这里补记起点
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0) {
				// Example: a 300px drag with RATIO 2 gives offset 150; with a 100px header that is
				// RELEASE and a top padding of 50, so the header shows in full with 50px of space
				// above it.
				int offset = (int) (ev.getY() - startY) / RATIO;
				if (offset > 0) {
					setState(offset >= headHeight ? RELEASE : PULL);
					headView.setPadding(0, offset - headHeight, 0, 0);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE) {
				refresh();
			} else if (state == PULL) {
				setState(DONE);
			}
			startY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (state != REFRESHING) {
				setState(DONE);
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling has stopped with the last row, the footer, visible and the row
		// count differs from the last report; with 21 rows endCount becomes 21, and a second stop
		// at 21 rows reports nothing.
		if (scrollState == SCROLL_STATE_IDLE && footShown && scrollEndListener != null
				&& getLastVisiblePosition() == getCount() - 1 && getCount() != endCount) {
			endCount = getCount();
			scrollEndListener.onScrollEnd();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
