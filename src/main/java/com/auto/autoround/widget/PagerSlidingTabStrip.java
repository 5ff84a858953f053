/*
 * Row of text tabs bound to a ViewPager: setViewPager builds one TextView per adapter page, titled
 * from getPageTitle, and a click on a tab selects its page. A page-change listener keeps
 * currentPosition and currentOffset in step with scrolling, and dispatchDraw uses them to slide
 * the indicator between tabs over the underline and the dividers. updateTabStyles reapplies
 * layout, padding, background, text size and the selected-text colour to every tab, so setters
 * that change tab appearance call it, while setters of values that are only drawn just invalidate.
 * All sizes are held in pixels; the constructor converts the defaults from dp and sp.
 */
package com.auto.autoround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的页签条：标题取自adapter的getPageTitle，点击切换页面，当前页签下画指示线
 */
public class PagerSlidingTabStrip extends LinearLayout {

	private ViewPager pager;
	/**
	 * Page index and fraction (0 to 1) towards the next page, as last reported by the pager;
	 * dispatchDraw places the indicator from these two.
	 */
	private int currentPosition = 0;
	private float currentOffset = 0f;
	private Paint paint = new Paint();

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int tabBackground = 0;
	private boolean shouldExpand = false;
	private int textSize;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		tabPadding = dp(24);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
	}

	/**
	 * Converts dp to whole pixels by truncation: dp(3) at density 2.0 is 6px, and at 1.5 it is
	 * 4.5, which becomes 4.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * 绑定ViewPager：每页一个页签
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Called many times during a swipe, so only the indicator is redrawn here; text
				// colours change when onPageSelected reports a new page.
				currentPosition = position;
				currentOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				currentOffset = 0f;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		currentPosition = pager.getCurrentItem();
		// Tabs are rebuilt from scratch, so a second call replaces the previous tabs instead of
		// appending to them.
		removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			addView(tab);
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		// With no pager bound, selected is -1 and every tab gets the normal text colour.
		int selected = pager == null ? -1 : pager.getCurrentItem();
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// Expanding gives each tab width 0 and weight 1 so the tabs share the row equally with
			// no side padding; otherwise each tab wraps its text with tabPadding on both sides.
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
			tab.setBackgroundResource(tabBackground);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selected ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();

		// 底线
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, getWidth(), height, paint);

		// 当前页签下的指示线，滑动时向下一个页签移动
		View current = getChildAt(Math.min(currentPosition, count - 1));
		float left = current.getLeft();
		float right = current.getRight();
		if (currentOffset > 0f && currentPosition < count - 1) {
			View next = getChildAt(currentPosition + 1);
			// Linear blend of the two tabs' edges: with offset 0.25, current left 0 and next left
			// 200, the indicator starts at 0.25 * 200 + 0.75 * 0 = 50.
			left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
			right = currentOffset * next.getRight() + (1f - currentOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);

		// 页签之间的分割线
		paint.setColor(dividerColor);
		for (int i = 0; i < count - 1; i++) {
			View tab = getChildAt(i);
			// One-pixel line at each tab's right edge except the last, inset top and bottom by
			// dividerPadding.
			canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * 当前页签的文字颜色
	 */
	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	/**
	 * 页签背景，0为无
	 */
	public void setTabBackground(int resId) {
		this.tabBackground = resId;
		updateTabStyles();
	}
}
