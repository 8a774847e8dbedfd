// Stand-in for ExoPlayer ExoPlaybackException.
package e.j.b.a;

public class a0 extends Exception {
    public a0(String message, Throwable cause) { super(message, cause); }
}
