/*
 * Callbacks through which the favorites presenter drives the screen: progress, empty state, the
 * loaded list and errors.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.support.annotation.StringRes;

import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.wear.ui.base.MvpView;

import java.util.List;

public interface FavoriteView extends MvpView {

    void onFavoritesLoaded(List<EntityWithId> favoritesMap, ISerialization serialization);

    void showProgress();

    void hideProgress();

    void showEmptyContainer();

    void hideEmptyContainer();

    /**
     * Takes a string resource id and raw text; the presenter passes -1 with the throwable's
     * message.
     */
    void showError(@StringRes int message, String messageText);
}
