/*
 * Lists exported MP4 videos from an app directory in a two-column staggered grid and fetches an ad
 * configuration that may preload an interstitial ad. onCreate binds the views, stores the activity
 * reference, starts the asynchronous ad-config request and then builds the grid synchronously.
 * getExportedVideos scans the directory, and showVideos turns the result into adapter items. The
 * network callback writes the adConfig and interstitialAd fields later, on its own schedule.
 */
package com.jalvomex.natkhat.india.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalvomex.natkhat.india.adapter.VideoGridAdapter;
import com.jalvomex.natkhat.india.model.AdConfig;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumActivity extends AppCompatActivity {

    StaggeredGridLayoutManager gridLayoutManager;
    Activity activity;
    /**
     * Filled in place by getExportedVideos, which returns this same list, so showVideos ends up
     * reassigning the field to itself.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Items handed to VideoGridAdapter: the video paths with null entries interleaved. The list is
     * only appended to, never cleared here.
     */
    ArrayList<String> gridItems = new ArrayList<>();
    /**
     * Holds a loaded ad until it is shown. It is reset to null when loading fails or once the ad
     * has appeared, so each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;
    private ImageView backButton;
    private RecyclerView videoList;
    private AdConfig adConfig;

    private void initViews() {
        backButton = findViewById(R.id.back);
        videoList = findViewById(R.id.video_list);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Returns the paths of regular files in the ExportedVideos directory, creating the directory
     * first if it does not exist.
     */
    public ArrayList<String> getExportedVideos() {
        videoPaths.clear();
        String saveDirPath = new File(AppUtils.getDirectoryPath(activity, "ExportedVideos")).getPath();

        if (!new File(saveDirPath).exists()) {
            new File(saveDirPath).mkdirs();
        }

        // listFiles returns null if the path is not a readable directory, so the loop is skipped
        // and an empty list is returned.
        File[] filesInFolder = new File(saveDirPath).listFiles();
        if (filesInFolder != null) {
            for (int i = 0; i < filesInFolder.length; i++) {
                if (filesInFolder[i].isFile()) {
                    // Keeps names containing ".mp4" anywhere, not only as a suffix, and drops
                    // files of 1024 bytes or less. For example, a 500-byte "a.mp4" is skipped.
                    if (filesInFolder[i].getName().contains(".mp4") && new File(filesInFolder[i].getPath()).length() > 1024) {
                        videoPaths.add(filesInFolder[i].getPath());
                    }
                }
            }
        }
        return videoPaths;
    }


    public void showVideos() {
        videoPaths = getExportedVideos();
        if (videoPaths.isEmpty()) {

            Toast.makeText(AlbumActivity.this, "No Any Creation Found.", Toast.LENGTH_SHORT).show();

        } else {
            // With 10 videos, a null goes in before index 6 only, giving 11 items: six paths,
            // null, then four paths. With 15 videos, nulls also go before index 14.
            for (int i = 0; i < videoPaths.size(); i++) {
                // a null placeholder entry precedes every eighth video
                if ((i % 8) == 6) {
                    gridItems.add(null);
                }
                gridItems.add(videoPaths.get(i));
            }

            if (gridItems != null && !gridItems.isEmpty()) {

                VideoGridAdapter videoGridAdapter = new VideoGridAdapter(AlbumActivity.this, gridItems);
                // Two columns, scrolling vertically.
                gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                videoList.setLayoutManager(gridLayoutManager);
                videoList.setAdapter(videoGridAdapter);
            }
        }
    }

    public void loadAdsData() {
        Call<List<AdConfig>> call = RetrofitClient.createApiServices().getAdsData("com.jalvomex.statuscreatorandownloaderv2");
        call.enqueue(new Callback<List<AdConfig>>() {
            @Override
            public void onResponse(Call<List<AdConfig>> call, Response<List<AdConfig>> response) {
                // Needs a successful HTTP status and a non-empty body. Otherwise nothing changes.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {

                    // Only the first entry of the response list is used; an empty list leaves
                    // adConfig unset.
                    adConfig = response.body().get(0);

                    // Only ad type 0 persists the config and preloads an interstitial. Other types
                    // leave interstitialAd null.
                    if (adConfig.getAdType() == 0) {

                        AppUtils.saveAdConfig(activity, adConfig);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, adConfig.getInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        interstitialAd = null;
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AdConfig>> call, Throwable throwable) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        initViews();
        // Must be set before loadAdsData and showVideos, because both pass this field as the
        // Context.
        activity = AlbumActivity.this;

        loadAdsData();

        backButton.setOnClickListener(v -> onBackClicked(v));
        // Runs while the ad request may still be pending, so the grid never waits on the network.
        showVideos();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
