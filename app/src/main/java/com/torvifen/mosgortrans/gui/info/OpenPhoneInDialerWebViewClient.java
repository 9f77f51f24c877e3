/*
 * Besides sending phone links to the dialer, this client replaces any failed page with a short
 * error page and forwards page-finished events to an optional listener. Both URL-override
 * callbacks share one handler.
 */
package com.torvifen.mosgortrans.gui.info;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvifen.mosgortrans.R;

/**
 * WebViewClient, которые не загружает данный в WebView для telephone ссылок,
 * а открывает их в звонилке.
 */
public class OpenPhoneInDialerWebViewClient extends WebViewClient {

    /**
     * Used only to read the error string for the error page.
     */
    private Context context;
    private OnPageFinishedListener mOnPageFinishedListener;

    public OpenPhoneInDialerWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        final String customHtml = "<html><body><h1>"
                + context.getString(R.string.web_error)
                + "</h1></body></html>";
        // Loads the HTML as UTF-8 with no base or history URL, in place of the failed page.
        view.loadDataWithBaseURL(null, customHtml, "text/html", "UTF-8", null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result stops the WebView from loading the URL itself.
        return handleUri(view.getContext(), url);
    }

    /**
     * Overload used on API 24 and above; it passes the request URI on as a string.
     */
    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        return handleUri(view.getContext(), uri.toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // No listener is set by default, so the null check is needed.
        if (mOnPageFinishedListener != null) {
            mOnPageFinishedListener.onPageFinished(view, url);
        }
    }

    private boolean handleUri(Context context,
                              String uri) {
        final boolean b;
        // The prefix check is case-sensitive: "tel:123" opens the dialer with the number filled
        // in, while "TEL:123" is not matched and loads normally.
        if (uri.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no dialer app installed on this device
            }
            // Returns true even when no dialer handled the intent, so the WebView still does not
            // load the tel link.
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    public interface OnPageFinishedListener {
        void onPageFinished(WebView webView, String url);
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnPageFinishedListener(@Nullable OnPageFinishedListener l) {
        mOnPageFinishedListener = l;
    }
}
