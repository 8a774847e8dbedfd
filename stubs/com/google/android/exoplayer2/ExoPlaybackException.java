// Stand-in for ExoPlayer ExoPlaybackException.
package com.google.android.exoplayer2;

/**
 * This stub has a public constructor, while ExoPlayer builds these through static factory methods
 * that set a type.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) { super(message, cause); }
}
