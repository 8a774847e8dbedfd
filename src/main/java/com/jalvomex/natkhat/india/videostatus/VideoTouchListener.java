package com.jalvomex.natkhat.india.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvomex.natkhat.india.videostatus.model.VideoItem;

import e.j.b.a.a1;

class VideoTouchListener implements View.OnTouchListener {
  final VideoStatusListActivityOnline online;
  final a1 player;
  final VideoItem videoItem;
  final RelativeLayout layout;
  final int position;
  private final GestureDetector gestureDetector;

  VideoTouchListener(
      VideoStatusListActivityOnline online,
      a1 player,
      VideoItem videoItem,
      RelativeLayout layout,
      int position) {
    this.online = online;
    this.player = player;
    this.videoItem = videoItem;
    this.layout = layout;
    this.position = position;
    gestureDetector = new GestureDetector(online.activity, new GestureListener(this));
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    return true;
  }
}
