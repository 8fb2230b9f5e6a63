/*
 * Draws a list's loading footer: one dot centred in the footer's box whose radius pulses with the
 * clock, at a fixed height of 40dp.
 */
package com.melvono.cook.aunt.weight.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 简单的加载条：居中跳动的圆点。
 */
public class SimpleFooter implements Footable {

    private int mHeight;
    private float mDensity;
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleFooter(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        // 40dp rounded to pixels: at density 2, 40 * 2 + 0.5 = 80.5, which truncates to 80.
        mHeight = (int) (40 * mDensity + 0.5f);
        mCirclePaint.setColor(0xff999999);
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
    }

    @Override
    public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (bottom <= top)
            return false;
        // |sin(t / 300)| repeats about every 942 ms, so the radius swings between 4dp and 8dp on
        // that beat.
        float radius = 8 * mDensity * (0.5f + 0.5f * (float) Math.abs(Math.sin(System.currentTimeMillis() / 300.0)));
        canvas.drawCircle((left + right) / 2f, (top + bottom) / 2f, radius, mCirclePaint);
        // 返回true让列表继续重绘，圆点才会动
        return true;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }
}
