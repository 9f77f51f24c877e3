package com.torvifen.mosgortrans.gui.feedbackApplication;

/**
 * This is the feedback form as driven by the presenter. The send result arrives on the Android
 * main thread. The second showFailureDialog takes a string resource id for the message and is used
 * for image processing errors.
 */
interface IFeedbackApplicationView {

    /**
     * Set email to form
     *
     * @param email email
     */
    void setEmail(String email);

    /**
     * Set phone to form
     *
     * @param phone phone
     */
    void setPhone(String phone);

    /**
     * Set message to form
     *
     * @param message message text
     */
    void setMessage(String message);

    /**
     * Set pictures to form
     *
     * @param pictures pictures
     */
    void setPictures(String pictures);

    /**
     * Set button + is visible on image line
     *
     * @param visible is visible
     */
    void setButtonAddImageVisible(boolean visible);

    /**
     * Show image source dialog (camera or gallery)
     */
    void showImageSourceDialog();

    /**
     * Clear form
     */
    void clear();

    /**
     * Show progressbar on form
     */
    void showProgressBar();

    /**
     * Hide progressbar on form
     */
    void hideProgressBar();

    /**
     * Show success dialog after send feedback
     */
    void showSuccessDialog();

    /**
     * Show failure dialog after send feedback
     */
    void showFailureDialog(Throwable error);

    /**
     * Show failure dialog after send feedback
     */
    void showFailureDialog(Throwable error, int mess);
}
