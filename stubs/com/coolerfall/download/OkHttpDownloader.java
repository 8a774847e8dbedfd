// Stand-in for the HTTP download manager's OkHttpDownloader (its OkHttp client).
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) { this.client = client; }

    public static OkHttpDownloader create(OkHttpClient client) { return new OkHttpDownloader(client); }
}
