package com.melvono.cook.aunt.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melvono.cook.aunt.R;

/**
 * 底部带一条横线的输入框
 */
public class LineEditText extends EditText {
	private Paint paint;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.line));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画布随内容滚动, 加上滚动量让线固定在底部
		int y = getScrollY() + getHeight() - 1;
		canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, paint);
	}
}
