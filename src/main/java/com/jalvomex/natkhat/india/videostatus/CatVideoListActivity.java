/*
 * Shows a two-column staggered grid of videos the server finds for the name passed in the catName
 * extra, with swipe-to-refresh and endless scrolling. onCreate wires the views and loads page 1.
 * The scroll listener increments page and calls loadMoreVideos when the list end shows.
 * refreshVideos clears everything and starts again from page 1. Both loaders fill the shared
 * videos list, and isLoading plus page keep one next-page request in flight and roll the page back
 * on failure. Tapping a video opens VideoStatusListActivityOnline with that item's id and
 * category.
 */
package com.jalvomex.natkhat.india.videostatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.videostatus.adapter.VideoListAdapter;
import com.jalvomex.natkhat.india.videostatus.model.VideoItem;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatVideoListActivity extends AppCompatActivity {
    private TextView searchedTerm;
    private ImageView backButton;
    SwipeRefreshLayout swipeRefresh;
    VideoListAdapter adapter;
    private RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    private Activity context;
    /**
     * 1-based page sent with each search; it is incremented before a next-page fetch and
     * decremented again if that fetch fails.
     */
    int page = 1;
    ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Also serves as the search term, because it is sent as the s query.
     */
    String categoryName = "";
    /**
     * Lets the scroll listener start a next-page fetch only after the previous one has answered.
     */
    private boolean isLoading = false;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private RelativeLayout progressBar;

    private void initViews() {
        swipeRefresh = findViewById(R.id.swiperefresh);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progressbar_rl);
        searchedTerm = findViewById(R.id.searched_term);
        backButton = findViewById(R.id.back);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void reloadVideos() {
        loadVideos(categoryName);
    }

    /**
     * Resets the list, page and guard before reloading. Notifying right after clear keeps the
     * adapter from showing removed positions. The reload is posted to the main looper 100 ms
     * later.
     */
    private void refreshVideos() {
        videos.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        isLoading = false;
        page = 1;
        new Handler(getMainLooper()).postDelayed(() -> reloadVideos(), 100L);
    }

    /**
     * Reads from videos by pos rather than using the passed video, so pos must index the same list
     * the adapter shows.
     */
    private void onVideoClick(int pos, VideoItem video, View v) {
        Intent intent = new Intent(context, VideoStatusListActivityOnline.class);
        intent.putExtra("videoId", videos.get(pos).getVideoId());
        intent.putExtra("videoCategory", videos.get(pos).getCategory());
        context.startActivity(intent);
    }

    /**
     * Runs after every successful first-page response, so each refresh builds a new adapter over
     * the same videos list.
     */
    public void setupAdapter() {
        adapter = new VideoListAdapter(context, videos);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((pos, video, v) -> onVideoClick(pos, video, v));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_video_list);
        initViews();
        context = this;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            categoryName = intent.getStringExtra("catName");
            // Concatenation shows a null extra as the text "null" instead of passing null to
            // setText.
            searchedTerm.setText("" + categoryName);
        }

        backButton.setOnClickListener(view -> onBackClick(view));
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();

                // Each of the two spans reports its own first visible position, and only the first
                // span's value is used.
                int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    firstVisibleItem = firstVisibleItemPositions[0];
                }

                // Near the end of the list: fetch the next page
                if (!isLoading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                    // Example: 6 children shown from position 14 of 20 items gives 6 + 14 >= 20,
                    // so page goes from 1 to 2. The flag then blocks further triggers until
                    // loadMoreVideos answers.
                    isLoading = true;

                    page++;
                    progressBar.setVisibility(View.VISIBLE);

                    new Handler(getMainLooper())
                            .postDelayed(() -> loadNextPage(), 100L);
                }
            }

            private void loadNextPage() {
                loadMoreVideos(categoryName);
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent));
        swipeRefresh.setProgressViewOffset(false, 0, 200);
        // Shows the spinner for the first load; loadVideos clears it when the server answers.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(() -> refreshVideos());
        loadVideos(categoryName);

    }


    public void loadVideos(String category) {
        // Sends the current page, which is 1 on start and after a refresh.
        RetrofitClient.getApiServices().getSearchList(page, AppUtils.getDeviceId(context), "search", category).enqueue(new Callback<List<VideoItem>>() {
            @Override
            public void onResponse(Call<List<VideoItem>> call, Response<List<VideoItem>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Response items go into the shared videos list; refreshVideos empties
                        // that list before calling here.
                        AppUtils.addResponseItems(response, videos);

                        setupAdapter();

                        swipeRefresh.setRefreshing(false);
                        isLoading = false;
                    }
                } else {
                    // An error status only stops the spinner and leaves isLoading unchanged.
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                // The toast appears for any failed first-page call, including network errors.
                Toast.makeText(context, "No More Video Found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadMoreVideos(String category) {
        // Sends page as already incremented by the scroll listener and feeds the existing adapter
        // instead of building a new one.
        RetrofitClient.getApiServices().getSearchList(page, AppUtils.getDeviceId(context), "search", category)
                .enqueue(new Callback<List<VideoItem>>() {

                    @Override
                    public void onResponse(Call<List<VideoItem>> call,
                                           Response<List<VideoItem>> response) {
                        // Hides the bottom progress view on every response, successful or not.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                AppUtils.addResponseItems(response, videos);

                                adapter.updateList(videos);
                                swipeRefresh.setRefreshing(false);
                                isLoading = false;
                            }
                        } else {
                            isLoading = false;
                            // Rolls page back so the next scroll to the end asks for the same page
                            // again.
                            page--;
                        }
                    }

                    @Override
                    public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        // A network failure resets the guard and page the same way as an error
                        // status.
                        page--;
                    }
                });
    }

}
