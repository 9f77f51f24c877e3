package com.torvifen.mosgortrans.gui.feedbackApplication;

import java.util.List;

/**
 * These are callbacks from the feedback form. Every image-count method takes the count after the
 * change and decides whether the "+" button is shown, with a limit of three images.
 */
interface IFeedbackApplicationPresenter {

    /**
     * When clicked "+" button
     */
    void addImageButtonClicked();

    /**
     * When image added
     *
     * @param imagesCount image count
     */
    void imageAdded(int imagesCount);

    /**
     * When image removed
     *
     * @param imagesCount image count
     */
    void imageRemoved(int imagesCount);

    /**
     * Check and change button "+"
     *
     * @param imagesCount image count
     */
    void checkButtonPlus(int imagesCount);

    /**
     * Save data
     *
     * @param emailText   email text
     * @param phoneText   phone text
     * @param messageText message text
     * @param images      images
     */
    void saveData(String emailText, String phoneText, String messageText, String images);

    /**
     * Restore data
     */
    void restoreData();

    /**
     * When click send button
     *
     * @param emailText   email text
     * @param phoneText   phone text
     * @param messageText message text
     * @param images      images
     */
    void sendButtonClicked(String emailText, String phoneText, String messageText, List<String> images);
}
