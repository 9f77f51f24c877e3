/*
 * Shows a news web page whose address the presenter reads from settings, with a progress bar while
 * it loads and a text placeholder when something fails. onCreateView binds the views, configures
 * the WebView, registers with the presenter and asks it for the URL; the presenter answers through
 * urlResponse, or through showPlaceHolder, and calls setReloadButtonVisible in both cases. The
 * WebView client's callbacks and the shared isLoadSuccessful flag decide whether the page or the
 * placeholder ends up visible. Tapping the link phrase in the placeholder returns to the loading
 * state and requests the URL again.
 */
package com.torvifen.mosgortrans.gui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.util.NetworkUtils;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Фрагмент отображения новостей.
 * Новости в этом фрагменте подгружаются с сервера и отображаются только на русском языке.
 */

public class NewsFragment extends BaseFragment implements INewsView {

    public static final String TAG = NewsFragment.class.getSimpleName();

    private static final String LANGUAGE_RUSSIAN = "ru";
    /**
     * Starts true; setErrorState sets it false and setLoadingState sets it true again, and the
     * page-finished callback reads it so that a page whose load failed is not revealed once
     * loading ends.
     */
    private boolean isLoadSuccessful = true;

    /**
     * The bindView and unbindView calls in onCreateView and onDestroy bracket the time in which
     * the presenter may call back into this fragment.
     */
    @Inject
    private NewsPresenter presenter;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.tv_news_placeholder)
    TextView tvPlaceholder;

    /**
     * Создает фрагмент.
     *
     * @return фрагмент
     */
    public static Fragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        setTitle(R.string.nav_news);

        // ButterKnife.bind has to come first, because initWebView and every presenter callback use
        // the bound view fields.
        initWebView();
        presenter.bindView(this);
        presenter.getUrl();
        // When the device language is anything but Russian, MainActivity.openAt is called with 0
        // right after the URL request, and the view is still returned.
        if (!LANGUAGE_RUSSIAN.equals(Locale.getDefault().getLanguage())) {
            MainActivity.openAt(getActivity(), 0);
        }

        return view;
    }

    /**
     * Three client callbacks: page start hides the placeholder, page finish swaps the progress bar
     * for the page only if no failure was recorded, and page failure switches to the error state.
     */
    void initWebView() {
        OpenLinkInBrowserWebViewClient webViewClient = new OpenLinkInBrowserWebViewClient(getActivity());
        webViewClient.setOnPageFinishedListener((view, url) -> {
            if (isLoadSuccessful) {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        webViewClient.setOnPageFailedListener(this::setErrorState);
        webViewClient.setmOnPageStartedListener(() -> {
            tvPlaceholder.setVisibility(View.GONE);
        });

        webView.setWebViewClient(webViewClient);
        final WebSettings settings = webView.getSettings();

        // Cached copies are kept under the context's cache directory; the cache mode is chosen
        // once, here, so a later change in connectivity does not change it.
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (!NetworkUtils.isDeviceOnline(getContext())) {
            // With no network at setup time, cached content is used even when stale, and the
            // network is used only when nothing is cached.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "news";
    }

    @Override
    public void urlResponse(String url) {
        // The progress bar shows until the page-finished callback hides it, which happens only
        // while isLoadSuccessful is true.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);

    }

    @Override
    public void showError(Throwable throwable) {
        // Shows the throwable's message as a short toast without changing which views are visible.
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setReloadButtonVisible(boolean isVisible) {
        // Visibility itself is not changed here: true puts the tappable reload text into the
        // placeholder, and false puts a plain text for a missing URL.
        initPlaceholder(isVisible);
    }

    @Override
    public void showPlaceHolder() {
        setErrorState();
    }

    @Override
    public void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    private void initPlaceholder(boolean isVisible) {
        if (!isVisible) {
            tvPlaceholder.setText(getString(R.string.webview_placeholder_empty_url));
        } else {
            final String placeholderText = getString(R.string.webview_placeholder);
            final String clickableText = getString(R.string.webview_clickable_text);
            SpannableString placeholderSpannableText = new SpannableString(placeholderText);
            // If the clickable phrase does not occur in the placeholder string, indexOf returns -1
            // and the placeholder keeps its previous text, so no reload link appears.
            final int clickablePosition = placeholderText.indexOf(clickableText);

            if (clickablePosition != -1) {
                ClickableSpan reloadClick = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // Switching to the loading state before the request resets the failure
                        // flag, so the next successful page load can reveal the web view.
                        setLoadingState();
                        presenter.getUrl();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Drops the underline that the default drawing adds; the link colour comes
                        // from the separate colour span below.
                        ds.setUnderlineText(false);
                    }
                };

                // Both spans cover the same range, with the end excluded; for example, a phrase
                // found at index 10 with length 7 covers characters 10 through 16.
                placeholderSpannableText.setSpan(reloadClick, clickablePosition, clickablePosition + clickableText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_project));
                placeholderSpannableText.setSpan(colorSpan, clickablePosition, clickablePosition + clickableText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                tvPlaceholder.setMovementMethod(LinkMovementMethod.getInstance());
                tvPlaceholder.setText(placeholderSpannableText);
            }
        }
    }

    /**
     * Error state: placeholder shown, page and progress bar hidden, and the flag cleared so that
     * an onPageFinished arriving afterwards does not show the page; it also serves as the
     * page-failed listener.
     */
    final void setErrorState() {
        final boolean isVisible = true;
        isLoadSuccessful = false;
        tvPlaceholder.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        webView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Loading state: only the progress bar is visible, and the flag is set again so the next page
     * finish may show the web view.
     */
    private void setLoadingState() {
        final boolean isVisible = false;
        isLoadSuccessful = true;
        tvPlaceholder.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}
