// Stand-in for androidx RecyclerView: a scrolling list showing every adapter item, laid out by its layout manager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    /**
     * Every item keeps its child here, none recycled, so ViewGroup.getChildCount() equals the item
     * count. androidx holds views only near the viewport, and LayoutManager.getChildCount() here
     * counts only the shown ones.
     */
    final List<ViewHolder> vh = new ArrayList<>(); // holder (and child) i shows item i
    private final List<OnScrollListener> ls = new ArrayList<>();
    private final Scroller scroller;
    private final int slop;
    LayoutManager lm;
    Adapter ad;
    PagerSnapHelper snap;
    // off: scroll offset along the main axis, content: length laid out, mx: widest item across
    private int off, content, mx, state, last, dragStart;
    private int[] range = {-1, -1}; // first and last visible positions when last laid out or scrolled
    private boolean dirty, drag;

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager m) {
        lm = m;
        // A manager already used by another list is simply moved here; androidx throws
        // IllegalArgumentException.
        if (m != null) m.rv = this;
        reset();
    }

    public void setAdapter(Adapter a) {
        vh.clear();
        removeAllViews();
        off = 0;
        ad = a;
        if (a != null) a.rv = this;
        reset();
    }

    /**
     * Ignored here; androidx uses it to skip relaying out the list itself when items change.
     */
    public void setHasFixedSize(boolean fixed) {}

    /** Adds a scroll listener. */
    public void addOnScrollListener(OnScrollListener listener) { ls.add(listener); }

    void changed() {
        dirty = true;
        requestLayout();
    }

    private void reset() { // as a new adapter or layout manager drops every view
        range = new int[] {-1, -1};
        changed();
    }

    boolean vert() { return lm == null || lm.o == VERTICAL; }
    private int spans() { return lm == null ? 1 : Math.max(1, lm.s); }
    private int padX() { return getPaddingLeft() + getPaddingRight(); }
    private int padY() { return getPaddingTop() + getPaddingBottom(); }
    /** The viewport's length along the main axis: one snap page. */
    int page() { return vert() ? getHeight() - padY() : getWidth() - padX(); }
    private int clamp(int o) { return Math.max(0, Math.min(o, content - page())); }
    // An empty item (an ad slot) shows where it starts in the viewport.
    boolean shown(ViewHolder h) { return h.m < off + page() && (h.m + h.len > off || h.len == 0 && h.m >= off); }

    int[] visibleRange() {
        int[] r = {-1, -1};
        for (ViewHolder h : vh) {
            if (!shown(h)) continue;
            if (r[0] < 0) r[0] = h.pos;
            r[1] = h.pos;
        }
        return r;
    }

    // Matches the holders to the adapter; those whose view type still matches are only rebound.
    @SuppressWarnings("unchecked")
    private void sync() {
        if (!dirty) return;
        dirty = false;
        int n = ad == null || lm == null ? 0 : ad.getItemCount();
        while (vh.size() > n) removeViewInLayout(vh.remove(n).itemView);
        for (int p = 0; p < n; p++) {
            int type = ad.getItemViewType(p);
            ViewHolder h = p < vh.size() ? vh.get(p) : null;
            if (h == null || h.type != type) {
                if (h != null) removeViewInLayout(h.itemView);
                h = ad.onCreateViewHolder(this, type);
                h.type = type;
                if (p < vh.size()) vh.set(p, h); else vh.add(h);
                LayoutParams lp = h.itemView.getLayoutParams();
                addViewInLayout(h.itemView, p, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
            h.pos = p;
            ad.onBindViewHolder(h, p);
        }
    }

    // Measures the items (across: a cell of cross / spans; margins are not read) and places them along the main axis.
    private int arrange(int cross, int main, int crossMode) {
        boolean v = vert();
        int s = spans(), cell = Math.max(0, cross) / s, end = 0, top = 0;
        int[] ends = new int[s];
        mx = 0;
        for (ViewHolder h : vh) {
            View c = h.itemView;
            LayoutParams lp = c.getLayoutParams();
            int l = v ? lp.height : lp.width; // WRAP_CONTENT along the main axis is unbounded
            int cs = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, crossMode), 0, v ? lp.width : lp.height);
            int ms = l == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, main), MeasureSpec.EXACTLY), 0, l);
            if (v) c.measure(cs, ms); else c.measure(ms, cs);
            h.len = v ? c.getMeasuredHeight() : c.getMeasuredWidth();
            mx = Math.max(mx, v ? c.getMeasuredWidth() : c.getMeasuredHeight());
            if (lm.g) { // staggered: into the shortest column
                int k = 0;
                for (int i = 1; i < s; i++) if (ends[i] < ends[k]) k = i;
                h.col = k;
                h.m = ends[k];
                end = Math.max(end, ends[k] += h.len);
            } else { // rows of s items
                h.col = h.pos % s;
                if (h.col == 0) top = end;
                h.m = top;
                end = Math.max(end, top + h.len);
            }
        }
        return end;
    }

    private void place() {
        boolean v = vert();
        int cell = (v ? getWidth() - padX() : getHeight() - padY()) / spans();
        for (ViewHolder h : vh) {
            View c = h.itemView;
            int x = getPaddingLeft() + (v ? h.col * cell : h.m - off), y = getPaddingTop() + (v ? h.m - off : h.col * cell);
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        sync();
        boolean v = vert();
        int cs = v ? widthSpec : heightSpec, ms = v ? heightSpec : widthSpec, cp = v ? padX() : padY(), mp = v ? padY() : padX();
        int len = arrange(MeasureSpec.getSize(cs) - cp, MeasureSpec.getSize(ms) - mp, MeasureSpec.getMode(cs));
        int c = resolveSize(mx * spans() + cp, cs), m = resolveSize(len + mp, ms);
        if (v) setMeasuredDimension(c, m); else setMeasuredDimension(m, c);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        sync();
        int w = r - l - padX(), h = b - t - padY();
        content = vert() ? arrange(w, h, MeasureSpec.EXACTLY) : arrange(h, w, MeasureSpec.EXACTLY);
        off = clamp(off);
        place();
        int[] now = visibleRange(); // as the real one: onScrolled(0, 0) when a layout changed what shows
        if (ad != null && lm != null && !Arrays.equals(now, range)) for (OnScrollListener x : new ArrayList<>(ls)) x.onScrolled(this, 0, 0);
        range = now;
    }

    @Override
    public void scrollBy(int x, int y) {
        boolean v = vert();
        int d = clamp(off + (v ? y : x)) - off;
        if (d == 0) return;
        off += d;
        place();
        invalidate();
        range = visibleRange();
        for (OnScrollListener l : new ArrayList<>(ls)) l.onScrolled(this, v ? 0 : d, v ? d : 0);
    }

    /**
     * This scrolls to the offset, whereas androidx's scrollTo only logs a warning, since it has no
     * absolute scrolling.
     */
    @Override public void scrollTo(int x, int y) { scrollBy(x - (vert() ? 0 : off), y - (vert() ? off : 0)); }
    private void scrollMain(int d) { scrollBy(d, d); } // only the main axis scrolls

    // what: 0 offset, 1 extent, 2 range; the cross axis does not scroll
    private int scrollInfo(boolean vertical, int what) {
        return vertical != vert() ? 0 : what == 0 ? off : what == 1 ? page() : Math.max(content, page());
    }

    @Override public int computeVerticalScrollOffset() { return scrollInfo(true, 0); }
    @Override public int computeVerticalScrollExtent() { return scrollInfo(true, 1); }
    @Override public int computeVerticalScrollRange() { return scrollInfo(true, 2); }
    @Override public int computeHorizontalScrollOffset() { return scrollInfo(false, 0); }
    @Override public int computeHorizontalScrollExtent() { return scrollInfo(false, 1); }
    @Override public int computeHorizontalScrollRange() { return scrollInfo(false, 2); }

    private void setState(int s) {
        if (s == state) return;
        state = s;
        for (OnScrollListener l : new ArrayList<>(ls)) l.onScrollStateChanged(this, s);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) { return touch(e, true); }
    @Override public boolean onTouchEvent(MotionEvent e) { touch(e, false); return true; }

    // A drag starts past the touch slop, or at once when catching a settling list; only
    // onTouchEvent scrolls.
    private boolean touch(MotionEvent e, boolean intercepting) {
        int p = (int) (vert() ? e.getY() : e.getX()), a = e.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN) {
            last = p;
            scroller.forceFinished(true);
            drag = state != SCROLL_STATE_IDLE;
        } else if (a == MotionEvent.ACTION_MOVE && !drag && Math.abs(p - last) > slop) {
            last += p > last ? slop : -slop;
            drag = true;
        } else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
            if (drag) release();
            return drag = false;
        }
        if (drag && state != SCROLL_STATE_DRAGGING) {
            dragStart = off;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            setState(SCROLL_STATE_DRAGGING);
        }
        if (drag && !intercepting && a == MotionEvent.ACTION_MOVE) {
            scrollMain(last - p);
            last = p;
        }
        return drag;
    }

    private void release() { // a snap helper settles on a page, animated frame by frame
        // Without a snap helper the list stops where the finger left it; androidx flings on with
        // the release velocity.
        int to = snap == null ? off : clamp(snap.target(dragStart, off, page()));
        setState(to == off ? SCROLL_STATE_IDLE : SCROLL_STATE_SETTLING);
        scroller.startScroll(0, off, 0, to - off);
        settle();
    }

    private void settle() {
        if (state != SCROLL_STATE_SETTLING) return;
        if (!scroller.computeScrollOffset()) setState(SCROLL_STATE_IDLE);
        else {
            scrollMain(scroller.getCurrY() - off);
            postOnAnimation(this::settle);
        }
    }

    /** Scroll listener: the scroll state changed, or the list scrolled by dx, dy. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView rv, int newState) {}
        public void onScrolled(RecyclerView rv, int dx, int dy) {}
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int type, pos, col, m, len; // view type, position, column, main-axis start and length

        public ViewHolder(View itemView) { this.itemView = itemView; }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView rv;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }

        /** The data changed: show it again. */
        public final void notifyDataSetChanged() { if (rv != null && rv.ad == this) rv.changed(); }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;
        int s = 1, o = VERTICAL; // spans, orientation
        boolean g; // staggered

        /** Number of item views visible in the viewport. */
        public int getChildCount() {
            int n = 0;
            if (rv != null) for (ViewHolder h : rv.vh) if (rv.shown(h)) n++;
            return n;
        }

        /** Item count of the adapter. */
        public int getItemCount() { return rv == null || rv.ad == null ? 0 : rv.ad.getItemCount(); }

        /** The item view at position, or null. */
        public View findViewByPosition(int position) {
            // Any item's view is returned here, even off screen; androidx returns null for a
            // position it has not laid out.
            return rv == null || position < 0 || position >= rv.vh.size() ? null : rv.vh.get(position).itemView;
        }
    }
}
