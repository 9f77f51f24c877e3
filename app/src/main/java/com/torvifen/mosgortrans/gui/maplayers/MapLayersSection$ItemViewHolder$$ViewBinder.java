/*
 * Connects an ItemViewHolder's icon, name and checked fields to views found by id in a row view,
 * casting each to the field's type; unbind sets all three back to null.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

/**
 * Генератор для Buttknife ViewBinder
 *
 * @see ButterKnife
 *
 * Выполняет привязку полей к ресурсам в res/layout
 *
 */
public class MapLayersSection$ItemViewHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.maplayers.MapLayersSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a row layout must contain all three ids or binding fails here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.checked, "field 'checked'");
        target.checked = finder.castView(view, R.id.checked, "field 'checked'");
    }

    /**
     * Clearing the fields drops the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.icon = null;
        target.name = null;
        target.checked = null;
    }
}
