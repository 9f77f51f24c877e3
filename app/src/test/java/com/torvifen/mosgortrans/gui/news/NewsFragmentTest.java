/*
 * Opens the news screen through Shell under the ru locale and drives its WebView by calling the
 * shadow's WebViewClient callbacks by hand. It checks that the news URL on the test server is
 * requested, and that the progress bar, page and placeholder swap visibility on page start, finish
 * and error. It also checks that the placeholder's reload link asks for the URL again. A second
 * test, under the en locale, checks that opening the same menu item instead starts MainActivity at
 * route planning in a new, cleared task.
 */
package com.torvifen.mosgortrans.gui.news;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.main.Shell;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.main.Shell.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news page of the URL config in a WebView, its placeholder and reload; Russian only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class NewsFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void showsTheNewsPageAndReloadsItFromThePlaceholder() throws Exception {
        // Menu item 1 opens the news screen.
        NewsFragment news = Shell.openScreen(1, NewsFragment.class);
        WebView web = (WebView) news.getView().findViewById(R.id.webView);
        View progress = news.getView().findViewById(R.id.progressBar);
        TextView placeholder = (TextView) news.getView().findViewById(R.id.tv_news_placeholder);
        String url = server.baseUrl() + "news.html";

        waitUntil("news url", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
        // The progress bar shows from the moment the URL is requested until the page finishes.
        assertEquals(View.VISIBLE, progress.getVisibility());
        loaded(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // the page fails: only the placeholder shows
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(news.getString(R.string.webview_placeholder), placeholder.getText().toString());

        // its word "Обновить" asks for the URL again and loads it
        web.loadUrl("about:blank");
        // The placeholder's first clickable span is the reload word.
        ClickableSpan[] reload = ((Spanned) placeholder.getText()).getSpans(0, placeholder.length(), ClickableSpan.class);
        reload[0].onClick(placeholder);
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitUntil("news url again", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
        loaded(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** What the web engine reports for a page it has loaded. */
    private static void loaded(WebView web, String url) {
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    @Config(qualifiers = "en")
    public void outsideTheRuLocaleItGoesBackToRoutePlanning() throws Exception {
        MainActivity activity = Shell.start();
        // (the data layer sets the default locale to its app_lang, "ru", when the App starts)
        Locale.setDefault(Locale.ENGLISH);
        Shell.open(activity, 1);
        Intent intent;
        Intent main = null;
        // Drains every started intent and keeps the last one aimed at MainActivity.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                main = intent;
            }
        }
        assertNotNull(main);
        // The new-task and clear-task flags together make MainActivity the only screen left.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // Menu item 0, route planning, is passed under the activity's ARG_MENU_ITEM_ID key.
        assertEquals(0, main.getIntExtra(MainActivity.class.getName() + ".ARG_MENU_ITEM_ID", -1));
    }
}
