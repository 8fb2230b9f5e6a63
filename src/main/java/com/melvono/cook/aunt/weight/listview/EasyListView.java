package com.melvono.cook.aunt.weight.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的ListView。
 * 刷新条画在列表顶部，行随之下移；加载条是一个高度可变的footer。
 */
public class EasyListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    private Headable mHeadable;
    private Footable mFootable;
    private FooterView mFooterView;
    private OnStartListener mRefreshListener;
    private OnStartListener mLoadMoreListener;
    private int mTopAnimRes;
    private int mBottomAnimRes;
    /** 刷新条当前露出的高度 */
    private int mHeaderHeight;
    private boolean mPulling;
    private boolean mLoadingMore;
    private boolean mAtEnd;
    private float mDownY;
    private int mTouchSlop;
    private int mPrevFirst = -1;
    private int mPrevLast = -1;

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            mHeadable.stateChange(Headable.STATE_REST, null);
            setHeaderHeight(0);
        }
    };

    public EasyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 已在底部时再往上拖，也加载更多
                if (scrollState != SCROLL_STATE_IDLE && mAtEnd)
                    startLoadMore();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onItemsScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public void setHeadable(Headable headable) {
        mHeadable = headable;
    }

    public void setFootable(Footable footable) {
        mFootable = footable;
        if (mFooterView == null) {
            mFooterView = new FooterView(getContext());
            addFooterView(mFooterView, null, false);
        }
    }

    public void setItemAnimForTopIn(int animRes) {
        mTopAnimRes = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        mBottomAnimRes = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPrevFirst = -1;
        mPrevLast = -1;
        mAtEnd = false;
        super.setAdapter(adapter);
    }

    /** 刷新完成：显示"刷新成功"，稍后收起刷新条。 */
    public void setRefreshSuccess() {
        if (mHeadable.getState() != Headable.STATE_LOADING)
            return;
        mHeadable.stateChange(Headable.STATE_SUCCESS, null);
        invalidate();
        postDelayed(mHideHeader, 600);
    }

    public void startLoadMore() {
        if (mLoadingMore || mLoadMoreListener == null)
            return;
        mLoadingMore = true;
        if (mFooterView != null)
            mFooterView.requestLayout();
        mLoadMoreListener.onStart();
    }

    public void setLoadMoreSuccess() {
        mLoadingMore = false;
        if (mFooterView != null)
            mFooterView.requestLayout();
    }

    private void onItemsScroll(int first, int visibleCount, int total) {
        int last = first + visibleCount - 1;
        if (mPrevFirst >= 0 && visibleCount > 0) {
            // 向下滚动时底部新出现的行、向上滚动时顶部新出现的行播放动画
            if (last > mPrevLast)
                startItemAnim(getChildAt(last - first), mBottomAnimRes);
            if (first < mPrevFirst)
                startItemAnim(getChildAt(0), mTopAnimRes);
        }
        mPrevFirst = first;
        mPrevLast = last;

        int dataCount = total - getHeaderViewsCount() - getFooterViewsCount();
        boolean atEnd = dataCount > 0 && last >= total - 1 - getFooterViewsCount();
        // 滚动后最后一行刚露出来时加载更多；整页都放得下的短列表不自动加载
        if (atEnd && !mAtEnd && first > 0)
            startLoadMore();
        mAtEnd = atEnd;
    }

    private void startItemAnim(View child, int animRes) {
        if (animRes == 0 || child == null || child == mFooterView)
            return;
        child.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        if (height != mHeaderHeight) {
            mHeaderHeight = height;
            invalidate();
        }
    }

    private void setHeaderState(int state) {
        if (mHeadable.getState() != state)
            mHeadable.stateChange(state, null);
    }

    /**
     * 在这里而不是onTouchEvent里跟踪下拉：行里的按钮先拿到DOWN时，列表拦截后的第一个MOVE不会到onTouchEvent。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mPulling && mHeadable != null && mHeadable.getState() != Headable.STATE_LOADING
                    && y - mDownY > mTouchSlop && isAtTop()) {
                mPulling = true;
                removeCallbacks(mHideHeader);
                // 下拉开始后，行和列表本身不再处理这次手势
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            if (mPulling) {
                // 露出的高度为手指移动距离的一半
                int pull = (int) Math.max(0, (y - mDownY) / 2);
                setHeaderHeight(pull);
                setHeaderState(pull >= mHeadable.getHeight() ? Headable.STATE_RELEASE : Headable.STATE_PULL);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mPulling) {
                mPulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeadable.getState() == Headable.STATE_RELEASE) {
                    setHeaderState(Headable.STATE_LOADING);
                    setHeaderHeight(mHeadable.getHeight());
                    if (mRefreshListener != null)
                        mRefreshListener.onStart();
                } else {
                    setHeaderState(Headable.STATE_REST);
                    setHeaderHeight(0);
                }
                return true;
            }
            break;
        }
        if (mHeaderHeight == 0)
            return super.dispatchTouchEvent(ev);
        // 行画在刷新条下面，触摸位置也跟着上移
        ev.offsetLocation(0, -mHeaderHeight);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, mHeaderHeight);
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mHeaderHeight <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        if (mHeadable.draw(canvas, 0, 0, getWidth(), mHeaderHeight))
            invalidate();
        canvas.save();
        canvas.clipRect(0, mHeaderHeight, getWidth(), getHeight());
        canvas.translate(0, mHeaderHeight);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /** 加载条占的位置：加载更多时高度为Footable的高度，否则为0。 */
    private class FooterView extends View {

        public FooterView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mLoadingMore ? mFootable.getHeight() : 0);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mLoadingMore && mFootable.draw(canvas, 0, 0, getWidth(), getHeight()))
                invalidate();
        }
    }
}
