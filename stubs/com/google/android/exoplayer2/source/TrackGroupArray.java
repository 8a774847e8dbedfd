// Stand-in for ExoPlayer TrackGroupArray (empty).
package com.google.android.exoplayer2.source;

public class TrackGroupArray {}
