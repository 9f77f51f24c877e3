/*
 * Runs the second page of a feedback form, where the user enters a summary, an address, a date, a
 * description and up to five photos. Text edits are written to preferences after a one-second
 * pause. A combined stream enables Next only when the summary, date and description are all
 * non-empty. Photo paths live in arrayImage, which the adapter, the remove callback, the camera
 * callback and getPictures all share. A FeedbackPresenter is bound in onCreateView and reads the
 * entered values through the IFeedbackView getters. The Back and Next buttons hand navigation to
 * the parent FeedbackFragment.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import com.torvifen.mosgortrans.util.UnitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import ua.raldara.Photo.PhotoCaptureTool;

public class FeedbackFragmentPage2 extends BaseFragment implements IFeedbackView, PhotoSourceDialog.PhotoSourceDialogListener {
    /**
     * Upper limit used to compute the remaining-characters label for the description, e.g. 120
     * typed characters shows 3380.
     */
    private static final int MAX_CHAR_IN_EDIT_TEXT = 3500;
    /**
     * The request code matched in onRequestPermissionsResult to tell the camera and storage
     * request apart from others.
     */
    private static final int REQUEST_CODE_FOR_AND_STORAGE_PERMISSIONS = 17;

    @Inject
    private DataProvider dataProvider;

    @Inject
    private FeedbackPresenter presenter;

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

    @Bind(R.id.limitTextView)
    TextView limit;

    private Observable<TextViewTextChangeEvent> summaryChangeObservable;
    Observable<TextViewTextChangeEvent> dateChangeObservable;
    Observable<TextViewTextChangeEvent> descriptionChangeObservable;
    CatalogItem catalog;
    Observable<TextViewTextChangeEvent> textChangeObservable;
    /**
     * The photo paths shown by imageFeedbackAdapter; the adapter gets this same list, so changes
     * here must be followed by notifyDataSetChanged.
     */
    List<String> arrayImage = new ArrayList<>();
    ImageFeedbackAdapter imageFeedbackAdapter;
    IFeedbackRemove iFeedbackRemove;
    int mType = 0;
    /**
     * Milliseconds of the selected date; it starts at the moment the fragment is created until
     * setDate or the picker replaces it.
     */
    long date = new Date().getTime();
    String reporterAddress;
    boolean replyByEmail;
    boolean replyByPost;
    private String[] charactersTemplate;
    /**
     * Holds only the subscriptions from the latest updateNextBtnState call, so the next call can
     * release them.
     */
    private final List<Subscription> nextBtnSubs = new ArrayList<>();

    private PhotoCaptureTool photoCaptureTool = new PhotoCaptureTool();

    public FeedbackFragmentPage2() {
        // Removes the photo at index id by copying the list and re-adding every other entry, e.g.
        // removing 1 from [a, b, c] leaves [a, c]. An index outside the list removes nothing. The
        // plus button reappears once fewer than five photos remain, and the new joined list is
        // saved to preferences.
        iFeedbackRemove = new IFeedbackRemove() {
            @Override
            public void remove(Integer id) {
                List<String> arrayTemp = new ArrayList<>();
                arrayTemp.addAll(arrayImage);
                arrayImage.clear();
                for (int i = 0; i < arrayTemp.size(); i++) {
                    if (i != id) {
                        arrayImage.add(arrayTemp.get(i));
                    }
                }
                imageFeedbackAdapter.notifyDataSetChanged();
                if (arrayImage.size() < 5) {
                    btnPlusImg.setVisibility(View.VISIBLE);
                }
                dataProvider.localStateInteractor().preferences().setFeedbackPictures(getPictures());
            }
        };
    }

    @Override
    public void setCatalog(@NonNull final CatalogItem catalog) {
        this.catalog = catalog;
    }

    @Override
    public void setCatalogLoadedListener(IFeedbackPresenter.CatalogItemsLoaded catalogLoadedListener) {

    }

    @Override
    public void setType(@NonNull Integer type) {
        this.mType = type;
    }

    /**
     * Splits the stored string on ';', e.g. "a;b" gives [a, b]. An empty string splits into one
     * empty entry, which is then cleared so no blank photo shows. The plus button hides at five or
     * more photos.
     */
    @Override
    public void setPictures(@NonNull String pictures) {
        arrayImage.clear();
        arrayImage.addAll(Arrays.asList(pictures.split(";")));
        if (arrayImage.size() == 1 && arrayImage.get(0).equals("")) {
            arrayImage.clear();
        }
        imageFeedbackAdapter.notifyDataSetChanged();
        btnPlusImg.setVisibility(arrayImage.size() >= 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the time and shows it as day.month.four-digit-year in the date field.
     */
    @Override
    public void setDate(long l) {
        date = l;
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        etDate.setText(sdf.format(new Date(l)));
    }

    @Override
    public long getDate() {
        return date;
    }

    public static FeedbackFragmentPage2 newInstance() {
        return new FeedbackFragmentPage2();
    }

    /**
     * Loads the three templates before onCreateView, whose character counter passes them to
     * UnitUtils.chooseTemplate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        charactersTemplate = new String[3];
        charactersTemplate[0] = getString(R.string.text_1_character);
        charactersTemplate[1] = getString(R.string.text_2_character);
        charactersTemplate[2] = getString(R.string.text_5_character);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback_page2, container, false);
        // Must come before any use of the bound fields below.
        ButterKnife.bind(this, view);

        textChangeObservable = RxTextView.textChangeEvents(etDescription);

        btn_Back.setVisibility(View.VISIBLE);
        btn_Next.setVisibility(View.VISIBLE);
        btn_Send.setVisibility(View.GONE);

        setTitle(R.string.nav_feedback);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        listDoc.setLayoutManager(layoutManager);
        listDoc.setNestedScrollingEnabled(false);
        // The adapter receives arrayImage itself and the remove callback from the constructor.
        imageFeedbackAdapter = new ImageFeedbackAdapter(this, arrayImage, iFeedbackRemove);
        listDoc.setAdapter(imageFeedbackAdapter);

        // Detaches whatever view the presenter held before binding this one, so only one view is
        // bound at a time.
        presenter.unbindView(presenter.getView());
        presenter.bindView(this);
        presenter.init(App.get(getContext()).isDeveloperMode());

        // Recomputes the remaining-characters label on every description change, on the main
        // thread. Errors are ignored, and the subscription is released with the view.
        Subscription messageSub = textChangeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(messageChangeEvent -> {
            int messageLen = messageChangeEvent.text().length();
            int remainingCharacters = MAX_CHAR_IN_EDIT_TEXT - messageLen;
            limit.setText(getString(R.string.remaining_characters, remainingCharacters,
                    UnitUtils.chooseTemplate(remainingCharacters, charactersTemplate)));
        }, e -> {
        });

        unsubscribeOnDestroyView(messageSub);


        return view;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_FOR_AND_STORAGE_PERMISSIONS:
                // The storage and camera permissions start at 0, which equals PERMISSION_GRANTED. A
                // permission absent from the result arrays therefore counts as granted, and only
                // an explicit denial stops the camera from starting. A denial does nothing
                // further.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.CAMERA, 0);
                // Pairs each returned permission with the result at the same index, overwriting
                // the default of 0.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Adds the permission to the list when it is not yet granted. It returns false only when the
     * permission is missing and no rationale should be shown, and true otherwise.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                return false;
        }
        return true;
    }

    @OnClick(R.id.field_date)
    protected void pickDate() {
        // Starts the picker on the stored date rather than today.
        final Date now = new Date(date);
        final Calendar calendar = new GregorianCalendar();
        calendar.setTime(now);
        final Locale locale = getResources().getConfiguration().locale;
        // Changes the process-wide default locale to the resource locale, which affects every
        // later formatting that uses the default.
        Locale.setDefault(locale);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh calendar keeps the current time of day, since only the year, month and
                // day are set. Month numbering is zero-based in both DatePicker and Calendar, so
                // it passes straight through.
                final Calendar calendar = new GregorianCalendar();
                calendar.set(year, monthOfYear, dayOfMonth);
                date = calendar.getTime().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                etDate.setText(sdf.format(calendar.getTime()));
                dataProvider.localStateInteractor().preferences().setFeedbackDate(calendar.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Opens the camera at once when all three permissions are granted. Otherwise it asks for
     * permissions, and onRequestPermissionsResult starts the camera later.
     */
    @OnClick(R.id.btn_plus_img)
    protected void setBtnPlusImg() {
        List<String> permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read External Storage");

        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write External Storage");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera Storage");
        if (permissionsList.size() > 0) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_FOR_AND_STORAGE_PERMISSIONS);
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        // The callback appends the new path, hides the plus button once five photos exist, and
        // saves the joined list.
        photoCaptureTool.getUserPhoto(getActivity(), null, photoPath -> {
            arrayImage.add(photoPath);
            imageFeedbackAdapter.notifyDataSetChanged();
            if (arrayImage.size() >= 5) {
                btnPlusImg.setVisibility(View.GONE);
            }
            dataProvider.localStateInteractor().preferences().setFeedbackPictures(getPictures());
        });
    }

    private List<String> getListTransport() {
        List<String> arrayTransport = new ArrayList<>();
        arrayTransport.add(getContext().getString(R.string.select_transport));
        arrayTransport.add(getContext().getString(R.string.bus));
        arrayTransport.add(getContext().getString(R.string.trolleybus));
        arrayTransport.add(getContext().getString(R.string.tram));
        return arrayTransport;
    }

    @Override
    public String getSummary() {
        return String.valueOf(etSummary.getText());
    }

    @Override
    public String getAddress() {
        return String.valueOf(etAddress.getText());
    }

    @Override
    public String getDescription() {
        return etDescription.getText().toString();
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
    public String getReporterAddress() {
        return reporterAddress;
    }

    @Override
    public void setReporterAddress(@NonNull String value) {
        reporterAddress = value;
    }

    @Override
    public void setDescription(@NonNull String value) {
        etDescription.setText(value);
    }

    @Override
    public void setSuggestion(@NonNull String value) {

    }

    /**
     * Because getEmail and getPhone return null in this class, the list here can hold at most
     * "post", and only when the address field is non-empty.
     */
    @Override
    public List<String> getFeedback() {
        List<String> result = new ArrayList<>(3);
        if (!Strings.isNullOrEmpty(getAddress())) {
            result.add("post");
        }
        if (!Strings.isNullOrEmpty(getEmail())) {
            result.add("email");
        }
        if (!Strings.isNullOrEmpty(getPhone())) {
            result.add("phone");
        }
        return result;
    }

    @Override
    public boolean getReplyByEmail() {
        return replyByEmail;
    }

    @Override
    public boolean getReplyByPost() {
        return replyByPost;
    }

    @Override
    public void setReplyByEmail(boolean value) {
        replyByEmail = value;
    }

    @Override
    public void setReplyByPost(boolean value) {
        replyByPost = value;
    }

    @Override
    public boolean confirmationChecked() {
        return false;
    }

    @Override
    public int getType() {
        return mType;
    }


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
    public void setName(@NonNull String value) {

    }

    @Override
    public void setPhone(@NonNull String value) {

    }

    @Override
    public void setEmail(@NonNull String value) {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void savePrefs() {

    }

    @Override
    public void onSuccess() {
        // Pressing OK dismisses the dialog, and any dismissal, including one by the back key, runs
        // the listener that opens the main screen at position 0.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.text_feedback)
                .setMessage(R.string.text_feedback_send_success)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> {
                    dialog.dismiss();
                    MainActivity.openAt(getActivity(), 0);
                }).create()
                .show();
    }


    @Override
    public void showFailureDialog(Throwable throwable) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each time the page becomes visible, the enable-state streams are rebuilt from the current
     * text fields.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateNextBtnState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs each time the page becomes visible; every call first releases the set of subscriptions
     * added by the previous call. All of them are also released through unsubscribeOnDestroyView.
     */
    private void updateNextBtnState() {
        for (Subscription sub : nextBtnSubs) {
            sub.unsubscribe();
        }
        nextBtnSubs.clear();
        summaryChangeObservable = RxTextView.textChangeEvents(etSummary);
        dateChangeObservable = RxTextView.textChangeEvents(etDate);
        descriptionChangeObservable = RxTextView.textChangeEvents(etDescription);

        // Saves the summary only after one second with no typing. Empty text is filtered out, so
        // clearing the field never overwrites the saved summary, and an event equal to the
        // previous one is skipped.
        Subscription fioSub = summaryChangeObservable.debounce(1, TimeUnit.SECONDS)
                .filter(v -> v.text().length() > 0)
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(fioChangeEvent -> {
                    String fio = fioChangeEvent.text().toString();
                    dataProvider.localStateInteractor().preferences().setFeedbackSummary(fio);
                }, e -> {
                });


        unsubscribeOnDestroyView(fioSub);
        nextBtnSubs.add(fioSub);

        Subscription descriptionSub = descriptionChangeObservable.debounce(1, TimeUnit.SECONDS)
                .filter(v -> v.text().length() > 0)
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(descriptionChangeEvent -> {
                    String description = descriptionChangeEvent.text().toString();
                    dataProvider.localStateInteractor().preferences().setFeedbackDescription(description);
                }, e -> {
                });
        unsubscribeOnDestroyView(descriptionSub);
        nextBtnSubs.add(descriptionSub);

        // Emits true only when all three fields are non-empty. startWith supplies the current
        // state right away, so Next is set correctly before any edit. The button is changed only
        // while the page is visible.
        Subscription enabledSub = Observable.combineLatest(summaryChangeObservable, dateChangeObservable, descriptionChangeObservable,
                (fioObservable, rulesObservable, emailObservable) -> {
                    boolean fio = fioObservable.text().length() > 0;
                    boolean rules = rulesObservable.text().length() > 0;
                    boolean email = emailObservable.text().length() > 0;
                    return !fio || !rules || !email ? false : true;
                })
                .startWith(etSummary.getText().length() > 0 && etDate.getText().length() > 0 && etDescription.getText().length() > 0)
                .subscribe(aBoolean -> {
                    if (getUserVisibleHint()) {
                        setBtnNextEnabled(aBoolean);
                    }
                }, e -> {
                });

        unsubscribeOnDestroyView(enabledSub);
        nextBtnSubs.add(enabledSub);
    }

    @Override
    public void onPause() {
        // Prefs are saved only while the presenter still has a view bound.
        if (presenter.getView() != null) {
            presenter.savePrefs();
        }

        super.onPause();
    }

    @Override
    public void showMissingFieldsDialog() {

    }

    @Override
    public void showRulesNotAcceptedDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.text_feedback)
                .setMessage(R.string.text_feedback_rules_not_accepted)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public String getCatalogId() {
        // Returns an empty string when no catalog has been set.
        return catalog != null ? String.valueOf(catalog.getId()) : "";
    }

    @Override
    public String getPictures() {
        // Joins paths with ';' and none before the first, e.g. [a, b] gives "a;b" and an empty
        // list gives "", which setPictures reads back as no photos.
        StringBuilder sb = new StringBuilder();
        String zp = "";
        for (String s : arrayImage) {
            sb.append(zp).append(s); // zp - разделитель
            zp = ";";
        }
        return sb.toString();
    }

    @Override
    public void clearTwoFirstPages() {
        ((FeedbackFragment) getParentFragment()).clearTwoFirstPages();
    }

    /**
     * Emptying the three watched fields makes the combined stream turn Next off. The debounced
     * savers filter out empty text, so this reset is not written to preferences by them.
     */
    public void clear() {
        arrayImage.clear();
        imageFeedbackAdapter.notifyDataSetChanged();
        btnPlusImg.setVisibility(View.VISIBLE);
        presenter.clearPage();
        etSummary.setText("");
        etAddress.setText("");
        etDate.setText("");
        etDescription.setText("");
    }

    private void setBtnNextEnabled(boolean enabled) {
        btn_Next.setEnabled(enabled);
    }

    @Override
    public void showImageSourceDialog() {

    }

    @Override
    public void fromCamera() {

    }

    @Override
    public void fromGallery() {

    }

    @Override
    public void setButtonAddImageVisible(boolean visible) {

    }

    /**
     * Records the event, then delegates to the parent, which must be a FeedbackFragment or the
     * cast fails.
     */
    @OnClick(R.id.button_next)
    public void nextPage() {
        AnalyticUtils.sendUserEvent("feedback_fragment_page2_next");
        ((FeedbackFragment) getParentFragment()).nextPage();
    }

    @OnClick(R.id.button_back)
    public void prevPage() {
        AnalyticUtils.sendUserEvent("feedback_fragment_page2_back");
        ((FeedbackFragment) getParentFragment()).prevPage();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "feedback_page2";
    }
}
