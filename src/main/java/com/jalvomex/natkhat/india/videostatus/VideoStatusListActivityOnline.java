/*
 * Shows a full-screen, vertically paged feed of online video clips. fetchVideosIfConnected loads
 * the first page and builds the adapter; fetchVideos loads later pages when scrolling reaches the
 * last item. Both append parsed items to videoList, with null slots for ads. Whenever the snapped
 * page changes, the previous ExoPlayer is released and playVideoAt builds a new one and wires a
 * VideoTouchListener to that page's view. Like, download and share counts are sent on AsyncTasks,
 * and their results are written back into videoList on the main thread before the adapter is
 * refreshed. The ad settings from loadAds set the ad-slot spacing and supply the interstitial
 * shown after downloads and shares.
 */
package com.jalvomex.natkhat.india.videostatus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalvomex.natkhat.india.MyApplication;
import com.jalvomex.natkhat.india.model.AdConfig;
import com.jalvomex.natkhat.india.retrofit.ApiServices;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.natkhat.india.util.MediaSaver;
import com.jalvomex.natkhat.india.videostatus.adapter.VideoStatusAdapter;
import com.jalvomex.natkhat.india.videostatus.model.VideoItem;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also listens to whichever player is current, and only uses buffering and ready changes, which
 * drive the progress overlay.
 */
public class VideoStatusListActivityOnline extends AppCompatActivity implements Player.EventListener {

  /**
   * Set once a scroll settles with no room left downward; it is not read anywhere in this class.
   */
  boolean atBottom;
  RelativeLayout progressLayout;
  LinearLayoutManager layoutManager;
  VideoStatusAdapter adapter;
  /**
   * Backing list shared with the adapter. Null entries are ad slots, so an index here counts ads
   * as well as videos.
   */
  ArrayList<VideoItem> videoList = new ArrayList<>();
  /**
   * Player of the page now shown. It is replaced in playVideoAt and released in releasePlayer, and
   * GestureListener reads it through the activity.
   */
  SimpleExoPlayer player;
  private SimpleCache mediaCache;
  private CacheDataSourceFactory dataSourceFactory;
  private RecyclerView recyclerView;
  /**
   * Layout-manager snapshot taken on each scroll and used only for the load-more test.
   */
  private int firstVisibleItem, visibleItemCount, totalItemCount;
  /**
   * Blocks a second page request while one is in flight; the callbacks in fetchVideos clear it.
   */
  private boolean loading;
  /**
   * currentPosition starts at -1 so the first onScrolled counts page 0 as new and starts playback;
   * RecyclerView also sends onScrolled with zero deltas after the first layout. pageNumber is the
   * last page requested, starting at 1.
   */
  int currentPosition = -1, pageNumber = 1;
  private InterstitialAd interstitialAd;
  Activity activity;
  private ImageView closeButton;
  /**
   * Read from the launching intent, 0 when absent, and sent with every page request.
   */
  private int videoId;
  private String videoCategory;

