/*
 * Draws the pull-to-refresh header as a dot followed by a status line, both centred in whatever
 * strip the list hands it. The state stored by stateChange picks the text and how the dot is
 * sized, and getState reports it back. The same state-to-text mapping also supplies the toast that
 * reports a result.
 */
package com.melvono.cook.aunt.weight.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Toast;

/**
 * 简单的刷新条：一个圆点加一行状态文字。
 */
public class SimpleHeader implements Headable {

    private int mState = STATE_REST;
    private int mHeight;
    private float mDensity;
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleHeader(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        // 50dp in pixels, rounded; it is also the pull distance at which the dot reaches full
        // size.
        mHeight = (int) (50 * mDensity + 0.5f);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(0xff666666);
        mCirclePaint.setColor(0xff999999);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
    }

    @Override
    public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
        int h = bottom - top;
        if (h <= 0)
            return false;
        String text = getText(mState);
        float maxRadius = 8 * mDensity;
        float radius = maxRadius;
        if (mState == STATE_PULL) {
            // While pulling, the dot grows with the visible strip: at h = 25dp of the 50dp height
            // the radius is half of 8dp, and it stops growing once h reaches the full height.
            radius = maxRadius * Math.min(1f, (float) h / mHeight);
        } else if (mState == STATE_LOADING) {
            // 加载中圆点一大一小地跳动
            radius = maxRadius * (0.5f + 0.5f * (float) Math.abs(Math.sin(System.currentTimeMillis() / 300.0)));
        }
        float gap = 8 * mDensity;
        float textWidth = mTextPaint.measureText(text);
        // The row is centred on the largest dot width, so the text stays put while the dot shrinks
        // or pulses.
        float start = (left + right - (2 * maxRadius + gap + textWidth)) / 2;
        float cy = top + h / 2f;
        canvas.save();
        // The strip can be shorter than the row while pulling; clipping keeps the drawing inside
        // it, and the save/restore pair removes the clip for later drawing.
        canvas.clipRect(left, top, right, bottom);
        canvas.drawCircle(start + maxRadius, cy, radius, mCirclePaint);
        // ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // until the glyphs sit centred on cy.
        canvas.drawText(text, start + 2 * maxRadius + gap, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        canvas.restore();
        // Only the loading state animates, so it alone asks for another frame.
        return mState == STATE_LOADING;
    }

    private String getText(int state) {
        switch (state) {
        case STATE_RELEASE:
            return "松开刷新";
        case STATE_LOADING:
            return "正在刷新";
        case STATE_SUCCESS:
            return "刷新成功";
        case STATE_FAIL:
            return "刷新失败";
        // Covers the resting and pulling states and any value other than the four above.
        default:
            return "下拉刷新";
        }
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public void stateChange(int state, String tag) {
        mState = state;
    }

    @Override
    public void toastResultInOtherWay(Context context, int state) {
        Toast.makeText(context, getText(state), Toast.LENGTH_SHORT).show();
    }
}
