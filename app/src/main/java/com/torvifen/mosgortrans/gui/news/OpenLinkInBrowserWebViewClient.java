package com.torvifen.mosgortrans.gui.news;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import timber.log.Timber;

/**
 * WebViewClient, который показывает в WebView только загруженную страницу,
 * а ссылки с неё открывает в браузере.
 */
public class OpenLinkInBrowserWebViewClient extends WebViewClient {

    private final Context context;
    private OnPageFinishedListener mOnPageFinishedListener;
    private OnPageFailedListener mOnPageFailedListener;
    private OnPageStartedListener mOnPageStartedListener;

    public OpenLinkInBrowserWebViewClient(Context context) {
        this.context = context;
    }

    /**
     * Both overloads route through openInBrowser, so links behave the same before and after API 24.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openInBrowser(url);
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openInBrowser(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mOnPageStartedListener != null) {
            mOnPageStartedListener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mOnPageFinishedListener != null) {
            mOnPageFinishedListener.onPageFinished(view, url);
        }
    }

    /**
     * Called for the main page only (from API 23 the newer overload hands main-frame errors on to
     * this one).
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        pageFailed();
    }

    /**
     * Only an HTTP error of the page itself counts; failing images or scripts do not.
     */
    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame()) {
            pageFailed();
        }
    }

    private void pageFailed() {
        if (mOnPageFailedListener != null) {
            mOnPageFailedListener.onPageFailed();
        }
    }

    /**
     * Opens the link in another app and returns true, so the WebView keeps the current page.
     */
    private boolean openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "no app opens %s", url);
        }
        return true;
    }

    public interface OnPageFinishedListener {
        void onPageFinished(WebView webView, String url);
    }

    public interface OnPageFailedListener {
        void onPageFailed();
    }

    public interface OnPageStartedListener {
        void onPageStarted();
    }

    /**
     * Passing null removes the listener; the same holds for the other two setters.
     */
    public void setOnPageFinishedListener(@Nullable OnPageFinishedListener l) {
        mOnPageFinishedListener = l;
    }

    public void setOnPageFailedListener(@Nullable OnPageFailedListener l) {
        mOnPageFailedListener = l;
    }

    public void setmOnPageStartedListener(@Nullable OnPageStartedListener l) {
        mOnPageStartedListener = l;
    }
}
