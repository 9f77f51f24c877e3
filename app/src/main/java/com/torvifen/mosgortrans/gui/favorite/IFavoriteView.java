/*
 * Callbacks the presenter uses to report loading, grouped favorites or an error message, and edit
 * or normal mode.
 */
package com.torvifen.mosgortrans.gui.favorite;

import com.torvifen.mosgortrans.data.model.FavoritesByTypeHandler;

public interface IFavoriteView {

    void showFavorite(FavoritesByTypeHandler favoritesByType);

    void loadingStarted();

    void loadingFailed(String error);

    void switchToEditMode();

    void switchToNormalMode();
}
