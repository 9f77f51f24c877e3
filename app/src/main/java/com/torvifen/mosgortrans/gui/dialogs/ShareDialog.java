/*
 * Shows a borderless sharing dialog with up to four buttons, one per kind of share, each shown
 * only if its listener was supplied. setListeners and setPoint store the callbacks and the point.
 * onCreateView reads those fields to decide visibility, so they must be set before the view is
 * created. A click goes through the ButterKnife binder to a handler that calls its listener and
 * then dismisses the dialog; only the address share receives the stored point.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.EntityWithId;

/**
 * Dialog for sharing
 */

public class ShareDialog extends DialogFragment {
    private AddressShareListener addressShareListener;
    private CurrentLocationShareListener currentLocationShareListener;
    private RouteShareListener routeShareListener;
    private FinishShareListener finishShareListener;
    /**
     * Passed unchanged to addressShareClick; null if setPoint was never called.
     */
    private EntityWithId point;
    /**
     * Root of the inflated layout, kept in a field after creation.
     */
    private View parent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parent = inflater.inflate(R.layout.dialog_share, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Zero alpha makes the window background transparent, so the default dialog frame does not
        // show around the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        ButterKnife.bind(this, parent);

        // Visibility is fixed here from the listeners present at creation. For example,
        // setListeners(null, a, null, null) leaves only the address button shown. Listeners
        // changed after this do not update the buttons until the view is rebuilt.
        if (currentLocationShareListener == null) {
            btnLocation.setVisibility(View.GONE);
        } else {
            btnLocation.setVisibility(View.VISIBLE);
        }

        if (addressShareListener == null) {
            btnAddress.setVisibility(View.GONE);
        } else {
            btnAddress.setVisibility(View.VISIBLE);
        }

        if (finishShareListener == null) {
            btnEndpoint.setVisibility(View.GONE);
        } else {
            btnEndpoint.setVisibility(View.VISIBLE);
        }

        if (routeShareListener == null) {
            btnRoute.setVisibility(View.GONE);
        } else {
            btnRoute.setVisibility(View.VISIBLE);
        }

        return parent;
    }

    public void setPoint(EntityWithId point) {
        this.point = point;
    }

    public interface CurrentLocationShareListener {
        void currentLocationShareClick();
    }

    public interface AddressShareListener {
        void addressShareClick(EntityWithId point);
    }

    public interface RouteShareListener {
        void routeShareClick();
    }

    public interface FinishShareListener {
        void finishShareClick();
    }

    /**
     * Any argument may be null, which hides the matching button on the next view creation. Each
     * call replaces all four listeners at once.
     */
    public void setListeners(
            @Nullable CurrentLocationShareListener currentLocationShareListener,
            @Nullable AddressShareListener addressShareListener,
            @Nullable FinishShareListener finishShareListener,
            @Nullable RouteShareListener routeShareListener) {
        this.currentLocationShareListener = currentLocationShareListener;
        this.addressShareListener = addressShareListener;
        this.finishShareListener = finishShareListener;
        this.routeShareListener = routeShareListener;
    }

    @Bind(R.id.button_current_location)
    Button btnLocation;
    @Bind(R.id.button_address)
    Button btnAddress;
    @Bind(R.id.button_endpoint)
    Button btnEndpoint;
    @Bind(R.id.button_route)
    Button btnRoute;


    @OnClick(R.id.button_current_location)
    public void btnLocationClick() {
        if (currentLocationShareListener != null) {
            currentLocationShareListener.currentLocationShareClick();
        }
        // Called even when no listener is set, so every button closes the dialog.
        dismiss();
    }

    @OnClick(R.id.button_address)
    public void btnAddress() {
        if (addressShareListener != null) {
            addressShareListener.addressShareClick(point);
        }
        dismiss();
    }


    @OnClick(R.id.button_endpoint)
    public void setBtnEndpoint() {
        if (finishShareListener != null) {
            finishShareListener.finishShareClick();
        }
        dismiss();
    }

    @OnClick(R.id.button_route)
    public void setBtnRoute() {
        if (routeShareListener != null) {
            routeShareListener.routeShareClick();
        }
        dismiss();
    }
}
