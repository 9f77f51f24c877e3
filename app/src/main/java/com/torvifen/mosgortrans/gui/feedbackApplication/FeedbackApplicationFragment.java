/*
 * Runs a feedback form where the user enters an email, a phone number and a message and attaches
 * images, and hands each action to an injected FeedbackApplicationPresenter, which answers through
 * the IFeedbackApplicationView methods here. onCreateView binds the views, attaches the presenter
 * and asks it to restore input. It then wires Rx text-change streams that recolour the field
 * headers, count the remaining message characters and enable the send button. Images come from the
 * gallery or the camera after a runtime permission check and reach the ImageFeedbackAdapter as
 * file paths. onStop passes the current input to the presenter.
 */
package com.torvifen.mosgortrans.gui.feedbackApplication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.feedback.IFeedbackRemove;
import com.torvifen.mosgortrans.gui.feedback.ImageFeedbackAdapter;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.views.MaskedEditText;
import com.torvifen.mosgortrans.util.PhotoFileProvider;
import com.torvifen.mosgortrans.util.StringUtils;
import com.torvifen.mosgortrans.util.UnitUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackApplicationFragment extends BaseFragment
    implements IFeedbackApplicationView, PhotoSourceDialog.PhotoSourceDialogListener {

  public static final int MAX_CHARACTERS_IN_MESSAGE = 3500;
  public static final String TAG = FeedbackApplicationFragment.class.getSimpleName();
  /**
   * Request codes 3 and 5 tell gallery and camera results apart in onActivityResult, and 4 and 10
   * tell the two permission requests apart in onRequestPermissionsResult.
   */
  private static final int REQUEST_CODE_SELECT_IMAGE = 3;
  private static final int PERMISSIONS_REQUEST_CODE_PHOTO_FROM_CAMERA = 4;
  private static final int REQUEST_CODE_GET_PHOTO_FROM_CAMERA = 5;
  private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 10;
  ImageFeedbackAdapter imageFeedbackAdapter;
  @Inject private FeedbackApplicationPresenter presenter;
  @Bind(R.id.images_list) RecyclerView imagesList;
  @Bind(R.id.field_email_header) TextView etEmailHeader;
  @Bind(R.id.field_phone_header) TextView phoneHeader;
  @Bind(R.id.field_email) EditText etEmail;
  @Bind(R.id.et_phone) MaskedEditText etPhone;
  @Bind(R.id.et_message) EditText etMessage;
  @Bind(R.id.message_info) TextView messageInfo;
  @Bind(R.id.btn_plus_img) ImageButton buttonAddImage;
  @Bind(R.id.button_send) Button buttonSend;
  @Bind(R.id.progressBar) ProgressBar progressBar;
  Observable<TextViewTextChangeEvent> emailChangeObservable;
  Observable<TextViewTextChangeEvent> messageChangeObservable;
  Observable<TextViewTextChangeEvent> phoneChangeObservable;
  private Uri imageFromCameraUri;
  private String imageFromCameraPath;
  private String[] charactersTemplate;
  /**
   * This is the digit count a complete number has once phoneIsValid strips the fixed characters;
   * the mask set in onCreateView has ten digit slots after +7.
   */
  private int maxPhoneLength = 10;  // Длина задается маской

  /**
   * Use this factory method to create a new instance of this fragment.
   *
   * @return A new instance of fragment FeedbackApplicationFragment.
   */
  public static FeedbackApplicationFragment newInstance() {
    return new FeedbackApplicationFragment();
  }

  /**
   * Removes the +7 prefix, parentheses, hyphens and spaces, then compares the remaining length
   * with maxPhoneLength. For example, +7(912)345-67-89 leaves 9123456789, which is ten characters
   * and valid. It reads the field directly rather than any event.
   */
  private boolean phoneIsValid() {
    return etPhone.getText().toString().replaceAll("\\+7|\\(|\\)|-| ", "").length()
        == maxPhoneLength;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The three templates are loaded once, so the message listener can pass them to
    // UnitUtils.chooseTemplate on every change.
    charactersTemplate = new String[3];

    charactersTemplate[0] = getString(R.string.text_1_character);
    charactersTemplate[1] = getString(R.string.text_2_character);
    charactersTemplate[2] = getString(R.string.text_5_character);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_application_feedback, container, false);
    ButterKnife.bind(this, view);

    // The views must already be bound here, because restoreData below can lead to view callbacks
    // such as setEmail; onDestroyView makes the matching unbindView call.
    presenter.bindView(this);

    setTitle(R.string.nav_feedback_application);

    buttonAddImage.setOnClickListener(v -> presenter.addImageButtonClicked());
    // The phone goes through getText(true), the same form onStop saves, and the images go as the
    // adapter's current path list.
    buttonSend.setOnClickListener(v -> presenter.sendButtonClicked(etEmail.getText().toString(),
        etPhone.getText(true).toString(), etMessage.getText().toString(),
        imageFeedbackAdapter.getItems()));

    etPhone.setMask("+7(999)999-99-99");

    LinearLayoutManager layoutManager =
        new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);

    // The adapter must exist before restoreData, which may fill it through setPictures.
    // iFeedbackRemove is a field initializer, so it is already set here.
    imageFeedbackAdapter = new ImageFeedbackAdapter(this, new ArrayList<>(), iFeedbackRemove);

    imagesList.setLayoutManager(layoutManager);
    imagesList.setAdapter(imageFeedbackAdapter);
    imagesList.setNestedScrollingEnabled(false);

    // Runs before the streams below are created, so their first events carry the restored text.
    presenter.restoreData();

    emailChangeObservable = RxTextView.textChangeEvents(etEmail);
    messageChangeObservable = RxTextView.textChangeEvents(etMessage);
    phoneChangeObservable = RxTextView.textChangeEvents(etPhone);

    // debounce passes the latest text only after a second with no change, and skip(1) drops the
    // first settled value, which includes the text present at subscription, so an untouched field
    // is not recoloured. observeOn returns to the main thread because debounce emits on a
    // background scheduler.
    Subscription phoneSub = phoneChangeObservable //
        .debounce(1, TimeUnit.SECONDS) //
        .skip(1) //
        .observeOn(AndroidSchedulers.mainThread()) //
        .subscribe(phoneChangeEvent -> {
          phoneHeader.setTextColor(
              getResources().getColor(phoneIsValid() ? R.color.black_two : R.color.red_two));
        }, throwable -> {
        });

    unsubscribeOnDestroyView(phoneSub);

    Subscription emailSub = emailChangeObservable //
        .debounce(1, TimeUnit.SECONDS) //
        .skip(1) //
        .observeOn(AndroidSchedulers.mainThread()) //
        .subscribe(emailChangeEvent -> {
          String email = emailChangeEvent.text().toString();
          boolean isEmailValid = StringUtils.isEmailValid(email);
          etEmailHeader.setTextColor(
              getResources().getColor(isEmailValid ? R.color.black_two : R.color.red_two));
        }, throwable -> {
        });

    unsubscribeOnDestroyView(emailSub);

    Subscription messageSub = messageChangeObservable //
        .observeOn(AndroidSchedulers.mainThread()) //
        .subscribe(messageChangeEvent -> {
          int messageLen = messageChangeEvent.text().length();
          // There is no debounce here, so the counter follows every change. For a 3490-character
          // message, remainingCharacters is 10.
          int remainingCharacters = MAX_CHARACTERS_IN_MESSAGE - messageLen;
          messageInfo.setText(getString(R.string.remaining_characters, remainingCharacters,
              UnitUtils.chooseTemplate(remainingCharacters, charactersTemplate)));
        }, throwable -> {
        });

    unsubscribeOnDestroyView(messageSub);

    // combineLatest emits once each stream has emitted, then again on every change. RxTextView
    // emits the current text on subscription, so the button state is set as soon as the view is
    // created.
    Subscription enabledSub = Observable.combineLatest( //
        emailChangeObservable, //
        messageChangeObservable, //
        phoneChangeObservable, //
        (emailTextChangeEvent, messageTextChangeEvent, phoneTextChangeEvent) -> {
          // fioCheck holds whether the email is valid and emailCheck holds whether the message is
          // non-empty. phoneCheck reads the field itself, so the phone event's value is unused.
          boolean fioCheck = StringUtils.isEmailValid(emailTextChangeEvent.text());
          boolean emailCheck = messageTextChangeEvent.text().length() > 0;
          boolean phoneCheck = phoneIsValid();

          return fioCheck && emailCheck && phoneCheck;
        }) //
        .subscribe(this::setBtnSendEnabled, throwable -> {
        });

    unsubscribeOnDestroyView(enabledSub);

    return view;
  }

  private void setBtnSendEnabled(boolean isEnabled) {
    buttonSend.setEnabled(isEnabled);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    presenter.unbindView(this);
  }

  @Override
  public void setButtonAddImageVisible(boolean visible) {
    buttonAddImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onStop() {
    super.onStop();

    // Runs on every stop. The images go as one string from getPictures.
    String emailText = etEmail.getText().toString();
    String phoneText = etPhone.getText(true).toString();
    String messageText = etMessage.getText().toString();
    String images = getPictures();

    presenter.saveData(emailText, phoneText, messageText, images);
  }

  /**
   * The item is removed first, so the count passed to presenter.imageRemoved already excludes it.
   */
  IFeedbackRemove iFeedbackRemove = new IFeedbackRemove() {

    @Override
    public void remove(Integer id) {
      imageFeedbackAdapter.removeItem(id);

      presenter.imageRemoved(imageFeedbackAdapter.getItemCount());
    }
  };

  @Override
  public void clear() {
    // Clears the images and the message but keeps the email and phone, then reports the adapter's
    // new item count.
    imageFeedbackAdapter.clearItems();
    etMessage.setText("");
    presenter.checkButtonPlus(imageFeedbackAdapter.getItems().size());
  }

  /**
   * Places ';' only between items: [a.jpg, b.jpg] gives a.jpg;b.jpg, and no images give an empty
   * string. setPictures splits this format back.
   */
  public String getPictures() {
    StringBuilder sb = new StringBuilder();
    String zp = "";
    for (String s : imageFeedbackAdapter.getItems()) {
      sb.append(zp).append(s);
      zp = ";";
    }
    return sb.toString();
  }

  @Override
  public void setEmail(String value) {
    etEmail.setText(value);
  }

  @Override
  public void setPhone(String value) {
    etPhone.setText(value);
  }

  @Override
  public void setMessage(String value) {
    etMessage.setText(value);
  }

  @Override
  public void setPictures(String pictures) {
    // An empty string splits into one empty element, so setItems is skipped but checkButtonPlus
    // still receives 1. a.jpg;b.jpg replaces the list with two paths and passes 2.
    String[] picturesArray = pictures.split(";");

    if (!Strings.isNullOrEmpty(picturesArray[0])) {
      imageFeedbackAdapter.setItems(new ArrayList<>(Arrays.asList(picturesArray)));
    }
    presenter.checkButtonPlus(picturesArray.length);
  }

  /**
   * Each branch adds a path only on RESULT_OK and then reports the new count to
   * presenter.imageAdded. Gallery results carry a Uri that getPath resolves, while camera results
   * use the target that startCamera chose.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        imageFeedbackAdapter.addItem(getPath(data.getData()));

        presenter.imageAdded(imageFeedbackAdapter.getItemCount());
      }
    } else if (requestCode == REQUEST_CODE_GET_PHOTO_FROM_CAMERA) {
      if (resultCode == Activity.RESULT_OK) {
        // From API 24 the stored Uri is a PhotoFileProvider content Uri, so the absolute path
        // recorded before launch is used; older versions read the path of the file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
          imageFeedbackAdapter.addItem(imageFromCameraPath);
          presenter.imageAdded(imageFeedbackAdapter.getItemCount());
        } else {
          if (imageFromCameraUri != null && !Strings.isNullOrEmpty(imageFromCameraUri.getPath())) {
            imageFeedbackAdapter.addItem(imageFromCameraUri.getPath());
            presenter.imageAdded(imageFeedbackAdapter.getItemCount());
          }
        }
      }
    }
  }

  @Override
  public void showImageSourceDialog() {
    PhotoSourceDialog dialog = new PhotoSourceDialog();
    dialog.setTargetFragment(this, 12);
    dialog.show(getActivity().getSupportFragmentManager(), "tag12");
  }

  @Override
  public void showSuccessDialog() {
    new AlertDialog.Builder(getContext()).setTitle(R.string.btn_feedback)
        .setMessage(R.string.text_feedback_send_success)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          dialog.dismiss();
        })
        .setOnDismissListener(dialog -> {
          dialog.dismiss();
          MainActivity.openAt(getActivity(), 0);
        })
        .create()
        .show();
  }

  @Override
  public void showProgressBar() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgressBar() {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showFailureDialog(Throwable throwable) {
    showFailureDialog(throwable, R.string.text_feedback_send_failure);
  }

  @Override
  public void showFailureDialog(Throwable throwable, int errorResId) {
    new AlertDialog.Builder(getContext()).setTitle(R.string.text_feedback)
        .setMessage(errorResId)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          dialog.dismiss();
        })
        .show();
  }

  @Override
  public void fromCamera() {
    // Only CAMERA is checked, but when it is missing both CAMERA and WRITE_EXTERNAL_STORAGE are
    // requested, and onRequestPermissionsResult then starts the camera.
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(
          new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
          PERMISSIONS_REQUEST_CODE_PHOTO_FROM_CAMERA);
    } else {
      startCamera();
    }
  }

  @Override
  public void fromGallery() {
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
          PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    } else {
      startGallery();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
        // An interrupted request delivers an empty result array
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startGallery();
        }
        break;

      case PERMISSIONS_REQUEST_CODE_PHOTO_FROM_CAMERA:
        // Result indices follow the requested array order: CAMERA, then WRITE_EXTERNAL_STORAGE.
        // The camera starts only when both are granted.
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          startCamera();
        }
        break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  public void startGallery() {
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

    startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
  }

  public void startCamera() {
    // From API 24, passing a file Uri to another app raises FileUriExposedException. This branch
    // therefore sends a content Uri with read permission granted and keeps the absolute path for
    // onActivityResult. Both branches stop without launching when no output file is available.
    if (Build.VERSION.SDK_INT >= 24) {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      File outputFile = getOutputMediaFile();
      if (outputFile == null) {
        return;
      }
      imageFromCameraPath = outputFile.getAbsolutePath();
      imageFromCameraUri = PhotoFileProvider.getUriForFile(getContext(),
          "com.torvifen.mosgortrans.photoprovider", outputFile);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFromCameraUri);
      startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_CAMERA);
    } else {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      File outputFile = getOutputMediaFile();
      if (outputFile == null) {
        return;
      }
      imageFromCameraUri = Uri.fromFile(outputFile);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFromCameraUri);
      startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_CAMERA);
    }
  }

  public String getPath(Uri uri) {
    String result = null;
    String[] projection = { MediaStore.Images.Media.DATA };
    Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
    if (cursor == null) {
      if (uri != null) {
        String[] parts = uri.toString().split("file://");
        result = parts[1];
      }
    } else {
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      result = cursor.getString(column_index);
      cursor.close();
    }
    return result;
  }

  /**
   * Create a File for saving an image or video
   */
  @Nullable private File getOutputMediaFile() {
    // Uses a MosgortransPhotos folder inside the public Pictures directory and creates it on first
    // use; returns null if it cannot be created.
    File mediaStorageDir =
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "MosgortransPhotos");

    // Create the storage directory if it does not exist
    if (!mediaStorageDir.exists()) {
      if (!mediaStorageDir.mkdirs()) {
        return null;
      }
    }

    // Create a media file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    File mediaFile = new File(
        mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

    return mediaFile;
  }

  @Override
  protected String getAnalyticScreenName() {
    return "feedback_application";
  }
}
