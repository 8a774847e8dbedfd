/*
 * Runs a paged search. onCreate reads the term, sets up a two-column staggered grid and asks for
 * page 1, and the scroll listener asks for each next page. search() posts the term and page number
 * to the server and appends what comes back to videos, which the adapter displays. page and
 * isLoading are the state shared between the scroll listener and the callbacks.
 */
package com.jalvomex.natkhat.india.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonObject;
import com.jalvomex.natkhat.india.adapter.VideoAdapter;
import com.jalvomex.natkhat.india.model.CategoryVideoResponse;
import com.jalvomex.natkhat.india.model.VideoItem;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The templates the server finds for the extra tag_search (a term or a category name), a page at a time. */
public class SearchActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list, so new pages appear by appending to it and notifying the
     * adapter.
     */
    private final ArrayList<VideoItem> videos = new ArrayList<>();
    private VideoAdapter adapter;
    private TextView noData;
    /**
     * Counts from 1, and the scroll listener raises it before each further request.
     */
    private int page = 1;
    /** Set while a next page is asked for; an empty page leaves it set, which ends the list. */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String term = getIntent().getStringExtra("tag_search");
        ((TextView) findViewById(R.id.searched_term)).setText(term);
        noData = findViewById(R.id.no_data);
        RecyclerView videoList = findViewById(R.id.video_list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                // Load the next page once the end of the list is reached
                if (!isLoading && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPositions(null)[0] >= layoutManager.getItemCount()) {
                    // The test above adds the rows on screen to the first visible position of the
                    // first span. With 6 rows shown from position 14 of 20 items, 6 + 14 >= 20, so
                    // the next page is asked for. isLoading then blocks further scroll events
                    // until a non-empty page arrives.
                    isLoading = true;
                    page++;
                    search(term);
                }
            }
        });
        adapter = new VideoAdapter(this, videos);
        videoList.setAdapter(adapter);
        search(term);
    }

    private void search(String term) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.jalvomex.statuscreatorandownloaderv2");
        jsonObject.addProperty("cat", term);
        jsonObject.addProperty("page", page);
        RetrofitClient.createApiServices().getSearchedVideo(jsonObject).enqueue(new Callback<CategoryVideoResponse>() {
            @Override
            public void onResponse(Call<CategoryVideoResponse> call, Response<CategoryVideoResponse> response) {
                CategoryVideoResponse body = response.body();
                // Only a non-empty page is appended and clears isLoading. An unsuccessful reply, a
                // null body, or a null or empty list falls through to the next check.
                if (response.isSuccessful() && body != null && body.getVideos() != null && !body.getVideos().isEmpty()) {
                    videos.addAll(body.getVideos());
                    adapter.notifyDataSetChanged();
                    isLoading = false;
                } else if (page == 1) {
                    // Only an empty first page shows the no-data view; on later pages the list
                    // simply stops growing.
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CategoryVideoResponse> call, Throwable th) {
                // As with an empty page, a failed later request leaves isLoading set and page
                // raised, so no further page is asked for.
                if (page == 1) noData.setVisibility(View.VISIBLE);
            }
        });
    }
}
