package com.torvifen.mosgortrans.wear.ui.base;

/**
 * Every MvpView has to extend this interface.
 */
public interface BaseMvpView {
}
