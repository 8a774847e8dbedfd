/*
 * Static helpers shared by the screens: the app's storage folders, network and device checks, and
 * ad-slot spacing for pages of status videos. It also saves ad settings and offers small UI
 * helpers. adOffset and adInterval are mutable statics read by addResponseItems, so changing them
 * moves the slots in later pages.
 */
package com.jalvomex.natkhat.india.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.jalvomex.natkhat.india.model.AdConfig;
import com.jalvomex.natkhat.india.videostatus.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AppUtils {
    /** Where the status lists put an ad slot: before each item i with i % adInterval == adOffset. */
    public static int adOffset = 2;
    public static int adInterval = 8;

    /** A folder of the app's storage, made when missing. */
    public static String getDirectoryPath(Context context, String name) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is used instead.
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        // mkdirs returns false when the folder exists or can't be made. The result is ignored and
        // the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID is the per-device id kept in Settings.Secure.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Appends a page of status videos, with null ad slots as the feed puts them. */
    public static void addResponseItems(Response<List<VideoItem>> response, ArrayList<VideoItem> list) {
        // The index counts within this page, so each page restarts the pattern. With adOffset 2
        // and adInterval 8, a page of 11 videos becomes v0, v1, null, v2 … v9, null, v10.
        // adInterval must not be 0, since i % 0 throws ArithmeticException.
        for (int i = 0; i < response.body().size(); i++) {
            if (i % adInterval == adOffset) {
                list.add(null);
            }
            list.add(response.body().get(i));
        }
    }

    public static void saveAdConfig(Context context, AdConfig adConfig) {
        // apply() writes in the background. The JSON is kept under the key adConfig in the
        // preferences file named ads.
        context.getSharedPreferences("ads", Context.MODE_PRIVATE).edit()
                .putString("adConfig", new Gson().toJson(adConfig)).apply();
    }

    public static void showInterstitialAd(Activity activity, InterstitialAd interstitialAd) {
        // With no ad loaded, nothing is shown.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void applyWindowSettings(Activity activity) {
        // Full-screen mode hides the status bar for this window.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** No ad is served, so the ad's place stays hidden. */
    public static void loadAdPlaceholder(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
    }
}
