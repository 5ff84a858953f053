/*
 * Rotates only the drawing, not the view's bounds or touch area, by -45 degrees about its centre;
 * save and restore confine the rotation to this view's text.
 */
package com.auto.autoround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 角标文字：绕中心逆时针旋转 45 度画出，配合左上角的三角背景。
 */
public class RotateableTextView extends TextView {

	private static final float DEGREES = -45;

	public RotateableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
