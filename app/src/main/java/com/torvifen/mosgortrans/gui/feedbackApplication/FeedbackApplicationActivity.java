/*
 * Opens a screen that puts FeedbackApplicationFragment into the R.id.fragments container of the
 * activity_feedback_change layout, with an up arrow that acts like back. Since the screen name is
 * null, BaseActivity sends no screen view for it.
 */
package com.torvifen.mosgortrans.gui.feedbackApplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;

/**
 * Hosts the app feedback form on its own, for the feedback chooser.
 */
public class FeedbackApplicationActivity extends BaseActivity {

    /**
     * Builds an explicit intent with no extras, so the screen takes no arguments.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackApplicationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_change);
        // After a re-creation the fragment manager has brought the form back already.
        if (savedInstanceState == null) {
            // Replace leaves exactly one form in the container, and the tag lets other code find
            // it with findFragmentByTag.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragments, FeedbackApplicationFragment.newInstance(), FeedbackApplicationFragment.TAG)
                    .commit();
        }

        // The theme may provide no support action bar, hence the null check.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it returns to the previous screen rather than to a
            // declared parent activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment reports the screen itself.
     */
    @Override
    protected String getAnalyticScreenName() {
        return null;
    }
}
