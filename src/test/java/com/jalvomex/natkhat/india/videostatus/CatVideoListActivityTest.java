/*
 * Runs CatVideoListActivity for the Love category under Robolectric. It checks the listed titles
 * and ad slots, that a tap opens the video feed, that reaching the end loads another page, that a
 * pull refreshes to the first page, and that a failed load stops the spinner. open() sets the
 * AppUtils ad slots before building the activity and keeps its list in the static field that
 * title() reads. start() also waits for the first page.
 */
package com.jalvomex.natkhat.india.videostatus;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.statuscreatorandownloaderv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatVideoListActivityTest extends AppTestBase {
    private static RecyclerView list;

    private static CatVideoListActivity start() {
        CatVideoListActivity a = open();
        // The RecyclerView stub keeps a child for every item, so six children means all six items
        // of the first page, ad slot included, are bound.
        waitFor(() -> list.getChildCount() == 6);
        return a;
    }

    private static CatVideoListActivity open() {
        // Set before the activity is built, since its first load places the ad slots: with offset
        // 1 and interval 5 the asserts find slots at positions 1 and then 7.
        AppUtils.adOffset = 1;
        AppUtils.adInterval = 5;
        CatVideoListActivity a = Robolectric.buildActivity(CatVideoListActivity.class,
                new Intent().putExtra("catName", "Love")).setup().get();
        list = a.findViewById(R.id.recyclerview);
        return a;
    }

    private static String title(int position) {
        TextView t = list.getChildAt(position).findViewById(R.id.title);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void categoryListsItsVideosAndATapOpensTheFeed() {
        CatVideoListActivity a = start();
        assertEquals("First Rain", title(0));
        assertNull(title(1));
        assertEquals("Love Song", title(5));
        // Child 2 is the first video after the slot at 1; its id 3 and the category are what the
        // feed receives.
        list.getChildAt(2).performClick();
        Intent feed = waitForStarted(a);
        assertEquals(VideoStatusListActivityOnline.class.getName(), feed.getComponent().getClassName());
        assertEquals(3, feed.getIntExtra("videoId", 0));
        assertEquals("Love", feed.getStringExtra("videoCategory"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshStartsAgain() {
        CatVideoListActivity a = start();
        scrollToTheEndAfterAFailedPage(list, () -> a.page);
        waitFor(() -> list.getChildCount() == 9);
        assertEquals("Chann Ve", title(6));
        assertNull(title(7));
        // The pull only counts while nothing under the finger can scroll up, so the list goes back
        // to its top first.
        list.scrollTo(0, 0);
        drag(a.findViewById(R.id.swiperefresh), 10, 400);
        waitFor(() -> list.getChildCount() == 6);
        assertEquals("First Rain", title(0));
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndAPullLoadsAgain() {
        failStatusRequests();
        CatVideoListActivity a = open();
        waitFor(() -> !a.swipeRefresh.isRefreshing());
        // The reload after the pull is expected to succeed once these services are cleared.
        RetrofitClient.apiServices = null;
        drag(a.swipeRefresh, 10, 400);
        waitFor(() -> list.getChildCount() == 6);
    }
}
