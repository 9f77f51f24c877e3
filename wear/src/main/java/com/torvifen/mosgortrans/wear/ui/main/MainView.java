/*
 * View contract for the main screen that adds nothing to MvpView.
 */
package com.torvifen.mosgortrans.wear.ui.main;

import com.torvifen.mosgortrans.wear.ui.base.MvpView;

public interface MainView extends MvpView {

}
