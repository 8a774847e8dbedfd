/*
 * The constructor does all the work: it picks the folder, names the file and queues one download
 * on a new DownloadManager. The success callback calls onSaved, which either reports the path or
 * builds a share intent over a FileProvider URI. action is the only state kept for that callback,
 * and a failed download only shows a toast.
 */
package com.jalvomex.natkhat.india.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import okhttp3.OkHttpClient;

/**
 * Downloads a video into the app's storage (Downloads when the user keeps it, folder = 0; Shared
 * when it is only shared, folder = 1), then says it is saved (action = 0), shares it (action = 1) or
 * shares it to WhatsApp (action = 2).
 */
public class MediaSaver {
    private final Activity activity;
    private final int action;

    public MediaSaver(Activity activity, String url, int folder, int action, int id) {
        this.activity = activity;
        this.action = action;
        // Any folder value other than 0 means Shared.
        File directory = new File(AppUtils.getDirectoryPath(activity, folder == 0 ? "Downloads" : "Shared"));
        // The file takes the URL's last path segment, so .../clips/party.mp4 gives party.mp4. A
        // URL with no path segment falls back to the id, giving 42.mp4 for id 42.
        String name = Uri.parse(url).getLastPathSegment();
        DownloadManager.Builder builder = new DownloadManager.Builder();
        builder.context(activity);
        builder.downloader(OkHttpDownloader.create(new OkHttpClient()));
        // With one worker thread, this manager runs its downloads one at a time.
        builder.threadPoolSize(1);
        DownloadRequest.Builder request = new DownloadRequest.Builder();
        request.url(url);
        // Allows up to two retries one second apart, and reports progress every second.
        request.retryTime(2);
        request.retryInterval(1, TimeUnit.SECONDS);
        request.progressInterval(1, TimeUnit.SECONDS);
        request.priority(Priority.HIGH);
        request.allowedNetworkTypes(DownloadRequest.NETWORK_MOBILE);
        request.destinationFilePath(new File(directory, name != null ? name : id + ".mp4").getPath());
        request.downloadCallback(new DownloadCallback() {
            @Override
            public void onFailure(int downloadId, int status, String message) {
                AppUtils.showMessage(activity, "Download failed: " + message);
            }

            @Override
            public void onSuccess(int downloadId, String filePath) {
                onSaved(new File(filePath));
            }
        });
        // Building the manager and adding the request starts the download; neither is kept
        // afterwards.
        builder.build().add(request.build());
    }

    private void onSaved(File file) {
        // action 0 only reports the path, and any other value shares the file.
        if (action == 0) {
            AppUtils.showMessage(activity, "Video saved to " + file.getPath());
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Limiting the intent to the WhatsApp package sends it there directly. If that package is
        // missing, startActivity throws ActivityNotFoundException.
        if (action == 2) {
            share.setPackage("com.whatsapp");
        }
        try {
            // Other share actions go through the system chooser titled "Share Video".
            activity.startActivity(action == 2 ? share : Intent.createChooser(share, "Share Video"));
        } catch (ActivityNotFoundException e) {
            AppUtils.showMessage(activity, "WhatsApp is not installed.");
        }
    }
}
