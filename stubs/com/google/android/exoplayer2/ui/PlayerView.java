// Stand-in for ExoPlayer PlayerView: holds its player, draws nothing, no controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import e.j.b.a.a1;

public class PlayerView extends FrameLayout {
    private a1 player;

    public PlayerView(Context context) { super(context); }

    public PlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlayer(a1 player) { this.player = player; }

    public a1 getPlayer() { return player; }

    public void setResizeMode(int mode) {} // nothing is drawn to resize

    public void v() {} // hides the controls: there are none
}
