/*
 * Turns gestures on one video page into playback and like actions. It reads the page's player,
 * item, layout and position from the VideoTouchListener that feeds it events, and calls back into
 * the activity for the animation and the like request.
 */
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
        return true;
    }

    /**
     * GestureDetector fires this on every tap release, including the first tap of a double tap,
     * and it flips play/pause from the current playWhenReady state.
     */
    public boolean onSingleTapUp(MotionEvent event) {
        super.onSingleTapUp(event);
        if (!this.touchListener.player.getPlayWhenReady()) {
            this.touchListener.online.player.setPlayWhenReady(true);
        } else {
            this.touchListener.online.player.setPlayWhenReady(false);
        }
        return true;
    }

    /**
     * The first tap of a double tap has already toggled playback, so a playing video is paused by
     * that tap and then resumed here. The animation is drawn before addLike runs, so item.liked
     * still holds the state from before this gesture.
     */
    public boolean onDoubleTap(MotionEvent event) {
        if (!this.touchListener.player.getPlayWhenReady()) {
            this.touchListener.online.player.setPlayWhenReady(true);
        }
        this.touchListener.online.showLikeAnimation(this.touchListener.videoItem, this.touchListener.layout, event);
        VideoItem videoItem = this.touchListener.videoItem;
        if (!videoItem.liked) {
            // The count is raised locally at once, and addLike later replaces it with the server's
            // value; an item that is already liked is left unchanged.
            videoItem.likes++;
            this.touchListener.online.addLike(this.touchListener.position, videoItem.id, videoItem, true);
        }
        return super.onDoubleTap(event);
    }

    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
    }
}
