// Stand-in for okhttp3.Protocol.
package g;

import okhttp3.Protocol;

public enum d0 {
    HTTP_1_1(Protocol.HTTP_1_1), HTTP_2(Protocol.HTTP_2);

    final Protocol protocol;

    d0(Protocol protocol) { this.protocol = protocol; }
}
