// Stand-in for Fast Android Networking JSONObjectRequestListener.
package e.b.f;

import org.json.JSONObject;

public interface g_2 {
    void a(e.b.d.a error);

    void b(JSONObject response);
}
