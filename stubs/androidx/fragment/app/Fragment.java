// Stand-in for androidx Fragment: makes a view for a container of its host Activity and follows the host's lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Activity host;
    private View view;
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        // Only the host's pause and destruction reach the fragment here; androidx also follows the
        // host's create, start, resume and stop.
        public void onActivityPaused(Activity a) { onPause(); }
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) { detach(); }
    };

    // onPause: the fragment or its host paused
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) { return null; }
    public void onViewCreated(View view, Bundle savedState) {}
    public void onPause() {}
    public void onDestroyView() {}
    public void onDestroy() {}

    public final Activity getActivity() { return host; }

    public void startActivity(Intent intent) {
        if (host == null) throw new IllegalStateException("Fragment not attached");
        host.startActivity(intent);
    }

    /**
     * androidx has no such method: a FragmentManager transaction adds or removes a fragment there.
     * Here the caller attaches it directly.
     */
    public void attach(Activity host, ViewGroup container) {
        detach();
        this.host = host;
        host.registerActivityLifecycleCallbacks(callbacks);
        // savedState is always null here, while androidx passes the saved state when it recreates
        // a fragment.
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view != null) {
            container.addView(view);
            onViewCreated(view, null);
        }
    }

    public void detach() {
        if (host == null) return;
        host.unregisterActivityLifecycleCallbacks(callbacks);
        onPause(); // a removed fragment pauses before it is destroyed
        onDestroyView();
        onDestroy();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        host = null;
    }
}
