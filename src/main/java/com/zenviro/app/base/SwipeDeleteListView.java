/*
 * Watches each touch gesture and reports a sideways drag once per gesture: the row under the
 * finger-down point, and whether the drag went left (open) or right (close). ACTION_DOWN in
 * onInterceptTouchEvent records the start point and row. MOVE events, seen first in
 * onInterceptTouchEvent and later in onTouchEvent, run checkSwipe. Once a swipe is reported, the
 * rest of the gesture is consumed until UP or CANCEL.
 */
package com.zenviro.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView that reports a horizontal swipe over a row: left opens the row's delete action, right
 * closes it.
 */
public class SwipeDeleteListView extends ListView {

    /**
     * Receives the swiped row's adapter position and whether the swipe opens (left) or closes.
     */
    public interface OnRowSwipeListener {
        void onRowSwipe(int position, boolean open);
    }

    private OnRowSwipeListener swipeListener;
    private boolean swipeEnabled = true;
    /**
     * Minimum horizontal travel, in pixels scaled for the screen, before a drag can count as a
     * swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Position under the finger-down point, header rows included; INVALID_POSITION when the touch
     * began outside any row, which turns off swiping for that gesture.
     */
    private int downPosition = INVALID_POSITION;
    /**
     * Stays true from the reported swipe until UP or CANCEL, so a gesture reports at most one
     * swipe.
     */
    private boolean swiping;

    public SwipeDeleteListView(Context context) {
        this(context, null);
    }

    public SwipeDeleteListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeDeleteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRowSwipeListener(OnRowSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkSwipe(ev)) {
                    // Returning true takes the gesture away from the touched row, so later events
                    // arrive in onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            return true;
        }
        // While swiping, every event is consumed without ListView's own handling, so the list
        // neither scrolls nor treats the release as a click.
        if (swiping) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean checkSwipe(MotionEvent ev) {
        if (swiping || !swipeEnabled || swipeListener == null || downPosition == INVALID_POSITION) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // With a slop of 16, dx = -40 and dy = 15 counts as a swipe (40 > 16 and 40 > 30); dy = 25
        // does not (40 < 50).
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
            swiping = true;
            // Header rows are subtracted so the listener gets a data index; dx < 0 means a
            // leftward drag, which opens.
            swipeListener.onRowSwipe(downPosition - getHeaderViewsCount(), dx < 0);
            return true;
        }
        return false;
    }
}
