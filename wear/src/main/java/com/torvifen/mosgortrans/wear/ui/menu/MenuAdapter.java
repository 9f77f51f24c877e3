/*
 * Feeds a RecyclerView with NavigationMenu entries, one row of icon and title each. Rows are
 * inflated from the item layout, and ViewHolder binds their views. onBindViewHolder fills a row
 * and wires a click that passes that row's entry to the listener. The entry list starts empty and
 * is replaced whole through setMenuItems, which then redraws the list.
 */
package com.torvifen.mosgortrans.wear.ui.menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.main.NavigationMenu;
import com.torvifen.mosgortrans.wear.ui.main.OnNavigationItemSelectedListener;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private static final String LOG_TAG = LogUtils.makeLogTag(MenuAdapter.class);

    private List<NavigationMenu> mMenuItems;
    private Activity mActivity;
    /**
     * Must be set before any row is clicked, because the click lambda calls it without a null
     * check.
     */
    private OnNavigationItemSelectedListener onNavigationItemSelectedListener;

    public MenuAdapter(Activity activity) {
        this.mActivity = activity;
        mMenuItems = new ArrayList<>();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.list_item_menu, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        final NavigationMenu menuItem = mMenuItems.get(position);

        holder.menuIcon.setImageResource(menuItem.getMenuIcon());
        holder.menuTitle.setText(menuItem.getTitleRes());
        // The lambda captures the entry bound now, so a recycled holder gets a fresh listener on
        // every bind.
        holder.itemView.setOnClickListener(v -> onNavigationItemSelectedListener.onNavigationItemSelected(menuItem));
    }

    @Override public int getItemCount() {
        return mMenuItems.size();
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<NavigationMenu> getMenuItems() {
        return mMenuItems;
    }

    public void setMenuItems(List<NavigationMenu> menuItems) {
        // Stores the caller's list rather than copying it, then notifies so every row is rebound.
        mMenuItems = menuItems;
        notifyDataSetChanged();
    }

    public OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        return onNavigationItemSelectedListener;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener onNavigationItemSelectedListener) {
        this.onNavigationItemSelectedListener = onNavigationItemSelectedListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_menu_icon) ImageView menuIcon;
        @Bind(R.id.text_menu_title) TextView menuTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
