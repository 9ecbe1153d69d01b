package com.zenviro.app.view.customview.parallaxscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A ListView whose header image stretches when the list is pulled down at the top, up to
 * zoomRatio times its own height. After initRefresh(), letting go of a pull that stretched the
 * image by at least a third of its height asks the RefreshListener to refresh. Reaching the end
 * of the list (scroll comes to rest on the last row) asks it to load more, once per page, until
 * finishLoading() or stopRefresh() ends that load.
 */
public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private ImageView parallaxImageView;
    /**
     * -1 until measured. measureImage keeps the first positive height as the rest height that
     * every stretch returns to.
     */
    private int imageHeight = -1;
    /**
     * 1.0 means no stretch at all, since maxHeight then equals the rest height.
     */
    private double zoomRatio = 1.0;

    private boolean refreshEnabled;
    private boolean refreshing;
    private boolean loading;
    private RefreshListener refreshListener;
    private AbsListView.OnScrollListener scrollListener;

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Over-scroll is always allowed, so a pull past the top reaches overScrollBy even when the
        // rows fit the screen.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // The list listens to itself. Outside listeners must use setScrollListener, which this
        // forwards to; calling setOnScrollListener would replace the load-more check.
        super.setOnScrollListener(this);
    }

    public void setZoomRatio(double zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public void setParallaxImageView(ImageView imageView) {
        this.parallaxImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Turns on pull-to-refresh.
     */
    public void initRefresh() {
        refreshEnabled = true;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Ends a refresh (or a load) in progress.
     */
    public void stopRefresh() {
        refreshing = false;
        loading = false;
    }

    /**
     * Ends the load of one more page.
     */
    public void finishLoading() {
        loading = false;
    }

    /**
     * Forgets any refresh or load in progress, as before a fresh first page.
     */
    public void resetLoadState() {
        stopRefresh();
    }

    /**
     * Returns false while there is no image or it is not laid out yet.
     */
    private boolean measureImage() {
        if (parallaxImageView == null) {
            return false;
        }
        if (imageHeight <= 0) {
            imageHeight = parallaxImageView.getHeight();
        }
        return imageHeight > 0;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        // Pulling down at the top (deltaY < 0) stretches the image instead of over-scrolling.
        if (isTouchEvent && deltaY < 0 && measureImage()) {
            ViewGroup.LayoutParams lp = parallaxImageView.getLayoutParams();
            // Example: rest height 300 and ratio 1.5 give at most 450.
            int maxHeight = (int) (imageHeight * zoomRatio);
            int current = parallaxImageView.getHeight();
            if (current < maxHeight) {
                // The image grows by half the finger's travel, so deltaY -20 adds 10 px and a 1 px
                // pull adds nothing. Returning true keeps the list itself from over-scrolling.
                lp.height = Math.min(maxHeight, current - deltaY / 2);
                parallaxImageView.setLayoutParams(lp);
                return true;
            }
        }
        // Pulls at maxHeight, upward moves and non-touch over-scrolls get the normal over-scroll.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling back up while stretched shrinks the image first.
        if (parallaxImageView != null && imageHeight > 0
                && parallaxImageView.getHeight() > imageHeight && getFirstVisiblePosition() == 0) {
            android.view.View first = getChildAt(0);
            // A negative top means the header has moved up, and the image gives that much back.
            // Example: 400 high with top -30 gives 370, never below the rest height.
            if (first != null && first.getTop() < 0) {
                ViewGroup.LayoutParams lp = parallaxImageView.getLayoutParams();
                lp.height = Math.max(imageHeight, parallaxImageView.getHeight() + first.getTop());
                parallaxImageView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && parallaxImageView != null && imageHeight > 0) {
            int stretched = parallaxImageView.getHeight() - imageHeight;
            if (stretched > 0) {
                ViewGroup.LayoutParams lp = parallaxImageView.getLayoutParams();
                // On lift the image goes straight back to its rest height.
                lp.height = imageHeight;
                parallaxImageView.setLayoutParams(lp);
                if (refreshEnabled && !refreshing && refreshListener != null
                        && stretched >= imageHeight / 3) {
                    // Stays set until stopRefresh. Until then further pulls do not refresh again,
                    // and load-more is held off.
                    refreshing = true;
                    refreshListener.onRefresh();
                }
            }
        }
        // The event always goes on to ListView's own handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row visible and a non-empty adapter.
        // loading then blocks repeats until finishLoading or stopRefresh.
        if (scrollState == SCROLL_STATE_IDLE && refreshListener != null && !loading && !refreshing
                && getAdapter() != null && getCount() > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            loading = true;
            refreshListener.onLoadMore();
        }
        // The outside listener hears every state change, after the load-more check.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
