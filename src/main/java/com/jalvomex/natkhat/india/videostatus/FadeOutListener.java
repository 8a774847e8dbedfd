/*
 * Cleans up the temporary like icon drawn by showLikeAnimation. When its fade-out ends, removal of
 * the ImageView is posted to the main looper 100 ms later through RemoveViewRunnable, which reads
 * the layout and view back from this listener's fields.
 */
package com.jalvomex.natkhat.india.videostatus;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class FadeOutListener implements Animation.AnimationListener {
  final VideoStatusListActivityOnline online;
  final RelativeLayout layout;
  final ImageView likeView;

  FadeOutListener(VideoStatusListActivityOnline online, RelativeLayout layout, ImageView likeView) {
    this.online = online;
    this.layout = layout;
    this.likeView = likeView;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Removal is posted rather than done inline, so the view hierarchy is not changed from inside
    // the animation's end callback.
    final Handler handler = new Handler(online.getMainLooper());
    handler.postDelayed(new RemoveViewRunnable(this), 100);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}
}
