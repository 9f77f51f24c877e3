/*
 * View contract letting the wear-sync presenter show and hide a progress indicator.
 */
package com.torvifen.mosgortrans.gui.wearsync;

import com.torvifen.mosgortrans.gui.framework.IView;

public interface IWearSyncView extends IView {

    void showProgress();

    void hideProgress();
}
