/*
 * Declares what the planned-route screen must show: the plan and its parts, user and expected
 * positions from navigation vectors, progress, loading, error and share states, favorite buttons,
 * and navigator completion, cancellation and out-of-route states. Because it extends IView and
 * NavigatorNotifications.Callback, every implementation must also meet both of those contracts.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.gui.framework.IView;
import com.torvifen.mosgortrans.navigator.NavigationVector;
import com.torvifen.mosgortrans.navigator.NavigatorNotifications;

import rx.functions.Action1;

public interface IRoutePlannedView extends IView, NavigatorNotifications.Callback {

    void showRoutePlan(RoutePlan plan);

    void showUserAt(NavigationVector vector);

    void showExpectedLocationAt(NavigationVector vector);

    void loadingStarted();

    void loadFinished();

    void loadingFailed(int strResId);

    void showMessage(int strResId);

    void showMessage(String strResId);

    void loadingFailed(String message);

    void showShareMessage(String shareText, int shareTitle);

    void showShareDialog();

    Context getContext();

    /**
     * Progress comes as a double beside two int counts, totalSeconds and remaining.
     */
    void showProgress(double progress, int totalSeconds, int remaining);

    void setSelectedDot(int index);

    void updateRoutePlan(int position);

    void showToolbarInNavigationMode(boolean isListShown);

    void expandAllRouteParts();

    void showOutOfRouteWarning(boolean isOutOfRoute);

    void setAddToFavoriteButton();

    void setRemoveFromFavoriteButton();

    void setTransferTabColor(int color);

    /**
     * The bitmap is handed to an RxJava Action1 callback rather than returned, so it can arrive
     * after this call ends.
     */
    void getScreenshot(Action1<Bitmap> onScreenshotObtain);

    void mgta1673fix();

    void showNavigatorDebugDialog(RoutePlan plan);

    void showRoutePartPage(RoutePlan plan, int partIndex);

    void showNavigatorDetails(RoutePlan plan);

    void showNavigationComplete();

    void showNavigationCancelled();
}
