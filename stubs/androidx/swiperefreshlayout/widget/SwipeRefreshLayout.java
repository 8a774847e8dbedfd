// Stand-in for androidx SwipeRefreshLayout: pulling its child down from the top asks for a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar spinner;
    private final int slop, pull; // a finger travel of pull px (128 dp) refreshes
    private OnRefreshListener listener;
    private boolean refreshing, pulling;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        pull = (int) (128 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setLayoutParams(new LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL));
        setProgressViewOffset(false, 0, pull / 2);
    }

    public void setOnRefreshListener(OnRefreshListener l) { listener = l; }
    public boolean isRefreshing() { return refreshing; }
    public void setRefreshing(boolean b) { showSpinner(refreshing = b); }

    public void setColorSchemeColors(int... colors) {
        // Only the first colour tints the spinner; androidx cycles through all the given colours.
        if (colors.length > 0) spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    /** The spinner rests end px below the top (no animation from start). */
    public void setProgressViewOffset(boolean scale, int start, int end) { spinner.setTranslationY(end); }

    private void showSpinner(boolean show) {
        if (spinner.getParent() == null) addView(spinner); // added last: drawn above the child
        spinner.setVisibility(show ? VISIBLE : GONE);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) { return touch(e); }
    @Override public boolean onTouchEvent(MotionEvent e) { touch(e); return true; }

    private boolean touch(MotionEvent e) {
        int a = e.getActionMasked();
        float dy = e.getY() - downY;
        if (a == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulling = false;
        } else if (a == MotionEvent.ACTION_MOVE && !pulling && dy > slop && isEnabled() && !refreshing
                && !canScrollUp(this, e.getX(), e.getY())) {
            // The spinner just appears at its resting offset; in androidx it follows the finger
            // down.
            showSpinner(pulling = true);
        } else if (a == MotionEvent.ACTION_UP && pulling && dy > pull) {
            pulling = false;
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
        } else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
            if (pulling) showSpinner(refreshing);
            pulling = false;
        }
        return pulling;
    }

    // Whether a view under (x, y), in v's coordinates, can scroll up.
    private static boolean canScrollUp(View v, float x, float y) {
        // androidx asks only its direct child, or an OnChildScrollUpCallback. This walks down to
        // every visible view under the finger.
        if (v.canScrollVertically(-1)) return true;
        if (!(v instanceof ViewGroup)) return false;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            float cx = x + g.getScrollX() - c.getLeft(), cy = y + g.getScrollY() - c.getTop();
            if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                    && canScrollUp(c, cx, cy)) return true;
        }
        return false;
    }
}
