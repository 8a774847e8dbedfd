// Stand-in for the HTTP download manager's DownloadRequest + its Builder.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    public static final int NETWORK_MOBILE = 1;

    String url, path;
    int retries;
    long retryMs, progressMs;
    DownloadCallback callback = new DownloadCallback() {};

    public static class Builder {
        private final DownloadRequest r = new DownloadRequest();

        public Builder url(String url) { r.url = url; return this; }

        public Builder retryTime(int retries) { r.retries = retries; return this; }

        public Builder retryInterval(long n, TimeUnit unit) { r.retryMs = unit.toMillis(n); return this; }

        public Builder progressInterval(long n, TimeUnit unit) { r.progressMs = unit.toMillis(n); return this; }

        /**
         * Priority and allowed network types are ignored here, so tasks run in the order added on
         * any network; the library orders its queue by priority and checks the network type.
         */
        public Builder priority(Priority priority) { return this; }

        public Builder allowedNetworkTypes(int networkTypes) { return this; }

        public Builder destinationFilePath(String destinationPath) { r.path = destinationPath; return this; }

        public Builder downloadCallback(DownloadCallback callback) { r.callback = callback; return this; }

        public DownloadRequest build() { return r; }
    }
}
