// Stand-in for okhttp3.Response.
package g;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class g0 {
    private final Response response;

    g0(Response response) { this.response = response; }

    public ResponseBody c() { return response.body(); }
}
