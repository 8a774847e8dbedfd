package com.jalvomex.natkhat.india.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

import e.c.a.e_2;
import e.c.a.f_2;
import e.c.a.k;
import e.c.a.m;
import okhttp3.OkHttpClient;

/**
 * Downloads a video into the app's storage (Downloads when the user keeps it, a = 0; Shared when
 * it is only shared, a = 1), then says it is saved (b = 0), shares it (b = 1) or shares it to
 * WhatsApp (b = 2).
 */
public class MediaSaver {
    private final Activity activity;
    private final int action;

    public MediaSaver(Activity activity, String url, int a, int b, int id) {
        this.activity = activity;
        this.action = b;
        File folder = new File(AppUtils.getDirectoryPath(activity, a == 0 ? "Downloads" : "Shared"));
        String name = Uri.parse(url).getLastPathSegment();
        e_2.a builder = new e_2.a();
        builder.f(activity);
        builder.g(k.g(new OkHttpClient()));
        builder.h(1);
        f_2.b request = new f_2.b();
        request.t(url);
        request.r(2);
        request.q(1, TimeUnit.SECONDS);
        request.p(1, TimeUnit.SECONDS);
        request.o(m.HIGH);
        request.k(1);
        request.m(new File(folder, name != null ? name : id + ".mp4").getPath());
        request.n(new e.c.a.a() {
            @Override
            public void a(int downloadId, int status, String message) {
                AppUtils.showMessage(activity, "Download failed: " + message);
            }

            @Override
            public void e(int downloadId, String filePath) {
                onSaved(new File(filePath));
            }
        });
        builder.e().a(request.l());
    }

    private void onSaved(File file) {
        if (action == 0) {
            AppUtils.showMessage(activity, "Video saved to " + file.getPath());
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (action == 2) {
            share.setPackage("com.whatsapp");
        }
        try {
            activity.startActivity(action == 2 ? share : Intent.createChooser(share, "Share Video"));
        } catch (ActivityNotFoundException e) {
            AppUtils.showMessage(activity, "WhatsApp is not installed.");
        }
    }
}
