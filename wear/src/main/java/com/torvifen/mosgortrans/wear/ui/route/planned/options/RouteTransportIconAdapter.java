/*
 * Shows a list of drawable ids as a row of images. Each position binds one list entry to the
 * ImageView held by a recycled holder, and the item count follows the list size.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvifen.mosgortrans.wear.R;

import java.util.List;

/**
 * One transport icon per route part of a plan option, in route order. Each entry is a drawable
 * id.
 */
public class RouteTransportIconAdapter extends RecyclerView.Adapter<RouteTransportIconAdapter.ViewHolder> {

    private final List<Integer> icons;

    public RouteTransportIconAdapter(List<Integer> icons) {
        this.icons = icons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up list_item_vehicle_icon in this layout, so the layout must contain
        // that id or binding throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.icon.setImageResource(icons.get(position));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so each bind only sets the image.
            icon = (ImageView) itemView.findViewById(R.id.list_item_vehicle_icon);
        }
    }
}
