package com.melvono.cook.aunt.weight.listview;

import android.graphics.Canvas;

/**
 * 自定义的加载条接口，提供了所有用于绘制的方法。
 * 绘制流程采用一半委托，一半点播的方式：绘制的主体由重写的方法执行。
 * @属性 高度的确定：不需要用户指定高度，高度由计算结果提供。这样有利于元素的绘制。
 * 知道高度后，实际上就知道了元素的绘制大小。此时需要的是所绘制的开始位置。
 */
public interface Footable {
    /**
     * 绘制出加载条。
     * @param left 水平方向上，绘制的开始坐标。
     * @param top 垂直方向上，绘制的开始坐标。
     * @param right 水平方向上，绘制的结束坐标。
     * @param bottom 垂直方向上，绘制的结束坐标。
     */
    boolean draw(Canvas canvas, int left, int top, int right, int bottom);

    /**
     * 期望的绘制高度。
     */
    int getHeight();
}
