/*
 * Hosts FeedbackFragment in a single-screen activity and routes both hardware back and the toolbar
 * up arrow through that fragment. Back first lets the fragment step through its pages, and only
 * closes the activity when the fragment has no earlier page to return to.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    public static final String TAG = FeedbackActivity.class.getSimpleName();

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_change);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the tagged instance, and adding another would stack a duplicate that
        // onBackPressed could not find reliably by tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragments, FeedbackFragment.newInstance(), FeedbackFragment.TAG)
                    .commit();
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // FeedbackFragment.onBackPressed returns true when it went back a page. In that case the
        // activity stays open, and it finishes only on false.
        FeedbackFragment feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG);

        if (feedbackFragment != null && !feedbackFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Routing up through onBackPressed makes the arrow move back one page, like
                // hardware back, rather than leaving the screen at once.
                onBackPressed();
                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "feedback";
    }
}
