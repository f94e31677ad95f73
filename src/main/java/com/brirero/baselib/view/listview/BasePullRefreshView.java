/*
 * Lays out a pull-down header above a content view supplied by the subclass, and turns downward
 * drags on this view into a scroll of the whole layout that reveals the header. onTouchEvent moves
 * the scroll in fixed steps through setHeaderScroll and updates the header's state. On release it
 * either fires the refresh listener or hands off to smoothScrollTo. smoothScrollTo posts a
 * SmoothScrollRunnable that animates the scroll frame by frame and then calls
 * ScrollFinishedListener to reset the header. Only one animation runs at a time, tracked in
 * mCurrentSmoothScrollRunnable.
 */
package com.brirero.baselib.view.listview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * 刷新视图基类
 */
public abstract class BasePullRefreshView<T extends View> extends LinearLayout {
    /**
     * Accumulated pull for the current gesture: 0 at ACTION_DOWN and lowered by 30 per qualifying
     * move, so it is zero or negative.
     */
    private int scrollY = 0; // 头部刷新y方向距离
    protected boolean autoLoading = true; // 是否自动刷新
    /**
     * Set once the pull comes within 30 of getMaxScroll, and cleared on each release.
     */
    private boolean toRefresh = false; // 松开后是否触发刷新
    protected OnRefreshListener pullRefreshListener; // 下拉刷新监听
    protected ScrollFinishedListener onSmoothScrollFinishedListener;
    private float mLastMotionY;
    private float mInitialMotionY;
    private int mTouchSlop;
    private Interpolator mScrollAnimationInterpolator;
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;

    public BasePullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onSmoothScrollFinishedListener = new ScrollFinishedListener(this);
        this.setOrientation(LinearLayout.VERTICAL);
        mHeaderLayout = new HeaderLayout(context);

        // The header and footer exist before createRefreshableView runs, so a subclass can attach
        // the footer there; the footer is never added to this layout directly.
        mFooterLayout = new FooterLayout(context);

