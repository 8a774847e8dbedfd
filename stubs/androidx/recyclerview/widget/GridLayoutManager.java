// Stand-in for androidx GridLayoutManager: rows (columns when horizontal) of spans items; no reverse layout.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spans, int orientation, boolean reverse) {
        super(context);
        s = spans;
        o = orientation;
    }
}
