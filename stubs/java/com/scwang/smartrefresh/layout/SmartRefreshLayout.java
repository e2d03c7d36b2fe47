// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), not served.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Holds one content view. Pulling the content down while it is at its top, or up while it is at
 * its bottom, drags it; letting go past the trigger distance calls onRefresh or onLoadmore and
 * keeps the content pulled until finishRefresh or finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int TRIGGER_DP = 60;

    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmoreWhenContentNotFull;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int dragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            moveContent(0, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (loading) {
            loading = false;
            moveContent(0, true);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    /** Returns true while the touch drags the content. */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && !refreshing && !loading) {
                    if (dy > touchSlop && !canContentScroll(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && canLoadmore()) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection != 0) {
                    // Half of the finger's travel, and never past the edge it started from.
                    moveContent(dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2), false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }

    private void release() {
        View content = getChildAt(0);
        float offset = content == null ? 0 : content.getTranslationY();
        if (offset >= triggerDistance) {
            refreshing = true;
            moveContent(triggerDistance, true);
            if (listener != null) listener.onRefresh(this);
        } else if (offset <= -triggerDistance) {
            loading = true;
            moveContent(-triggerDistance, true);
            if (listener != null) listener.onLoadmore(this);
        } else {
            moveContent(0, true);
        }
    }

    private boolean canLoadmore() {
        // Content that fits without scrolling counts as "not full".
        return !canContentScroll(1) && (enableLoadmoreWhenContentNotFull || canContentScroll(-1));
    }

    private boolean canContentScroll(int direction) {
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(direction);
    }

    /**
     * This stub only shifts the first child with translationY and draws no header or footer,
     * whereas SmartRefreshLayout shows a refresh header above the content and a load-more footer
     * below it while the content is pulled.
     */
    private void moveContent(float offset, boolean animate) {
        View content = getChildAt(0);
        if (content == null) return;
        content.animate().cancel();
        if (animate) {
            content.animate().translationY(offset).setDuration(200).start();
        } else {
            content.setTranslationY(offset);
        }
    }
}
