/*
 * Presenter class for the select-point-on-map screen, with no fields or methods.
 */
package com.torvifen.mosgortrans.gui.selectpointonmap;

public class SelectPointOnMapPresenter {

}
