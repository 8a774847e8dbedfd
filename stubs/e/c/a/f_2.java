// Stand-in for downloader request + builder (b).
package e.c.a;

import java.util.concurrent.TimeUnit;

public class f_2 {
    String url, path;
    int retries;
    long retryMs, progressMs;
    a callback = new a() {};

    public static class b {
        private final f_2 r = new f_2();

        public b t(String url) { r.url = url; return this; }

        public b r(int retries) { r.retries = retries; return this; }

        public b q(long n, TimeUnit unit) { r.retryMs = unit.toMillis(n); return this; }

        public b p(long n, TimeUnit unit) { r.progressMs = unit.toMillis(n); return this; }

        public b o(m priority) { return this; }

        public b k(int networkTypes) { return this; }

        public b m(String destinationPath) { r.path = destinationPath; return this; }

        public b n(a callback) { r.callback = callback; return this; }

        public f_2 l() { return r; }
    }
}
