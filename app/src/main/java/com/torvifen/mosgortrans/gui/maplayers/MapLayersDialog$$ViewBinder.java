/*
 * Connects a MapLayersDialog's toolbar and layersView fields to views in an inflated layout: bind
 * looks up each view by id and casts it to the field's type, and unbind sets both fields back to
 * null.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
public class MapLayersDialog$$ViewBinder<T extends com.torvifen.mosgortrans.gui.maplayers.MapLayersDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Both lookups are required, so a layout missing either id fails here instead of leaving a
     * null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.layers, "field 'layersView'");
        target.layersView = finder.castView(view, R.id.layers, "field 'layersView'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.layersView = null;
    }
}
