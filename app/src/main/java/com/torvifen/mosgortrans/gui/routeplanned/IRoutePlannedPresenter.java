/*
 * Declares the operations a planned-route screen presenter offers: holding and showing a
 * RoutePlan, sharing it as an entity or a bitmap, saving it to favorites, creating reminders, and
 * driving a navigator mode through start, update, stop and page changes. It keeps two plans apart,
 * the current one from plan() and the one from originalPlan(), and also exposes geocoding and a
 * log string.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;

public interface IRoutePlannedPresenter {

    void shareEntity(ShareTypes type, EntityWithId entity);

    RoutePlan plan();

    IGeocodingInteractor getGeocoding();

    void setRoutePlan(RoutePlan routePlan);

    void showRoutePlan(RoutePlan routePlan);

    void stopNavigatorMode(boolean b);

    void adjustNavigatorPager();

    void handlePageChange(int position);

    void navigatorDebug();

    String getLog();

    void onShareClicked();

    void createReminder(Activity activity, RoutePlan mPlan);

    void addToFavoriteClicked(RoutePlanning2 routePlanning2, RoutePlan routePlan, String userLabel);

    boolean isRoutePlanInFavorite(ImmutableEntityWithId plan);

    /**
     * Builds the favorite entity from a RoutePlanning2, a RoutePlan and a label override, the same
     * kinds of input addToFavoriteClicked takes.
     */
    ImmutableEntityWithId getEntityWithIdFromRoutePlan(RoutePlanning2 routePlanning, RoutePlan routePlan, String userLabelOverride);

    RoutePlan originalPlan();

    void shareScreenshot(RoutePlanning2 r);

    void onFinishClicked();

    void shareEntity(Bitmap bitmap, RoutePlanning2 example);

    String serialize(RoutePlan route);

    void updateNavigatorMode(RoutePlan plan);

    void startNavigatorMode(RoutePlan plan);

    boolean isInNavigatorMode();
}
