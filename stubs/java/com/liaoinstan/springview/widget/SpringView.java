// Stand-in for SpringView 1.x (com.liaoinstan.springview.widget.SpringView), not served.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Holds one content view (its first child). Pulling the content down while it is at its top, or
 * up while it is at its bottom, drags it with the header or footer showing; letting go past the
 * header's height calls onRefresh or onLoadmore and keeps it pulled until onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {
    private static final int TRIGGER_DP = 60;

    /** Which edges may be pulled. */
    public enum Give {
        BOTH, TOP, BOTTOM, NONE
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private final int triggerDistance;
    private DefaultHeader header;
    private DefaultFooter footer;
    private Give give = Give.BOTH;
    private OnFreshListener listener;
    private boolean busy;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int dragDirection;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));
        header.setTranslationY(-triggerDistance);
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.BOTTOM));
        footer.setTranslationY(triggerDistance);
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load-more: the content springs back. */
    public void onFinishFreshAndLoad() {
        busy = false;
        moveContent(0, true);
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
                if (dragDirection == 0 && !busy && content() != null) {
                    if (dy > touchSlop && (give == Give.BOTH || give == Give.TOP) && !canContentScroll(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && (give == Give.BOTH || give == Give.BOTTOM) && !canContentScroll(1)) {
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
        float offset = content().getTranslationY();
        if (Math.abs(offset) < triggerDistance) {
            moveContent(0, true);
            return;
        }
        busy = true;
        moveContent(offset > 0 ? triggerDistance : -triggerDistance, true);
        if (listener != null) {
            if (offset > 0) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    private boolean canContentScroll(int direction) {
        return content().canScrollVertically(direction);
    }

    /** The first child, unless only the header or footer is there. */
    private View content() {
        View first = getChildAt(0);
        return first == header || first == footer ? null : first;
    }

    /** Moves the content, and the header or footer with it, to the given offset. */
    private void moveContent(float offset, boolean animate) {
        View content = content();
        if (content == null) return;
        boolean pastEdge = Math.abs(offset) >= triggerDistance;
        if (header != null) header.showState(pastEdge, busy);
        if (footer != null) footer.showState(pastEdge, busy);
        slide(content, offset, animate);
        if (header != null) slide(header, offset - triggerDistance, animate);
        if (footer != null) slide(footer, offset + triggerDistance, animate);
    }

    private static void slide(View view, float translationY, boolean animate) {
        view.animate().cancel();
        if (animate) {
            view.animate().translationY(translationY).setDuration(200).start();
        } else {
            view.setTranslationY(translationY);
        }
    }
}
