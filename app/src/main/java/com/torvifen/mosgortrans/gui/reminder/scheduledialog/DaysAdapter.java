/*
 * Shows a list of SelectableDay items as toggle cells in a RecyclerView, with a normal and a
 * selected layout per cell and only one visible. A tap flips the selected flag on the item itself,
 * so the caller reads the result through getDays from the same list it passed in. A null list
 * shows no cells.
 */
package com.torvifen.mosgortrans.gui.reminder.scheduledialog;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import java.util.List;

@SuppressWarnings("ClickableViewAccessibility")
public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ViewHolder> {
    @Nullable
    List<SelectableDay> days;

    public DaysAdapter(@Nullable List<SelectableDay> days) {
        this.days = days;
    }

    @Override
    public DaysAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DaysAdapter.ViewHolder holder, int position) {
        if (days != null) {
            // The click listener captures this day, so each rebind replaces it with a listener for
            // the item now at this position.
            final SelectableDay day = days.get(position);

            // The model flips first and the views follow it, so the cell always matches the stored
            // flag.
            holder.rootView.setOnClickListener(v -> {
                day.setSelected(!day.isSelected());
                holder.setSelected(day.isSelected());
            });

            // The label is a string resource id; it goes on both text views so switching layouts
            // keeps the text.
            holder.setLabel(day.getLabel());
            holder.setSelected(day.isSelected());
        }
    }

    @Nullable
    public List<SelectableDay> getDays() {
        return days;
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so onBindViewHolder is never asked for a position in a missing
        // list.
        return days == null ? 0 : days.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.normal)
        ViewGroup normal;
        @Bind(R.id.selected)
        ViewGroup selected;

        @Bind(R.id.label)
        TextView label;
        @Bind(R.id.label_selected)
        TextView labelSelected;

        /**
         * The whole cell is the click target, so the root view is kept for the listener.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setLabel(int res) {
            label.setText(res);
            labelSelected.setText(res);
        }

        /**
         * GONE hides the other layout and also removes it from layout, so exactly one is shown.
         */
        public void setSelected(boolean isSelected) {
            if (isSelected) {
                selected.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);
            } else {
                normal.setVisibility(View.VISIBLE);
                selected.setVisibility(View.GONE);
            }
        }
    }
}
