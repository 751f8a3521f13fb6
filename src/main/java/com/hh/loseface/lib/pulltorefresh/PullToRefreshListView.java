/*
 * Wraps a ListView in the pull-to-refresh container that PullToRefreshBase provides. The base gets
 * the inner list from createRefreshableView, then asks isReadyForPullStart and isReadyForPullEnd
 * whether a drag should pull from that edge instead of scrolling the list. setAdapter and the
 * empty-view methods pass through to that inner list.
 */
package com.hh.loseface.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import ui.pulltorefresh.EmptyViewSetter;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements EmptyViewSetter {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Gives the inner list the platform's standard list id, so lookups by android.R.id.list
        // find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Shows the view in the list's place while the list is empty. */
    @Override
    public void setEmptyView(View emptyView) {
        // A view with no parent is inserted directly after the list with zero height and weight 1,
        // so it shares the list's space. A view that already has a parent is only registered with
        // the list.
        if (emptyView.getParent() == null) {
            addViewInternal(emptyView, indexOfChild(getRefreshableView()) + 1,
                    new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setEmptyViewInternal(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // A list with no child rows is empty and counts as being at the top. Otherwise row 0 must
        // be showing and its top must not be scrolled above the top padding: with paddingTop 8, a
        // top of 8 is ready and a top of 3 is not.
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        View last = list.getChildAt(list.getChildCount() - 1);
        // This mirrors the start check: the adapter's last row must be visible and its bottom must
        // lie inside the bottom padding.
        return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
