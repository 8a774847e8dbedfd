package com.jalvomex.natkhat.india.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvomex.natkhat.india.videostatus.model.VideoItem;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoTouchListener touchListener;

    GestureListener(VideoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        super.onFling(e1, e2, velocityX, velocityY);
        float x1 = e1.getX();
        float x2 = e2.getX();
        float deltaX = Math.abs(x1 - x2);
        if (deltaX > 100.0f) {
            int i = (deltaX > 1000.0f ? 1 : (deltaX == 1000.0f ? 0 : -1));
        }
        return true;
    }

    public boolean onSingleTapUp(MotionEvent event) {
        super.onSingleTapUp(event);
        if (!this.touchListener.player.getPlayWhenReady()) {
            this.touchListener.online.player.setPlayWhenReady(true);
        } else {
            this.touchListener.online.player.setPlayWhenReady(false);
        }
        return true;
    }

    public boolean onDoubleTap(MotionEvent event) {
        if (!this.touchListener.player.getPlayWhenReady()) {
            this.touchListener.online.player.setPlayWhenReady(true);
        }
        VideoTouchListener videoTouchListener = this.touchListener;
        videoTouchListener.online.showLikeAnimation(videoTouchListener.videoItem, videoTouchListener.layout, event);
        VideoTouchListener videoTouchListener2 = this.touchListener;
        VideoItem videoItem = videoTouchListener2.videoItem;
        if (!videoItem.liked) {
            videoItem.likes++;
            videoTouchListener2.online.addLike(videoTouchListener2.position, videoItem.id, videoItem, true);
        }
        return super.onDoubleTap(event);
    }

    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
    }
}
