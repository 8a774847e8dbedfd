// Stand-in for Fast Android Networking ANRequest (JSON GET via OkHttp) + builder j_2.
package e.b.b;

import android.os.*;
import e.b.f.g_2;
import okhttp3.*;
import org.json.JSONObject;

public class a {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String url;

    a(String url) { this.url = url; }

    // Runs the GET on a daemon thread; the listener hears back on the main looper.
    public void p(g_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(() -> {
            String text;
            Exception cause = null;
            try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                String body = r.body().string();
                if (r.isSuccessful()) {
                    JSONObject json = new JSONObject(body);
                    main.post(() -> listener.b(json));
                    return;
                }
                text = "HTTP " + r.code() + ": " + body;
            } catch (Exception x) {
                cause = x;
                text = x.toString();
            }
            e.b.d.a error = new e.b.d.a(text, cause);
            main.post(() -> listener.a(error));
        });
        t.setDaemon(true);
        t.start();
    }

    public static class j_2 {
        private final String url;

        public j_2(String url) { this.url = url; }

        public j_2 t(e_2 priority) { return this; } // no queue here, so no effect

        public a s() { return new a(url); }
    }
}
