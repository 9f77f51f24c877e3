/*
 * Empty presenter contract for the select-point-on-map screen, with no methods.
 */
package com.torvifen.mosgortrans.gui.selectpointonmap;

public interface ISelectPointOnMapPresenter {
}
