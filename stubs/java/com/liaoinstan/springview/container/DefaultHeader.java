// Stand-in for SpringView 1.x (com.liaoinstan.springview.container.DefaultHeader), not served.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The hint shown above the content while it is pulled down.
 */
public class DefaultHeader extends TextView {
    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        showState(false, false);
    }

    /** @param pastEdge pulled far enough to refresh on release; @param busy refreshing */
    public void showState(boolean pastEdge, boolean busy) {
        setText(busy ? "正在刷新..." : pastEdge ? "松开刷新" : "下拉刷新");
    }
}
