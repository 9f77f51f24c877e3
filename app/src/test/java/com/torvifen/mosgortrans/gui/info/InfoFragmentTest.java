/*
 * Opens the info screen from the drawer with Russian resources, waits until the links from the URL
 * config are loaded, taps the fifth row and checks the intent sent to WebActivity. The intent
 * carries the tapped title together with the complete link list from the stub server.
 */
package com.torvifen.mosgortrans.gui.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.main.Shell;
import com.torvifen.mosgortrans.gui.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.main.Shell.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info links, from the drawer; a link opens the web page viewer with the URL config's links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class InfoFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void aLinkOpensTheWebPageViewerWithTheConfigsLinks() throws Exception {
        // Drawer item 8 is the info screen.
        InfoFragment info = Shell.openScreen(8, InfoFragment.class);
        RecyclerView list = (RecyclerView) info.getView().findViewById(R.id.links_list);
        // the links arrive from get_url_config
        waitUntil("links", () -> ReflectionHelpers.getField(info, "urls") != null
                && list.findViewHolderForAdapterPosition(4) != null);
        // Nine rows, one for each link in the config.
        assertEquals(9, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(4);
        assertEquals("Стоимость проезда", ((TextView) row.itemView.findViewById(R.id.link_name)).getText().toString());

        // Row 4 is the fifth link, the fare page.
        row.itemView.performClick();
        Intent web = shadowOf(info.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Стоимость проезда", web.getStringExtra(WebActivity.EXTRA_TITLE));
        String[] links = web.getStringArrayExtra(WebActivity.EXTRA_HYPERLINK);
        // All nine links go into the intent, not only the tapped one; index 4 lines up with the
        // tapped row, and the first and last entries show that the order of the config is kept.
        assertEquals(9, links.length);
        assertEquals(server.baseUrl() + "pages/rules.html", links[0]);
        assertEquals(server.baseUrl() + "pages/fairs.html", links[4]);
        assertEquals(server.baseUrl() + "pages/lost_stuff.html", links[8]);
    }
}
