// Stand-in for ExoPlayer TrackSelectionArray (empty).
package e.j.b.a.o1;

public class h_2 {}
