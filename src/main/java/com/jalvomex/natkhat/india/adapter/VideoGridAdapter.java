/*
 * Lists video files by name in item_name rows, from a list of paths the caller owns. Null entries
 * become zero-height rows through VideoListAdapter.holder. A tap passes the file to open(), which
 * wraps it in a FileProvider content URI and starts a view intent typed video/mp4.
 */
package com.jalvomex.natkhat.india.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.util.AppUtils;
import com.jalvomex.natkhat.india.videostatus.adapter.VideoListAdapter;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.io.File;
import java.util.ArrayList;

/** Exported videos by file name; a tap opens one in the device's player. A null path is an ad slot. */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<String> paths;

    public VideoGridAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemViewType(int position) {
        return paths.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VideoListAdapter.holder(activity, parent, viewType, R.layout.item_name, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = paths.get(position);
        if (path == null) {
            return;
        }
        File file = new File(path);
        TextView name = holder.itemView.findViewById(R.id.name);
        name.setText(file.getName());
        name.setOnClickListener(v -> open(file));
    }

    private void open(File file) {
        try {
            // The authority is the package name plus ".provider". The read grant lets the
            // receiving player open the file through the URI.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), "video/mp4")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            AppUtils.showMessage(activity, "Can't open " + file.getName());
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
