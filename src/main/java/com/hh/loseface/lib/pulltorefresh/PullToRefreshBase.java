/*
 * Wraps a subclass-created scrollable view between a header and a footer that rest just outside
 * the visible area. Touch handling decides when a vertical move at a ready end becomes a drag. It
 * then scrolls the whole layout by half the finger travel and steps through RESET, PULL, RELEASE
 * and REFRESHING. Letting go in RELEASE parks the indicator open and calls the refresh listener
 * until onRefreshComplete() resets everything. In DISABLED mode or while refreshing, the pull
 * logic ignores touches. An optional GestureDetector sees every event first, only to report
 * vertical flings.
 */
package com.hh.loseface.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import gesture.VerticalGestureListener;

/**
 * A vertical LinearLayout holding a header, the refreshable view and a footer. Header and footer
 * sit outside the bounds (negative padding) and are scrolled in while the user pulls down at the
 * top (or up at the bottom) of the refreshable view, as the Mode allows. Released past the
 * header's height, it refreshes until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * PULL_FROM_START and BOTH allow pulling down at the top; only BOTH also allows pulling up at
     * the bottom.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean canPullDown() {
            return this != DISABLED;
        }

        boolean canPullUp() {
            return this == BOTH;
        }
    }

    /** FLIP: the arrow beside the label turns over once a release would refresh. */
    public enum AnimationStyle {
        FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so a 200 px drag scrolls the layout 100 px.
     */
    private static final float FRICTION = 2f;
    /**
     * PULL means less than indicatorHeight of scroll and RELEASE means at least that much.
     * REFRESHING keeps the indicator open until onRefreshComplete.
     */
    private static final int RESET = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private Mode mode = Mode.PULL_FROM_START;
    private AnimationStyle animationStyle = AnimationStyle.FLIP;
    private T refreshableView;
    private Indicator header, footer;
    private int indicatorHeight, touchSlop;
    private int state = RESET;
    /**
     * pullingDown is fixed when a drag starts and selects which indicator moves and which listener
     * method runs.
     */
    private boolean dragging, pullingDown;
    private float initialX, initialY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private GestureDetector gestureDetector;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animationStyle) {
        super(context);
        this.mode = mode;
        this.animationStyle = animationStyle;
        init(context, null);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // 60 dp in pixels, for example 180 px at density 3.0. It is both indicators' height and
        // the scroll distance needed to reach RELEASE.
        indicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Indicator(context, true);
        footer = new Indicator(context, false);
        // Called from this class's constructor, before any subclass constructor body or field
        // initializer has run, so overrides cannot rely on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        // super.addView bypasses this class's addView override, which forwards to the content.
        // Index -1 appends, giving header, content, footer in order. The content's height 0 and
        // weight 1 make it fill the space the indicators leave.
        super.addView(header.root, -1, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer.root, -1, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        // Negative padding hides the header above and the footer below. Scrolling by
        // ±indicatorHeight brings one of them fully into view.
        setPadding(0, -indicatorHeight, 0, -indicatorHeight);
    }

    /** Views given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Inflated XML children are routed here, so when T is not a ViewGroup they cannot be
        // placed and this throws.
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    /** Adds a view to this layout itself, beside the refreshable view. */
    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        // Changing mode during a refresh leaves the open indicator in place; it resets on
        // onRefreshComplete.
        if (state != REFRESHING) {
            reset();
        }
    }

    public final boolean isRefreshing() {
        return state == REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** Reports vertical flings: finger up gestureTop(), finger down gestureBottom(). */
    public final void setOnGestureTBListener(final VerticalGestureListener listener) {
        // Replaces any earlier detector. dispatchTouchEvent feeds it every event and ignores its
        // result, so flings never consume touches.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly vertical flings count. For example, velocityY -1500 with velocityX
                // 300 calls gestureTop, because the finger moved up.
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                if (velocityY < 0) {
                    listener.gestureTop();
                } else {
                    listener.gestureBottom();
                }
                return true;
            }
        });
    }

    /** Ends a refresh: header and footer scroll out and show their first label again. */
    public final void onRefreshComplete() {
        reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the child, so a refresh in progress cannot be
        // pulled again.
        if (mode == Mode.DISABLED || state == REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                // Each gesture starts undecided; only startDragIfPulled sets dragging.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once dragging is true, this layout takes the rest of the gesture from the child and it
        // arrives in onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || state == REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                // Claims the gesture only when some end is ready, so that later moves reach this
                // method. The mode is checked later, in startDragIfPulled.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return startDragIfPulled(ev);
                }
                // Measured from the point where the drag started, so the slop is not counted. The
                // max(0) below keeps a reverse move from showing the opposite indicator; dragging
                // back past the start just holds the scroll at 0.
                float distance = (ev.getY() - initialY) / FRICTION;
                pull((int) Math.max(0, pullingDown ? distance : -distance));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // A release at or beyond indicatorHeight of scroll refreshes; any shorter pull
                // snaps back.
                if (state == RELEASE) {
                    startRefresh();
                } else {
                    reset();
                }
                return true;
        }
        return false;
    }

    /** Starts a drag when the move is mostly vertical, past the slop, toward a pullable end. */
    private boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - initialY;
        // With a slop of 24 px, a move of dy 30 and dx 40 is rejected as horizontal, while dy 30
        // and dx 10 can start a drag.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - initialX)) {
            return false;
        }
        if (dy > 0 && mode.canPullDown() && isReadyForPullStart()) {
            pullingDown = true;
        } else if (dy < 0 && mode.canPullUp() && isReadyForPullEnd()) {
            pullingDown = false;
        } else {
            return false;
        }
        dragging = true;
        // Restarting initialY here makes the pull begin at zero instead of jumping by the slop
        // distance.
        initialY = ev.getY();
        return true;
    }

    private void pull(int distance) {
        scrollTo(0, pullingDown ? -distance : distance);
        // With indicatorHeight 180, a finger travel of 400 px gives a distance of 200, which is at
        // least 180, so the state is RELEASE. A travel of 300 px gives 150, so the state is PULL.
        int newState = distance >= indicatorHeight ? RELEASE : PULL;
        // The indicator is redrawn only when the state changes, not on every move.
        if (newState != state) {
            state = newState;
            (pullingDown ? header : footer).show(state);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        Indicator indicator = pullingDown ? header : footer;
        indicator.show(REFRESHING);
        // The scroll settles at exactly indicatorHeight whatever distance was pulled, so the whole
        // indicator stays visible during the refresh.
        scrollTo(0, pullingDown ? -indicatorHeight : indicatorHeight);
        // When both listeners are set, only OnRefreshListener is called.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (pullingDown) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        // Both indicators are reset because either one may have been shown.
        state = RESET;
        dragging = false;
        header.show(RESET);
        footer.show(RESET);
        scrollTo(0, 0);
    }

    /** Arrow, progress bar and label of the header or footer. */
    private final class Indicator {
        final LinearLayout root;
        final TextView arrow, label;
        final ProgressBar progress;
        final boolean top;

        Indicator(Context context, boolean top) {
            this.top = top;
            root = new LinearLayout(context);
            root.setGravity(Gravity.CENTER);
            arrow = new TextView(context);
            arrow.setText(top ? "↓" : "↑");
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(View.GONE);
            label = new TextView(context);
            // Reads the outer indicatorHeight, so init must compute it before creating the
            // indicators.
            label.setPadding(indicatorHeight / 6, 0, 0, 0);
            root.addView(arrow);
            root.addView(progress);
            root.addView(label);
            show(RESET);
        }

        void show(int state) {
            progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
            arrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
            // The arrow turns 180° only in RELEASE under FLIP, telling the user that letting go
            // will refresh.
            arrow.setRotation(state == RELEASE && animationStyle == AnimationStyle.FLIP ? 180 : 0);
            if (state == REFRESHING) {
                label.setText(top ? "正在刷新..." : "正在加载...");
            } else if (state == RELEASE) {
                label.setText(top ? "松开刷新" : "松开加载更多");
            } else {
                label.setText(top ? "下拉刷新" : "上拉加载更多");
            }
        }
    }
}
