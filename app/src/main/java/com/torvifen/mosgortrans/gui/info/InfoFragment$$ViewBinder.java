/*
 * Finds the links list by id in the source and assigns it, cast to RecyclerView, to the
 * InfoFragment field. Unbind sets that field back to null so no view reference is kept.
 */
package com.torvifen.mosgortrans.gui.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

// Generated code from Butter Knife. Do not modify!
public class InfoFragment$$ViewBinder<T extends com.torvifen.mosgortrans.gui.info.InfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.links_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.links_list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
