/*
 * Vertical index bar of 27 entries, A to Z then "#", each drawn centred in an equal-height cell. A
 * press or move maps the finger's y to a cell, redraws, and reports the letter to the listener
 * only when the cell differs from the last one. Lift or cancel clears the background and the
 * highlight and reports release. The choose field holds the highlighted index, -1 for none, and is
 * shared by drawing and touch handling.
 */
package com.auto.autoround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.auto.autoround.R;

/**
 * 字母索引条：竖排 A-Z 和 #，按下或滑动时回调所指字母，抬起时回调 onRelease
 */
public class LetterSideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnLetterListener {
		public void onLetter(String letter);

		public void onRelease();
	}

	private OnLetterListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;

	public LetterSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(getResources().getDimension(R.dimen.alphabet_size));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterListener(OnLetterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight() / (float) LETTERS.length;
		// 字母在各自格子里竖直居中
		float offset = (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(getResources().getColor(
					i == choose ? R.color.l_red : R.color.buttom_text));
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h / 2 - offset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: on a 540px-high bar, y = 45 gives 45 / 540 * 27 = 2.25, so index 2, "C"; the
		// clamp keeps moves above or below the bar on "A" or "#".
		int i = (int) (event.getY() / getHeight() * LETTERS.length);
		i = Math.max(0, Math.min(LETTERS.length - 1, i));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundResource(R.drawable.letter_sort_background);
			if (i != choose) {
				choose = i;
				if (listener != null) listener.onLetter(LETTERS[i]);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundResource(0);
			choose = -1;
			if (listener != null) listener.onRelease();
			invalidate();
			break;
		}
		return true;
	}
}
