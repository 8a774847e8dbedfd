// Stand-in for Lottie's LottieAnimationView: an ImageView that renders no animation.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Plays (nothing to render). */
    public void playAnimation() {}

    /** Pauses. */
    public void pauseAnimation() {}
}
