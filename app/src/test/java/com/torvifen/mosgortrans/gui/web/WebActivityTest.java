/*
 * Opens WebActivity with a title and an array of links and checks which page it loads and what it
 * shows on errors. links() builds the array in the order the info screen passes it, from the
 * URLConfig the settings interactor loads from the server. The first test calls the WebViewClient
 * callbacks by hand for page start, page finish and an HTTP error, then taps the reload span in
 * the placeholder. The second test checks a title that is not a link name, and a links array whose
 * length differs from the names, which throws IllegalStateException. The ru qualifier makes the
 * titles match the Russian link names.
 */
package com.torvifen.mosgortrans.gui.web;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.URLConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page viewer: the link name picks the URL by its index in link_names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class WebActivityTest {
    /**
     * Its baseUrl gives the page URLs the tests expect.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    /** The links as the info screen hands them on, from the server's URL config. */
    private static String[] links() {
        // toBlocking().first() blocks until the server's URL config has been read.
        URLConfig c = ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class)
                .settingsInteractor().getUrlConfig().toBlocking().first();
        // The order matters because the activity takes the URL at the same index as the title in
        // link_names; the tests expect the title "Бюро находок" to pick lost_stuff, the last
        // entry.
        return new String[]{c.rules(), c.rules_metro(), c.rules_aero(), c.rules_suburb(), c.fairs(),
                c.tariffs_aero(), c.tariffs_suburb(), c.controllers(), c.lost_stuff()};
    }

    /**
     * Builds and fully sets up the activity from an intent carrying the title and the links array.
     */
    private static WebActivity open(String title, String[] links) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_TITLE, title)
                .putExtra(WebActivity.EXTRA_HYPERLINK, links);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageOfTheLinkNameAndReloadsAfterAnError() throws Exception {
        WebActivity activity = open("Бюро находок", links());
        WebView web = (WebView) activity.findViewById(R.id.webView);
        TextView placeholder = (TextView) activity.findViewById(R.id.tv_web_placeholder);
        // The config from the server points at the server's own pages, so the expected URL is its
        // base URL plus the page path.
        String url = server.baseUrl() + "pages/lost_stuff.html";
        assertEquals("Бюро находок", activity.getSupportActionBar().getTitle().toString());
        // The shadow records the last loadUrl call; the progress bar shows while the page loads.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        // No page is actually loaded under Robolectric, so the test calls the client's callbacks
        // itself.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());

        // the page itself answers with an HTTP error: the placeholder with its reload word
        HttpError.report(web, url);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(activity.getString(R.string.webview_placeholder), placeholder.getText().toString());
        ((Spanned) placeholder.getText()).getSpans(0, placeholder.length(), ClickableSpan.class)[0].onClick(placeholder);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void anUnknownNameShowsTheEmptyUrlTextAndLinksNotMatchingTheNamesThrow() throws Exception {
        // A title that is not among the link names loads nothing and shows the empty-URL text
        // instead of the web view.
        WebActivity activity = open("Нет такой страницы", links());
        TextView placeholder = (TextView) activity.findViewById(R.id.tv_web_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(activity.getString(R.string.webview_placeholder_empty_url), placeholder.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());

        // A links array of one entry, shorter than the names, makes the activity throw while it is
        // being set up.
        try {
            open("Бюро находок", new String[]{server.baseUrl() + "pages/rules.html"});
            fail("no exception");
        } catch (IllegalStateException e) {
            assertEquals("Arrays link_names and link_paths must have same length", e.getMessage());
        }
    }

    /**
     * The engine's report of an HTTP error of the page (API 21 types, kept out of the test class
     * that JUnit loads outside Robolectric).
     */
    static final class HttpError {
        /**
         * Builds a main-frame GET request for url with no headers and passes it with a 404
         * response to the client's onReceivedHttpError, as the engine would for a failed page.
         */
        static void report(WebView web, String url) {
            WebResourceRequest page = new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return Uri.parse(url);
                }

                @Override
                public boolean isForMainFrame() {
                    return true;
                }

                @Override
                public boolean isRedirect() {
                    return false;
                }

                @Override
                public boolean hasGesture() {
                    return false;
                }

                @Override
                public String getMethod() {
                    return "GET";
                }

                @Override
                public Map<String, String> getRequestHeaders() {
                    return Collections.emptyMap();
                }
            };
            shadowOf(web).getWebViewClient().onReceivedHttpError(web, page,
                    new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        }
    }
}
