/*
 * Shows a list of drawable resource ids as a row of icons. Each row inflates list_item_favorite,
 * and the id at its position becomes the icon view's background. The list is stored as passed in,
 * not copied, so the caller's later changes reach the adapter, though the adapter itself never
 * calls a notify method.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.List;

public class FavoriteIconsAdapter extends RecyclerView.Adapter<FavoriteIconsAdapter.ViewHolder> {

    private static final String LOG_TAG = LogUtils.makeLogTag(FavoriteIconsAdapter.class);
    private Context context;
    private List<Integer> icons;

    public FavoriteIconsAdapter(Context context, List<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is a drawable resource id, applied with setBackgroundResource rather than as
        // image content.
        holder.mIcon.setBackgroundResource(icons.get(position));
    }

    @Override
    public int getItemCount() {
        // Item count follows the shared list directly, so a null list throws here.
        return icons.size();
    }


    /**
     * Binding in the constructor means each recycled holder looks up its icon view once.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.list_item_vehicle_icon)
        ImageView mIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
