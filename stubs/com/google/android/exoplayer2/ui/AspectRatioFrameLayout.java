// Stand-in for ExoPlayer AspectRatioFrameLayout: only the resize modes the code passes to PlayerView.
package com.google.android.exoplayer2.ui;

/**
 * This stub only holds constants, whereas ExoPlayer's AspectRatioFrameLayout is a FrameLayout that
 * sizes its child to the video's aspect ratio.
 */
public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_ZOOM = 4;

    private AspectRatioFrameLayout() {}
}