  private AdConfig adConfig;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.applyWindowSettings(this);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_video);

    activity = this;
    initViews();
    // The ad configuration arrives asynchronously, so pages parsed before it arrives use whatever
    // ad spacing AppUtils already holds.
    loadAds(); // Load the interstitial ad

    Toast.makeText(activity, "Swipe Up for More Videos", Toast.LENGTH_SHORT).show();

    Intent intent = getIntent();
    if (intent != null) {
      videoId = intent.getIntExtra("videoId", 0);
      videoCategory = intent.getStringExtra("videoCategory");
    }

    closeButton.setOnClickListener(this::onCloseClick);

    layoutManager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(false);

    // Snapping makes every fling settle on exactly one item, which is what lets onScrolled work
    // out the page from the scroll offset.
    new PagerSnapHelper().attachToRecyclerView(recyclerView);

    recyclerView.addOnScrollListener(
            new RecyclerView.OnScrollListener() {
              @Override
              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false when the list cannot move further down, and the
                // flag is set only once that scroll has come to rest.
                if (!recyclerView.canScrollVertically(1)) {
                  if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    atBottom = true;
                  }
                }
              }

              @Override
              public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Starts the next page once the last adapter item is on screen. For example, first
                // visible 9, one visible view and 10 items gives 9 + 1 >= 10.
                if (!loading && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                  loading = true;
                  // The page number is raised before the request and lowered again on failure, so
                  // a failed page is requested again on the next trigger.
                  pageNumber++;
                  progressLayout.setVisibility(View.VISIBLE);

                  // The request starts 100 ms later on the main thread, after the progress overlay
                  // has been shown.
                  Handler handler = new Handler(Looper.getMainLooper());
                  handler.postDelayed(
                          () -> {
                            fetchVideos();
                          },
                          100);
                }

                // Each snapped item fills the RecyclerView's height, so offset divided by height
                // gives the page index. An offset of 3840 in a 1920-pixel-high view gives page 2.
                int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (position != currentPosition) {
                  currentPosition = position;
                  // The old player is released before the new page's player is built, so at most
                  // one page plays at a time.
                  releasePlayer();
                  playVideoAt(currentPosition);
                }
              }
            });

    // Loads the first page and creates the adapter. This must finish before fetchVideos runs,
    // because fetchVideos uses the adapter directly.
    fetchVideosIfConnected();
  }

  private void initViews() {
    recyclerView = findViewById(R.id.recyclerview);
    progressLayout = findViewById(R.id.progressbar_rl);
    closeButton = findViewById(R.id.im_close);
  }

  /**
   * Relaunches with the same intent, so videoId and videoCategory carry over into the retry.
   */
  private void restartActivity(DialogInterface dialog, int which) {
    finish();

    startActivity(getIntent());
  }

  private void exitActivity(DialogInterface dialog, int which) {
    finish();
  }

  private void onCloseClick(View view) {
    onBackPressed();
  }

  /**
   * Requests page pageNumber for scrolling past the first page. It expects the adapter built by
   * fetchVideosIfConnected, and it clears loading on every outcome so scrolling can trigger again.
   */
  private void fetchVideos() {
    ApiServices apiService = RetrofitClient.getApiServices();
    Call<List<VideoItem>> call;

    if (getIntent().hasExtra("videoCategory")) {
      // Fetch videos by category if "videoCategory" is present
      call =
              apiService.getVideosListByVideoId(
                      pageNumber,
                      AppUtils.getDeviceId(activity),
                      "video-list-by-id",
                      videoId,
                      videoCategory);
    } else {
      // Fetch videos without a category
      call =
              apiService.getVideosListByVideoId(
                      pageNumber, AppUtils.getDeviceId(activity), "video-list-by-id", videoId, "");
    }

    call.enqueue(
            new Callback<List<VideoItem>>() {
              @Override
              public void onResponse(
                      Call<List<VideoItem>> call, Response<List<VideoItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                  addVideosFromResponse(response);
                  // The whole list, earlier pages included, is handed to the adapter before it
                  // refreshes.
                  adapter.setVideos(videoList);
                  adapter.refreshItems();
                  loading = false;
                  progressLayout.setVisibility(View.INVISIBLE);
                } else {
                  loading = false;
                  pageNumber--;
                  progressLayout.setVisibility(View.INVISIBLE);
                }
              }

              @Override
              public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                loading = false;
                pageNumber--;
                progressLayout.setVisibility(View.INVISIBLE);
              }
            });
  }

  /**
   * Copies each returned item into a new VideoItem, prefixing both URLs with the media base path,
   * and appends it after any ad slot. The slot test uses the index within this page, so spacing
   * restarts on each page. With adInterval 5 and adOffset 2, nulls go before items 2 and 7 of
   * every page. adInterval must be nonzero, or the modulo throws ArithmeticException.
   */
  private void addVideosFromResponse(Response<List<VideoItem>> response) {
    for (int i = 0; i < response.body().size(); i++) {
      VideoItem item = new VideoItem();
      item.id = response.body().get(i).id;
      item.setDownloadUrl(
              "http://www.video-host.example/media/clips/"
                      + response.body().get(i).getDownloadUrl());
      item.setVideoUrl(
              "http://www.video-host.example/media/clips/"
                      + response.body().get(i).getVideoUrl());
      item.setDownloads(response.body().get(i).downloads);
      item.setLiked(response.body().get(i).liked);
      item.setLikes(response.body().get(i).likes);
      item.setShares(response.body().get(i).shares);
      item.setViews(response.body().get(i).views);
      item.setTitle(response.body().get(i).getTitle());

      // Add null for ad placeholders at the specified interval
      if (i % AppUtils.adInterval == AppUtils.adOffset) {
        videoList.add(null);
      }

      videoList.add(item);
    }
  }

  /**
   * Fetches the remote ad configuration and applies only its first entry, and only when that
   * entry's ad type is 0. The spacing it stores is read by addVideosFromResponse, and the
   * interstitial it loads is the one the download and share actions pass on.
   */
  public void loadAds() {
    ApiServices apiService = RetrofitClient.createApiServices();
    // Request the ad configuration for this app's package name.
    Call<List<AdConfig>> call = apiService.getAdsData("com.jalvomex.statuscreatorandownloaderv2");
    call.enqueue(
            new Callback<List<AdConfig>>() {
              @Override
              public void onResponse(Call<List<AdConfig>> call, Response<List<AdConfig>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                  adConfig = response.body().get(0); // Access the first object in the list

                  if (adConfig.getAdType() == 0) {
                    // Update AppUtils with ad configuration values.
                    AppUtils.adOffset = adConfig.getAdOffset();
                    AppUtils.adInterval = adConfig.getAdInterval();

                    // Persist the ad configuration.
                    AppUtils.saveAdConfig(activity, adConfig);

                    // Now load the interstitial ad using the adUnitId from the configuration.
                    AdRequest request = new AdRequest.Builder().build();
                    InterstitialAd.load(
                            activity, // Current activity
                            adConfig.getInterstitialAdId(), // Use the ad unit ID from the configuration
                            request,
                            new InterstitialAdLoadCallback() {
                              @Override
                              public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed load leaves no ad, so later show calls receive null.
                                interstitialAd = null;
                              }

                              @Override
                              public void onAdLoaded(InterstitialAd interstitialAd) {
                                VideoStatusListActivityOnline.this.interstitialAd = interstitialAd;
                                VideoStatusListActivityOnline.this.interstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                          @Override
                                          public void onAdDismissedFullScreenContent() {}

                                          @Override
                                          public void onAdFailedToShowFullScreenContent(AdError adError) {}

                                          @Override
                                          public void onAdShowedFullScreenContent() {
                                            // Cleared as soon as it shows, so each loaded
                                            // interstitial is shown at most once; nothing in this
                                            // class loads another one afterwards.
                                            VideoStatusListActivityOnline.this.interstitialAd = null;
                                          }
                                        });
                              }
                            });
                  }
                }
              }

              // A failed configuration request changes nothing, so the spacing and interstitial
              // keep their earlier values.
              @Override
              public void onFailure(Call<List<AdConfig>> call, Throwable t) {}
            });
  }

  /**
   * Picks the request from the item's current liked flag. The flag itself only changes when the
   * server's answer reaches onPostExecute.
   */
  public void toggleLike(int position, int id, VideoItem videoItem) {
    if (!videoItem.liked) addLike(position, id, videoItem, true);
    else removeLike(position, id, videoItem, false);
  }

  /**
   * Builds the adapter over videoList and sends each clicked view id to the matching action for
   * that item and its position.
   */
  public void setupAdapter() {
    adapter =
            new VideoStatusAdapter(
                    activity,
                    videoList,
                    (position, item, view) -> {
                      switch (view.getId()) {
                        case R.id.like:
                          toggleLike(position, item.id, item);
                          break;
                        case R.id.download:
                          // MediaSaver receives the download URL, the numeric arguments as
                          // written, and the item id; addDownload then reports the download to the
                          // server.
                          new MediaSaver(activity, item.downloadUrl, 0, 0, item.id);
                          addDownload(item.id, position, item);
                          AppUtils.showInterstitialAd(activity, interstitialAd);
                          break;
                        case R.id.share:
                          new MediaSaver(activity, item.downloadUrl, 1, 1, item.id);
                          // The share is reported 3 seconds after saving starts. The delayed call
                          // runs on the main thread and then starts its own background request.
                          new Handler(getMainLooper())
                                  .postDelayed(
                                          new Runnable() {
                                            @Override
                                            public void run() {
                                              addShare(item.id, position, item);
                                            }
                                          },
                                          3000);
                          AppUtils.showInterstitialAd(activity, interstitialAd);
                          break;
                        case R.id.like_button:
                          toggleLike(position, item.id, item);
                          break;
                        case R.id.wpDownload:
                          new MediaSaver(activity, item.downloadUrl, 1, 2, item.id);
                          break;
                      }
    });
    adapter.setLikeAnimationEnabled(true);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Sends the unlike request on a background thread and writes the returned count back. The reply
   * is a JSON array and the last element's likes value wins; an empty array leaves 0. Any IO or
   * JSON error gives null, which onPostExecute treats as no change, so the liked flag stays as it
   * was.
   */
  public void removeLike(int position, int id, VideoItem item, boolean b) {
    new AsyncTask<String, String, Integer>() {
      @Override
      public Integer doInBackground(String... param) {
        int likes = 0;
        String responseBody = null;
        OkHttpClient client = new OkHttpClient();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
        builder.protocols(protocols);
        String url =
                "http://www.video-host.example/media/clips/removeLike.php?id="
                        + id
                        + "&device-id="
                        + AppUtils.getDeviceId(activity);

        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);
        Request request = requestBuilder.build();
        try {
          okhttp3.Response response = client.newCall(request).execute();
          responseBody = response.body().string();
          JSONArray jsonArray = new JSONArray(responseBody);

          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            likes = jsonObject.getInt("likes");
          }
        } catch (IOException e) {
          e.printStackTrace();
          return null;
        } catch (JSONException e) {
          e.printStackTrace();
          return null;
        }

        return likes;
      }

      protected void onPostExecute(Integer result) {
        if (result == null) return;
        videoList.get(position).setLikes(result);
        // The item is removed and re-inserted at the same index with its new liked flag, then the
        // adapter redraws. The index is the one captured when the action started.
        videoList.remove(position);
        item.liked = b;
        videoList.add(position, item);
        adapter.refreshItems();
      }
    }.execute();
  }

  /**
   * Same flow as removeLike, but against the add-like endpoint. Callers pass true, so a successful
   * answer marks the item liked.
   */
  public void addLike(int position, int id, VideoItem item, boolean b) {
    new AsyncTask<String, String, Integer>() {
      @Override
      public Integer doInBackground(String... param) {
        int likes = 0;
        String responseBody = null;
        OkHttpClient client = new OkHttpClient();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
        builder.protocols(protocols);
        String url =
                "http://www.video-host.example/media/clips/addLike.php?id="
                        + id
                        + "&device-id="
                        + AppUtils.getDeviceId(activity);

        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);
        Request request = requestBuilder.build();
        try {
          okhttp3.Response response = client.newCall(request).execute();
          responseBody = response.body().string();
          JSONArray jsonArray = new JSONArray(responseBody);

          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            likes = jsonObject.getInt("likes");
          }
        } catch (IOException e) {
          e.printStackTrace();
          return null;
        } catch (JSONException e) {
          e.printStackTrace();
          return null;
        }

        return likes;
      }

      protected void onPostExecute(Integer result) {
        if (result == null) return;
        videoList.get(position).setLikes(result);
        videoList.remove(position);
        item.liked = b;
        videoList.add(position, item);
        adapter.refreshItems();
      }
    }.execute();
  }

  /**
   * Builds a new player for the page at position, reading through the shared MyApplication cache.
   * Null ad slots get no player. The page's view must already be laid out, because the PlayerView
   * and main layout are looked up from it.
   */
  public void playVideoAt(int position) {
    VideoItem item = videoList.get(position);

    if (item != null) {
      SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity).build();

      View view = layoutManager.findViewByPosition(position);

      PlayerView pView = view.findViewById(R.id.player_view);
      mediaCache = MyApplication.simpleCache;
      // FLAG_IGNORE_CACHE_ON_ERROR makes a cache read error fall through to the HTTP source
      // instead of failing playback.
      dataSourceFactory =
              new CacheDataSourceFactory(
                      mediaCache,
                      new DefaultHttpDataSourceFactory(Util.getUserAgent(activity, "BubbleTok")),
                      CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
      ProgressiveMediaSource mediaSource =
              new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.getVideoUrl()));
      pView.setPlayer(player);

      player.setPlayWhenReady(true);
      if (player.getPlaybackState() == Player.STATE_ENDED) {
        player.seekTo(player.getCurrentWindowIndex(), 0);
      }

      // REPEAT_MODE_ALL loops the single clip without end.
      player.setRepeatMode(Player.REPEAT_MODE_ALL);
      // Registering the activity lets buffering and ready states toggle the progress overlay.
      player.addListener(this);
      this.player = player;
      // A temporary MediaPlayer reads the clip's height from the download URL to choose the resize
      // mode. Clips 900 pixels or taller zoom to fill; shorter or unreadable clips fit the width.
      // It is released on both paths.
      MediaPlayer mp = new MediaPlayer();
      try {
        mp.setDataSource(activity, Uri.parse(item.downloadUrl));
        mp.getVideoWidth();
        if (mp.getVideoHeight() >= 900) {
          pView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else {
          pView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }
      } catch (Exception e) {
        e.printStackTrace();
        pView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
      }
      mp.release();

      // Preparing comes last, after view, listener and resize mode are set. It resets the position
      // to the start but keeps any other player state.
      player.prepare(mediaSource, true, false);

      RelativeLayout layout = view.findViewById(R.id.mainlayout);
      // Each page gets its own touch listener, bound to this player, item and position.
      pView.setOnTouchListener(new VideoTouchListener(this, player, item, layout, position));
    }
  }

  /**
   * Places a heart image near the touch point in the page's layout and fades it out;
   * FadeOutListener then removes it. The 100-pixel offset moves the image up and left of the
   * touch, so a tap at (300, 500) gives margins of (200, 400). The filled drawable is set only
   * when the item is already liked.
   */
  public void showLikeAnimation(VideoItem item, RelativeLayout layout, MotionEvent event) {
    int eventX = (int) event.getX() - 100;
    int eventY = (int) event.getY() - 100;
    RelativeLayout.LayoutParams rLParams =
            new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    ImageView iv = new ImageView(activity);
    rLParams.setMargins(eventX, eventY, 0, 0);
    iv.setLayoutParams(rLParams);
    if (item.liked) {
      iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));
    }

    layout.addView(iv);

    Animation fadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
    fadeOut.setAnimationListener(new FadeOutListener(this, layout, iv));

    iv.startAnimation(fadeOut);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releasePlayer();
  }

  /**
   * Removes the activity as listener before releasing, so the released player sends no more state
   * changes to the overlay.
   */
  public void releasePlayer() {
    if (player != null) {
      player.removeListener(this);
      player.release();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Playback pauses whenever the activity leaves the foreground; onResume turns it back on.
    if (player != null) player.setPlayWhenReady(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (player != null) player.setPlayWhenReady(true);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (player != null) player.setPlayWhenReady(false);
  }

  /**
   * Reports a download and stores the server's new count. Only the first element of the JSON array
   * is read; an empty array, bad JSON or an IO error all give null, which leaves the list
   * untouched.
   */
  public void addDownload(int id, int position, VideoItem item) {
    new AsyncTask<Integer, Void, Integer>() {
      @Override
      public Integer doInBackground(Integer... param) {
        String responseBody = null;
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
        builder.protocols(protocols);
        String url =
                "http://www.video-host.example/media/clips/addDownloads.php?id=" + id;
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);
        Request request = requestBuilder.build();
        try {
          okhttp3.Response response = client.newCall(request).execute();
          responseBody = response.body().string();
          return new JSONArray(responseBody).getJSONObject(0).getInt("downloads");
        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return null;
      }

      protected void onPostExecute(Integer result) {
        if (result == null) return;
        videoList.get(position).setDownloads(result);
        videoList.remove(position);
        // Re-inserting the same item keeps it at its index while the adapter refreshes.
        videoList.add(position, item);
        adapter.refreshItems();
      }
    }.execute();
  }

  /**
   * Same pattern as addDownload, applied to the share count and the shares field.
   */
  public void addShare(int id, int position, VideoItem item) {
    new AsyncTask<Integer, Void, Integer>() {
      @Override
      public Integer doInBackground(Integer... param) {
        String responseBody = null;
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
        builder.protocols(protocols);
        String url = "http://www.video-host.example/media/clips/addShares.php?id=" + id;
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);
        Request request = requestBuilder.build();
        try {
          okhttp3.Response response = client.newCall(request).execute();
          responseBody = response.body().string();
          return new JSONArray(responseBody).getJSONObject(0).getInt("shares");
        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return null;
      }

      protected void onPostExecute(Integer result) {
        if (result == null) return;
        videoList.get(position).setShares(result);
        videoList.remove(position);
        videoList.add(position, item);
        adapter.refreshItems();
      }
    }.execute();
  }

  /**
   * Only buffering and ready change the overlay; idle and ended leave it as it is.
   */
  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    switch (playbackState) {
      case Player.STATE_BUFFERING:
        progressLayout.setVisibility(View.VISIBLE);
        break;

      case Player.STATE_READY:
        progressLayout.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Loads page 1 and creates the adapter only when that response succeeds. When offline, it shows
   * a blocking dialog that either relaunches the activity or closes it.
   */
  public void fetchVideosIfConnected() {
    if (AppUtils.isNetworkAvailable(activity)) {
      ApiServices apiService = RetrofitClient.getApiServices();
      Call<List<VideoItem>> call;

      if (getIntent().hasExtra("videoCategory")) {
        // Fetch videos by category if "videoCategory" is present
        call =
                apiService.getVideosListByVideoId(
                        pageNumber,
                        AppUtils.getDeviceId(activity),
                        "video-list-by-id",
                        videoId,
                        videoCategory);
      } else {
        // Fetch videos without a category
        call =
                apiService.getVideosListByVideoId(
                        pageNumber, AppUtils.getDeviceId(activity), "video-list-by-id", videoId, "");
      }

      call.enqueue(
              new Callback<List<VideoItem>>() {
                @Override
                public void onResponse(
                        Call<List<VideoItem>> call, Response<List<VideoItem>> response) {
                  if (response.isSuccessful() && response.body() != null) {
                    addVideosFromResponse(response);
                    setupAdapter();
                    progressLayout.setVisibility(View.INVISIBLE);
                  }
                }

                @Override
                public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                  progressLayout.setVisibility(View.INVISIBLE);
                }
              });
    } else {
      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

      builder.setTitle("Internet Connection Error");
      builder.setIcon(R.drawable.logo);
      // Not cancelable, so the user must choose one of the two buttons.
      builder.setCancelable(false);
      builder.setMessage("Please turn on Internet to Enjoy " + getString(R.string.app_name));
      builder.setPositiveButton("Try Again", (dialog, which) -> restartActivity(dialog, which));

      builder.setNegativeButton("Later", (dialog, which) -> exitActivity(dialog, which));
      androidx.appcompat.app.AlertDialog alertDialog = builder.create();
      alertDialog.show();
    }
  }

  /**
   * The remaining player callbacks are either empty or defer to the interface defaults.
   */
  @Override
  public void onPositionDiscontinuity(int reason) {}

  @Override
  public void onLoadingChanged(boolean isLoading) {
    Player.EventListener.super.onLoadingChanged(isLoading);
  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  @Override
  public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
  }

  @Override
  public void onIsPlayingChanged(boolean isPlaying) {
    Player.EventListener.super.onIsPlayingChanged(isPlaying);
  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {
    Player.EventListener.super.onRepeatModeChanged(repeatMode);
  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {}

  @Override
  public void onSeekProcessed() {
    Player.EventListener.super.onSeekProcessed();
  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    Player.EventListener.super.onTimelineChanged(timeline, reason);
  }

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
}
