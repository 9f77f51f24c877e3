/*
 * Shows a chooser screen through FeedbackChangeFragment. The activity passes the fragment a
 * listener that opens either FeedbackActivity or FeedbackApplicationActivity on top of this
 * screen, depending on which button was tapped.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.feedbackApplication.FeedbackApplicationActivity;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;

public class FeedbackChangeActivity extends BaseActivity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedbackChangeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain fragment_container, the id used by the transaction below.
        setContentView(R.layout.activity_favorite);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The listener lives only in a fragment field and is not saved with state. For that reason
        // a new fragment is built and set up on every onCreate, recreation included, and replace
        // swaps out any instance the system restored without a listener.
        FeedbackChangeFragment feedbackChangeFragment = new FeedbackChangeFragment();
        feedbackChangeFragment.setListener(new FeedbackChangeFragment.FeedbackChangeListener() {
            @Override
            public void feedbackClick() {
                // Starts the next screen without finishing this one, so back returns to the
                // chooser.
                FeedbackActivity.startActivity(FeedbackChangeActivity.this);
            }

            @Override
            public void applicationFeedbackClick() {
                FeedbackApplicationActivity.startActivity(FeedbackChangeActivity.this);
            }
        });

        // Runs unconditionally, unlike FeedbackActivity's first-creation check, because of the
        // listener setup above.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, feedbackChangeFragment, FeedbackChangeFragment.TAG)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected String getAnalyticScreenName() {
        return null;
    }
}
