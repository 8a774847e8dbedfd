/*
 * Detaches the faded like icon from its layout, run on the main thread after FadeOutListener's
 * short delay.
 */
package com.jalvomex.natkhat.india.videostatus;

class RemoveViewRunnable implements Runnable {
  final FadeOutListener fadeOutListener;

  RemoveViewRunnable(FadeOutListener fadeOutListener) {
    this.fadeOutListener = fadeOutListener;
  }

  @Override
  public void run() {
    fadeOutListener.layout.removeView(fadeOutListener.likeView);
  }
}
