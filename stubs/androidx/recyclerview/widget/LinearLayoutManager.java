// Stand-in for androidx LinearLayoutManager: one vertical column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {}

    /** First visible position, or -1. */
    public int findFirstVisibleItemPosition() { return rv == null ? -1 : rv.visibleRange()[0]; }
}
