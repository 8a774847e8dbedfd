/*
 * Binds one video page's player, item, layout and position to a GestureDetector, so taps on that
 * page's PlayerView reach GestureListener with the right context.
 */
package com.jalvomex.natkhat.india.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalvomex.natkhat.india.videostatus.model.VideoItem;

class VideoTouchListener implements View.OnTouchListener {
  final VideoStatusListActivityOnline online;
  final SimpleExoPlayer player;
  final VideoItem videoItem;
  final RelativeLayout layout;
  final int position;
  private final GestureDetector gestureDetector;

  VideoTouchListener(
      VideoStatusListActivityOnline online,
      SimpleExoPlayer player,
      VideoItem videoItem,
      RelativeLayout layout,
      int position) {
    this.online = online;
    this.player = player;
    this.videoItem = videoItem;
    this.layout = layout;
    this.position = position;
    // A new instance is built for each page in playVideoAt, and its final fields mean it only ever
    // acts on the item and position it was created with.
    gestureDetector = new GestureDetector(online.activity, new GestureListener(this));
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Consuming every event, ACTION_DOWN included, is what lets the detector see the rest of the
    // gesture and recognise taps and double taps.
    gestureDetector.onTouchEvent(event);
    return true;
  }
}
