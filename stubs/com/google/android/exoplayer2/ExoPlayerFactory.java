// Stand-in for ExoPlayer ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    /**
     * All three arguments are ignored, unlike ExoPlayer, which builds the player's renderers and
     * track selection from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderers, DefaultTrackSelector trackSelector) { return new SimpleExoPlayer(); }
}
