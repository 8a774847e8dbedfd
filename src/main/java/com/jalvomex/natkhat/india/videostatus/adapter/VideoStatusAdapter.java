/*
 * Extends VideoListAdapter into full-height pages using item_status_video, with the listener given
 * at construction. Binding shows the text, fills or dims the like icon, and wires every id in
 * BUTTONS to the listener. The tapped view is passed along, so its id tells the listener which
 * button it was. setVideos swaps the list without redrawing and refreshItems redraws, so callers
 * use them together.
 */
package com.jalvomex.natkhat.india.videostatus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.videostatus.model.VideoItem;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

/**
 * The feed: one full-height page per video, with its player, title, counts and the buttons like,
 * like_button, download, share and wpDownload, each handed to the listener. A null item is an
 * empty page.
 */
public class VideoStatusAdapter extends VideoListAdapter {
    private static final int[] BUTTONS = {R.id.like, R.id.like_button, R.id.download, R.id.share, R.id.wpDownload};
    /**
     * Off by default; when on, taps on like or like_button make the like icon pop.
     */
    private boolean likeAnimation;

    public VideoStatusAdapter(Activity activity, ArrayList<VideoItem> videos, OnItemClickListener listener) {
        super(activity, videos);
        // The listener is required, because button taps call it without a null check.
        this.listener = listener;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    public void setLikeAnimationEnabled(boolean enabled) {
        likeAnimation = enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing MATCH_PARENT as adHeight makes empty pages full height as well.
        return holder(activity, parent, viewType, R.layout.item_status_video, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        if (video == null) {
            return;
        }
        View view = holder.itemView;
        showText(view, video);
        ImageView like = view.findViewById(R.id.like);
        // Full heart when liked, faded when not
        like.setImageAlpha(video.liked ? 255 : 80);
        for (int id : BUTTONS) {
            view.findViewById(id).setOnClickListener(v -> {
                if (likeAnimation && (id == R.id.like || id == R.id.like_button)) {
                    // Scales from 1 to 1.4 around the icon's centre over 150 ms. The single
                    // reverse repeat brings it back, taking 300 ms in all.
                    Animation pop = new ScaleAnimation(1, 1.4f, 1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    pop.setDuration(150);
                    pop.setRepeatCount(1);
                    pop.setRepeatMode(Animation.REVERSE);
                    like.startAnimation(pop);
                }
                // The animation starts first, then the tap goes to the listener with the button's
                // view.
                listener.onItemClick(position, video, v);
            });
        }
    }
}
