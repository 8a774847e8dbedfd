// Stand-in for Fast Android Networking AndroidNetworking.get.
package e.b;

public class a {
    public static e.b.b.a.j_2 a(String url) { return new e.b.b.a.j_2(url); }
}
