// Stand-in for BRVAH 2.x's LoadMoreView (com.chad.library.adapter.base.loadmore, not served): the footer of a
// paged list and its state (idle, loading, failed, no more).
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    /** Makes the footer view. */
    public abstract View createView(ViewGroup parent);

    /** Shows the current state on the footer view. */
    public abstract void convert(View view);
}
