// Stand-in for ExoPlayer DefaultTrackSelector (empty).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {}
