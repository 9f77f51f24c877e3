/*
 * Presenter for the main screen in the ConfigPersistent scope; it adds only a log tag to its base
 * class.
 */
package com.torvifen.mosgortrans.wear.ui.main;

import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

@ConfigPersistent
public class MainPresenter extends BasePresenter<MainView> {

    private static final String LOG_TAG = LogUtils.makeLogTag(MainPresenter.class);
}
