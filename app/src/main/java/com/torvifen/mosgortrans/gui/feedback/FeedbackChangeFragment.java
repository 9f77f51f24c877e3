/*
 * Presents two buttons and reports which one was tapped to an external listener. It performs no
 * navigation itself. Fields and click methods are wired by ButterKnife through the generated
 * ViewBinder when the view is created, and setListener must be called for clicks to have any
 * effect.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;

public class FeedbackChangeFragment extends BaseFragment {

    public static final String TAG = FeedbackChangeFragment.class.getSimpleName();

    /**
     * Null until setListener is called. Both click methods check for null, so a tap before wiring
     * is ignored.
     */
    private FeedbackChangeListener feedbackChangeListener;

    @Bind(R.id.button_feedback) Button btnFeedback;
    @Bind(R.id.button_application_feedback) Button btnapplicationFeedback;

    public static FeedbackChangeFragment newInstance() {
        return new FeedbackChangeFragment();
    }

    public void setListener(FeedbackChangeListener feedbackChangeListener) {
        this.feedbackChangeListener = feedbackChangeListener;
    }

    /**
     * The button_feedback tap ends in feedbackClick.
     */
    @OnClick(R.id.button_feedback)
    public void btnLocationClick() {
        if (feedbackChangeListener != null) {
            feedbackChangeListener.feedbackClick();
        }
    }
    /**
     * The button_application_feedback tap ends in applicationFeedbackClick.
     */
    @OnClick(R.id.button_application_feedback)
    public void btnAddress() {
        if (feedbackChangeListener != null) {
            feedbackChangeListener.applicationFeedbackClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_feedback, container, false);
        // Binding must follow inflation. It fills both button fields and attaches the click
        // handlers above.
        ButterKnife.bind(this, view);
        // The title is set each time the view is built, so it is restored when returning from the
        // back stack.
        setTitle(R.string.btn_feedback);
        return view;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "feedback_change";
    }

    public interface FeedbackChangeListener {
        void feedbackClick();

        void applicationFeedbackClick();
    }
}
