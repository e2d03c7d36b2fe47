// Stand-in for SpringView 1.x (com.liaoinstan.springview.container.DefaultFooter), not served.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The hint shown below the content while it is pulled up.
 */
public class DefaultFooter extends TextView {
    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        showState(false, false);
    }

    /** @param pastEdge pulled far enough to load more on release; @param busy loading */
    public void showState(boolean pastEdge, boolean busy) {
        setText(busy ? "正在加载..." : pastEdge ? "松开加载更多" : "上拉加载更多");
    }
}
