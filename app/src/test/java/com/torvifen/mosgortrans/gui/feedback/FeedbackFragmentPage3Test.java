/*
 * Checks page 3 of the wizard, reached through FeedbackKit.toPage3. Send is shown from the start
 * but is enabled only once name, email, phone and address are filled and exactly one reply
 * channel, email or post, is ticked. The first test toggles fields and channels and reads Send
 * after each step. The second shows that an incomplete email or a short phone keeps Send off and
 * colours the matching header red, and it waits for that colour because the colour changes later
 * than Send does.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.openWizard;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.tap;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.toPage3;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.type;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Page 3 of the complaint wizard, the reporter's details and reply channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentPage3Test {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void sendIsOnOnlyWithAllDetailsAndOneReplyChannel() throws Exception {
        View page = toPage3(openWizard());
        View send = page.findViewById(R.id.button_send);
        CheckBox byEmail = (CheckBox) page.findViewById(R.id.notify_by_email);
        CheckBox byPost = (CheckBox) page.findViewById(R.id.notify_by_post);
        assertTrue(send.isShown());
        assertFalse(send.isEnabled());

        type(page.findViewById(R.id.field_fio), "Иван Петров");
        type(page.findViewById(R.id.field_email), "ivan@example.ru");
        type(page.findViewById(R.id.et_phone), "9161234567");
        // Ten digits typed into the phone field come back formatted with the +7 prefix, brackets
        // and dashes.
        assertEquals("+7(916)123-45-67", ((TextView) page.findViewById(R.id.et_phone)).getText().toString());
        type(page.findViewById(R.id.field_reporter_address), "Москва, ул. Ленина, 1");
        // All text fields are filled but no channel is ticked yet, so Send stays off.
        assertFalse(send.isEnabled());

        tap(page.findViewById(R.id.feedback_email_item));
        assertTrue(byEmail.isChecked());
        assertTrue(send.isEnabled());
        // The two channels exclude each other: ticking post unticks email, and Send stays on with
        // one channel ticked.
        tap(page.findViewById(R.id.feedback_post_item));
        assertTrue(byPost.isChecked());
        assertFalse(byEmail.isChecked());
        assertTrue(send.isEnabled());
        // A second tap on the ticked channel unticks it, leaving none ticked, which turns Send
        // off.
        tap(page.findViewById(R.id.feedback_post_item));
        assertFalse(byPost.isChecked() || byEmail.isChecked());
        assertFalse(send.isEnabled());
        tap(page.findViewById(R.id.feedback_email_item));
        assertTrue(send.isEnabled());
        // Emptying the name turns Send off again even with a channel ticked.
        type(page.findViewById(R.id.field_fio), "");
        assertFalse(send.isEnabled());
    }

    @Test
    public void invalidEmailOrPhoneKeepsSendOffAndTurnsItsHeaderRed() throws Exception {
        View page = toPage3(openWizard());
        View send = page.findViewById(R.id.button_send);
        TextView emailHeader = (TextView) page.findViewById(R.id.field_email_header);
        TextView phoneHeader = (TextView) page.findViewById(R.id.phoneHeader);
        int red = page.getResources().getColor(R.color.red_two);
        int black = page.getResources().getColor(R.color.black_two);
        type(page.findViewById(R.id.field_fio), "Иван Петров");
        type(page.findViewById(R.id.field_reporter_address), "Москва, ул. Ленина, 1");
        tap(page.findViewById(R.id.feedback_email_item));

        // An email with nothing after the at sign is incomplete.
        type(page.findViewById(R.id.field_email), "ivan@");
        type(page.findViewById(R.id.et_phone), "9161234567");
        assertFalse(send.isEnabled());
        // The header colour is polled rather than read once, since it changes only after the
        // screen's delayed check has run on the main looper.
        waitUntil("email header red", () -> emailHeader.getCurrentTextColor() == red);

        type(page.findViewById(R.id.field_email), "ivan@example.ru");
        assertTrue(send.isEnabled());
        // Nine digits are one short of a full number, so Send goes off; the header of the now
        // complete email returns to black.
        type(page.findViewById(R.id.et_phone), "916123456");
        assertFalse(send.isEnabled());
        waitUntil("phone header red, email header black", () -> phoneHeader.getCurrentTextColor() == red
                && emailHeader.getCurrentTextColor() == black);
    }
}
