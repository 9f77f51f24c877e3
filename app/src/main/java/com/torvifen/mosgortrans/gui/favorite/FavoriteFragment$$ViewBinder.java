/*
 * Copies the eleven view references of the favorites screen into FavoriteFragment's
 * package-private fields, and clears them again. bind looks up each view by resource id in the
 * given source through the ButterKnife finder and casts it to the type of its field. A missing
 * view makes the lookup fail. unbind sets the same eleven fields back to null, so the fragment
 * stops holding views it no longer owns.
 */
package com.torvifen.mosgortrans.gui.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

/**
 * The type parameter accepts FavoriteFragment or any subclass, because only the fields declared on
 * FavoriteFragment are written.
 */
public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. The quoted text names the target field and appears
        // in the error raised when a required id is absent.
        View view;
        view = finder.findRequiredView(source, R.id.myRoadsView, "field 'myRoadsView'");
        target.myRoadsView = finder.castView(view, R.id.myRoadsView, "field 'myRoadsView'");

        view = finder.findRequiredView(source, R.id.addressesView, "field 'addressesView'");
        target.addressesView = finder.castView(view, R.id.addressesView, "field 'addressesView'");

        view = finder.findRequiredView(source, R.id.stationsView, "field 'stationsView'");
        target.stationsView = finder.castView(view, R.id.stationsView, "field 'stationsView'");

        view = finder.findRequiredView(source, R.id.roadsView, "field 'roadsView'");
        target.roadsView = finder.castView(view, R.id.roadsView, "field 'roadsView'");

        view = finder.findRequiredView(source, R.id.poiView, "field 'poiView'");
        target.poiView = finder.castView(view, R.id.poiView, "field 'poiView'");

        view = finder.findRequiredView(source, R.id.myRoutesRecycler, "field 'myRoutesRecycler'");
        target.myRoutesRecycler = finder.castView(view, R.id.myRoutesRecycler, "field 'myRoutesRecycler'");

        view = finder.findRequiredView(source, R.id.addressesRecycler, "field 'addressesRecycler'");
        target.addressesRecycler = finder.castView(view, R.id.addressesRecycler, "field 'addressesRecycler'");

        view = finder.findRequiredView(source, R.id.stationsRecycler, "field 'stationsRecycler'");
        target.stationsRecycler = finder.castView(view, R.id.stationsRecycler, "field 'stationsRecycler'");

        view = finder.findRequiredView(source, R.id.routesRecycler, "field 'routesRecycler'");
        target.routesRecycler = finder.castView(view, R.id.routesRecycler, "field 'routesRecycler'");

        view = finder.findRequiredView(source, R.id.poiRecycler, "field 'poiRecycler'");
        target.poiRecycler = finder.castView(view, R.id.poiRecycler, "field 'poiRecycler'");

        // The field is called tvPlaceholder even though its id is tv_favorite_placeholder, so the
        // error text names the field and not the id.
        view = finder.findRequiredView(source, R.id.tv_favorite_placeholder, "field 'tvPlaceholder'");
        target.tvPlaceholder = finder.castView(view, R.id.tv_favorite_placeholder, "field 'tvPlaceholder'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order, so the fragment keeps no views
     * after they are torn down.
     */
    @Override
    public void unbind(T target) {
        target.myRoadsView = null;
        target.addressesView = null;
        target.stationsView = null;
        target.roadsView = null;
        target.poiView = null;
        target.myRoutesRecycler = null;
        target.addressesRecycler = null;
        target.stationsRecycler = null;
        target.routesRecycler = null;
        target.poiRecycler = null;
        target.tvPlaceholder = null;
    }
}
