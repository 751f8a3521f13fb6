/*
 * Pull-to-refresh container around a ScrollView. The base creates it through createRefreshableView
 * and checks the two ready methods to decide when a drag at either end becomes a pull.
 */
package com.hh.loseface.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // The platform only saves and restores a view's state, such as its scroll position, when
        // the view has an id.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // The end is reached once scrollY covers the content height minus the viewport height. For
        // example, 1500 px of content in a 600 px view is at its end from scrollY 900.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
