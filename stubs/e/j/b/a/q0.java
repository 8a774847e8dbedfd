// Stand-in for EventListener default-method bodies.
package e.j.b.a;

public class q0 {
    public static void a(r0.a listener, boolean isLoading) {}

    public static void d(r0.a listener, int repeatMode) {}

    public static void j(r0.a listener, b1 timeline, int reason) { listener.C(timeline, null, reason); }
}
