// Stand-in for Fast Android Networking ANRequest (JSON GET via OkHttp) + its GetRequestBuilder.
package com.androidnetworking.common;

import android.os.*;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import okhttp3.*;
import org.json.JSONObject;

public class ANRequest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String url;

    ANRequest(String url) { this.url = url; }

    // Runs the GET on a daemon thread; the listener hears back on the main looper.
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(() -> {
            String text;
            Exception cause = null;
            try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                String body = r.body().string();
                if (r.isSuccessful()) {
                    JSONObject json = new JSONObject(body);
                    main.post(() -> listener.onResponse(json));
                    return;
                }
                // The status code and body go only into the message text, whereas the library's
                // ANError carries them as a separate error code and error body.
                text = "HTTP " + r.code() + ": " + body;
            } catch (Exception x) {
                cause = x;
                text = x.toString();
            }
            ANError error = new ANError(text, cause);
            main.post(() -> listener.onError(error));
        });
        t.setDaemon(true);
        t.start();
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) { this.url = url; }

        public GetRequestBuilder setPriority(Priority priority) { return this; } // no queue here, so no effect

        public ANRequest build() { return new ANRequest(url); }
    }
}
