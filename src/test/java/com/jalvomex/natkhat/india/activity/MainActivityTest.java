/*
 * Checks MainActivity's category row and template grid against the shared server's data: the first
 * page, paging on scroll, pull-to-refresh, the offline state and the permission request. Each test
 * waits on the child counts of the two RecyclerViews. title reads a row's title view.
 */
package com.jalvomex.natkhat.india.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.statuscreatorandownloaderv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    private static String title(RecyclerView list, int position) {
        TextView title = list.getChildAt(position).findViewById(R.id.title);
        // Rows without a title view, such as the ad slot, give null, which lets tests pin down
        // where such rows sit.
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void launcherShowsTemplates() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        RecyclerView videos = activity.findViewById(R.id.all_videos);
        // Four categories. The seven rows are six templates plus one row without a title at
        // position 2.
        waitFor(() -> categories.getChildCount() == 4 && videos.getChildCount() == 7);
        assertEquals("Love", ((TextView) categories.getChildAt(0)).getText().toString());
        assertEquals("Christmas Snow", title(videos, 0));
        assertNull(title(videos, 2));
        assertEquals("Love Letter", title(videos, 6));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshStartsAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        RecyclerView videos = activity.findViewById(R.id.all_videos);
        waitFor(() -> categories.getChildCount() == 4 && videos.getChildCount() == 7);
        // A category tap opens its search; this grid goes on with the latest templates
        categories.getChildAt(0).performClick();
        videos.scrollBy(0, 10000);
        // Page 2 gets its own ad slot before its third template
        waitFor(() -> videos.getChildCount() == 14);
        assertEquals("Friends Forever", title(videos, 7));
        // Page 2 starts at position 7, so its slot before its third template lands at 7 + 2 = 9.
        assertNull(title(videos, 9));
        videos.scrollTo(0, 0);
        drag(activity.findViewById(R.id.refreshLayout), 10, 400);
        // Seven rows again, with the first template first, show that the refresh replaced both
        // pages with page 1 instead of appending to them.
        waitFor(() -> videos.getChildCount() == 7);
        assertEquals("Christmas Snow", title(videos, 0));
    }

    @Test
    public void withoutNetworkOnlyTheAnimationShows() {
        disconnect();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clock runs for a fixed two seconds instead of using waitFor, because the test checks
        // that nothing arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animationView).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.all_videos)).getChildCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.all_category)).getChildCount());
    }

    @Test
    public void launcherAsksForTheStoragePermissionsNotGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only READ is requested, because WRITE was granted before the activity started.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