        addView(mHeaderLayout, 0);
        T refreshableView = createRefreshableView(context, attrs);
        // The header is child 0 and the content is child 1; the negative top padding set in reset
        // hides child 0 above the top edge.
        addView(refreshableView, 1);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        // Tapping the header snaps the scroll straight back to 0 without animation.
        mHeaderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeaderScroll(0);
            }
        });
        // The header starts GONE, so this call does nothing until a subclass makes it visible and
        // calls reset again.
        reset();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Measures the header unconstrained and uses its height as a negative top padding, so at
     * scroll 0 the header sits just above the visible area, then animates the scroll back to 0; a
     * 120 px header gives a padding of -120.
     */
    public void reset() {
        if (mHeaderLayout != null) {
            if (mHeaderLayout.getVisibility() != View.GONE) {
                mHeaderLayout.measure(0, 0);
                setPadding(0, -mHeaderLayout.getMeasuredHeight(), 0, 0);
                smoothScrollTo(0, 300, 0, null);
            }
        }
    }

    public void setHeaderListener(OnRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public void setFooterListener(OnLoadMoreListener listener) {
        mFooterLayout.setFooterListener(listener);
    }

    /**
     * Clamps y to plus or minus half of this view's width before scrolling; with a width of 1080,
     * a request of -700 becomes -540.
     */
    protected final void setHeaderScroll(int y) {
        int halfHeight = Math.round(this.getWidth() / 2);
        scrollTo(0, Math.min(halfHeight, Math.max(-halfHeight, y)));
    }

    /**
     * Deepest pull allowed, as a negative scroll of 1.3 times the header height; a 100 px header
     * gives -130.
     */
    private int getMaxScroll() {
        return (int) (-mHeaderLayout.getHeight() * 1.3);
    }

    public HeaderLayout mHeaderLayout;
    public FooterLayout mFooterLayout;

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The empty cancel case falls through, so a cancelled gesture ends the same way as a
            // release.
            case MotionEvent.ACTION_CANCEL: {
            }
            case MotionEvent.ACTION_UP: {
                // When refresh was armed the header stays open and shows its loading state until
                // the caller scrolls back; otherwise the scroll animates to 0 and the header
                // labels are reset when it ends.
                if (toRefresh) {
                    if (pullRefreshListener != null) {
                        pullRefreshListener.onRefresh();
                    }
                    mHeaderLayout.onRefreshing();
                } else {
                    smoothScrollTo(0, 300, 0, onSmoothScrollFinishedListener);
                }
                toRefresh = false;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // A new touch starts a fresh pull and animates any current scroll back to 0.
                scrollY = 0;
                smoothScrollTo(0, 300, 0, null);
                mInitialMotionY = event.getY();
                mLastMotionY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mLastMotionY = event.getY();
                // Each move that has travelled more than the touch slop downward since the last
                // reference point deepens the pull by a fixed 30 px, whatever the finger distance.
                // With a 100 px header the steps are -30, -60, -90, -120. At -120 the gap to -130
                // is 10, so refresh is armed; at -90 the gap is 40 and the pull label stays. Steps
                // past the limit are not applied.
                if ((mLastMotionY - mInitialMotionY) > mTouchSlop) {
                    scrollY = scrollY - 30;
                    if (scrollY > getMaxScroll()) {
                        setHeaderScroll(scrollY);
                        if (Math.abs(scrollY - getMaxScroll()) < 30) {
                            mHeaderLayout.onReleaseToRefresh();
                            toRefresh = true;
                        } else {
                            mHeaderLayout.onPullToRefresh();
                        }
                    }
                    // Moving the reference point means each further step needs another slop-sized
                    // movement.
                    mInitialMotionY = event.getY();
                }
                break;
            }
            default:
                break;
        }

        // Every event is reported as consumed.
        return true;
    }

    /**
     * Cancels any running animation first, so two runnables never fight over the scroll. When the
     * scroll already equals the target, nothing is posted and the listener is not called. The
     * interpolator is created lazily and captured by each runnable at construction.
     */
    protected final void smoothScrollTo(int newScrollValue, long duration, long delayMillis, ScrollFinishedListener listener) {
        if (null != mCurrentSmoothScrollRunnable) {
            mCurrentSmoothScrollRunnable.cancel();
        }

        int oldScrollValue = this.getScrollY();

        if (oldScrollValue != newScrollValue) {
            if (null == mScrollAnimationInterpolator) {
                // Default interpolator is a Decelerate Interpolator
                mScrollAnimationInterpolator = new DecelerateInterpolator();
            }
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration, listener);

            if (delayMillis > 0) {

                BasePullRefreshView.this.postDelayed(mCurrentSmoothScrollRunnable, delayMillis);

            } else {
                post(mCurrentSmoothScrollRunnable);
            }
        }
    }

    /**
     * Animates the scroll between two values across animation frames, reposting itself until it
     * reaches the target or is cancelled, then notifies its listener.
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int to;
        private final int from;
        private final long duration;
        private ScrollFinishedListener listener;

        private boolean running = true;
        private long startTime = -1;
        private int currentValue = -1;
        private BasePullRefreshView refreshView = BasePullRefreshView.this;

        @Override
        public void run() {

            /**
             * Only set startTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {

                /**
                 * We do do all calculations in long to reduce software float
                 * calculations. We use 1000 as it gives us good accuracy and
                 * small rounding errors
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
                // Clamped to 0..1000 so that late frames land on the target instead of
                // overshooting.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                // Example: from -120 to 0 over 300 ms, at 150 ms the value is 500 and the
                // decelerate curve gives 1 - 0.5² = 0.75. deltaY is round(-120 × 0.75) = -90, so
                // the scroll becomes -30. At 1000 the curve reaches 1 and the value equals the
                // target, which ends the loop.
                final int deltaY = Math.round((from - to) * interpolator.getInterpolation(normalizedTime / 1000f));
                this.currentValue = from - deltaY;
                refreshView.setHeaderScroll(currentValue);
            }

            // If we're not at the target Y, keep going...
            if (running && to != currentValue) {
                ViewCompat.postOnAnimation(refreshView, this);
            } else {
                
                if (null != listener) {
                	listener.onScrollFinished();
                }
            }
        }

        /**
         * Stops further frames; a runnable removed from the queue this way does not run again.
         */
        public void cancel() {
            this.running = false;
            refreshView.removeCallbacks(this);
        }

        public SmoothScrollRunnable(int fromY, int toY, long duration, ScrollFinishedListener listener) {
            this.from = fromY;
            this.to = toY;
            this.interpolator = mScrollAnimationInterpolator;
            this.duration = duration;
            this.listener = listener;
        }
    }

    /**
     * Restores the header's pull label and idle image once a return-to-top animation completes.
     */
    static final class ScrollFinishedListener {
        
        private BasePullRefreshView pullView;
        
        ScrollFinishedListener(BasePullRefreshView vi) {
        	pullView = vi;
        }
        
        public final void onScrollFinished() {
        	pullView.mHeaderLayout.reset();
        }
    }
}
