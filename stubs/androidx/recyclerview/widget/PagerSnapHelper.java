// Stand-in for androidx PagerSnapHelper: the list settles on a whole page after a drag.
package androidx.recyclerview.widget;

public class PagerSnapHelper {
    /** Attaches to rv. */
    public void attachToRecyclerView(RecyclerView rv) { rv.snap = this; }

    // The nearest page; the next one in the drag's direction once a quarter page was dragged.
    int target(int from, int off, int page) {
        if (page <= 0) return off;
        int start = Math.round((float) from / page), p = Math.round((float) off / page);
        // Fling speed plays no part, unlike androidx.
        if (p == start && Math.abs(off - start * page) > page / 4) p += off > start * page ? 1 : -1;
        return p * page;
    }
}
