// Stand-in for ExoPlayer PlayerView: holds its player, draws nothing, no controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;

    public PlayerView(Context context) { super(context); }

    public PlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * This stub only stores the player, whereas ExoPlayer's PlayerView also sends the player's
     * video to its surface and binds its controls to it.
     */
    public void setPlayer(SimpleExoPlayer player) { this.player = player; }

    public SimpleExoPlayer getPlayer() { return player; }

    public void setResizeMode(int mode) {} // nothing is drawn to resize

    public void hideController() {} // there are no controls
}
