/*
 * Lists status videos from a list the caller owns. showText binds the title and counts, and taps
 * go to an optional listener with the position, the item and the tapped view. holder() builds both
 * normal rows and ad-slot views and is also used as a static helper by the other video adapters.
 * VideoStatusAdapter reuses the fields, showText and holder with its own layout.
 */
package com.jalvomex.natkhat.india.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.videostatus.model.VideoItem;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

/** Status videos as cells with title and counts; a null item is an ad slot of no height. */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These fields are package-private so that VideoStatusAdapter can set and read them.
     */
    final Activity activity;
    ArrayList<VideoItem> videos;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, VideoItem video, View view);
    }

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateList(ArrayList<VideoItem> videos) {
        this.videos = videos;
        // Replaces the list and redraws at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a null ad slot and type 0 a video; holder builds the view to match.
        return videos.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(activity, parent, viewType, R.layout.item_video, 0);
    }

    /** A row of the layout, or for view type 1 (an ad slot) an empty view adHeight high. */
    public static RecyclerView.ViewHolder holder(Activity activity, ViewGroup parent, int viewType, int layout, int adHeight) {
        View view;
        if (viewType == 1) {
            view = new View(activity);
            // adHeight is a layout height. 0 makes the slot take no space, while MATCH_PARENT
            // makes it fill the parent, as VideoStatusAdapter's empty pages do.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
        } else {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it; RecyclerView adds it later.
            view = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        // Ad slots are left blank with no click handler.
        if (video != null) {
            showText(holder.itemView, video);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, video, v);
                }
            });
        }
    }

    /**
     * Shared with VideoStatusAdapter. The info line reads, for example, "12 likes · 3 downloads ·
     * 1 shares · 40 views".
     */
    static void showText(View view, VideoItem video) {
        ((TextView) view.findViewById(R.id.title)).setText(video.getTitle());
        ((TextView) view.findViewById(R.id.info)).setText(video.likes + " likes · " + video.downloads + " downloads · "
                + video.shares + " shares · " + video.views + " views");
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
