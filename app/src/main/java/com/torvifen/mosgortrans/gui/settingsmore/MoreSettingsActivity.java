package com.torvifen.mosgortrans.gui.settingsmore;

import com.torvifen.mosgortrans.gui.framework.BaseActivity;

/**
 * The extra settings screen of developer mode, which this flavour never turns on. It opens empty.
 */
public class MoreSettingsActivity extends BaseActivity {

    @Override
    protected String getAnalyticScreenName() {
        return null;
    }
}
