/*
 * Lists what a feedback page exposes to the presenter. It covers reading and writing the form
 * fields, catalog, date, pictures and reply channels; showing progress and result dialogs; and
 * page-level actions such as clearing the first two pages.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.support.annotation.NonNull;

import java.util.List;

public interface IFeedbackView {

    /**
     * In FeedbackFragmentPage1 this is an int code: 2 for offer, 1 for complaint, and 4 when
     * neither is selected.
     */
    int getType();

    String getSummary();

    String getAddress();

    String getReporterAddress();

    String getDescription();

    String getSuggestion();

    String getName();

    String getPhone();

    String getEmail();

    void setSummary(@NonNull String summary);

    void setAddress(@NonNull String address);

    void setDescription(@NonNull String description);

    void setSuggestion(@NonNull String suggestion);

    void setName(@NonNull String name);

    void setPhone(@NonNull String phone);

    void setEmail(@NonNull String email);

    void setCatalog(@NonNull CatalogItem catalogItem);

    void showProgressBar();

    void hideProgressBar();

    void showMissingFieldsDialog();

    void onSuccess();

    void showFailureDialog(Throwable e);

    void showRulesNotAcceptedDialog();

    List<String> getFeedback();

    boolean confirmationChecked();

    void setType(@NonNull Integer type);

    long getDate();

    void setDate(long date);

    String getPictures();

    void setPictures(@NonNull String picture);

    void setReporterAddress(@NonNull String addres);

    void setReplyByPost(boolean replyByPost);

    void setReplyByEmail(boolean replyByEmail);

    boolean getReplyByPost();

    boolean getReplyByEmail();

    void savePrefs();

    String getCatalogId();

    void setCatalogLoadedListener(IFeedbackPresenter.CatalogItemsLoaded catalogLoadedListener);

    void setButtonAddImageVisible(boolean value);

    void showImageSourceDialog();

    void clearTwoFirstPages();
}
