/*
 * Runs the second page of a feedback form inside a parent FeedbackFragment, collecting a summary,
 * an incident address, a date, a description and a horizontal list of attached image paths. It
 * serves as the view of an injected presenter, which reads the fields through the getters and
 * pushes stored values back through the setters once bindView and init have run in onCreateView.
 * Text change streams set up in updateNextBtnState save the summary and description to preferences
 * after a pause, enable Next only when three fields are filled, and keep a remaining-character
 * counter. Images come in through a path that starts with showImageSourceDialog and goes through
 * fromCamera or fromGallery, a permission request if needed, and an activity launch, ending in
 * onActivityResult, which adds a path to the adapter and reports the new count to the presenter.
 * The arrayImage list is handed to the adapter and joined by getPictures.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.gui.feedbackApplication.PhotoSourceDialog;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.util.AnalyticUtils;
import com.torvifen.mosgortrans.util.PhotoFileProvider;
import com.torvifen.mosgortrans.util.UnitUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

public class FeedbackTransportFragment extends BaseFragment
        implements IFeedbackView, PhotoSourceDialog.PhotoSourceDialogListener {
    /**
     * Sent with the camera and storage permission request; onRequestPermissionsResult matches it
     * to call startCamera.
     */
    private static final int PERMISSIONS_REQUEST_CODE_PHOTO_FROM_CAMERA = 4;
    /**
     * Sent with the gallery read permission request; onRequestPermissionsResult matches it to call
     * startGallery.
     */
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 10;
    /**
     * Result code for the gallery pick launched by startGallery, handled in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 0x02;
    /**
     * Result code for the capture launched by startCamera, handled in onActivityResult.
     */
    private static final int REQUEST_CODE_GET_PHOTO_FROM_CAMERA = 0x05;
    private static final int REQUEST_CODE_FOR_AND_STORAGE_PERMISSIONS = 0x11;
    /**
     * Upper bound used only by the remaining-character counter on the description field.
     */
    private static final int MAX_CHAR_IN_EDIT_TEXT = 3500;

    /**
     * The widgets below are set by ButterKnife.bind in onCreateView, so any use before that sees
     * null.
     */
    @Bind(R.id.field_summary)
    EditText etSummary;
    @Bind(R.id.field_situation_address)
    EditText etAddress;
    @Bind(R.id.field_date)
    EditText etDate;
    @Bind(R.id.description)
    EditText etDescription;
    @Bind(R.id.btn_plus_img)
    ImageButton btnPlusImg;
    @Bind(R.id.list_doc)
    RecyclerView listDoc;
    @Bind(R.id.button_back)
    Button btn_Back;
    @Bind(R.id.button_next)
    Button btn_Next;
    @Bind(R.id.button_send)
    Button btn_Send;
    /**
     * Shows the remaining-character text built in updateNextBtnState.
     */
    @Bind(R.id.limitTextView)
    TextView limit;

    /**
     * Three word forms filled in onCreate and passed to UnitUtils.chooseTemplate along with the
     * remaining character count.
     */
    private String[] charactersTemplate;

    /**
     * All four streams are created in updateNextBtnState. Summary, date and description feed the
     * Next button check, and textChangeObservable is a separate stream on the description field
     * that drives only the counter.
     */
    Observable<TextViewTextChangeEvent> dateChangeObservable;
    Observable<TextViewTextChangeEvent> descriptionChangeObservable;
    private Observable<TextViewTextChangeEvent> summaryChangeObservable;
    Observable<TextViewTextChangeEvent> textChangeObservable;

    /**
     * Reads this page through the IFeedbackView getters and writes to it through the setters while
     * this fragment is bound.
     */
    @Inject
    private FeedbackPresenter presenter;

    /**
     * Used to write the summary, description and picked date to local preferences.
     */
    @Inject
    private DataProvider dataProvider;

    /**
     * Created in onCreateView over arrayImage and iFeedbackRemove, so it is null until the view
     * exists.
     */
    ImageFeedbackAdapter imageFeedbackAdapter;

    /**
     * Set only through setType and returned by getType; it starts at 0.
     */
    int type = 0;

    /**
     * These four values have no widget on this page. They are held only so the presenter can set
     * them and read them back.
     */
    String reporterAddress;
    CatalogItem catalog;
    boolean replyByEmail;
    boolean replyByPost;

    /**
     * Given to the adapter's constructor and read by getPictures to build the ";"-joined picture
     * string.
     */
    List<String> arrayImage = new ArrayList<String>();

    /**
     * Incident time in epoch milliseconds. It starts as the moment of construction and is replaced
     * by pickDate or setDate.
     */
    long date = new Date().getTime();

    /**
     * Set by startCamera before the capture is launched, and read in onActivityResult once the
     * camera returns, because the capture result carries no data.
     */
    private String imageFromCameraPath;
    /**
     * Set by startCamera on both Android branches; below Android 7 its path is what gets stored.
     */
    private Uri imageFromCameraUri;

    /**
     * Handed to the adapter so a removal there passes the item id back to removeItem.
     */
    IFeedbackRemove iFeedbackRemove = new IFeedbackRemove() {
        @Override
        public void remove(Integer id) {
            imageFeedbackAdapter.removeItem(id);
            // Passes the count after removal so the presenter can update the add-image button.
            presenter.imageRemoved(imageFeedbackAdapter.getItemCount());
        }
    };

    /**
     * Fragments are recreated by the framework through this public no-argument constructor;
     * newInstance uses it as well.
     */
    public FeedbackTransportFragment() {
    }

    /**
     * The parent must be a FeedbackFragment, otherwise the cast throws. The page is switched
     * before preferences are saved.
     */
    @OnClick(R.id.button_next)
    public void nextPage() {
        AnalyticUtils.sendUserEvent("feedback_fragment_page2_next");
        ((FeedbackFragment)getParentFragment()).nextPage();
        presenter.savePrefs();
    }

    /**
     * Same cast as nextPage, so the parent must be a FeedbackFragment. Going back does not save
     * preferences.
     */
    @OnClick(R.id.button_back)
     public void prevPage() {
        AnalyticUtils.sendUserEvent("feedback_fragment_page2_back");
        ((FeedbackFragment)getParentFragment()).prevPage();
    }

    /**
     * No argument bundle is attached; every value reaches the page later through the presenter's
     * setters.
     */
    public static FeedbackTransportFragment newInstance() {
        FeedbackTransportFragment fragment = new FeedbackTransportFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        // getString needs an attached context. onCreate runs after attach, so the templates are
        // ready before onCreateView builds the counter.
        super.onCreate(saveInstanceState);

        // The order of the array is the order chooseTemplate receives.
        this.charactersTemplate = new String[3];
        charactersTemplate[0] = getString(R.string.text_1_character);
        charactersTemplate[1] = getString(R.string.text_2_character);
        charactersTemplate[2] = getString(R.string.text_5_character);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_feedback_page2, container, false);
        ButterKnife.bind(this, view);
        setTitle(R.string.nav_feedback);

        // Must follow ButterKnife.bind, because the streams read the bound EditTexts.
        updateNextBtnState();
        // The click is only forwarded, so the presenter decides what happens when an image is
        // requested.
        btnPlusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addImageButtonClicked();
            }
        });

        // This page shows Back and Next and hides Send.
        btn_Back.setVisibility(View.VISIBLE);
        btn_Next.setVisibility(View.VISIBLE);
        btn_Send.setVisibility(View.GONE);

        // The attached images scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        imageFeedbackAdapter = new ImageFeedbackAdapter(this, arrayImage, iFeedbackRemove);
        listDoc.setLayoutManager(layoutManager);
        listDoc.setAdapter(imageFeedbackAdapter);
        // With nested scrolling off, the image list does not take scroll gestures from an
        // enclosing scrolling container.
        listDoc.setNestedScrollingEnabled(false);

        // Drops whatever view the presenter held before binding this one. The presenter then calls
        // back into this instance only.
        presenter.unbindView(presenter.getView());
        presenter.bindView(this);
        // Runs after ButterKnife.bind and bindView, so anything init pushes to the view lands on
        // bound widgets.
        presenter.init(App.get(getContext()).isDeveloperMode());

        return view;
    }

    /**
     * Always false, because this page has no confirmation control.
     */
    @Override
    public boolean confirmationChecked() {
        return false;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getSummary() {
        // Turns the Editable into a plain String, so the presenter gets a copy of the text as it
        // is now.
        return String.valueOf(etSummary.getText());
    }

    @Override
    public String getAddress() {
        return String.valueOf(etAddress.getText());
    }

    @Override
    public String getReporterAddress() {
        return reporterAddress;
    }

    @Override
    public String getDescription() {
        return etDescription.getText().toString();
    }

    /**
     * This getter and the three after it always return null, because the page has no name, phone,
     * email or suggestion fields.
     */
    @Override
    public String getSuggestion() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getCatalogId() {
        // Returns "" rather than null when no catalog item is set.
        return catalog != null ? String.valueOf(catalog.getId()) : "";
    }

    /**
     * Paths are joined with ";" and no trailing separator: ["a.jpg", "b.jpg"] gives "a.jpg;b.jpg",
     * and an empty list gives "". setPictures splits on the same character.
     */
    @Override
    public String getPictures() {
        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        for (String path : arrayImage) {
            stringBuilder.append(separator).append(path);
            separator = ";";
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean getReplyByEmail() {
        return replyByEmail;
    }

    @Override
    public boolean getReplyByPost() {
        return replyByPost;
    }

    /**
     * Returns the stored milliseconds, not the text in the date field; the two agree after
     * pickDate or setDate, but clear empties only the field.
     */
    @Override
    public long getDate() {
        return date;
    }

    @Override
    public void setSummary(@NonNull String value) {
        etSummary.setText(value);
    }

    @Override
    public void setAddress(@NonNull String value) {
        etAddress.setText(value);
    }

    @Override
    public void setReporterAddress(@NonNull String value) {
        reporterAddress = value;
    }

    @Override
    public void setDescription(@NonNull String value) {
        etDescription.setText(value);
    }

    /**
     * This setter and the three after it ignore their value, because the page has no matching
     * fields.
     */
    @Override
    public void setSuggestion(@NonNull String value) {
    }

    @Override
    public void setName(@NonNull String value) {
    }

    @Override
    public void setPhone(@NonNull String value) {
    }

    @Override
    public void setEmail(@NonNull String value) {
    }

    @Override
    public void setCatalog(@NonNull CatalogItem catalog) {
        this.catalog = catalog;
    }

    @Override
    public void setType(@NonNull Integer type) {
        this.type = type;
    }

    /**
     * For example, "a.jpg;b.jpg" splits into two paths, which replace the adapter's items, and
     * checkButtonPlus receives 2.
     */
    @Override
    public void setPictures(@NonNull String pictures) {
        // An empty string splits to one empty element, so the adapter is left as is, yet
        // checkButtonPlus still receives 1.
        String[] pics = pictures.split(";");
        if (!Strings.isNullOrEmpty((pics[0]))) imageFeedbackAdapter.setItems(new ArrayList<>(Arrays.asList(pics)));
        presenter.checkButtonPlus(pics.length);
    }

    /**
     * The presenter calls this with the add-image visibility, and clear calls it with true.
     */
    @Override
    public void setButtonAddImageVisible(boolean isVisible) {
        // INVISIBLE rather than GONE, so the list layout does not shift when the button hides.
        btnPlusImg.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showImageSourceDialog() {
        // The dialog gets this fragment as its target with request code 12 and is shown on the
        // activity's fragment manager under the tag "tag12". This fragment implements
        // PhotoSourceDialogListener, which is where fromCamera and fromGallery come in.
        PhotoSourceDialog dialogFragment = new PhotoSourceDialog();
        dialogFragment.setTargetFragment(this, 12);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "tag" + 12);
    }

    /**
     * A cancelled pick or capture, or any other request code, leaves the image list and the
     * presenter untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // A null intent means nothing was picked; the list stays unchanged.
                if (data == null) {
                    return;
                }
                // The picked content uri is turned into a file path by getPath, so the list holds
                // paths, not uris.
                Uri selectedImage = data.getData();
                imageFeedbackAdapter.addItem(getPath(selectedImage));
                // Passes the count after adding, for the same button state.
                presenter.imageAdded(imageFeedbackAdapter.getItemCount());
            }
        } else if (requestCode == REQUEST_CODE_GET_PHOTO_FROM_CAMERA) {
            // The camera returns no data here. The image location was fixed before launch in
            // imageFromCameraPath or imageFromCameraUri.
            if (resultCode == Activity.RESULT_OK) {
                // From Android 7 on, the capture result is read from the stored file path, because
                // the shared uri is a content uri. Below that, the path comes from the file uri
                // itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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

    /**
     * The dialog opens on the stored date instead of today.
     */
    @OnClick(R.id.field_date)
    protected void pickDate() {

        Date d = new Date(date);
        Calendar cal = new GregorianCalendar();
        cal.setTime(d);

        Locale currentLocale = getResources().getConfiguration().locale;
        // This changes the default locale for the whole process, not just this dialog.
        Locale.setDefault(currentLocale);

        DatePickerDialog dialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // A fresh calendar starts at the current time, which is why only the day
                        // changes.
                        Calendar calendar = new GregorianCalendar();
                        // Month is zero-based, matching the Calendar.MONTH passed in below. Hour,
                        // minute and second stay at the current time of day.
                        calendar.set(year, monthOfYear, dayOfMonth);

                        date = calendar.getTime().getTime();

                        // Formats the day as two-digit day, two-digit month and four-digit year
                        // joined by dots; setDate uses the same pattern.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

                        etDate.setText(sdf.format(calendar.getTime()));

                        // The picked date is kept both in the field and in preferences.
                        dataProvider.localStateInteractor().preferences().setFeedbackDate(calendar.getTimeInMillis());
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        // Dates after now cannot be picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }

    /**
     * Called by the presenter with stored milliseconds. It replaces the kept value and shows it in
     * the same dd.MM.yyyy form that pickDate writes.
     */
    @Override
    public void setDate(long value) {
        date = value;

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

        etDate.setText(sdf.format(new Date(value)));
    }

    @Override
    public void setReplyByEmail(boolean replyByEmail) {
        this.replyByEmail = replyByEmail;
    }

    @Override
    public void setReplyByPost(boolean replyByPost) {
        this.replyByPost = replyByPost;
    }

    /**
     * Builds contact channel names from this page's fields only, in the order post, email, phone.
     */
    @Override
    public List<String> getFeedback() {
        List<String> contacts = new ArrayList<>(3);
        // getEmail and getPhone always return null on this page. So the list is either empty or
        // holds only "post", the latter when the address is non-empty.
        if (!Strings.isNullOrEmpty(getAddress())) contacts.add("post");
        if (!Strings.isNullOrEmpty(getEmail())) contacts.add("email");
        if (!Strings.isNullOrEmpty(getPhone())) contacts.add("phone");
        return contacts;
    }

    /**
     * Does nothing here; on this page, preferences are written by the text streams and the date
     * picker.
     */
    @Override
    public void savePrefs() {

    }

    /**
     * The progress bar, catalog listener, failure dialog and missing-fields callbacks below are
     * accepted but do nothing on this page.
     */
    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void setCatalogLoadedListener(IFeedbackPresenter.CatalogItemsLoaded catalogLoadedListener) {

    }

    /**
     * Either the OK button or any other dismissal reaches onDismiss, so the user always ends up on
     * the main activity at position 0 once the dialog closes.
     */
    @Override
    public void onSuccess() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.text_feedback)
                .setMessage(R.string.text_feedback_send_success)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                MainActivity.openAt(getActivity(), 0);
            }
        }).create().show();
    }

    /**
     * Delegates to the parent, which must be a FeedbackFragment for the cast to succeed.
     */
    @Override
    public void clearTwoFirstPages() {
        ((FeedbackFragment)getParentFragment()).clearTwoFirstPages();
    }

    @Override
    public void showFailureDialog(Throwable error) {

    }

    /**
     * The dialog only informs; closing it leaves the page as it is.
     */
    @Override
    public void showRulesNotAcceptedDialog() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.text_feedback)
                .setMessage(R.string.text_feedback_rules_not_accepted)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void showMissingFieldsDialog() {
    }

    /**
     * Clears the stored image list and text fields, and lets the presenter reset its own page
     * state.
     */
    public void clear(){
        // The button is made visible again straight away, because the list is empty after
        // clearing.
        imageFeedbackAdapter.clearItems();
        setButtonAddImageVisible(true);
        presenter.clearPage();

        // The date field is cleared but the stored date is kept, so getDate still returns the
        // earlier value.
        etSummary.setText("");
        etAddress.setText("");
        etDate.setText("");
        etDescription.setText("");
    }

    @Override
    public void fromCamera() {
        // Only the camera permission is checked; when it is already held, startCamera runs at
        // once.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Storage is requested along with the camera, because the photo is written to the
            // public Pictures directory.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE_PHOTO_FROM_CAMERA);
        } else {
            startCamera();
        }
    }

    @Override
    public void fromGallery() {
        // When read access is already held, the gallery opens directly; otherwise the result comes
        // back through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            startGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. For the camera request that is the camera permission,
        // so a granted camera with denied storage still starts the camera. A denial does nothing
        // further.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == PERMISSIONS_REQUEST_CODE_PHOTO_FROM_CAMERA) {
            startCamera();
        } else if (requestCode == PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            startGallery();
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "feedback_page2";
    }

    @Override
    public void onDestroyView() {
        // Unbinding stops the presenter from calling setters on widgets whose view is gone.
        super.onDestroyView();

        presenter.unbindView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resolves a uri to a file path, either through the content resolver's DATA column or by
     * cutting the scheme from a plain file uri. It returns null when the row has no such column or
     * the cursor is empty.
     */
    public String getPath(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            // No content provider answered; treat the uri as a plain file uri
            if (uri != null) {
                path = uri.toString().split("file://")[1];
            }
        } else {
            // Reads the DATA column of the first row as a file path. The cursor is closed before
            // returning.
            int column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Called once per created view, after binding. Each subscription is handed to
     * unsubscribeOnDestroyView as it is made.
     */
    private void updateNextBtnState() {
        // The RxBinding text change stream emits the field's current text on subscribe and then an
        // event for every edit.
        summaryChangeObservable = RxTextView.textChangeEvents(etSummary);
        dateChangeObservable = RxTextView.textChangeEvents(etDate);
        descriptionChangeObservable = RxTextView.textChangeEvents(etDescription);
        // This is a separate observable on the description field, kept apart from
        // descriptionChangeObservable so the counter does not depend on the debounced chain.
        textChangeObservable = RxTextView.textChangeEvents(etDescription);


        // The summary is saved to preferences only after one second with no typing. Empty text is
        // filtered out, so clearing the field keeps the last non-empty summary stored.
        final Subscription fioSub = summaryChangeObservable.debounce(1, TimeUnit.SECONDS)
                .filter(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent fioTextViewTextChangeEvent) {
                        return fioTextViewTextChangeEvent.text().length() > 0;
                    }
                })
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                               @Override
                               public void call(TextViewTextChangeEvent fioChangeEvent) {
                                   String fio = fioChangeEvent.text().toString();
                                   dataProvider.localStateInteractor().preferences().setFeedbackSummary(fio);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
        unsubscribeOnDestroyView(fioSub);

        // Same as the summary: descriptions are saved after a one-second pause, and empty text is
        // never written.
        final Subscription descriptionSub = descriptionChangeObservable.debounce(1, TimeUnit.SECONDS)
                .filter(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent descriptionTextViewTextChangeEvent) {
                        return descriptionTextViewTextChangeEvent.text().length() > 0;
                    }
                })
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                               @Override
                               public void call(TextViewTextChangeEvent descriptionChangeEvent) {
                                   String description = descriptionChangeEvent.text().toString();
                                   dataProvider.localStateInteractor().preferences().setFeedbackDescription(description);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
        unsubscribeOnDestroyView(descriptionSub);

        // combineLatest emits only once each of the three fields has emitted. startWith sets the
        // button state from the current text before that happens. Next is enabled only when
        // summary, date and description are all non-empty.
        Subscription enabledSub = Observable.combineLatest(summaryChangeObservable, dateChangeObservable, descriptionChangeObservable
                , new Func3<TextViewTextChangeEvent, TextViewTextChangeEvent, TextViewTextChangeEvent, Object>() {
                    @Override
                    public Object call(TextViewTextChangeEvent summaryObservable, TextViewTextChangeEvent dateObservable, TextViewTextChangeEvent descriptionObservable) {
                        boolean summaryCheck = (summaryObservable.text().length() > 0);
                        boolean dateCheck = (dateObservable.text().length() > 0);
                        boolean descriptionCheck = (descriptionObservable.text().length() > 0);
                        // By De Morgan this is summary and date and description all non-empty. For
                        // example, filled summary and description with an empty date gives false,
                        // which disables Next.
                        return !(!summaryCheck || !dateCheck || !descriptionCheck);
                    }
                })
                .startWith(etSummary.getText().length() > 0 && etDate.getText().length() > 0 && etDescription.getText().length() > 0)
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                                   // The combiner is typed to return Object, so each value is cast
                                   // back to Boolean; both startWith and the combiner supply
                                   // Booleans.
                                   Boolean enabled = (Boolean) o;
                                   setBtnNextEnabled(enabled);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

        unsubscribeOnDestroyView(enabledSub);

        // This is a second stream on the description field, used only for the counter. For
        // example, 120 typed characters show 3500 - 120 = 3380 remaining.
        final Subscription messageSub = textChangeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                               @Override
                               public void call(TextViewTextChangeEvent event) {

                                   int messageLen = event.text().length();
                                   int remainingCharacters = MAX_CHAR_IN_EDIT_TEXT - messageLen;

                                   // The count and the template chosen for it fill the
                                   // remaining_characters string resource.
                                   limit.setText(getString(R.string.remaining_characters, remainingCharacters,
                                           UnitUtils.chooseTemplate(remainingCharacters, charactersTemplate)));
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
        unsubscribeOnDestroyView(messageSub);

    }

    private void setBtnNextEnabled(boolean enabled) {
        btn_Next.setEnabled(enabled);
    }

    /**
     * Opens the system picker on external image content; the chosen uri comes back in
     * onActivityResult under REQUEST_CODE_SELECT_IMAGE.
     */
    public void startGallery() {
        Intent getIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(getIntent, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * Both branches pick the output file before launch and pass it as EXTRA_OUTPUT. If no file can
     * be made, nothing launches and the stored path and uri stay as they were.
     */
    public void startCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            final File file = getOutputMediaFile();
            if (file == null) {
                return;
            }
            imageFromCameraPath = file.getAbsolutePath();
            // The authority string names the provider that serves this file to the camera app as a
            // content uri; the absolute path is stored separately for onActivityResult.
            imageFromCameraUri = PhotoFileProvider.getUriForFile(getContext(), "com.torvifen.mosgortrans.photoprovider",
                    file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFromCameraUri);
            startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_CAMERA);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final File file = getOutputMediaFile();
            if (file == null) {
                return;
            }
            // Below Android 7 the camera gets a plain file uri, and onActivityResult reads the
            // path straight from it.
            imageFromCameraUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFromCameraUri);
            startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_CAMERA);
        }
    }

    /**
     * Builds the target for a new photo in a fixed folder under the public Pictures directory,
     * creating the folder if needed. Only the File object is made; the camera app writes the
     * image.
     */
    @Nullable
    private File getOutputMediaFile() {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MosgortransPhotos");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // Returns null when the directory cannot be created.
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }
}
