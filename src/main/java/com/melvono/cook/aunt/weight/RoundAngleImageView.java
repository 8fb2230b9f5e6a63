package com.melvono.cook.aunt.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundAngleImageView extends ImageView {
	private float radius;
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 10 * getResources().getDisplayMetrics().density; // 10dp
		// 硬件加速在 API 18 以前不支持 clipPath
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
