/*
 * Binds each Category's name into an item_category row and forwards taps on the name to an
 * optional listener. The listener gets the row's position and the whole list. The adapter holds
 * the caller's list, so changes to it show only after the caller notifies the adapter.
 */
package com.jalvomex.natkhat.india.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.natkhat.india.model.Category;
import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

/** Category names in a strip. */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<Category> categories;
    /**
     * Null until setOnCategoryClickListener is called; taps before that do nothing.
     */
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, ArrayList<Category> categories);
    }

    public CategoryAdapter(Activity activity, ArrayList<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.name);
        name.setText(categories.get(position).getName());
        // The position is captured at bind time, and the listener receives the full list so it can
        // look up the category itself.
        name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCategoryClick(position, categories);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
