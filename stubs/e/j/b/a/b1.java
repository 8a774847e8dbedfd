// Stand-in for ExoPlayer Timeline (empty).
package e.j.b.a;

public class b1 {}
