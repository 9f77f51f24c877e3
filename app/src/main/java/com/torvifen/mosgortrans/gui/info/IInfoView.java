package com.torvifen.mosgortrans.gui.info;

/**
 * Marker type for views bound to InfoPresenter. It declares no methods.
 */
interface IInfoView {

}
