/*
 * Drives the feedback form. It shows or hides the add-image button against a limit of three
 * images, and it stores and reloads the form fields through the preferences interactor. On send it
 * builds a feedback entity, turns each attached photo into resized JPEG bytes off the main thread,
 * and passes the result to the feedback interactor. Each callback that touches the view re-reads
 * view() and skips its work when that is null, so results that arrive after the view is gone are
 * dropped.
 */
package com.torvifen.mosgortrans.gui.feedbackApplication;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFeedbackInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.model.ImmutableFeedbackEntity;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Presenter for the application feedback form
 */

class FeedbackApplicationPresenter extends Presenter<IFeedbackApplicationView> implements IFeedbackApplicationPresenter {

    /**
     * Limit used by checkButtonPlus: the button stays visible only while fewer images than this
     * are attached.
     */
    private static final int MAX_IMAGE_COUNT = 3;
    private IPreferencesInteractor preferencesInteractor;
    private IFeedbackInteractor feedbackInteractor;

    @Inject
    public FeedbackApplicationPresenter(DataProvider dataProvider) {
        // A null provider throws NullPointerException here, before either interactor is read from
        // it.
        Preconditions.checkNotNull(dataProvider);
        this.preferencesInteractor = dataProvider.localStateInteractor().preferences();
        this.feedbackInteractor = dataProvider.feedbackInteractor();
    }

    @Override
    public void addImageButtonClicked() {
        view().showImageSourceDialog();
    }

    @Override
    public void imageAdded(int imagesCount) {
        // Adding and removing share one check, so the button state follows whatever count the view
        // passes in.
        checkButtonPlus(imagesCount);
    }

    @Override
    public void imageRemoved(int imagesCount) {
        checkButtonPlus(imagesCount);
    }

    @Override
    public void checkButtonPlus(int imagesCount) {
        IFeedbackApplicationView view = view();
        if (view != null) {
            // With the limit of 3, counts 0, 1 and 2 show the button, while 3 or more hide it.
            if (imagesCount < MAX_IMAGE_COUNT)
                view.setButtonAddImageVisible(true);
            else
                view.setButtonAddImageVisible(false);
        }
    }

    /*
     * Save form fields to preferences
     */
    @Override
    public void saveData(String emailText, String phoneText, String messageText, String images) {
        // These are the same four values that restoreData reads back, so a save followed by a
        // restore refills the form with these strings; all images travel as one string.
        preferencesInteractor.setApplicationFeedbackEmail(emailText);
        preferencesInteractor.setApplicationFeedbackPhone(phoneText);
        preferencesInteractor.setApplicationFeedbackMessage(messageText);
        preferencesInteractor.setApplicationFeedbackPictures(images);
    }

    /*
     * Restore form fields from preferences
     */
    @Override
    public void restoreData() {
        IFeedbackApplicationView view = view();
        if (view != null) {
            String email = preferencesInteractor.applicationFeedbackEmail();
            String phone = preferencesInteractor.applicationFeedbackPhone();
            String message = preferencesInteractor.applicationFeedbackMessage();
            String pictures = preferencesInteractor.applicationFeedbackPictures();
            view.setEmail(email);
            view.setPhone(phone);
            view.setMessage(message);
            view.setPictures(pictures);
        }
    }

    /*
     * When click send button
     */
    @Override
    public void sendButtonClicked(String email, String phone, String message, List<String> imagesPaths) {
        ImmutableFeedbackEntity.Builder builder = ImmutableFeedbackEntity.builder()
                .email(email)
                .text(message);
        // Phone is optional: null or empty leaves it unset on the builder, while email and message
        // are set as given.
        if (!Strings.isNullOrEmpty(phone))
            builder.phone(phone);

        // Paths are resized in order, and toList gathers every buffer so the entity is built once
        // with all images; an empty list yields an entity with an empty image list. subscribeOn
        // puts the resizing and the call into the interactor on the computation scheduler, and
        // observeOn moves the later callbacks to the main thread.
        Observable.just(imagesPaths)
                .flatMap(Observable::from)
                .map(s -> resizeBitmap(s, 2000, 2000))
                .toList()
                .flatMap(images -> Observable.just(builder.images(images).build()))
                .subscribeOn(Schedulers.computation())
                .flatMap(v -> feedbackInteractor.sendApplicationFeedback(v))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // This runs on the thread that called sendButtonClicked, because it sits below
                    // subscribeOn in the chain.
                    IFeedbackApplicationView view = view();
                    if (view != null) view.showProgressBar();
                })
                .doAfterTerminate(() -> {
                    // This runs after either the success or the error callback, so the progress
                    // bar is hidden in both cases.
                    IFeedbackApplicationView view = view();
                    if (view != null) view.hideProgressBar();
                })
                .subscribe(v -> {
                    IFeedbackApplicationView view = view();
                    if (view != null) {
                        view.clear();
                        view.showSuccessDialog();
                    }
                }, throwable -> {
                    // An ImageError thrown by resizeBitmap inside map ends the stream here, and
                    // the instanceof check picks the image-processing message; any other failure
                    // gets the generic dialog.
                    LogUtils.error("FeedbackApplicationPresenter", "", throwable);
                    Timber.e(throwable, throwable.getMessage());
                    IFeedbackApplicationView view = view();
                    if (view != null) {
                        if (throwable instanceof ImageError)
                            view.showFailureDialog(throwable, R.string.text_feedback_image_processing_error);
                        else
                            view.showFailureDialog(throwable);
                    }
                });
    }

    /*
     * Scale a photo down to fit the target size and encode it as JPEG
     */
    private ByteBuffer resizeBitmap(String photoPath, double targetW, double targetH) throws ImageError {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight from the file header, without
        // allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Determine a ratio to reduce the image size
        double ratio = Math.min(targetW / photoW, targetH / photoH);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The second pass decodes the full-size bitmap; a null result, as for an unreadable file,
        // becomes an ImageError.
        Bitmap b = BitmapFactory.decodeFile(photoPath);
        Bitmap out;
        if (b != null) {
            // The image is only shrunk, never enlarged. A 4000x3000 photo with a 2000x2000 target
            // gives min(0.5, 0.667) = 0.5 and becomes 2000x1500, while a 1000x800 photo gives 2.0
            // and is kept as is.
            if (ratio < 1.0d) {
                // The cast truncates, so fractional sizes round down.
                int w = (int) (photoW * ratio);
                int h = (int) (photoH * ratio);
                // Resize bitmap
                out = Bitmap.createScaledBitmap(b, w, h, false);
            } else out = b;
        } else {
            throw new ImageError();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Converting it to JPEG format
        out.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // toByteArray copies the JPEG bytes before both bitmaps are recycled, so the returned
        // buffer does not depend on them.
        byte[] byteArray = stream.toByteArray();
        b.recycle();
        out.recycle();
        return ByteBuffer.wrap(byteArray);
    }

    /*
     * Exception to use for image processing errors
     */
    private class ImageError extends Error {
    }
}
