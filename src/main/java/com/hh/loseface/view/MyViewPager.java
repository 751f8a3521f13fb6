package com.hh.loseface.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports a single tap, and a swipe past its first or last page (to load more).
 */
public class MyViewPager extends ViewPager {
    private OnSingleTouchListener onSingleTouchListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float downX, downY;
    private final int touchSlop;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Read before super, so getCurrentItem() is still the page the gesture began on.
                float dx = ev.getX() - downX;
                if (Math.abs(dx) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    if (onSingleTouchListener != null) {
                        onSingleTouchListener.onSingleTouch(this);
                    }
                } else if (onLoadMoreListener != null && getAdapter() != null && Math.abs(dx) > getWidth() / 6) {
                    if (dx < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
                        onLoadMoreListener.onLoadMore(true);
                    } else if (dx > 0 && getCurrentItem() == 0) {
                        onLoadMoreListener.onLoadMore(false);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(View view);
    }

    /** toLeft: the finger moved left past the last page (true) or right past the first page (false). */
    public interface OnLoadMoreListener {
        void onLoadMore(boolean toLeft);
    }
}
