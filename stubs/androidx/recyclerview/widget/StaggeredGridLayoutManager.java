// Stand-in for androidx StaggeredGridLayoutManager: each item goes into the shortest column.
package androidx.recyclerview.widget;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spans, int orientation) {
        s = spans;
        o = orientation;
        g = true;
    }

    /** First visible position per span, -1 where none. */
    public int[] findFirstVisibleItemPositions(int[] into) {
        // A too-short array is replaced here; androidx throws IllegalArgumentException instead.
        int[] r = into != null && into.length >= s ? into : new int[s];
        Arrays.fill(r, -1);
        if (rv != null) for (RecyclerView.ViewHolder h : rv.vh) if (h.col < r.length && r[h.col] < 0 && rv.shown(h)) r[h.col] = h.pos;
        return r;
    }
}
