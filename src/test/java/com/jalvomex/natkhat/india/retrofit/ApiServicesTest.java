/*
 * Calls two ApiServices methods synchronously against the shared server and checks the decoded
 * replies. The video list yields this package's VideoItem objects, read through getVideoId and
 * getTitle. The categories call yields Category objects.
 */
package com.jalvomex.natkhat.india.retrofit;

import static org.junit.Assert.assertEquals;

import com.jalvomex.natkhat.india.AppTestBase;
import com.jalvomex.natkhat.india.model.Category;
import com.jalvomex.natkhat.india.videostatus.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiServicesTest extends AppTestBase {
    @Test
    public void videosByLanguageAndStatusCategoriesComeFromTheServer() throws Exception {
        // execute blocks until the reply is read, so no looper waiting is needed.
        List<VideoItem> videos = RetrofitClient.getApiServices().getVideosList(1, "device", "lang", 3).execute().body();
        assertEquals(5, videos.size());
        assertEquals(10, videos.get(0).getVideoId());
        assertEquals("Last Letter", videos.get(0).getTitle());
        List<Category> categories = RetrofitClient.getApiServices().getCategoriesList("category").execute().body();
        assertEquals("Sad", categories.get(1).getName());
    }
}
