// Stand-in for ExoPlayer PlaybackParameters (empty).
package e.j.b.a;

public class o0 {}
