/*
 * Shows one web page inside the app, chosen by matching the title from the launch intent against
 * the resource array of link names, whose entries are paired by index with the passed URLs.
 * onCreate reads the extras, builds that name-to-URL map, sets up the WebView's caching,
 * JavaScript and zoom, then loads the matched URL. An anonymous WebViewClient switches between
 * three views: the progress bar while loading, the page once it finishes, and a placeholder text
 * after a failure, whose clickable span reloads the page. The shared isLoadSuccessful flag keeps a
 * finished load from showing the page again after an error.
 */
package com.torvifen.mosgortrans.gui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.info.OpenPhoneInDialerWebViewClient;
import com.torvifen.mosgortrans.util.AnalyticUtils;
import com.torvifen.mosgortrans.util.NetworkUtils;

import java.util.HashMap;

import javax.inject.Inject;
import timber.log.Timber;

public class WebActivity extends BaseActivity {

    /**
     * Written only by startActivity and read in onCreate; the hyperlink extra holds a String
     * array, not a single URL.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_HYPERLINK = "extra_hyperlink";

    @Inject private DataProvider dataProvider;

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvPlaceholder;

    private String title;
    private String[] urls;
    /**
     * Starts true so a first load that finishes without error shows the page; setErrorState clears
     * it and setLoadingState sets it again before a reload.
     */
    private boolean isLoadSuccessful = true;


    /**
     * A null or empty title or path is not put into the intent, so onCreate leaves the field null,
     * finds no URL for the title and shows the error state.
     */
    public static void startActivity(Activity activity, final String title, final String[] path) {
        Intent intent = new Intent(activity, WebActivity.class);
        if (title != null && !title.isEmpty()) {
            intent.putExtra(EXTRA_TITLE, title);
        }

        if (path != null && path.length > 0) {
            intent.putExtra(EXTRA_HYPERLINK, path);
        }

        activity.startActivity(intent);
    }

    /**
     * Link name to URL, filled once by buildMapForUlr; onCreate looks the title up here to choose
     * the page.
     */
    HashMap<String, String> itemUrlMap = new HashMap<>();

    /**
     * Pairs link_names entries with the passed URLs by position: names {A, B} with path {u1, u2}
     * give A→u1 and B→u2. Callers must pass URLs in the resource array's order, a length mismatch
     * throws rather than mapping part of the set, and a repeated name keeps its later URL.
     */
    private void buildMapForUlr(String[] path) {
        Context ctx = getApplicationContext();
        String[] names = ctx.getResources().getStringArray(R.array.link_names);

        if (names.length != path.length) {
            throw new IllegalStateException("Arrays link_names and link_paths must have same length");
        }

        for (int i = 0; i <names.length; i++) {
            itemUrlMap.put(names[i], path[i]);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before checkOrientation, which reads dataProvider.
        App.get(this).feather().injectFields(this);
        checkOrientation();

        setContentView(R.layout.activity_web);

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvPlaceholder = (TextView) findViewById(R.id.tv_web_placeholder);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getStringExtra(EXTRA_TITLE);
        }
        if (intent.hasExtra(EXTRA_HYPERLINK)) {
            urls = intent.getStringArrayExtra(EXTRA_HYPERLINK);
        }

        if (title != null) {
            setTitle(title);
        }

        if (urls != null && urls.length > 0) {
            buildMapForUlr(urls);
        }

        final OpenPhoneInDialerWebViewClient webViewClient = new OpenPhoneInDialerWebViewClient(this);
        webViewClient.setOnPageFinishedListener((view, url) -> progressBar.setVisibility(View.GONE));

        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Offline, a cached copy is used even when stale, and the network is tried only when
        // nothing is cached.
        if (!NetworkUtils.isDeviceOnline(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // A title with no matching link name gives null here, which picks the empty-URL message
        // and the error state instead of the reload link.
        String url = itemUrlMap.get(title);
        if (url != null && !url.isEmpty()) {
            initPlaceholder(true);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            initPlaceholder(false);
            setErrorState();
        }

        webView.setWebViewClient(new OpenPhoneInDialerWebViewClient(this) {

            {
                // Instance initializer of the anonymous client, registering the hide-progress
                // listener on its superclass.
                setOnPageFinishedListener((v, u) -> progressBar.setVisibility(View.GONE));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for reloads too, so the error placeholder is hidden as soon as a new load
                // begins.
                tvPlaceholder.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished still fires after a failed load; the cleared flag keeps the page
                // hidden and the placeholder showing.
                if(isLoadSuccessful) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                setErrorState();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only an HTTP error for the main document, compared case-insensitively with the
                // WebView's current URL, switches to the error state; a failed image or script
                // leaves the page visible.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        request.getUrl().toString().compareToIgnoreCase(webView.getUrl()) == 0) {
                    setErrorState();
                }
            }
        });

        // Loading starts only after the final client is set, so its callbacks see every event of
        // this load.
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticUtils.sendScreenView("WEB_ACTIVITY");
        // Repeated on each resume so a preference changed elsewhere takes effect on return.
        checkOrientation();
    }

    /**
     * When the preference allows it the orientation is left unrestricted; otherwise the
     * orientation declared for this activity in the manifest is requested again, undoing an
     * earlier unspecified request. A failed lookup is only logged and leaves the orientation as it
     * was.
     */
    private void checkOrientation() {
        IPreferencesInteractor preferencesInteractor = dataProvider.localStateInteractor().preferences();
        if (preferencesInteractor.isUnspecifiedScreenOrientationAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            try {
                setRequestedOrientation(getPackageManager().getActivityInfo(getComponentName(), 0).screenOrientation);
            } catch (PackageManager.NameNotFoundException e) {
                Timber.e(e, "activity info not found");
            }
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "WEB_ACTIVITY";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back and is reported as handled; every other item is left to
        // the superclass.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * With false a plain message is shown; with true the message gets a tappable part that reloads
     * the page.
     */
    private void initPlaceholder(boolean showReloadButton) {
        if(!showReloadButton) {
            tvPlaceholder.setText(getString(R.string.webview_placeholder_empty_url));
        }
        else {
            String placeholderText = getString(R.string.webview_placeholder);
            String clickableText = getString(R.string.webview_clickable_text);
            SpannableString placeholderSpannableText = new SpannableString(placeholderText);
            // For example, a text "Page not loaded. Retry" with clickable text "Retry" gives
            // position 17, so both spans cover 17 to 22.
            int clickablePosition = placeholderText.indexOf(clickableText);
            // If the clickable text is not found, no text is set and the view keeps the text it
            // had before.
            if(clickablePosition != -1) {
                ClickableSpan reloadClick = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Resets the flag and shows the progress bar before reloading, so the next
                        // finished load shows the page again.
                        setLoadingState();
                        webView.reload();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link is marked only by the colour span below, not by an underline.
                        ds.setUnderlineText(false);
                    }
                };
                placeholderSpannableText.setSpan(reloadClick, clickablePosition
                        , clickablePosition + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_project));
                placeholderSpannableText.setSpan(colorSpan, clickablePosition
                        , clickablePosition + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod taps would not reach the ClickableSpan.
                tvPlaceholder.setMovementMethod(LinkMovementMethod.getInstance());
                tvPlaceholder.setText(placeholderSpannableText);
            }
        }
    }

    /**
     * Hides both the page and the progress bar so only the placeholder stays visible.
     */
    private void setErrorState() {
        isLoadSuccessful = false;
        tvPlaceholder.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void setLoadingState() {
        isLoadSuccessful = true;
        tvPlaceholder.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
