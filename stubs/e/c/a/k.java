// Stand-in for downloader config (its OkHttp client).
package e.c.a;

import okhttp3.OkHttpClient;

public class k {
    final OkHttpClient client;

    private k(OkHttpClient client) { this.client = client; }

    public static k g(OkHttpClient client) { return new k(client); }
}
