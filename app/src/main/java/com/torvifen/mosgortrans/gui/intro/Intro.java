/*
 * Runs the first-launch walkthrough of five image slides and then sends the user on to
 * MainActivity. Callers enter through startActivity, which puts a show-tips flag in the intent.
 * onCreate injects dataProvider, reads the preferences from it, and jumps straight to the main
 * screen when tips were not asked for and the stored show-intro flag is off. Skip and Done follow
 * one rule: while that flag is still on, the user must confirm the alpha warning dialog, whose OK
 * clears the flag; otherwise they go straight to the main screen.
 */
package com.torvifen.mosgortrans.gui.intro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.github.paolorotolo.appintro.AppIntroBase;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.gui.main.MainActivity;

import javax.inject.Inject;

public class Intro extends AppIntroBase {

    /**
     * Intent extra key. When the extra is absent it reads as false, so a plain launch acts as a
     * first-run check.
     */
    private static final String EXTRA_SHOW_TIPS = "extra_show_tips";

    @Inject
    protected DataProvider dataProvider = null;
    private IPreferencesInteractor preferences = null;

    /**
     * Same as startActivity(activity, false): the slides show only if the preferences still ask
     * for the intro.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, Intro.class);
        intent.putExtra(EXTRA_SHOW_TIPS, false);
        activity.startActivity(intent);
    }

    /**
     * Passing true replays the slides even after the intro was dismissed, because onCreate then
     * ignores the stored flag.
     */
    public static void startActivity(Activity activity, boolean showTips) {
        Intent intent = new Intent(activity, Intro.class);
        intent.putExtra(EXTRA_SHOW_TIPS, showTips);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields must be injected before the preferences lookup below; until then dataProvider
        // keeps its null default.
        App.get(this).feather().injectFields(this);

        if (dataProvider != null) {
            preferences = dataProvider.localStateInteractor().preferences();
        }

        boolean showTips = getIntent() != null && getIntent().getBooleanExtra(EXTRA_SHOW_TIPS, false);

        // The intro was already seen and no tips were requested, so this hands off to MainActivity
        // and closes the activity. For example, a second normal launch has showTips false and
        // showIntro false and lands here.
        if (!showTips && !preferences.showIntro()) {
            MainActivity.startActivity(this, null);
            finish();
        }

        addSlide(IntroFragment.newInstance(R.drawable.intro1, getResources().getColor(R.color.intro_background)));

        addSlide(IntroFragment.newInstance(R.drawable.intro2, getResources().getColor(R.color.intro_background)));

        addSlide(IntroFragment.newInstance(R.drawable.intro3, getResources().getColor(R.color.intro_background)));

        addSlide(IntroFragment.newInstance(R.drawable.intro4, getResources().getColor(R.color.intro_background)));

        addSlide(IntroFragment.newInstance(R.drawable.intro5, getResources().getColor(R.color.intro_background)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.intro;
    }

    /**
     * The dialog is not cancelable, so OK is the only way out of it. It is the one place that
     * turns the show-intro flag off before opening the main screen.
     */
    public void showAlphaWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getResources().getString(R.string.alpha_warning_text))
                .setTitle(getResources().getString(R.string.alpha_warning_title))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (preferences != null) {
                                    preferences.setShowIntro(false);
                                }
                                MainActivity.startActivity(Intro.this, null);
                                finish();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        if (preferences != null) {
            // A show-intro flag that is still set marks a first run, so default map layers are
            // switched on and the warning must be acknowledged. On a tips replay the flag is off
            // and the user returns to the main screen directly.
            if (preferences.showIntro()) {
                preferences.enableDefaultLayers();
                showAlphaWarningDialog();
            } else {
                MainActivity.startActivity(this, null);
                finish();
            }
        }
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        if (preferences != null) {
            // Unlike skipping, finishing the slides does not enable the default layers.
            if (preferences.showIntro()) {
                showAlphaWarningDialog();
            } else {
                MainActivity.startActivity(this, null);
                finish();
            }
        }
    }
}
