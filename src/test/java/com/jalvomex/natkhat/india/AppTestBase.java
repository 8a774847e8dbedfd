/*
 * Gives the Robolectric tests one shared test server and helpers that drive the main looper until
 * asynchronous work finishes. startServer runs before each test class and reuses the static
 * server, so a single server serves the whole run. waitFor underlies waitForToast and
 * waitForStarted. scrollToTheEndAfterAFailedPage calls failStatusRequests and later sets
 * RetrofitClient.apiServices back to null, so status-list requests are answered again.
 */
package com.jalvomex.natkhat.india;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.retrofit.RetrofitClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import server.StandInServer;

/**
 * Starts the stand-in server once (port 80, the host names of stubs/hosts), unless one runs there
 * already, and waits for answers.
 */
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The field is static, so later test classes skip the start and share the first server; on
        // a BindException it stays null.
        if (server == null) {
            try {
                server = StandInServer.start("stubs/server/data.json", 80);
            } catch (BindException e) {
                // the README's own server answers
            }
        }
    }

    /** FileProvider keeps the storage roots of the first test that shares a file; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a static field, hence get(null), and the cast relies on it holding a Map.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper, its clock going on 10 ms a step, until the condition holds (20 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is checked before any step, so one that already holds returns at once
        // without moving the clock.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives background threads, such as network calls, time to deliver.
                // idleFor only moves the looper's simulated clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForStarted(android.app.Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the one-element
        // array (which the lambda may write to) instead of being asked for again.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static void disconnect() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With a null active network, the app sees no connection from here on.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Status-list requests get a 404 (they go to the other API base) until apiServices is null again. */
    protected static void failStatusRequests() {
        RetrofitClient.apiServices = RetrofitClient.createApiServices();
    }

    /** Scrolls the list to its end while status-list requests fail, until page is back at 1, then again with them answered. */
    protected static void scrollToTheEndAfterAFailedPage(RecyclerView list, IntSupplier page) {
        failStatusRequests();
        list.scrollBy(0, 10000);
        waitFor(() -> page.getAsInt() == 1); // a failed page is asked for again
        RetrofitClient.apiServices = null;
        // The list goes back to the top first, so the next scrollBy really moves it and reaches
        // the end afresh.
        list.scrollTo(0, 0);
        list.scrollBy(0, 10000);
    }

    /** A drag on the view from y1 to y2, as a finger makes it. */
    protected static void drag(View view, int y1, int y2) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y1, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves, 10 ms apart. For y1 = 10 and y2 = 400, the fifth move is at
            // 10 + 390 * 5 / 10 = 205.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y2, 0));
    }
}
