/*
 * Builds an intro slide that shows only an image on a background color and supplies its own
 * layout.
 */
package com.torvifen.mosgortrans.gui.intro;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.torvifen.mosgortrans.R;

public class IntroFragment extends AppIntroBaseFragment {

    public static IntroFragment newInstance(@DrawableRes int imageDrawable, @ColorInt int bgColor) {
        IntroFragment slide = new IntroFragment();

        Bundle args = new Bundle();
        // Titles and descriptions are left empty with null typefaces and zero colors, so only the
        // drawable and bg_color entries carry content for the slide.
        args.putString("title", "");
        args.putString("title_typeface", null);
        args.putString("desc", "");
        args.putString("desc_typeface", null);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", 0);
        args.putInt("desc_color", 0);
        slide.setArguments(args);

        return slide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro;
    }
}
