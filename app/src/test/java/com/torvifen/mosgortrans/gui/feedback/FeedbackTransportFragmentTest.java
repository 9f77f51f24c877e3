/*
 * Exercises page 2 of the wizard, reached through FeedbackKit.toPage2. Summary and description
 * gate Next, the description has a live character counter, and the date defaults to today with a
 * picker that stops at today. Photos come from the camera or the gallery, up to five. The texts
 * reach the preferences after a delay, so the test waits for them. The date is checked in the
 * preferences after picking, and the address and photo list after Next. The second test covers the
 * camera when its permission is first denied and then granted.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.addFromCamera;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.addFromGallery;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.askForTheCamera;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.openWizard;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.png;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.provider;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.tap;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.toPage2;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.type;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Page 2 of the complaint wizard, the situation with its date, description counter and photos.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTransportFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void situationIsEnteredWithAPastDateCountedDescriptionAndUpToFivePhotos() throws Exception {
        FeedbackActivity activity = openWizard();
        IPreferencesInteractor prefs = provider().localStateInteractor().preferences();
        View page = toPage2(activity);
        View next = page.findViewById(R.id.button_next);
        EditText summary = (EditText) page.findViewById(R.id.field_summary);
        EditText description = (EditText) page.findViewById(R.id.description);
        TextView date = (TextView) page.findViewById(R.id.field_date);
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        // The date field starts at today, in the same day.month.year format.
        assertEquals(format.format(new Date()), date.getText().toString());
        assertFalse(next.isEnabled());

        type(summary, "Грубость водителя");
        assertFalse(next.isEnabled());
        type(description, "Водитель");
        // Eight characters typed leave 3492 on the counter.
        assertEquals("Осталось 3492 символа", ((TextView) page.findViewById(R.id.limitTextView)).getText().toString());
        assertTrue(next.isEnabled());
        // Next needs both texts, so clearing the summary turns it off again.
        type(summary, "");
        assertFalse(next.isEnabled());
        type(summary, "Грубость водителя");
        type(page.findViewById(R.id.field_situation_address), "Тверская ул., 1");
        // The texts reach the preferences later than the fields change, so this polls while
        // running the main looper.
        waitUntil("summary and description saved", () -> prefs.feedbackSummary().equals("Грубость водителя")
                && prefs.feedbackDescription().equals("Водитель"));

        // the picker offers no day after today
        tap(date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long maxDate = picker.getDatePicker().getMaxDate();
        // The picker's upper bound is now, give or take the minute the test allows, so no later
        // day can be picked.
        assertTrue(maxDate <= System.currentTimeMillis() && maxDate > System.currentTimeMillis() - 60000);
        // DatePicker months count from zero, so month 2 here is March, shown as 03 in the field.
        picker.updateDate(2024, 2, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("15.03.2024", date.getText().toString());
        // The preferences hold the date in milliseconds, formatted here to compare with the field.
        assertEquals("15.03.2024", format.format(new Date(prefs.feedbackDate())));

        View add = page.findViewById(R.id.btn_plus_img);
        RecyclerView photos = (RecyclerView) page.findViewById(R.id.list_doc);
        // One camera photo and four gallery photos make five, the count at which the add button
        // hides.
        addFromCamera(activity, add);
        for (int i = 1; i < 5; i++) {
            addFromGallery(activity, add, png(new File(activity.getCacheDir(), "photo" + i + ".png"), 40, 30));
        }
        assertEquals(5, photos.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, add.getVisibility());
        waitUntil("photo rows", () -> photos.getChildCount() > 0);
        // Removing the first row, the camera photo, frees a slot and brings the add button back.
        tap(photos.getChildAt(0).findViewById(R.id.remove));
        assertEquals(4, photos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.getVisibility());

        // Next writes the address and the photo paths joined by semicolons; the last path is the
        // fourth gallery file, so the order is kept.
        tap(next);
        assertEquals("Тверская ул., 1", prefs.feedbackAddress());
        String[] saved = prefs.feedbackPictures().split(";");
        assertEquals(4, saved.length);
        assertTrue(saved[3].endsWith("photo4.png"));
    }

    @Test
    public void takePhotoOpensTheCameraOnceItsPermissionIsGranted() throws Exception {
        FeedbackActivity activity = openWizard();
        View page = toPage2(activity);
        // The helper denies the camera permission before choosing take photo, so a permission
        // request is made instead of a camera start.
        ShadowActivity.PermissionsRequest request = askForTheCamera(activity, page.findViewById(R.id.btn_plus_img));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow first, then the result is delivered to the
        // activity as the system would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the grant, the camera intent is the activity's next start for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("camera not started", started);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
    }
}
