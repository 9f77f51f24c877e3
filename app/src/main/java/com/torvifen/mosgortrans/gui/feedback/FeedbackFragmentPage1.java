/*
 * Shows the first page of the feedback flow, where the user picks offer or complaint and chooses
 * an issue from a list. Next stays disabled while the chosen issue still needs a specification.
 * The fragment implements IFeedbackView and binds itself to the injected FeedbackPresenter in
 * onCreateView, after detaching whatever view the presenter held before. The presenter reads the
 * form through the getters and pushes values through the setters. Selection changes and onPause
 * call presenter.savePrefs, and paging is handed to the parent FeedbackFragment.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.gui.feedback.adapter.CustomSpinnerAdapter;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.util.AnalyticUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import ua.raldara.Photo.PhotoCaptureTool;

public class FeedbackFragmentPage1 extends BaseFragment implements IFeedbackView {

    @Inject
    private FeedbackPresenter presenter;

    @Bind(R.id.l_offer)
    RelativeLayout lOffer;

    @Bind(R.id.l_complain)
    RelativeLayout lComplain;

    @Inject
    private DataProvider dataProvider;

    @Bind(R.id.issue_list)
    RecyclerView issueList;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Summary, reporter address, pictures and the reply flags exist only in these fields; this
     * page has no widgets for them, so they hold whatever the presenter last set.
     */
    String summary;

    String reporterAddress;
    boolean replyByPost;
    boolean replyByEmail;
    CustomSpinnerAdapter customSpinnerAdapter;
    ImageFeedbackAdapter imageFeedbackAdapter;
    String pictures;
    private IssueAdapter adapter;
    private PhotoCaptureTool photoCaptureTool = new PhotoCaptureTool();

    @Bind(R.id.button_back)
    Button btn_Back;

    @Bind(R.id.button_next)
    Button btn_Next;

    @Bind(R.id.button_send)
    Button btn_Send;


    Observable<TextViewTextChangeEvent> descriptionChangeObservable;

    List<String> arrayImage = new ArrayList<>();

    /**
     * Stays 0 until the presenter calls setDate.
     */
    long date = 0;


    private IFeedbackPresenter.CatalogItemsLoaded catalogLoadedListener;

    @Override
    public String getCatalogId() {
        // Returns the current IssueAdapter's catalog item id as a string, or an empty string when
        // no adapter is set or it has no item yet. The cast assumes the list's adapter is an
        // IssueAdapter, which holds for both places in this class that set it.
        return issueList.getAdapter() != null && ((IssueAdapter) issueList.getAdapter()).getCatalogItem() != null ? String.valueOf(((IssueAdapter) issueList.getAdapter()).getCatalogItem().getId()) : "";
    }

    @Override
    public void setCatalogLoadedListener(IFeedbackPresenter.CatalogItemsLoaded listener) {
        this.catalogLoadedListener = listener;
    }

    @Override
    public void savePrefs() {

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
        this.replyByEmail = value;
    }

    @Override
    public void setReplyByPost(boolean value) {
        this.replyByPost = value;
    }

    public static FeedbackFragmentPage1 newInstance() {
        return new FeedbackFragmentPage1();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_feedback_page1, container, false);
        ButterKnife.bind(this, view);
        // This is the first page, so only Next is shown; Back and Send are hidden.
        btn_Back.setVisibility(View.GONE);
        btn_Next.setVisibility(View.VISIBLE);
        btn_Send.setVisibility(View.GONE);
        setTitle(R.string.nav_feedback);
        // Offer is the default type until setType or a click changes it.
        lOffer.setSelected(true);

        // Each change in the issue list saves prefs and enables Next only when the adapter reports
        // that no specification is required.
        adapter = new IssueAdapter(getContext(), new IssueAdapter.IssueListChangeListener() {

            @Override
            public void OnChanged(boolean isSpecifyRequired) {
                presenter.savePrefs();
                setBtnNextEnabled(!isSpecifyRequired);
            }
        }, dataProvider);
        // When catalog items load, Next is recomputed, but only on the page the user can see and
        // only once the adapter exists.
        presenter.setCatalogLoadedListener(new IFeedbackPresenter.CatalogItemsLoaded() {
            @Override
            public void onLoaded() {
                if (getUserVisibleHint() && adapter != null) {
                    setBtnNextEnabled(!adapter.isSpecifyRequired());
                }
            }
        });
        // Next starts disabled, so it cannot be pressed before the adapter has reported on the
        // selection.
        setBtnNextEnabled(false);

        issueList.setAdapter(adapter);
        // Detaches whichever view the presenter held before and binds this one, so later presenter
        // calls reach this page. init runs after binding, so anything it sends to the view lands
        // here.
        presenter.unbindView(presenter.getView());
        presenter.bindView(this);

        boolean isDeveloperModeEnabled = App.get(getContext()).isDeveloperMode();
        presenter.init(isDeveloperModeEnabled);

        return view;
    }

    @OnClick(R.id.l_offer)
    public void l_offer() {
        // Keeps the two type tiles mutually exclusive, then saves prefs, which can read the new
        // value through getType.
        lOffer.setSelected(true);
        lComplain.setSelected(false);
        presenter.savePrefs();
    }

    @OnClick(R.id.l_complain)
    public void l_complain() {
        lOffer.setSelected(false);
        lComplain.setSelected(true);
        presenter.savePrefs();
    }

    @Override
    public void setType(@NonNull Integer type) {
        // Code 1 selects complaint; any other value, for example 2 or 4, falls back to offer.
        if (type == 1) {
            lOffer.setSelected(false);
            lComplain.setSelected(true);
        } else {
            lOffer.setSelected(true);
            lComplain.setSelected(false);
        }
    }

    @Override
    public boolean confirmationChecked() {
        return false;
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
    public void setPictures(@NonNull String pictures) {
        this.pictures = pictures;
    }

    @Override
    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public List<String> getFeedback() {
        return null;
    }

    @Override
    public void showMissingFieldsDialog() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showFailureDialog(Throwable e) {

    }

    @Override
    public void showRulesNotAcceptedDialog() {

    }

    @Override
    public int getType() {
        // Maps the selected tile to the code setType reads back: offer gives 2, complaint gives 1,
        // and 4 comes only when neither is selected.
        return lOffer.isSelected() ? 2 : (lComplain.isSelected() ? 1 : 4);
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getAddress() {
        return "Address";
    }

    @Override
    public String getReporterAddress() {
        return reporterAddress;
    }

    @Override
    public void setReporterAddress(@NonNull String address) {
        this.reporterAddress = address;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getSuggestion() {
        return "Suggestion";
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public void setSummary(@NonNull String summary) {
        this.summary = summary;
    }

    @Override
    public void setAddress(@NonNull String address) {

    }

    @Override
    public void setDescription(@NonNull String description) {

    }

    @Override
    public void setSuggestion(@NonNull String suggestion) {

    }

    @Override
    public void setName(@NonNull String name) {

    }

    @Override
    public void setPhone(@NonNull String phone) {

    }

    @Override
    public void setEmail(@NonNull String email) {

    }

    @Override
    public void setCatalog(@NonNull CatalogItem catalogItem) {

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

        // Saves only while some view is bound to the presenter.
        if (presenter.getView() != null) {
            presenter.savePrefs();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes Next from the adapter's current state, but only for the page the user can
        // see.
        if (getUserVisibleHint() && adapter != null) {
            setBtnNextEnabled(!adapter.isSpecifyRequired());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before onCreateView has built the adapter, hence the null check. When the
        // page becomes visible, Next is recomputed.
        if (isVisibleToUser && adapter != null) {
            setBtnNextEnabled(!adapter.isSpecifyRequired());
        }
    }

    /**
     * Forwards to the parent, which must be a FeedbackFragment or the cast throws
     * ClassCastException.
     */
    @Override
    public void clearTwoFirstPages() {
        ((FeedbackFragment) getParentFragment()).clearTwoFirstPages();
    }

    @Override
    public void setButtonAddImageVisible(boolean visible) {

    }

    @Override
    public void showImageSourceDialog() {

    }

    public void clear() {
        // Clears presenter state first, then swaps in a fresh IssueAdapter with the same listener
        // so the previous issue selection is dropped. Next is not recomputed here; it keeps its
        // last state until the listener or a visibility change updates it.
        presenter.clearPage();
        adapter = new IssueAdapter(getContext(), new IssueAdapter.IssueListChangeListener() {

            @Override
            public void OnChanged(boolean isSpecifyRequired) {
                presenter.savePrefs();
                setBtnNextEnabled(!isSpecifyRequired);
            }
        }, dataProvider);
        issueList.setAdapter(adapter);
    }

    private void setBtnNextEnabled(boolean enabled) {
        btn_Next.setEnabled(enabled);
    }

    @OnClick(R.id.button_next)
    public void nextPage() {
        // Logs the analytics event, then hands paging to the parent, which must be a
        // FeedbackFragment.
        AnalyticUtils.sendUserEvent("feedback_fragment_page1_next");
        ((FeedbackFragment) getParentFragment()).nextPage();
    }

    @OnClick(R.id.button_back)
    public void prevPage() {
        // Same pattern as nextPage, logging a separate event before moving back.
        AnalyticUtils.sendUserEvent("feedback_fragment_page1_back");
        ((FeedbackFragment) getParentFragment()).prevPage();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "feedback_page1";
    }
}
