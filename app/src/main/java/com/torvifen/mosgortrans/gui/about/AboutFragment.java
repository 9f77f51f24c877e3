/*
 * Shows the About screen. onCreateView inflates the layout and has ButterKnife fill the annotated
 * view fields. It then sets the title, image, header text and a version line built from the
 * presenter, and finally binds itself to the presenter. Tapping the intro view starts the Intro
 * activity.
 */
package com.torvifen.mosgortrans.gui.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.intro.Intro;

import javax.inject.Inject;

public class AboutFragment extends BaseFragment implements IAboutView {

    public static final String TAG = AboutFragment.class.getSimpleName();

    @Bind(R.id.image_about)
    ImageView imgAbout;
    @Bind(R.id.header_about)
    TextView txtAbout;
    @Bind(R.id.vercion_about)
    TextView txtVersion;
    @Inject
    private AboutPresenter presenter;

    public static Fragment newInstance() {
        return new AboutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_about, container, false);
        // This must run before the lines below, because they use the bound fields and those are
        // null until binding.
        ButterKnife.bind(this, view);
        setTitle(R.string.nav_about_application);

        imgAbout.setImageResource(R.drawable.ic_org3);
        txtAbout.setText(R.string.splash_text);
        // The version string resource is formatted with the value the presenter reads from the
        // context.
        txtVersion.setText(getString(R.string.version, presenter.getVersion(getContext())));

        presenter.bindView(this);
        return view;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "about";
    }

    @OnClick(R.id.intro)
    public void runIntro() {
        // getActivity returns null once the fragment is detached from its activity.
        Intro.startActivity(getActivity(), true);
    }
}
