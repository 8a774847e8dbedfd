/*
 * Checks SearchActivity's results for a category tapped on MainActivity and for terms typed into
 * SearchViewActivity, including paging. titles(Intent) starts SearchActivity with an intent that
 * another screen started. It waits for the first rows and joins their titles with ';', so the
 * exact list and its order are compared as one string.
 */
package com.jalvomex.natkhat.india.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.statuscreatorandownloaderv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestBase {
    /** The titles SearchActivity lists when started with the intent. */
    private static String titles(Intent intent) {
        RecyclerView list = Robolectric.buildActivity(SearchActivity.class, intent).setup().get().findViewById(R.id.video_list);
        // Waiting for any row assumes the whole first page appears at once.
        waitFor(() -> list.getChildCount() > 0);
        return titles(list);
    }

    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must have a title view, or this line throws.
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void categoryTapListsThatCategorysTemplates() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        waitFor(() -> categories.getChildCount() == 4);
        categories.getChildAt(0).performClick();
        Intent intent = waitForStarted(activity);
        // The first category is Love, passed on as the tag_search extra.
        assertEquals("Love", intent.getStringExtra("tag_search"));
        assertEquals("Golden Frame;Love Letter;Rose Petals;Red Hearts;", titles(intent));
    }

    @Test
    public void searchButtonSearchesForATerm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.searchBar).performClick();
        // The search bar opens SearchViewActivity, and its intent is reused to start that screen.
        Intent search = waitForStarted(activity);
        SearchViewActivity searchView = Robolectric.buildActivity(SearchViewActivity.class, search).setup().get();
        EditText field = searchView.findViewById(R.id.search_field);
        // The field is still empty, so the search stops with a toast and starts no screen.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        field.setText("friend");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Old Memories;Friends Forever;Best Friends;", titles(waitForStarted(searchView)));
        // 12 templates match "e", the server gives 6 a page: scrolling to the end loads the next one
        field.setText("e");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = Robolectric.buildActivity(SearchActivity.class, waitForStarted(searchView)).setup().get().findViewById(R.id.video_list);
        waitFor(() -> list.getChildCount() == 6);
        // Scrolling to the end of the first six rows asks for page 2.
        list.scrollBy(0, 10000);
        waitFor(() -> list.getChildCount() == 12);
        list.scrollBy(0, 10000);
        // A second scroll at the end, given one second to act, must add nothing. The list stays at
        // twelve titles in server order, with no page repeated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Christmas Snow;Golden Frame;Old Memories;Eid Moon;Love Letter;Friends Forever;Holi Colours;"
                + "Rose Petals;Best Friends;Diwali Lights;Cake Candles;Red Hearts;", titles(list));
    }
}
