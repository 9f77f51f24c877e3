/*
 * View contract for the select-point-on-map screen that adds nothing to IView.
 */
package com.torvifen.mosgortrans.gui.selectpointonmap;

import com.torvifen.mosgortrans.gui.framework.IView;

public interface ISelectPointOnMapView extends IView {

}
