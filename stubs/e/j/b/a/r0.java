// Stand-in for ExoPlayer Player.EventListener (a).
package e.j.b.a;

public interface r0 {
    interface a {
        default void C(b1 timeline, Object manifest, int reason) {}
        default void G0(int reason) {}
        default void K(e.j.b.a.m1.h0 trackGroups, e.j.b.a.o1.h_2 trackSelections) {}
        default void Q(boolean isLoading) {}
        default void c(o0 playbackParameters) {}
        default void d(int repeatMode) {}
        default void e(boolean shuffleModeEnabled) {}
        default void g(int reason) {}
        default void j(a0 error) {}
        default void m() {}
        default void r(b1 timeline, int reason) {}
        default void v(boolean isPlaying) {}
        default void z(boolean playWhenReady, int playbackState) {}
    }
}
