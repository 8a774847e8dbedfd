// Stand-in for ExoPlayer Timeline (empty).
package com.google.android.exoplayer2;

public class Timeline {}
