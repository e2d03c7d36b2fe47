// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener), not served.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    /** The content was pulled down past its top edge and let go. */
    void onRefresh(RefreshLayout refreshlayout);

    /** The content was pulled up past its bottom edge and let go. */
    void onLoadmore(RefreshLayout refreshlayout);
}
