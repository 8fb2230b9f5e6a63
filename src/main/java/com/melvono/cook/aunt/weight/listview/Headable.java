/*
 * Contract for a refresh header that draws itself into given canvas bounds, reports its height,
 * and changes its drawing according to a state constant.
 */
package com.melvono.cook.aunt.weight.listview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 自定义的刷新条接口，提供了所有用于绘制的方法。
 * 绘制流程采用一半委托，一半点播的刑事：绘制的主体由重写的方法执行。
 * @属性 高度的确定：不需要用户指定高度，高度由计算结果提供。这样有利于元素的绘制。
 *  知道高度后，实际上就知道了元素的绘制大小。此时需要的是所绘制的开始位置。
 */
public interface Headable{
    /**
     * 绘制出刷新条。
     * @param left 水平方向上，绘制的开始坐标。
     * @param top 垂直方向上，绘制的开始坐标。
     * @param right 水平方向上，绘制的结束坐标。
     * @param bottom 垂直方向上，绘制的结束坐标。
     */
    boolean draw(Canvas canvas, int left, int top, int right, int bottom);
    /**
     * The states are consecutive values from 0: REST 0, LOADING 1, SUCCESS 2, FAIL 3, PULL 4,
     * RELEASE 5. Each is defined from the one before it, so inserting a new state shifts every
     * later value.
     */
    public static final int STATE_REST = 0;
    public static final int STATE_LOADING = STATE_REST + 1;
    public static final int STATE_SUCCESS = STATE_LOADING + 1;
    public static final int STATE_FAIL = STATE_SUCCESS + 1;
    public static final int STATE_PULL = STATE_FAIL + 1;
    public static final int STATE_RELEASE = STATE_PULL + 1;
    /**
     * Returns one of the STATE_ constants above.
     */
    int getState();

    int getHeight();
    /**
     * 变化状态。
     * 状态会对刷新条的绘制带来影响。
     * @param state 指定状态。
     * @param tag 额外的标签。这在改变时可能需要附带一定的信息。
     *  比如，通常所用的，时间信息。用户可传入对应的时间，让其显示出来。
     */
    void stateChange(int state, String tag);
    void toastResultInOtherWay(Context context, int state);
}
