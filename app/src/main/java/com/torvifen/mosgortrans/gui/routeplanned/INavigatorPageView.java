package com.torvifen.mosgortrans.gui.routeplanned;

/**
 * An empty interface; implementors take on no methods.
 */
public interface INavigatorPageView {
}
