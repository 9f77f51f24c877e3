/*
 * Fragment for the select-point-on-map screen. It inflates its own layout and reports its
 * analytics screen name, and inherits everything else from FragmentWithMap.
 */
package com.torvifen.mosgortrans.gui.selectpointonmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap;

public class SelectPointOnMapFragment extends FragmentWithMap {
    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_select_point_on_map, container, false);
        return view;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "select_point_on_map_fragment";
    }
}
