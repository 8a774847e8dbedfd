// Stand-in for the HTTP download manager's DownloadCallback (empty methods).
package com.coolerfall.download;

public abstract class DownloadCallback {
    public void onFailure(int id, int status, String message) {}

    public void onProgress(int id, long downloadedBytes, long totalBytes) {}

    public void onRetry(int id) {}

    public void onStart(int id, long totalBytes) {}

    public void onSuccess(int id, String filePath) {}
}
