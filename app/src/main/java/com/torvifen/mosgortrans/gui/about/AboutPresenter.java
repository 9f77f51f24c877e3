package com.torvifen.mosgortrans.gui.about;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torvifen.mosgortrans.BuildConfig;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Presenter of the About screen. It only supplies the version name.
 */
public class AboutPresenter extends Presenter<IAboutView> {

    @Inject
    public AboutPresenter() {
        super();
    }

    /**
     * The installed package's version name; the build's own one if the package is not found.
     */
    public String getVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null) {
                return versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w(e, "package info");
        }
        return BuildConfig.VERSION_NAME;
    }
}
