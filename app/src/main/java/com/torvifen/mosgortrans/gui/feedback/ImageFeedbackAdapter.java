/*
 * Binds a list of image file paths to rows that load each file with Glide, center-cropped, tied to
 * the host fragment. Every mutator changes the list first and then sends the matching notify call,
 * so RecyclerView positions always match list indexes. When the list given is null, the adapter
 * owns a fresh empty list, reachable through getItems.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvifen.mosgortrans.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Row of attached photos, each with a remove button. The adapter works on the list it is given, so
 * the caller's list always holds the paths shown. A tap on remove goes to the IFeedbackRemove,
 * which decides and calls removeItem.
 */
public class ImageFeedbackAdapter extends RecyclerView.Adapter<ImageFeedbackAdapter.ViewHolder> {

    private final Fragment fragment;
    private final List<String> items;
    private final IFeedbackRemove removeListener;

    public ImageFeedbackAdapter(Fragment fragment, List<String> items, IFeedbackRemove removeListener) {
        this.fragment = fragment;
        this.items = items != null ? items : new ArrayList<String>();
        this.removeListener = removeListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageButton remove;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            remove = (ImageButton) v.findViewById(R.id.remove);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Glide is bound to the fragment, so loads stop with the fragment's lifecycle.
        Glide.with(fragment).load(new File(items.get(position))).centerCrop().into(holder.image);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because earlier
                // removals shift rows without rebinding them. NO_POSITION means the row is being
                // removed or the layout is pending.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && removeListener != null) {
                    removeListener.remove(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Copies into the existing list instead of replacing it, so a reference the caller holds stays
     * the one shown.
     */
    public void setItems(ArrayList<String> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItem(String path) {
        // A pick that gave no path adds nothing.
        if (path == null) return;
        items.add(path);
        // The new path is last, so its index is size - 1. For example, with two paths before, the
        // insert is at 2.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(Integer index) {
        // A null or out-of-range index is ignored. For example, index 3 on a list of 3 does
        // nothing.
        if (index == null || index < 0 || index >= items.size()) return;
        // intValue() selects remove(int), by position. Passing the Integer would call
        // remove(Object) and search for an equal element instead.
        items.remove(index.intValue());
        notifyItemRemoved(index);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
