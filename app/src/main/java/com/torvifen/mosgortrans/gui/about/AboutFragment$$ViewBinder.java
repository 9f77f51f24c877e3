/*
 * Connects an AboutFragment to its inflated layout. bind looks up the image, header and version
 * views by id, casts each to its field's type and stores it, then wires clicks on the intro view
 * to runIntro through a listener that drops rapid repeat clicks. unbind clears the three view
 * fields but leaves that click listener on the intro view.
 */
package com.torvifen.mosgortrans.gui.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.image_about, "field 'imgAbout'");
    target.imgAbout = finder.castView(view, R.id.image_about, "field 'imgAbout'");
    view = finder.findRequiredView(source, R.id.header_about, "field 'txtAbout'");
    target.txtAbout = finder.castView(view, R.id.header_about, "field 'txtAbout'");
    view = finder.findRequiredView(source, R.id.vercion_about, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.vercion_about, "field 'txtVersion'");
    view = finder.findRequiredView(source, R.id.intro, "method 'runIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.runIntro();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgAbout = null;
    target.txtAbout = null;
    target.txtVersion = null;
  }
}
