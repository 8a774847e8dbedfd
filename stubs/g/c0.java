// Stand-in for OkHttpClient + Builder (a); a real okhttp3.OkHttpClient.
package g;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class c0 extends OkHttpClient {
    public c0() {}

    c0(OkHttpClient.Builder builder) { super(builder); }

    public Call a(e0 request) {
        okhttp3.Call call = newCall(request.request);
        return () -> new g0(call.execute());
    }

    public interface Call {
        g0 execute() throws IOException;
    }

    public static class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a J(long timeout, TimeUnit unit) { builder.readTimeout(timeout, unit); return this; }

        public a d(long timeout, TimeUnit unit) { builder.connectTimeout(timeout, unit); return this; }

        public a I(List<d0> protocols) {
            List<Protocol> list = new ArrayList<>();
            for (d0 p : protocols) list.add(p.protocol);
            builder.protocols(list);
            return this;
        }

        public c0 b() { return new c0(builder); }
    }
}
