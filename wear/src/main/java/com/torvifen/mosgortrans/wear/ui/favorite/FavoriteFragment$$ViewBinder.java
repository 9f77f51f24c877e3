/*
 * Links five views in FavoriteFragment's inflated layout to its fields by resource id and clears
 * those fields again. bind finds each view with findRequiredView, which throws and names the field
 * in its message when the id is absent from the layout. castView then converts each view to the
 * field's declared type. unbind sets the same five fields to null so the fragment keeps no
 * references to views after its layout is gone.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T> {
  public FavoriteFragment$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Order follows the fields in FavoriteFragment; every lookup is required, so one missing id
    // stops binding with that field named.
    View view = (View)finder.findRequiredView(source, R.id.empty_text_container, "field \'mEmptyTextContainer\'");
    target.mEmptyTextContainer = (RelativeLayout)finder.castView(view, R.id.empty_text_container, "field \'mEmptyTextContainer\'");
    view = (View)finder.findRequiredView(source, R.id.text_empty_view, "field \'mTextEmptyView\'");
    target.mTextEmptyView = (TextView)finder.castView(view, R.id.text_empty_view, "field \'mTextEmptyView\'");
    view = (View)finder.findRequiredView(source, R.id.btn_synchronize, "field \'mBtnSynchronize\'");
    target.mBtnSynchronize = (Button)finder.castView(view, R.id.btn_synchronize, "field \'mBtnSynchronize\'");
    view = (View)finder.findRequiredView(source, R.id.list_favorites, "field \'mListFavorites\'");
    target.mListFavorites = (WearableRecyclerView)finder.castView(view, R.id.list_favorites, "field \'mListFavorites\'");
    view = (View)finder.findRequiredView(source, R.id.progress, "field \'mProgress\'");
    target.mProgress = (FrameLayout)finder.castView(view, R.id.progress, "field \'mProgress\'");
  }

  /**
   * Must clear exactly the fields bind sets; a field added to bind but left out here would keep
   * its view referenced.
   */
  public void unbind(T target) {
    target.mEmptyTextContainer = null;
    target.mTextEmptyView = null;
    target.mBtnSynchronize = null;
    target.mListFavorites = null;
    target.mProgress = null;
  }
}
