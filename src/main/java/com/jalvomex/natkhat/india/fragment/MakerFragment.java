/*
 * Shows a two-column staggered grid of videos fetched page by page from the API, with a horizontal
 * strip of categories above it. onViewCreated finds the views and wires the listeners, then
 * setupRecycler installs the scroll listener and, when the network is up, requests the categories
 * and the first page; offline it only plays an animation. Every reply is appended to the shared
 * videos list with null slots mixed in, while page and isLoading control the fetches that
 * scrolling triggers. A pull to refresh clears the list, resets page to 1 and fetches again for
 * the fragment's category, which stays "Latest" because nothing in this class reassigns it.
 */
package com.jalvomex.natkhat.india.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.jalvomex.natkhat.india.adapter.CategoryAdapter;
import com.jalvomex.natkhat.india.adapter.VideoAdapter;
import com.jalvomex.natkhat.india.activity.SearchActivity;
import com.jalvomex.natkhat.india.activity.SearchViewActivity;
import com.jalvomex.natkhat.india.model.CategoryResponse;
import com.jalvomex.natkhat.india.model.CategoryVideoResponse;
import com.jalvomex.natkhat.india.model.VideoItem;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakerFragment extends Fragment {
    private VideoAdapter videoAdapter;
    private Activity activity;
    private LinearLayout progressLayout;
    /**
     * Shared by the first load, page loads and refresh: each successful video reply appends to it,
     * and VideoAdapter is built over this same list.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    private FloatingActionButton searchButton;
    private LottieAnimationView animationView;
    private RecyclerView categoryList = null;
    private RecyclerView videoList = null;
    private LinearLayout noDataLayout = null;
    private SwipeRefreshLayout swipeRefresh;
    private LottieAnimationView noDataAnimation;
    /**
     * These three are refreshed on every scroll event and read only by the end-of-list test in
     * onScrolled.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private String category = "Latest";
    /**
     * 1-based page number sent with each video request; onScrolled increments it before a page
     * load and refreshVideos resets it to 1.
     */
    private int page = 1;
    /**
     * Set true when a page load is scheduled, so further scroll events queue no second one;
     * loadVideos clears it only after a successful reply, and refreshVideos clears it too.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_maker, viewGroup, false/*attachToRoot*/);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        initViews(view);
        // Replaces the list made at field declaration, so a recreated view starts empty instead of
        // showing the old items.
        videos = new ArrayList<>();
        // setupRecycler installs another layout manager right after this; the scroll listener
        // reads whichever one the field holds at scroll time.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        noDataAnimation.playAnimation();
        searchButton.setOnClickListener(view1 -> openSearch(view1));
        swipeRefresh.setOnRefreshListener(() -> refreshVideos());
        setupRecycler();
    }

    private void initViews(View view) {
        swipeRefresh = view.findViewById(R.id.refreshLayout);
        animationView = view.findViewById(R.id.animationView);
        progressLayout = view.findViewById(R.id.progreee);
        noDataLayout = view.findViewById(R.id.no_data);
        videoList = view.findViewById(R.id.all_videos);
        categoryList = view.findViewById(R.id.all_category);
        searchButton = view.findViewById(R.id.searchBar);
        noDataAnimation = view.findViewById(R.id.lottiAnimationNodata);
    }

    private void openSearch(View view) {
        startActivity(new Intent(activity, SearchViewActivity.class));
    }

    private void refreshVideos() {
        videos.clear();
        // The adapter only exists after the first successful load
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        // Resetting page and isLoading reopens scroll paging from page 1, even if an earlier page
        // load left isLoading set.
        page = 1;
        isLoading = false;
        // The reload is posted 10 ms later on the main thread rather than called inline; it uses
        // the fragment's category and the page just reset to 1.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirstVideos(category);
            }
        }, 10);
        // Stops the spinner at once, before the reload starts; loadFirstVideos stops it again when
        // its reply arrives.
        swipeRefresh.setRefreshing(false);
    }

    private void loadCategories() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.jalvomex.statuscreatorandownloaderv2");
        // Always asks for the "Latest" category list, whatever the category field holds.
        jsonObject.addProperty("cat", "Latest");
        RetrofitClient.createApiServices().getAllCategory(jsonObject).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                CategoryResponse categoryResponse = response.body();
                // A null body, a null list or an empty list all show the no-data layout.
                // loadFirstVideos hides that layout on success and on failure, so whichever reply
                // arrives last decides whether it shows.
                if (categoryResponse != null && categoryResponse.getCategories() != null && !categoryResponse.getCategories().isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, categoryResponse.getCategories());
                    // A span count of 1 with horizontal orientation lays the categories out as a
                    // single scrolling row.
                    categoryList.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
                    categoryList.setAdapter(categoryAdapter);
                    // The chosen name goes only to SearchActivity; later refreshes and page loads
                    // in this fragment keep to its own category.
                    categoryAdapter.setOnCategoryClickListener((position, categoryArrayList) -> {
                        String tapped = categoryArrayList.get(position).getName();
                        startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", tapped));
                    });
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            // A failed category call changes nothing on screen.
            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Appends the reply to videos without clearing it, so callers wanting a fresh list must clear
     * it first, as refreshVideos does. An unsuccessful reply hides the progress and shows a toast.
     */
    public void loadFirstVideos(String category) {
        // Shown before the request; each callback path hides it again.
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.jalvomex.statuscreatorandownloaderv2");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", page);
        try {
            RetrofitClient.createApiServices().getCatVideo(jsonObject).enqueue(new Callback<CategoryVideoResponse>() {
                @Override
                public void onResponse(Call<CategoryVideoResponse> call, Response<CategoryVideoResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        CategoryVideoResponse categoryVideoResponse = response.body();

                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        // Inserts a null before the videos at positions 2, 10, 18 and so on within
                        // this reply. For 11 videos the list gains v0, v1, null, v2 … v9, null,
                        // v10, which is 13 entries. The count restarts for each reply because i is
                        // the reply's own index.
                        for (int i = 0; i < categoryVideoResponse.getVideos().size(); i++) {
                            // A null entry marks an extra slot after every eighth video
                            if (i % 8 == 2) {
                                videos.add(null);
                            }
                            videos.add(categoryVideoResponse.getVideos().get(i));
                        }
                        swipeRefresh.setRefreshing(false);
                        // A new adapter is made on every first-page load, over the same videos
                        // list, and loadVideos later updates whichever adapter was set last.
                        videoAdapter = new VideoAdapter(activity, videos);
                        videoList.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();
                        videoAdapter.setOnVideoClickListener(new VideoAdapter.VideoClickListener() {

                        });
                    } else {
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CategoryVideoResponse> call, Throwable t) {
                    // A failed call hides both the progress and the no-data layout and leaves
                    // whatever the list already shows.
                    swipeRefresh.setRefreshing(false);
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or enqueuing the call is only logged, and the
            // progress layout shown above stays visible.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the page held in page and appends it to videos, then hands the grown list to the
     * adapter made by loadFirstVideos. Unlike loadFirstVideos it does not show the progress
     * itself; onScrolled does that before scheduling it.
     */
    private void loadVideos(String category) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.jalvomex.statuscreatorandownloaderv2");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", page);
        try {
            RetrofitClient.createApiServices().getCatVideo(jsonObject).enqueue(new Callback<CategoryVideoResponse>() {
                @Override
                public void onResponse(Call<CategoryVideoResponse> call, Response<CategoryVideoResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        CategoryVideoResponse categoryVideoResponse = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);

                        for (int i = 0; i < categoryVideoResponse.getVideos().size(); i++) {
                            if (i % 8 == 2) {
                                videos.add(null);
                            }
                            videos.add(categoryVideoResponse.getVideos().get(i));
                        }
                        // Passes the same list object the adapter was built with, then redraws all
                        // items rather than only the added range.
                        videoAdapter.setVideos(videos);
                        videoAdapter.notifyDataSetChanged();
                        isLoading = false;
                    } else {
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CategoryVideoResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            // Only logged; isLoading stays true in that case.
            e.printStackTrace();
        }
    }

    private void setupRecycler() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // One position is returned per span; the first span's value stands for the first
                // visible item.
                int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    firstVisibleItem = firstVisibleItemPositions[0];
                }
                // Load the next page once the end of the list is reached
                if (!isLoading) {
                    // With 6 children attached, first visible position 14 and 20 items, 6 + 14 >=
                    // 20 triggers the next page.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        isLoading = true;
                        // Incremented before the request, so the call asks for the page after the
                        // last one loaded.
                        page++;
                        progressLayout.setVisibility(View.VISIBLE);
                        // new Handler() binds to the calling thread's looper, which for scroll
                        // callbacks is the main thread; the load runs 100 ms later.
                        new Handler().postDelayed(() -> loadMoreVideos(), 100);
                    }
                }
            }

            private void loadMoreVideos() {
                loadVideos(category);
                progressLayout.setVisibility(View.GONE);
            }
        });
        // Offline, only the animation plays and nothing is fetched; a pull to refresh still calls
        // loadFirstVideos without checking the network.
        if (AppUtils.isNetworkAvailable(activity)) {
            animationView.setVisibility(View.GONE);
            animationView.pauseAnimation();
            loadCategories();
            loadFirstVideos(category);
        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }
    }
}
