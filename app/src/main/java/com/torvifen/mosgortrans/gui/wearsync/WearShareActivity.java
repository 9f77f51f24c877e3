/*
 * Opens the platform share chooser for a piece of plain text and then closes itself. Code outside
 * an activity calls startActivityFromService, which puts the text in an intent extra that onCreate
 * reads back.
 */
package com.torvifen.mosgortrans.gui.wearsync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.R;

public class WearShareActivity extends Activity {
    private static final String EXTRA_SHARE_TEXT = "EXTRA_SHARE_TEXT";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shareText = getIntent().getStringExtra(EXTRA_SHARE_TEXT);
        share(shareText);
    }

    public static void startActivityFromService(Context context, String shareText) {
        Intent intent = new Intent(context, WearShareActivity.class);
        // NEW_TASK is needed because the given context may be a service, which has no task to
        // start an activity into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SHARE_TEXT, shareText);
        context.startActivity(intent);
    }

    private void share(String shareText) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.send_intent_title)));
        // Finishing right after starting the chooser leaves no empty screen behind it.
        finish();
    }

}
