package com.torvifen.mosgortrans.gui.routeplanned;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface INavigatorPagePresenter {
}
