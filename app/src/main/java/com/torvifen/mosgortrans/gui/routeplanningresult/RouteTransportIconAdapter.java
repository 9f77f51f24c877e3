/*
 * Builds each icon view in code instead of inflating a layout: a square ImageView with a right
 * margin of a quarter of its side. Binding sets the drawable and the same shared click listener on
 * every icon.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * A row of transport icons, one per drawable resource id, in the given order. With a click
 * listener, a tap on any icon reports to it.
 */
public class RouteTransportIconAdapter extends RecyclerView.Adapter<RouteTransportIconAdapter.ViewHolder> {

    private final List<Integer> icons;
    @Nullable
    private final View.OnClickListener onClickListener;

    public RouteTransportIconAdapter(List<Integer> icons, @Nullable View.OnClickListener onClickListener) {
        this.icons = icons;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        // 24 dp in pixels. For example, at density 3.0 this is 72 px, with an 18 px right margin.
        int size = (int) (24 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 4;
        icon.setLayoutParams(params);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.icon.setImageResource(icons.get(position));
        holder.icon.setOnClickListener(onClickListener);
        // Set explicitly because passing a null listener does not clear clickability left from an
        // earlier bind. A non-clickable icon lets the touch reach its parent.
        holder.icon.setClickable(onClickListener != null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown.
        return icons != null ? icons.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        ViewHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
