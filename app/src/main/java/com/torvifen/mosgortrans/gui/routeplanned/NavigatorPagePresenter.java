/*
 * Adds no members to the base Presenter; it is the presenter that navigator pages bind to as their
 * view.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.gui.framework.Presenter;

public class NavigatorPagePresenter extends Presenter<INavigatorPageView> implements INavigatorPagePresenter {
}
