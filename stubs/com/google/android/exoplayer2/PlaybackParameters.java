// Stand-in for ExoPlayer PlaybackParameters (empty).
package com.google.android.exoplayer2;

public class PlaybackParameters {}
