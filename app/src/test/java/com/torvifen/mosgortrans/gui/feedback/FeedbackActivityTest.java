/*
 * Walks the feedback wizard's three pager pages under Robolectric with FeedbackKit helpers,
 * against a stub server whose recorded registrations show what was sent. The tests cover moving
 * between pages with next, back and up, and a full complaint with a date and two photos whose
 * request and files are checked field by field. They also cover the dialogs shown when a send is
 * refused, and the photo button coming back after five photos are sent. Page 2's text fields reach
 * the stored form only after a pause, so tests poll the preferences before sending, except one
 * that deliberately sends before then.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.views.NonSwipeableViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.addFromCamera;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.addFromGallery;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.choose;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.dialogMessage;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.openWizard;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.page;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.png;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.provider;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.tap;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.toPage2;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.type;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The complaint wizard's pages and its sending to the feedback server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Kept from start so that tests can compare the number of registrations before and after a
     * send.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void pagesGoForwardByNextAndBackByBackAndUpBeforeTheScreenCloses() throws Exception {
        FeedbackActivity activity = openWizard();
        NonSwipeableViewPager pager = (NonSwipeableViewPager) activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());

        View page1 = page(activity, FeedbackFragmentPage1.class).getView();
        // Picks a category and then an item inside it, both by visible text, before moving on.
        choose(page1, activity.getString(R.string.feedback_specify), "Остановки");
        choose(page1, activity.getString(R.string.feedback_specify), "Повреждённый павильон");
        tap(page1.findViewById(R.id.button_next));
        assertEquals(1, pager.getCurrentItem());

        View page2 = page(activity, FeedbackTransportFragment.class).getView();
        type(page2.findViewById(R.id.field_summary), "Разбито стекло");
        type(page2.findViewById(R.id.description), "Разбито стекло павильона");
        tap(page2.findViewById(R.id.button_next));
        assertEquals(2, pager.getCurrentItem());

        // Back and the toolbar's up both step one page back while an earlier page exists. Only
        // back on index 0 finishes the activity.
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void complaintWithTwoPhotosIsRegisteredAndThePagesAreCleared() throws Exception {
        FeedbackActivity activity = openWizard();
        // The server is shared by the whole class, so the new request is located by this count
        // rather than at a fixed index.
        int before = server.registrations().size();
        View page1 = page(activity, FeedbackFragmentPage1.class).getView();
        tap(page1.findViewById(R.id.l_complain));
        View page2 = toPage2(activity);
        type(page2.findViewById(R.id.field_summary), "Грубость водителя");
        type(page2.findViewById(R.id.field_situation_address), "Тверская ул., 1");
        type(page2.findViewById(R.id.description), "Водитель автобуса 101 нагрубил пассажиру");
        tap(page2.findViewById(R.id.field_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 means March.
        picker.updateDate(2024, 2, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The stored date is read back and later compared with details.date, so the test does not
        // depend on how the picked day is converted.
        long date = provider().localStateInteractor().preferences().feedbackDate();
        // A 40 by 30 PNG in the cache directory. Its bytes are kept to compare with the first
        // uploaded file.
        File gallery = png(new File(activity.getCacheDir(), "gallery.png"), 40, 30);
        byte[] galleryBytes = Files.readAllBytes(gallery.toPath());
        addFromGallery(activity, page2.findViewById(R.id.btn_plus_img), gallery);
        addFromCamera(activity, page2.findViewById(R.id.btn_plus_img));
        tap(page2.findViewById(R.id.button_next));
        // Stored picture paths are joined with ';', so two photos give two entries, which are also
        // used later to check deletion.
        String[] photos = provider().localStateInteractor().preferences().feedbackPictures().split(";");
        assertEquals(2, photos.length);

        sendFromPage3(activity);
        assertEquals(before + 1, server.registrations().size());
        StubServer.Registration registration = server.registrations().get(before);
        JsonObject appeal = new JsonParser().parse(registration.request).getAsJsonObject();
        // Compared as raw JSON text, so both the order and the string form of the values matter.
        assertEquals("[\"10\",\"12\"]", appeal.get("object").toString());
        assertEquals(1, appeal.get("type").getAsInt());
        JsonObject details = appeal.getAsJsonObject("details");
        assertEquals("Грубость водителя", details.get("summary").getAsString());
        assertEquals("Тверская ул., 1", details.get("address").getAsString());
        assertEquals(date, details.get("date").getAsLong());
        assertEquals("Водитель автобуса 101 нагрубил пассажиру", details.get("description").getAsString());
        JsonObject reporter = appeal.getAsJsonObject("reporter");
        assertEquals("Иван Петров", reporter.get("name").getAsString());
        assertEquals("ivan@example.ru", reporter.get("email").getAsString());
        assertEquals("9161234567", reporter.get("phone").getAsString());
        assertEquals("Москва, ул. Ленина, 1", reporter.get("address").getAsString());
        assertEquals("[\"email\"]", reporter.get("feedback").toString());
        // Uploaded files are keyed by position; the gallery photo is first because it was added
        // first.
        assertEquals(new HashSet<>(Arrays.asList("image 0", "image 1")), registration.files.keySet());
        assertTrue(Arrays.equals(galleryBytes, registration.files.get("image 0")));

        // pages 1 and 2 are cleared, the sent photo files deleted
        assertEquals("", provider().localStateInteractor().preferences().feedbackCatalogId());
        assertEquals("", provider().localStateInteractor().preferences().feedbackSummary());
        assertEquals("", ((EditText) page2.findViewById(R.id.description)).getText().toString());
        // Page 1 counts as reset when the chosen item is gone and the specify prompt is back.
        waitUntil("page 1 back at the catalogue's top", () -> FeedbackKit.find(page1, "Поведение водителя") == null
                && FeedbackKit.find(page1, activity.getString(R.string.feedback_specify)) != null);
        waitUntil("photo files deleted", () -> !new File(photos[0]).exists() && !new File(photos[1]).exists());

        // Dismissing the success dialog and running the main looper's queued work leads back to
        // MainActivity.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void sendShowsTheMissingFieldsDialogThenTheRulesDialog() throws Exception {
        FeedbackActivity activity = openWizard();
        View page2 = toPage2(activity);
        // Send within the description's 1 s pause: the stored form has no description yet
        long typed = System.currentTimeMillis();
        type(page2.findViewById(R.id.field_summary), "Грубость водителя");
        type(page2.findViewById(R.id.description), "Водитель автобуса 101 нагрубил пассажиру");
        tap(page2.findViewById(R.id.button_next));
        View page3 = page(activity, FeedbackFragmentPage3.class).getView();
        fillPage3(page3);
        tap(page3.findViewById(R.id.button_send));
        // Guards the premise: after 900 ms or more the description might already be stored, and
        // the first dialog would not be the missing-fields one.
        assertTrue("Send came too late", System.currentTimeMillis() - typed < 900);
        assertEquals(activity.getString(R.string.text_feedback_fields_not_filled), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // After the pause the form is complete. The next refusal is about the rules because page
        // 3's confirmation was never tapped.
        waitUntil("description saved", () -> !provider().localStateInteractor().preferences().feedbackDescription().isEmpty());
        tap(page3.findViewById(R.id.button_send));
        assertEquals(activity.getString(R.string.text_feedback_rules_not_accepted), dialogMessage());
        int before = server.registrations().size();
        // Lets queued work run for half a second to show that the refused send made no request.
        FeedbackKit.idleFor(500);
        assertEquals(before, server.registrations().size());
    }

    @Test
    public void sendingFivePhotosLetsPage2TakePhotosAgain() throws Exception {
        FeedbackActivity activity = openWizard();
        View page2 = toPage2(activity);
        type(page2.findViewById(R.id.field_summary), "Грубость водителя");
        type(page2.findViewById(R.id.description), "Водитель автобуса 101 нагрубил пассажиру");
        View add = page2.findViewById(R.id.btn_plus_img);
        for (int i = 0; i < 5; i++) {
            addFromGallery(activity, add, png(new File(activity.getCacheDir(), "photo" + i + ".png"), 40, 30));
        }
        // After the fifth photo the add button is INVISIBLE, so it still takes its layout space.
        assertEquals(View.INVISIBLE, add.getVisibility());
        tap(page2.findViewById(R.id.button_next));
        sendFromPage3(activity);

        // After a successful send the add button is shown again.
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    /** Fills page 3 with the reporter's details, asking for the answer by email. */
    private static void fillPage3(View page3) {
        type(page3.findViewById(R.id.field_fio), "Иван Петров");
        type(page3.findViewById(R.id.field_email), "ivan@example.ru");
        type(page3.findViewById(R.id.et_phone), "9161234567");
        type(page3.findViewById(R.id.field_reporter_address), "Москва, ул. Ленина, 1");
        // Picks email as the reply channel; the complaint test sees this as reporter.feedback
        // ["email"].
        tap(page3.findViewById(R.id.feedback_email_item));
    }

    /** Fills page 3 with the reporter's details, sends, and waits for the success dialog. */
    private static void sendFromPage3(FeedbackActivity activity) throws Exception {
        View page3 = page(activity, FeedbackFragmentPage3.class).getView();
        fillPage3(page3);
        // Accepting the rules here is what lets the send pass the rules check.
        tap(page3.findViewById(R.id.confirmation));
        // the summary and the description reach the stored form each after its own 1 s pause
        waitUntil("summary and description saved", () -> !provider().localStateInteractor().preferences().feedbackSummary().isEmpty()
                && !provider().localStateInteractor().preferences().feedbackDescription().isEmpty());
        tap(page3.findViewById(R.id.button_send));
        String success = activity.getString(R.string.text_feedback_send_success);
        // The send completes asynchronously through the stub server, so the dialog text is polled.
        waitUntil("success dialog", () -> success.equals(dialogMessage()));
    }
}
