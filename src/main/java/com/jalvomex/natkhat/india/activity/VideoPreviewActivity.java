/*
 * Previews the template in AppConfig.currentVideo in a looping ExoPlayer that reads through a
 * shared disk cache, and offers share, download, report and create actions for it. Creating checks
 * the premium flag first: premium templates need a rewarded ad, whose reward then runs the same
 * open-or-download path as free templates. That path opens VideoEditorActivity on an existing
 * template folder, or downloads a zip behind a progress dialog, unzips it and then opens the
 * editor. The player is built in onStart, played in onResume, paused in onPause and released in
 * onStop.
 */
package com.jalvomex.natkhat.india.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.textfield.TextInputEditText;
import com.jalvomex.natkhat.india.common.AppConfig;
import com.jalvomex.natkhat.india.model.AdConfig;
import com.jalvomex.natkhat.india.retrofit.RetrofitClient;
import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.natkhat.india.util.MediaSaver;
import com.jalvomex.statuscreatorandownloaderv2.R;

import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPreviewActivity extends AppCompatActivity {
    ImageView backButton;
    PlayerView playerView;
    LinearLayout tryAgainLayout;
    private ProgressBar exoPlayerProgress;
    TextView tryAgainButton;
    Button createButton;
    /**
     * Same object as this, set in onCreate before any dialog or ad call uses it as a context.
     */
    private Activity activity;
    /**
     * Built only when AppConfig.currentVideo is non-null; while it is showing, onResume leaves the
     * downloader and the player alone.
     */
    Dialog downloadDialog;
    /**
     * Replaced by a fresh manager on each onResume where the download dialog is not showing;
     * startDownload and cancel both go through it.
     */
    private DownloadManager downloader;
    /**
     * Id returned by the manager for the latest request, used to cancel it on that same manager.
     */
    private int downloadId = 0;
    ProgressBar downloadProgress;
    private SimpleExoPlayer player;
    /**
     * First entry of the ads-config response; null until that call succeeds, and while null the
     * rewarded unlock only asks the user to wait.
     */
    private AdConfig adData;
    /**
     * Loaded only when the config's ad type is 0, and cleared once shown, so each loaded
     * interstitial is shown at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Starts empty, which submitReport treats as no choice; it is never reset, so a later report
     * dialog keeps the earlier selection.
     */
    private String reportReason = "";
    private ImageView createVideoButton;
    private ImageView shareButton;
    private ImageView downloadButton;
    private ImageView reportButton;
    private GifImageView premiumBadge;

    private CardView createVideoCard;

    private Dialog premiumDialog;
    /**
     * Non-null only between a successful load and that ad's show, dismiss or failure callbacks;
     * onUnlockClick refuses to load again while it is set.
     */
    private RewardedAd rewardedAd;

    /**
     * Builds a fresh report dialog on each call; the radio listener fills reportReason and the
     * submit card sends it with the typed message.
     */
    private void showReportDialog(View v){
        e.f.a.b reportDialog = new e.f.a.b(this.activity);
        reportDialog.setContentView(R.layout.dialog_report);
        RadioGroup reportGroup = reportDialog.findViewById(R.id.radioReport);
        reportDialog.show();

        // Each radio change overwrites the activity's reportReason field, not a value local to
        // this dialog.
        reportGroup.setOnCheckedChangeListener((group, checkedId) -> onReportReasonChanged(group,checkedId));

        TextInputEditText reportMessage = reportDialog.findViewById(R.id.textcMessage);
        CardView submitReport = reportDialog.findViewById(R.id.submit);
        submitReport.setOnClickListener(v1 -> submitReport(reportMessage,reportDialog,v1));
    }

    private void onBackClick(View v) {
        this.onBackPressed();
    }

    /**
     * Hides the retry layout and shows the spinner before rebuilding the player, so the spinner
     * covers the time until the new player reports a state.
     */
    private void onTryAgainClick(View v){
        try{
        tryAgainLayout.setVisibility(View.GONE);
        exoPlayerProgress.setVisibility(View.VISIBLE);}
        catch (Exception e){e.printStackTrace();}
        initPlayer();
    }

    /**
     * The card and the premium badge both forward to the create button, so all three entry points
     * run the same premium check.
     */
    private void onCreateVideoCardClick(View v){
        createVideoButton.performClick();
    }

    private void onPremiumClick(View v){
        createVideoButton.performClick();
    }

    /**
     * Premium templates must first be unlocked through the rewarded-ad dialog; free ones go
     * straight to openOrDownloadTemplate.
     */
    private void onCreateVideoClick(View v){
        if (AppConfig.currentVideo.isPremium()){
            premiumDialog.show();
        }else{
            openOrDownloadTemplate();
        }
    }

    /**
     * Shows the interstitial, then hands the video URL to MediaSaver; only the numeric arguments
     * differ from the download action.
     */
    private void onShareClick(View v){
        AppUtils.showInterstitialAd(this.activity, this.interstitialAd);
        new MediaSaver(this.activity, AppConfig.currentVideo.getVideoUrl(), 1, 1,0);
    }

    private void onDownloadClick(View v){
        AppUtils.showInterstitialAd(this.activity, this.interstitialAd);

        new MediaSaver(this.activity, AppConfig.currentVideo.getVideoUrl(), 0, 0,0);
    }

    private void onPremiumDismiss(View v){
        this.premiumDialog.dismiss();
    }

    private void onPremiumCancel(View v){
        this.premiumDialog.dismiss();
    }

    /**
     * The unlock runs only when the ad config has loaded, its type is not 1 and no rewarded ad is
     * pending; otherwise it hides the spinner and asks the user to wait. A successful load shows
     * the ad at once, so one tap leads straight from spinner to ad.
     */
    private void onUnlockClick(ProgressBar progressBar, View v){
        progressBar.setVisibility(View.VISIBLE);
        if (this.adData != null && this.adData.getAdType() != 1){
            if (this.rewardedAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(this.activity, this.adData.getRewardedAdId(), adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, "Ad Not Loaded", Toast.LENGTH_SHORT).show();
                        premiumDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        VideoPreviewActivity.this.rewardedAd = rewardedAd;
                        progressBar.setVisibility(View.GONE);
                        VideoPreviewActivity.this.rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        VideoPreviewActivity.this.rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        VideoPreviewActivity.this.rewardedAd = null;
                                        Toast.makeText(activity, "Ad Not Loaded", Toast.LENGTH_SHORT).show();
                                        premiumDialog.dismiss();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        VideoPreviewActivity.this.rewardedAd = null;
                                    }
                                });
                        VideoPreviewActivity.this.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // The template opens only in the callback passed to show; load or
                                // display errors close the dialog without opening it.
                                VideoPreviewActivity.this.rewardedAd = null;
                                Toast.makeText(activity, "Congratulations, You Unlocked the Template.", Toast.LENGTH_SHORT).show();
                                openOrDownloadTemplate();
                                premiumDialog.dismiss();
                            }
                        });
                    }
                });
            }else{
                // An ad is already loaded and waiting for its show callbacks, so a second load is
                // not started.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this.activity,"Please wait.",Toast.LENGTH_SHORT).show();
            }
        }else{
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this.activity,"Please wait.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by the cancel card, a failed download and a failed unzip, so the view may be null. It
     * deletes the whole template folder because openOrDownloadTemplate treats any existing folder
     * as a finished template, and a leftover partial folder would otherwise be opened as complete
     * next time.
     */
    private void onCancelDownloadClick(View v){
        if (this.downloadDialog.isShowing()){
            this.downloadDialog.dismiss();
        }
        if (this.downloader != null){
            this.downloader.cancel(this.downloadId);
        }
        String folderPath = "";
        // Same location rule as openOrDownloadTemplate: the app data directory from API 24 (N) up,
        // the files directory below it. The two must agree or a different folder would be deleted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            folderPath = new File(getDataDir(), AppConfig.currentVideo.getFolderName()).getAbsolutePath();
        else
            folderPath = new File(getFilesDir(), AppConfig.currentVideo.getFolderName()).getAbsolutePath();

        deleteRecursively(new File(folderPath));

    }

    /**
     * Requires a network connection even when the template is already on disk, and shows the
     * interstitial in both branches. Example: folder name T gives the folder <data>/T and the zip
     * path <data>/T/T.zip; unzipAndOpen later extracts relative to <data> and opens <data>/T.
     */
    private void openOrDownloadTemplate() {
        if (AppUtils.isNetworkConnected(this.activity)) {
            File folder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                folder = new File(getDataDir(), AppConfig.currentVideo.getFolderName());
            else
                folder = new File(getFilesDir(), AppConfig.currentVideo.getFolderName());

            String downloadUrl = AppConfig.currentVideo.getZipUrl();

            // An existing folder is taken as a finished template, whatever it contains.
            if (folder.exists()) {
                Intent intent = new Intent(this.activity, VideoEditorActivity.class);
                intent.putExtra("filepath", folder.getAbsolutePath());
                startActivity(intent);
            } else {
                // The folder is created before the download so the destination's parent exists;
                // from here on the folder counts as present, which is why cancel and failure
                // delete it.
                folder.mkdirs();
                startDownload(downloadUrl, folder.getAbsolutePath() + "/" + AppConfig.currentVideo.getFolderName() + ".zip");
            }

            AppUtils.showInterstitialAd(this.activity, this.interstitialAd);
        } else
            AppUtils.showMessage(this.activity, "Please Connect to Internet.");
    }

    /**
     * Must run right after setContentView and before any listener is set, since onCreate
     * dereferences these fields immediately.
     */
    private void bindViews(){
        this.backButton = findViewById(R.id.back);
        this.playerView = findViewById(R.id.exo_player_video_detail);
        this.tryAgainLayout = findViewById(R.id.layout_try_again);
        this.exoPlayerProgress = findViewById(R.id.progressBar_exoplayer);
        this.tryAgainButton = findViewById(R.id.btn_try_again);

        this.createVideoButton = findViewById(R.id.create_video);
        this.shareButton = findViewById(R.id.share);
        this.downloadButton = findViewById(R.id.download);
        this.reportButton = findViewById(R.id.ivReport);
        this.premiumBadge = findViewById(R.id.ivPremium);
        this.createVideoCard = findViewById(R.id.create_video_card);
    }

    /**
     * Maps the selected radio id to the reason text sent to the server; an id outside these four
     * leaves the previous reason unchanged.
     */
    private void onReportReasonChanged(RadioGroup group,int checkedId){
        switch (checkedId) {
            case R.id.copyright:
                this.reportReason = "Copyright";
                break;
            case R.id.inappropriate:
                this.reportReason = "Inappropriate Content";
                break;

            case R.id.other:
                this.reportReason = "Other";
                break;

            case R.id.sexual:
                this.reportReason = "Nudity or Sexuality";
                break;
        }
    }

    /**
     * Refuses to send until a reason is chosen and keeps the dialog open in that case; otherwise
     * the dialog closes as soon as the request is queued, before any reply arrives.
     */
    private void submitReport(TextInputEditText reportMessage,e.f.a.b reportDialog,View v){
        if (reportReason != null && !reportReason.isEmpty()) {
            sendReport(AppConfig.currentVideo.getId(), reportReason, reportMessage.getText().toString());
            reportDialog.dismiss();
        } else {
            Toast.makeText(this.activity, "Please Select Report Reason.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels a running download only when its dialog is showing and a downloader exists; any
     * exception from the cancel is printed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (downloadDialog != null && downloadDialog.isShowing() && downloader != null)
                downloader.cancel(downloadId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Order matters: views are bound before listeners, dialogs are built before the buttons that
     * show them, and the ads request starts early so adData may be ready by the time the user taps
     * unlock. The player itself is not built here but in onStart.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        this.activity = this;
        bindViews();
        loadAdsData();
        this.backButton.setOnClickListener(v -> onBackClick(v));

        initDownloadDialog();

        this.tryAgainButton.setOnClickListener(v -> onTryAgainClick(v));

        initPremiumDialog();

        // The badge is shown only for premium templates; tapping it still goes through the create
        // button's premium check.
        if (AppConfig.currentVideo.isPremium())
            this.premiumBadge.setVisibility(View.VISIBLE);
        else
            this.premiumBadge.setVisibility(View.GONE);

        this.createVideoCard.setOnClickListener(v -> onCreateVideoCardClick(v));

        this.premiumBadge.setOnClickListener(v -> onPremiumClick(v));

        this.createVideoButton.setOnClickListener(v -> onCreateVideoClick(v));

        this.shareButton.setOnClickListener(v -> onShareClick(v));

        this.downloadButton.setOnClickListener(v -> onDownloadClick(v));

        this.reportButton.setOnClickListener(v -> showReportDialog(v));
    }

    /**
     * Called from onPause, after onStart has built the player.
     */
    public void pausePlayer() {
        player.setPlayWhenReady(false);
    }

    /**
     * Builds the premium dialog once; its spinner is passed into the unlock handler so the ad
     * callbacks can hide it.
     */
    public void initPremiumDialog(){
        this.premiumDialog = new Dialog(this.activity, R.style.MyAlertDialog);
        this.premiumDialog.setContentView(R.layout.dialog_layout_premium);

        ImageView closePremiumDialog = this.premiumDialog.findViewById(R.id.iv_close);
        LinearLayout cancelDialog = this.premiumDialog.findViewById(R.id.cv_no);
        ProgressBar progressBar = this.premiumDialog.findViewById(R.id.pb_loading);

        closePremiumDialog.setOnClickListener(v -> onPremiumDismiss(v));

        cancelDialog.setOnClickListener(v -> onPremiumCancel(v));

        RelativeLayout createdDialog = this.premiumDialog.findViewById(R.id.cv_yes);

        createdDialog.setOnClickListener(v -> onUnlockClick(progressBar,v));
    }

    /**
     * Creates a full-screen, transparent, non-cancelable dialog, so it closes only through the
     * cancel card or the download and unzip callbacks. When AppConfig.currentVideo is null no
     * dialog is made, and onResume then skips its download and playback setup.
     */
    public void initDownloadDialog(){
        if (AppConfig.currentVideo != null) {
            this.downloadDialog = new Dialog(this);

            this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.downloadDialog.setContentView(R.layout.dialog_download_file);
            this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.downloadDialog.setCanceledOnTouchOutside(false);
            this.downloadDialog.setCancelable(false);

            this.downloadProgress = this.downloadDialog.findViewById(R.id.progress_download_video);
            // Progress is reset only here at creation; a later download starts from the last value
            // shown until onProgress updates it.
            this.downloadProgress.setProgress(0);
            this.downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            CardView cancelDownload = this.downloadDialog.findViewById(R.id.ll_cancel_download);

            cancelDownload.setOnClickListener(v -> onCancelDownloadClick(v));


            // The dialog also carries an ad placeholder filled by AppUtils.
            FrameLayout adContainer = this.downloadDialog.findViewById(R.id.fl_adplaceholder);
            AppUtils.loadAdPlaceholder(this.activity, adContainer);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Assumes onStart has already built a player; it is released before initPlayer builds the
        // next one.
        player.release();
        // onStart does not run for a new intent, so the player is rebuilt here for onResume.
        initPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the download manager, with a three-thread pool over a new OkHttp client, and
        // resumes playback only when no download dialog is showing, so a running download keeps
        // the manager its id belongs to.
        try {
            // Re-enables the create button each time the screen returns to the foreground.
            setPreviewClickable(true);

            if (this.downloadDialog != null) {
                if (!this.downloadDialog.isShowing()) {
                    DownloadManager.Builder builder = new DownloadManager.Builder();
                    builder.context(this);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    OkHttpClient client = clientBuilder.build();
                    builder.downloader(OkHttpDownloader.create(client));
                    builder.threadPoolSize(3);
                    this.downloader = builder.build();
                    resumePlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initPlayer();
    }

    @Override
    public void onStop() {
        // Releases the player whenever the screen is hidden; onStart builds a new one on return.
        super.onStop();

        if (player != null) {
            player.release();
        }
    }

    public void resumePlayer() {
        player.setPlayWhenReady(true);
    }

    /**
     * Sends the report as a GET request carrying the video id, reason, device id and message, then
     * toasts either the error message or the server's response field. A reply without that field
     * throws JSONException, which is printed and shows no toast.
     */
    public void sendReport(String id, String reason, String message) {
        // The free-text message is encoded so it cannot add or break query parameters
        String url = "http://api.videoapp.example/jalvomex/addReport.php?id=" + id + "&reason=" + reason + "&device-id=" + AppUtils.getDeviceId(this.activity) + "&message=" + Uri.encode(message);
        ANRequest.GetRequestBuilder req = AndroidNetworking.get(url);
        req.setPriority(Priority.HIGH);
        req.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        Toast.makeText(activity, "" + response.getString("response"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException jo) {
                        jo.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Depth-first: children are removed before their directory, since File.delete removes only
     * empty directories.
     */
    public void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File c : f.listFiles()) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }


    /**
     * Shows the progress dialog if needed and queues the request on the current manager. The
     * request has a retry time of 5 at 2-second intervals and reports progress once a second; its
     * id is kept so cancel can stop it.
     */
    public void startDownload(String url, String filename) {
        try {
            if (!this.downloadDialog.isShowing()) {
                this.downloadDialog.show();
            }
            DownloadRequest.Builder downloadRequest = new DownloadRequest.Builder();
            downloadRequest.url(url);
            downloadRequest.retryTime(5);
            downloadRequest.retryInterval(2, TimeUnit.SECONDS);
            downloadRequest.progressInterval(1, TimeUnit.SECONDS);
            downloadRequest.priority(com.coolerfall.download.Priority.HIGH);
            downloadRequest.allowedNetworkTypes(DownloadRequest.NETWORK_MOBILE);
            downloadRequest.destinationFilePath(filename);
            downloadRequest.downloadCallback(new DownloadListener());
            this.downloadId = this.downloader.add(downloadRequest.build());
        } catch (Exception e) {
        }
    }

    /**
     * Prints the exception instead of failing if the create button is not bound.
     */
    public void setPreviewClickable(boolean click) {
        try {
            this.createVideoButton.setClickable(click);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the ad settings for the app's package; only the first entry of a non-empty
     * successful response is used. That entry is always kept in adData for the rewarded unlock,
     * but it is saved and an interstitial is loaded only when its ad type is 0. A failed call
     * leaves adData null.
     */
    public void loadAdsData() {
        RetrofitClient.createApiServices().getAdsData("com.jalvomex.statuscreatorandownloaderv2")
                .enqueue(new Callback<List<AdConfig>>() {
            @Override
            public void onResponse(Call<List<AdConfig>> call, Response<List<AdConfig>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adData = response.body().get(0);

                    if (adData.getAdType() == 0) {
                        AppUtils.saveAdConfig(activity, adData);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, adData.getInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                VideoPreviewActivity.this.interstitialAd = interstitialAd;
                                VideoPreviewActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    }

                                    // Clearing the reference on show stops the same interstitial
                                    // from being passed to showInterstitialAd again.
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        VideoPreviewActivity.this.interstitialAd = null;
                                    }
                                });

                            }
                        });
                    }

                }

            }

            @Override
            public void onFailure(Call<List<AdConfig>> call, Throwable t) {

            }
        });

    }

    /**
     * Receives download events from the manager; failure falls back to the cancel cleanup, while
     * success hands the zip to unzipAndOpen.
     */
    class DownloadListener extends DownloadCallback {
        @Override
        public void onFailure(int id, int error, String errorMessage) {
            // A failed download closes the dialog and deletes the partial folder, as cancel does.
            onCancelDownloadClick(null);
            Toast.makeText(activity, "" + errorMessage, Toast.LENGTH_SHORT).show();
        }

        /**
         * Converts bytes to a whole percentage, multiplying before the integer division to keep
         * precision: 512 of 2048 bytes gives 51200 / 2048 = 25. A value of exactly 100 is not
         * applied, so the bar stops short of full until the dialog closes after unzipping.
         */
        @Override
        public void onProgress(int id, long downloadedBytes, long totalBytes) {
            long scaled = downloadedBytes * 100;
            long progress = scaled / totalBytes;
            if (progress != 100) {
                VideoPreviewActivity.this.downloadProgress.setProgress((int) progress);
            }
        }

        @Override
        public void onRetry(int id) {
        }

        @Override
        public void onStart(int id, long bytes) {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onSuccess(int id, String filePath) {
            try {
                // The zip's parent directory is the template folder, which becomes the target the
                // editor opens.
                VideoPreviewActivity.this.unzipAndOpen(new File(filePath), new File(filePath).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
                // A failed unzip leaves no partly extracted folder to be opened later as finished.
                onCancelDownloadClick(null);
            }
        }
    }

    /**
     * Extracts every entry relative to the target's parent, then dismisses the dialog, deletes the
     * zip and opens the editor on the target. Example: target <data>/T with entry T/a.png writes
     * <data>/T/a.png, while an entry ../x resolves outside <data> and aborts with IOException. Any
     * IOException reaches the caller, with the stream closed by the finally block.
     */
    public void unzipAndOpen(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            File baseDirectory = targetDirectory.getParentFile();
            String basePath = baseDirectory.getCanonicalPath();
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze != null) {
                    File file = new File(baseDirectory, ze.getName());
                    String entryPath = file.getCanonicalPath();
                    // Canonical paths resolve .. and links; appending the separator to the prefix
                    // also rejects a sibling such as <data>Other that merely shares the leading
                    // characters.
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                        throw new IOException("Zip entry is outside the target directory: " + ze.getName());
                    }
                    // Directory entries create themselves and file entries create their parent,
                    // since an archive need not list directories before their files.
                    File dir = ze.isDirectory() ? file : file.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    } else if (!ze.isDirectory()) {
                        FileOutputStream fout = new FileOutputStream(file);
                        try {
                            while (true) {
                                // Reads only the current entry's bytes; -1 marks the end of that
                                // entry, not of the whole archive.
                                int count = zis.read(buffer);
                                if (count == -1) {
                                    break;
                                }
                                fout.write(buffer, 0, count);
                            }
                        } finally {
                            fout.close();
                        }
                    }
                } else {
                    // A null entry means the archive is exhausted, so extraction is complete.
                    if (this.downloadDialog.isShowing()) {
                        this.downloadDialog.dismiss();
                    }

                    zipFile.delete();
                    Intent intent = new Intent(this, VideoEditorActivity.class);
                    intent.putExtra("filepath", targetDirectory.getAbsolutePath());
                    startActivity(intent);
                    return;
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Releases the previous player, sets up a new one on the shared disk cache, plays
     * AppConfig.currentVideo's URL when it is set and non-empty, and listens for state and errors.
     */
    public void initPlayer() {
        // Releasing first frees the old player's decoders and network resources before a new
        // instance takes over the view.
        if (player != null) player.release();

        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(getApplicationContext()), new DefaultTrackSelector());
        this.playerView.setPlayer(player);

        SimpleCache cache = ExoCacheHolder.getCache(this);
        DefaultDataSourceFactory httpDataSourceFactory = new DefaultDataSourceFactory(
                this,
                "MyJalvoMexApplication"
        );

        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache, httpDataSourceFactory);
        try {
            // With no current video or an empty URL the player is created but never prepared, so
            // nothing plays.
            if (AppConfig.currentVideo != null && !TextUtils.isEmpty(AppConfig.currentVideo.getVideoUrl())) {
                player.prepare(new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(AppConfig.currentVideo.getVideoUrl())));
                player.setPlayWhenReady(true);
                // Repeat-all over a single source makes the one clip loop.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                this.playerView.hideController();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.EventListener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.EventListener.super.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Only connection failures, detected by their message text, reveal the try-again
                // layout; other errors leave the screen as it is.
                if (error != null && error.getMessage() != null) {
                    if (error.getMessage().contains("Unable to connect")) {
                        playerView.hideController();

                        try {
                            tryAgainLayout.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner is visible only while buffering; every other state hides it with
                // INVISIBLE, which keeps its layout space.
                if (playbackState == Player.STATE_BUFFERING) {
                    // Buffering..
                    exoPlayerProgress.setVisibility(View.VISIBLE);
                } else if (playbackState == Player.STATE_READY) {
                    // Started..
                    exoPlayerProgress.setVisibility(View.INVISIBLE);
                } else if (playbackState == Player.STATE_ENDED) {
                    // Player end
                    exoPlayerProgress.setVisibility(View.INVISIBLE);
                } else {
                    exoPlayerProgress.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Holds one SimpleCache for the whole process, so every player built here reads and writes the
     * same cache directory instead of opening it again.
     */
    static class ExoCacheHolder {

        static SimpleCache cache;

        static SimpleCache getCache(Context context) {
            if (cache == null) {
                // The cache lives under exoCache in the app cache directory and evicts least
                // recently used data beyond 1024 * 1024 * 1024 = 1,073,741,824 bytes.
                cache = new SimpleCache(
                        new File(context.getCacheDir(), "exoCache"),
                        new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024)
                );
            }
            return cache;
        }
    }
}
