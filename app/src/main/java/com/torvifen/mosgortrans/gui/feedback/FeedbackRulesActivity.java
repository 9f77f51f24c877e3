/*
 * Shows the feedback rules and returns the user's answer to the caller as an activity result.
 * Agree gives RESULT_OK, while the do-not-agree button or Back gives RESULT_CANCELED. Screen
 * orientation is reapplied from a stored preference on create and on resume.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.util.AnalyticUtils;

import javax.inject.Inject;
import timber.log.Timber;

public class FeedbackRulesActivity extends AppCompatActivity {
    @Inject
    private DataProvider dataProvider;

    /**
     * With a fragment, the result arrives in that fragment's onActivityResult; otherwise it
     * arrives in the activity's.
     */
    public static void startActivityForResult(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, FeedbackRulesActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_rules);
        // Fields are injected before checkOrientation, which reads dataProvider, and ButterKnife
        // binds after setContentView so the buttons already exist.
        App.get(this).feather().injectFields(this);
        checkOrientation();
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so a preference changed elsewhere takes effect.
        checkOrientation();
    }

    /**
     * When the preference allows it, rotation is unrestricted. Otherwise the orientation declared
     * for this activity in the manifest is read back and applied. If the activity entry is not
     * found, the error is only logged and the current orientation stays.
     */
    private void checkOrientation() {
        IPreferencesInteractor preferencesInteractor = dataProvider.localStateInteractor().preferences();
        if (preferencesInteractor.isUnspecifiedScreenOrientationAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            try {
                setRequestedOrientation(getPackageManager().getActivityInfo(getComponentName(), 0).screenOrientation);
            } catch (PackageManager.NameNotFoundException e) {
                Timber.e(e, "activity info not found");
            }
        }
    }

    @OnClick(R.id.do_not_agree)
    public void doNotAgree() {
        AnalyticUtils.sendUserEvent("feedback_rules_do_not_agree");
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.agree)
    public void agree() {
        AnalyticUtils.sendUserEvent("feedback_rules_agree");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        AnalyticUtils.sendUserEvent("feedback_rules_do_not_agree");
        // setResult must come before super.onBackPressed, which finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
