/*
 * RecyclerView adapter that draws one row per layer description and toggles the layer when a row
 * is tapped.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import java.util.ArrayList;
import java.util.List;

class MapLayerAdapter extends RecyclerView.Adapter<MapLayerAdapter.ViewHolder> {
    private List<ILayerDescription> data = new ArrayList<>();

    /**
     * Keeps the caller's list reference, so later changes to that list show up after the adapter
     * is notified.
     */
    public MapLayerAdapter(List<ILayerDescription> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_layer,
                parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ILayerDescription layer = data.get(position);

        // A non-zero resource id wins over the bitmap; with neither, the icon view is hidden.
        if (layer.iconResId() != 0) {
            holder.icon.setImageResource(layer.iconResId());
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            Bitmap iconBitmap = layer.icon();
            if (iconBitmap == null) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setImageBitmap(iconBitmap);
                holder.icon.setVisibility(View.VISIBLE);
            }
        }

        // The text resource id takes priority, and text() is used only when the id is 0.
        if (layer.textResId() != 0) {
            holder.name.setText(layer.textResId());
        } else {
            holder.name.setText(layer.text());
        }

        // The switch shows the state read at bind time; it changes only when this row is bound
        // again.
        holder.checked.setChecked(layer.isChecked());
        // isChecked() is read when the click happens, so the tap always requests the opposite of
        // the current layer state.
        holder.rootView.setOnClickListener(view -> layer.switchLayer(!layer.isChecked()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.checked)
        SwitchCompat checked;

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is stored as the click target, so a tap anywhere on the row toggles
            // the layer.
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
