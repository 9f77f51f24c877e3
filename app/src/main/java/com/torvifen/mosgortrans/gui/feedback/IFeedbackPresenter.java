/*
 * Defines the actions feedback pages call on their presenter: init, saving prefs, clearing a page,
 * image handling and registering a CatalogItemsLoaded callback. FeedbackFragmentPage1 uses
 * onLoaded to re-evaluate its Next button.
 */
package com.torvifen.mosgortrans.gui.feedback;

public interface IFeedbackPresenter {

    void addImageButtonClicked();

    void onSendButtonClicked();

    void init(boolean developerMode);

    void savePrefs();

    void clearPage();

    void saveFeedbackAnswersMethods();

    void resetFeedbackAnswersMethods();

    void imageRemoved(int itemPos);

    void setButtonAddImageVisible(boolean buttonAddImageVisible);

    void setCatalogLoadedListener(CatalogItemsLoaded catalogLoadedListener);

    void checkButtonPlus(int buttonPos);

    interface CatalogItemsLoaded {
        void onLoaded();
    }
}
