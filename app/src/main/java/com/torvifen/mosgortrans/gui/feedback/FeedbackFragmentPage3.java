/*
 * Final page of a feedback form: it collects the reporter's name, email, phone, postal address,
 * reply channel and rules confirmation, and hands them to a FeedbackPresenter that reads them back
 * through the IFeedbackView getters. onCreateView binds the widgets and builds Rx pipelines. Each
 * text field is saved to preferences once typing stops, the email and phone headers are recoloured
 * by validity, and one combined stream enables the send button only when every field checks out.
 * Summary, address, description, pictures, date and type are only stored through setters for the
 * presenter to read. Sending saves preferences and answer methods first, then the presenter
 * reports back through onSuccess or one of the dialog methods.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.gui.feedback.adapter.CustomSpinnerAdapter;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.views.MaskedEditText;
import com.torvifen.mosgortrans.util.AnalyticUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import ua.raldara.Photo.PhotoCaptureTool;

public class FeedbackFragmentPage3 extends BaseFragment implements IFeedbackView {
	/**
	 * Matched in onActivityResult to decide whether the confirmation box becomes checked.
	 */
	private static final int REQUEST_CODE_SHOW_FEEDBACK_RULES = 1;
	private static final int REQUEST_CODE_FOR_AND_STORAGE_PERMISSIONS = 17;
	@Bind(R.id.field_fio)
	EditText etFio;
	@Bind(R.id.field_email_header)
	TextView etEmailHeader;
	@Bind(R.id.field_email)
	EditText etEmail;
	@Bind(R.id.et_phone)
	MaskedEditText etPhone;
	@Bind(R.id.confirmation)
    CheckBox confirmation;
    @Bind(R.id.field_reporter_address)
    EditText etReporterAddress;
	@Bind(R.id.send)
	Button send;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;
	@Bind(R.id.notify_by_post)
	CheckBox replyByPost;
	@Bind(R.id.notify_by_email)
	CheckBox replyByEmail;

    @Bind(R.id.button_back)
    Button btn_Back;
    @Bind(R.id.button_next)
    Button btn_Next;
    @Bind(R.id.button_send)
    Button btn_Send;

	@Bind(R.id.phoneHeader)
	TextView phoneHeader;

	@Inject
	private FeedbackPresenter presenter;
	@Inject
	private DataProvider dataProvider;

    /**
     * Kept as fields because each stream is subscribed twice, once by its own save pipeline and
     * once by the combineLatest that drives the send button.
     */
    Observable<TextViewTextChangeEvent> fioChangeObservable;
    Observable<TextViewTextChangeEvent> emailChangeObservable;
    Observable<TextViewTextChangeEvent> phoneChangeObservable;
    Observable<TextViewTextChangeEvent> reporterAddressChangeObservable;
    private IFeedbackPresenter.CatalogItemsLoaded catalogLoadedListener;
    /**
     * Number of digits a complete phone must have once the "+7" prefix and mask punctuation are
     * stripped.
     */
    private int maxPhoneLength = 10;
    /**
     * Set in onSuccess; onPause then saves preferences but no longer saves the answer methods the
     * presenter has just reset.
     */
    private boolean wasSendSuccess = false;
    private PhotoCaptureTool photoCaptureTool = new PhotoCaptureTool();
    List<String> arrayImage = new ArrayList<>();
    CustomSpinnerAdapter customSpinnerAdapter;
    ImageFeedbackAdapter imageFeedbackAdapter;
    @NonNull
    CatalogItem catalog;
    @Nullable
    String summary;
    @Nullable
    String address;
    @Nullable
    String description;
    @Nullable
    String pictures;
    String reporterAddress;
    int mType = 0;
    long date = 0;

    @Override
    public void setCatalog(@NonNull CatalogItem catalog) {
        this.catalog = catalog;
    }

    @Override
    public void setCatalogLoadedListener(IFeedbackPresenter.CatalogItemsLoaded catalogLoadedListener) {
        this.catalogLoadedListener = catalogLoadedListener;
    }
    private boolean phoneIsValid(){
        // Example: "+7(912)345-67-89" loses "+7", both parentheses, both dashes and any spaces,
        // leaving "9123456789", whose 10 characters equal maxPhoneLength. It reads the widget's
        // current text, not any event value.
        return etPhone.getText().toString().replaceAll("\\+7|\\(|\\)|-| ", "").length() == maxPhoneLength;
    }
    public static FeedbackFragmentPage3 newInstance(){
        FeedbackFragmentPage3 fragment = new FeedbackFragmentPage3();
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setType(@NonNull Integer type) {
        mType = type;
    }

    @Override
    public void setSuggestion(@NonNull String suggestion) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_page3, container, false);
        ButterKnife.bind(this, view);

        // This is the last page, so Next is hidden while Back and Send are shown.
        btn_Back.setVisibility(View.VISIBLE);
        btn_Next.setVisibility(View.GONE);
        btn_Send.setVisibility(View.VISIBLE);

        fioChangeObservable = RxTextView.textChangeEvents(etFio);
        emailChangeObservable = RxTextView.textChangeEvents(etEmail);
        phoneChangeObservable = RxTextView.textChangeEvents(etPhone);
        reporterAddressChangeObservable = RxTextView.textChangeEvents(etReporterAddress);
        Observable<Boolean> replyByEmailObservable = RxCompoundButton.checkedChanges(replyByEmail);
        Observable<Boolean> replyByPostObservable = RxCompoundButton.checkedChanges(replyByPost);

        //Listen for text changes of Fio
        Subscription fioSub = fioChangeObservable
                .debounce(1, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .filter((v) -> v.text().length() > 0)
                .subscribe(fioChangeEvent -> {
                            // Reached only after one second without typing, for a value different
                            // from the last one, and only for non-empty text. Clearing the field
                            // therefore never overwrites the saved name with an empty string.
                            String fio = fioChangeEvent.text().toString();
                            dataProvider.localStateInteractor().preferences().setFeedbackFio(fio);
                        }, e -> {
                        }
                );

        unsubscribeOnDestroyView(fioSub);
       //Listen for text changes of Email and Validate it
        Subscription emailSub = emailChangeObservable
                .debounce(1, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .filter((v) -> v.text().length() > 0)
                .subscribe(emailChangeEvent -> {
                            // Because empty text is filtered out, clearing the email leaves the
                            // header in whatever colour it last had.
                            String email = emailChangeEvent.text().toString();
                            dataProvider.localStateInteractor().preferences().setFeedbackEmail(email);
                            boolean isEmailValid = StringUtils.isEmailValid(email);
                            // Resources and widget colours are touched here, which is why
                            // observeOn switches to the main thread after debounce, whose timer
                            // emits on a background scheduler.
                            etEmailHeader.setTextColor(getResources().getColor(
                                    isEmailValid ? R.color.black_two : R.color.red_two));
                        }, e -> {
                        }
                );
        unsubscribeOnDestroyView(emailSub);

        Subscription phoneSub = phoneChangeObservable
                .debounce(1, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map(e -> e.text().toString())
                .subscribe(phone -> {
                    // Unlike the other fields there is no empty-text filter, so clearing the phone
                    // saves an empty value and turns the header red (0 digits is not 10).
                    dataProvider.localStateInteractor().preferences().setFeedbackPhone(phone);
                    // phoneIsValid reads etPhone directly rather than the debounced string passed
                    // in.
                    phoneHeader.setTextColor(getResources().getColor(
                            phoneIsValid() ? R.color.black_two : R.color.red_two));
                }, e -> {
                });
        unsubscribeOnDestroyView(phoneSub);

        //Listen for text changes of reporterAddress
        Subscription reporterAddressSub = reporterAddressChangeObservable
                .debounce(1, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .filter((v) -> v.text().length() > 0)
                .distinctUntilChanged()
                .subscribe(reporterAddressChangeEvent -> {
                            String reporterAddress = reporterAddressChangeEvent.text().toString();
                            dataProvider.localStateInteractor().preferences().
                                    setFeedbackReporterAddress(reporterAddress);
                        }, e -> {
                        }
                );
        unsubscribeOnDestroyView(reporterAddressSub);

        // combineLatest emits once each of the six sources has produced a value. RxBinding streams
        // emit the current state on subscription, so the button state is computed immediately and
        // then on every keystroke or checkbox change, without debounce.
        Subscription enabledSub = Observable.combineLatest(fioChangeObservable, emailChangeObservable,
                phoneChangeObservable, reporterAddressChangeObservable,
                replyByPostObservable, replyByEmailObservable, (fioObservable, emailObservable,
                                                                phoneObservable, reporterAddressObservable, replyByPostResult, replyByEmailResult) -> {
                    boolean fioCheck = fioObservable.text().length() > 0;
                    boolean emailCheck = emailObservable.text().length() > 0
                            && StringUtils.isEmailValid(emailObservable.text());
                    // The phone event argument is ignored; validity comes from the widget text via
                    // phoneIsValid.
                    boolean phoneCheck = phoneIsValid();
                    boolean reporterAddressCheck = reporterAddressObservable.text().length() > 0;

                    // Example: name "A", a valid email, 10 phone digits and a non-empty address
                    // still give false while both reply boxes are unchecked.
                    return fioCheck && emailCheck && reporterAddressCheck && phoneCheck
                            && (replyByPostResult || replyByEmailResult);
                }
        ).subscribe(aBoolean -> {
                    setBtnSendEnabled(aBoolean);
                }, e -> {
                }
        );
        unsubscribeOnDestroyView(enabledSub);

        setTitle(R.string.nav_feedback);

        // The mask's nine-placeholders give exactly 10 digits after "+7", matching maxPhoneLength
        // and the characters phoneIsValid strips.
        etPhone.setMask("+7(999)999-99-99");

        // Detaches whatever view the presenter currently holds before attaching this page, so
        // presenter callbacks target these freshly bound widgets.
        presenter.unbindView(presenter.getView());
        presenter.bindView(this);
        boolean devMode = App.get(getContext()).isDeveloperMode();
        // init runs after bindView, so anything it pushes through the setters reaches this page's
        // views.
        presenter.init(devMode);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setDate(long value) {
        date = value;
    }

    @Override
    public void setReplyByEmail(boolean value) {
        replyByEmail.setChecked(value);
    }

    @Override
    public void setReplyByPost(boolean value) {
        replyByPost.setChecked(value);
    }

    @Override
    public long getDate() {
        return date;
    }

    @Override
    public String getPictures() {
        return pictures;
    }

    @Override
    public boolean getReplyByEmail() {
        return replyByEmail.isChecked();
    }

    @Override
    public boolean getReplyByPost() {
        return replyByPost.isChecked();
    }

    @Override
    public String getReporterAddress() {
        return String.valueOf(etReporterAddress.getText());
    }

    @Override
    public void setReporterAddress(@NonNull String value) {
        etReporterAddress.setText(value);
    }

    @Override
    public void setPictures(@NonNull String pictures) {
        this.pictures = pictures;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

	@OnClick(R.id.button_back)
    public void prevPage() {
        AnalyticUtils.sendUserEvent("feedback_fragment_page3_back");
        ((FeedbackFragment)getParentFragment()).prevPage();
	}
    @OnClick(R.id.button_send)
    public void send1() {
        AnalyticUtils.sendUserEvent("feedback_fragment_page2_send");
        // Both send buttons end up in send(), so they share the same save-then-send sequence.
        send();
    }
	@OnClick(R.id.send)
	public void send() {
        AnalyticUtils.sendUserEvent("feedback_fragment_page2_send");
        // Preferences and answer methods are persisted before the send request, so they survive
        // even if sending fails.
        presenter.savePrefs();
        presenter.saveFeedbackAnswersMethods();
        presenter.onSendButtonClicked();
	}
    @OnClick(R.id.feedback_rules_item)
    public void showFeedbackRules() {
        FeedbackRulesActivity.startActivityForResult(getActivity(), this, REQUEST_CODE_SHOW_FEEDBACK_RULES);
    }
    @OnClick(R.id.feedback_email_item)
    public void toggleEmailChecked() {
        // Toggling email always unchecks post, keeping the reply channels mutually exclusive.
        // Toggling email off leaves neither checked, which disables Send.
        replyByEmail.toggle();
        replyByPost.setChecked(false);
    }

    @OnClick(R.id.feedback_post_item)
	public void togglePostChecked() {
		replyByPost.toggle();
        replyByEmail.setChecked(false);
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including backing out of the rules screen, leaves the
        // confirmation unchecked.
        if (requestCode == REQUEST_CODE_SHOW_FEEDBACK_RULES) {
            if (resultCode == Activity.RESULT_OK) {
                confirmation.setChecked(true);
            } else {
                confirmation.setChecked(false);
            }
        }
    }

    @Override
    public boolean confirmationChecked() {
        return confirmation.isChecked();
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getDescription() {
        return description;
    }

	@Override
    public String getSuggestion() {
        return "Suggestion";
    }

	@Override
	public String getName() {
		return etFio.getText().toString();
	}

	@Override
	public String getPhone() {
		return etPhone.getText(true).toString();
	}

	@Override
	public String getEmail() {
		return etEmail.getText().toString();
	}

	@Override
	public String getCatalogId() {
		// Returns "" when no catalog has been set yet, even though the field is marked non-null.
		return catalog != null ? String.valueOf(catalog.getId()) : "";
	}


    @Override
    public void setSummary(@NonNull String value) {
        summary = value;
    }

    @Override
    public void setAddress(@NonNull String value) {
        address = value;
    }

    @Override
    public void setDescription(@NonNull String value) {
        description = value;
    }

    @Override
    public void setName(@NonNull String value) {
        etFio.setText(value);
    }

    @Override
    public void setPhone(@NonNull String value) {
        etPhone.setText(value);
    }

    @Override
    public void setEmail(@NonNull String value) {
        etEmail.setText(value);
    }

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
	public void onSuccess() {
		// The flag is set before the dialog is built, so an onPause triggered by leaving the
		// screen already sees the send as done.
		wasSendSuccess = true;
		presenter.resetFeedbackAnswersMethods();
		// The dismiss listener opens MainActivity at index 0, so every way of closing the dialog
		// leaves this screen.
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.text_feedback)
				.setMessage(R.string.text_feedback_send_success)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Dismissing here also fires the dismiss listener below, so OK leads to the
                    // main screen too.
                    dialog.dismiss();
				})
				.setOnDismissListener(dialog -> {
                    dialog.dismiss();
                    MainActivity.openAt(getActivity(), 0);
				})
				.create().show();
	}

    @Override
    public void showFailureDialog(Throwable throwable) {
		new AlertDialog.Builder(getContext())
                .setTitle(R.string.text_feedback)
                .setMessage(R.string.text_feedback_send_failure)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();

    }

	@Override
	public void showRulesNotAcceptedDialog() {
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.text_feedback)
				.setMessage(R.string.text_feedback_rules_not_accepted)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					dialog.dismiss();
				})
				.show();
	}

	@Override
	public void showMissingFieldsDialog() {
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.text_feedback)
				.setMessage(R.string.text_feedback_fields_not_filled)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					dialog.dismiss();
				})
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
	public void onPause() {
		// Saves only while the presenter still has a view attached. Both branches save
		// preferences, but answer methods are saved only if no send succeeded, since onSuccess has
		// already reset them.
		if (presenter.getView() != null) {
            if (wasSendSuccess) {
				presenter.savePrefs();
            } else {
                presenter.savePrefs();
                presenter.saveFeedbackAnswersMethods();
            }
        }
        super.onPause();
    }

    @Override
    public void savePrefs() {
    }

    @Override
    public void clearTwoFirstPages() {
        ((FeedbackFragment)getParentFragment()).clearTwoFirstPages();
    }

    @Override
    public void setButtonAddImageVisible(boolean visible) {

    }

    @Override
    public void showImageSourceDialog() {

    }

    void setBtnSendEnabled(boolean enabled) {
        // Only btn_Send follows the validity stream; the separate `send` button is left enabled.
        btn_Send.setEnabled(enabled);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "feedback_page3";
    }
}
