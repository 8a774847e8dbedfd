// Stand-in for ExoPlayer TrackGroupArray (empty).
package e.j.b.a.m1;

public class h0 {}
