// Stand-in for ExoPlayer DefaultTrackSelector (empty).
package e.j.b.a.o1;

public class c_2 {}
