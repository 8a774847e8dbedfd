/*
 * Shows templates in item_video cells with a title and a premium label, and ad slots as
 * zero-height views built by VideoListAdapter.holder. A tap stores the template in
 * AppConfig.currentVideo, starts VideoPreviewActivity and then tells the optional listener. The
 * list belongs to the caller, so new items show only after a notify call.
 */
package com.jalvomex.natkhat.india.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.activity.VideoPreviewActivity;
import com.jalvomex.natkhat.india.common.AppConfig;
import com.jalvomex.natkhat.india.model.VideoItem;
import com.jalvomex.natkhat.india.videostatus.adapter.VideoListAdapter;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

/** Template cells; a null item is an ad slot and shows as an empty cell of no height. */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private ArrayList<VideoItem> videos;
    private VideoClickListener listener;

    public interface VideoClickListener {
        /**
         * The default does nothing, so an implementer need not override it.
         */
        default void onVideoClick(int position, VideoItem video) {
        }
    }

    public VideoAdapter(Activity activity, ArrayList<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        // Swaps the list without notifying, so the caller must call a notify method afterwards.
        this.videos = videos;
    }

    public void setOnVideoClickListener(VideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks a null ad slot and 0 a template, and onCreateViewHolder passes the
        // type to holder.
        return videos.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // adHeight 0 makes ad slots take no space in the grid.
        return VideoListAdapter.holder(activity, parent, viewType, R.layout.item_video, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        if (video == null) {
            // Ad slots get no text and no click handling.
            return;
        }
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(video.getTitle());
        TextView premium = view.findViewById(R.id.info);
        premium.setText(R.string.premium);
        premium.setVisibility(video.isPremium() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            // The template is stored before the activity starts, and the listener hears of the tap
            // only after that.
            AppConfig.currentVideo = video;
            activity.startActivity(new Intent(activity, VideoPreviewActivity.class));
            if (listener != null) {
                listener.onVideoClick(position, video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
