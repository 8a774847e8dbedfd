// Stand-in for okhttp3.Request + Builder (a).
package g;

import okhttp3.Request;

public class e0 {
    final Request request;

    e0(Request request) { this.request = request; }

    public static class a {
        private final Request.Builder builder = new Request.Builder();

        public a o(String url) { builder.url(url); return this; }

        public e0 b() { return new e0(builder.build()); }
    }
}
