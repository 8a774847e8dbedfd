/*
 * Searches and plays songs from the API, using a list of songs for a tag or category, a horizontal
 * strip of music categories and a search box. onViewCreated starts with the "Latest" songs and the
 * categories. A search action with text, or a tap on a category, clears the current list and calls
 * loadSongs again. loadSongs swaps in a fresh songs list for each request and ignores replies
 * meant for an older list, then builds a new MediaPlayer and adapter for the reply it keeps.
 * onPause and onDestroy pause the adapter's player if it is playing.
 */
package com.jalvomex.natkhat.india.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvomex.natkhat.india.adapter.CategoryAdapter;
import com.jalvomex.natkhat.india.adapter.OnlineSongAdapter;
import com.jalvomex.natkhat.india.model.Category;
import com.jalvomex.natkhat.india.model.CategoryResponse;
import com.jalvomex.natkhat.india.model.Song;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineFragment extends Fragment {
    /**
     * Replaced by each loadSongs call; its identity is what tells a current reply from a stale
     * one.
     */
    ArrayList<Song> songs;
    OnlineSongAdapter songAdapter;
    MediaPlayer mediaPlayer;
    ProgressBar progressBar;
    private Activity activity;
    private RecyclerView songList;
    private EditText searchEdit;
    private RecyclerView categoryList;
    private LinearLayout noDataLayout;
    /**
     * Records the last tapped category, which the tap handler then passes to loadSongs.
     */
    private String category = "Latest";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_online, viewGroup, false/*attachToRoot*/);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        this.songs = new ArrayList<>();
        this.activity = getActivity();
        loadSongs("Latest");
        loadCategories();
        searchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent));
    }

    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true only for the search action, consuming it; other editor actions go to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String tag = this.searchEdit.getText().toString();
            if (!tag.isEmpty()) {
                // Empties the list last handed to the adapter and notifies it, before loadSongs
                // replaces the field with a new list.
                songs.clear();
                if (songAdapter != null) {
                    songAdapter.notifyDataSetChanged();
                }
                loadSongs(tag);
            } else {
                // Only an empty string lands here; text of just spaces is not empty and is sent as
                // a search.
                Toast.makeText(this.activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    private void initViews(View view) {
        songList = view.findViewById(R.id.rv_songlist);
        progressBar = view.findViewById(R.id.progressBar);
        categoryList = view.findViewById(R.id.all_category);
        searchEdit = view.findViewById(R.id.search_bar_edit_text);
        noDataLayout = view.findViewById(R.id.no_data);
    }

    /**
     * Pauses any playing track first, then starts a new songs list. The reply fills that list only
     * while it is still the current one and the fragment is still attached; else it is dropped.
     */
    public void loadSongs(String tag) {
        if (songAdapter != null && songAdapter.mediaPlayer != null && songAdapter.mediaPlayer.isPlaying()) {
            songAdapter.mediaPlayer.pause();
        }
        this.songs = new ArrayList<>();
        // If a search for tag B starts while tag A's request is pending, songs is replaced, so A's
        // reply later finds songs != requested and returns without touching the view.
        ArrayList<Song> requested = this.songs;
        this.progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.jalvomex.statuscreatorandownloaderv2");
        jsonObject.addProperty("cat", tag);
        RetrofitClient.createApiServices().getAllSongs(jsonObject).enqueue(new Callback<List<Song>>() {
            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                // A reply that arrives after the fragment is detached is also dropped, since
                // getActivity() is then null.
                if (OnlineFragment.this.getActivity() == null || OnlineFragment.this.songs != requested) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    for (int i = 0; i < response.body().size(); i++) {
                        Song song = new Song();
                        song.setPath(response.body().get(i).getPath());
                        // Ids are the reply positions 0, 1, 2 …, not any id from the server.
                        song.setId(i);
                        song.setName(response.body().get(i).getName());
                        OnlineFragment.this.songs.add(song);
                    }
                    OnlineFragment.this.mediaPlayer = new MediaPlayer();
                    // The duration extra, in seconds, is turned into milliseconds: "30" gives
                    // 30000. A missing extra makes parseInt throw inside this callback.
                    OnlineFragment.this.songAdapter = new OnlineSongAdapter(OnlineFragment.this.activity, OnlineFragment.this.songs, OnlineFragment.this.mediaPlayer, Integer.parseInt(OnlineFragment.this.getActivity().getIntent().getStringExtra("duration")) * 1000);
                    OnlineFragment.this.songList.setLayoutManager(new LinearLayoutManager(OnlineFragment.this.activity));
                    OnlineFragment.this.songList.setAdapter(OnlineFragment.this.songAdapter);
                    OnlineFragment.this.progressBar.setVisibility(View.GONE);
                } else {
                    OnlineFragment.this.progressBar.setVisibility(View.GONE);
                }

                // An unsuccessful reply leaves songs empty, so it shows the no-data layout too; a
                // failed call leaves that layout as it was.
                if (songs.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Song>> call, Throwable t) {
                // Runs without the staleness check, so a failure from an older request still hides
                // the spinner and shows a toast.
                OnlineFragment.this.progressBar.setVisibility(View.GONE);
                Toast.makeText(OnlineFragment.this.activity, "erro :" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies each category's name, image and id into new objects for the strip. A failed call or
     * an unsuccessful reply leaves the strip unfilled.
     */
    private void loadCategories() {
        // Filled inside the callback before the adapter is made; the cast below holds because it
        // is created as an ArrayList.
        List<Category> categories = new ArrayList<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.jalvomex.statuscreatorandownloaderv2");
        RetrofitClient.createApiServices().getMusicCategory(jsonObject).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.body() == null) {
                    return;
                }
                for (int i = 0; i < response.body().categories.size(); i++) {
                    Category category = new Category();
                    category.setName(response.body().categories.get(i).getName());
                    category.setImage(response.body().categories.get(i).getImage());
                    category.setId(response.body().categories.get(i).getId());
                    categories.add(category);
                }
                CategoryAdapter categoryAdapter = new CategoryAdapter(activity, (ArrayList<Category>) categories);
                categoryList.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
                categoryList.setAdapter(categoryAdapter);
                categoryAdapter.setOnCategoryClickListener((position, categoryArrayList) -> {
                    // The tapped name becomes both the stored category and the tag for the new
                    // request.
                    OnlineFragment.this.category = categoryArrayList.get(position).getName();
                    songs.clear();
                    if (songAdapter != null) {
                        songAdapter.notifyDataSetChanged();
                    }
                    loadSongs(category);
                });
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause always runs before onDestroy, so the player is normally already paused by the
        // time this runs.
        if (this.songAdapter != null && this.songAdapter.mediaPlayer != null && this.songAdapter.mediaPlayer.isPlaying()) {
            this.songAdapter.mediaPlayer.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.songAdapter != null && this.songAdapter.mediaPlayer != null && this.songAdapter.mediaPlayer.isPlaying()) {
            this.songAdapter.mediaPlayer.pause();
        }
    }
}
