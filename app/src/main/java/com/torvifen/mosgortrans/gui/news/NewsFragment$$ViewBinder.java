/*
 * Wires the news fragment's web view, progress bar and placeholder text from an inflated layout
 * into its fields, and clears them again; bind has to run before those fields are used, and unbind
 * afterwards drops the references.
 */
package com.torvifen.mosgortrans.gui.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class NewsFragment$$ViewBinder<T extends com.torvifen.mosgortrans.gui.news.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here, and the quoted
    // field name labels that failure; castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_news_placeholder, "field 'tvPlaceholder'");
    target.tvPlaceholder = finder.castView(view, R.id.tv_news_placeholder, "field 'tvPlaceholder'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.tvPlaceholder = null;
  }
}
