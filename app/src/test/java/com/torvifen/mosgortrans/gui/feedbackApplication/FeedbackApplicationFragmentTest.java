/*
 * Drives the app-feedback form through Robolectric: typing fields, attaching photos from the
 * gallery and the camera, answering the camera permission prompt, and coming back to the form from
 * the back stack. All four tests share one stub server started once for the class. The first test
 * follows a complete send: what the server stored, how the photos were resized, and what the form
 * clears afterwards. The other tests cover when the send button is on, what a denied camera
 * permission does, and a form whose view has been rebuilt.
 */
package com.torvifen.mosgortrans.gui.feedbackApplication;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.main.Shell;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import stubserver.thrift.FeedbackEntity;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.addFromCamera;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.addFromGallery;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.askForTheCamera;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.dialogMessage;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.idleFor;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.png;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.tap;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.type;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App feedback with email, phone, message and up to 3 photos, sent to the server's add_feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackApplicationFragmentTest {
    /**
     * Shared by every test in the class, so a test that counts stored feedback compares against a
     * snapshot taken before it sends, not against zero.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void feedbackWithThreeResizedPhotosReachesTheServer() throws Exception {
        FeedbackApplicationActivity activity = Robolectric.buildActivity(FeedbackApplicationActivity.class).setup().get();
        View send = activity.findViewById(R.id.button_send);
        View add = activity.findViewById(R.id.btn_plus_img);
        RecyclerView photos = (RecyclerView) activity.findViewById(R.id.images_list);
        // Taken before sending, so the entry this test creates is the one at index before.
        int before = server.appFeedbackCount();
        // With every field empty, sending starts disabled.
        assertFalse(send.isEnabled());

        type(activity.findViewById(R.id.field_email), "anna@example.ru");
        type(activity.findViewById(R.id.et_phone), "9031112233");
        String message = "Спасибо за удобное приложение";
        type(activity.findViewById(R.id.et_message), message);
        // The 29-character message leaves 3471, which fits a 3500-character allowance minus the
        // typed length.
        assertEquals("Осталось 3471 символ",
                ((TextView) activity.findViewById(R.id.message_info)).getText().toString());
        // Email, phone and message are now all filled, which is enough to turn sending on even
        // before any photo is added.
        assertTrue(send.isEnabled());

        // A 3000×1200 image that is larger than the upload size, so it should come back scaled
        // down.
        addFromGallery(activity, add, png(new File(activity.getCacheDir(), "wide.png"), 3000, 1200));
        addFromGallery(activity, add, png(new File(activity.getCacheDir(), "small.png"), 40, 30));
        // Two photos are below the cap, so adding is still offered.
        assertEquals(View.VISIBLE, add.getVisibility());
        addFromCamera(activity, add);
        assertEquals(3, photos.getAdapter().getItemCount());
        // The camera photo is the third, which is the cap: the add button hides but keeps its
        // layout space, because it is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, add.getVisibility());

        tap(send);
        String success = activity.getString(R.string.text_feedback_send_success);
        // Sending is asynchronous, so the test polls until the dialog shows the success string and
        // only then reads the server.
        waitUntil("success dialog", () -> success.equals(dialogMessage()));
        assertEquals(before + 1, server.appFeedbackCount());
        // Read at index before, because earlier entries on the shared server belong to other
        // sends.
        FeedbackEntity sent = server.appFeedback().get(before);
        assertEquals("anna@example.ru", sent.getEmail());
        // The phone is optional in the stored entity, so it is read through get().
        assertEquals("9031112233", sent.getPhone().get());
        assertEquals(message, sent.getText());
        List<ByteBuffer> images = sent.getImages().get();
        assertEquals(3, images.size());
        // 3000×1200 arrives as 2000×800: two thirds of the size with the same 5:2 ratio, so the
        // longer side is brought down to 2000.
        BufferedImage wide = image(images.get(0));
        assertEquals(2000, wide.getWidth());
        assertEquals(800, wide.getHeight());
        BufferedImage small = image(images.get(1));
        // At 40 pixels wide the small image is below the limit and keeps its size.
        assertEquals(40, small.getWidth());

        // message and photos are cleared, the contacts kept
        assertEquals("", ((EditText) activity.findViewById(R.id.et_message)).getText().toString());
        // The photo list is emptied, so the add button is offered again.
        assertEquals(0, photos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("anna@example.ru", ((EditText) activity.findViewById(R.id.field_email)).getText().toString());
    }

    @Test
    public void invalidEmailOrPhoneKeepsSendOff() throws Exception {
        FeedbackApplicationActivity activity = Robolectric.buildActivity(FeedbackApplicationActivity.class).setup().get();
        View send = activity.findViewById(R.id.button_send);
        TextView emailHeader = (TextView) activity.findViewById(R.id.field_email_header);
        // The red is resolved from resources so that it can be compared with the header's current
        // text colour.
        int red = activity.getResources().getColor(R.color.red_two);
        // the form's first settled text (as restored) colours nothing
        idleFor(1200);

        type(activity.findViewById(R.id.et_message), "Не работает поиск");
        type(activity.findViewById(R.id.et_phone), "9031112233");
        // An email with no top-level domain keeps sending off even though the message and phone
        // are valid.
        type(activity.findViewById(R.id.field_email), "anna@example");
        assertFalse(send.isEnabled());
        // The header turns red only after a delay, so the test polls for the colour instead of
        // checking it at once.
        waitUntil("email header red", () -> emailHeader.getCurrentTextColor() == red);
        type(activity.findViewById(R.id.field_email), "anna@example.ru");
        // Completing the address is enough to turn sending back on.
        assertTrue(send.isEnabled());
        // Nine digits, one fewer than the number accepted above, turn sending off again.
        type(activity.findViewById(R.id.et_phone), "903111223");
        assertFalse(send.isEnabled());
    }

    @Test
    public void takePhotoStaysClosedWhenTheCameraIsDeniedButStorageGranted() throws Exception {
        FeedbackApplicationActivity activity = Robolectric.buildActivity(FeedbackApplicationActivity.class).setup().get();
        // Tapping add asks for the camera, and the permission request made by the activity is
        // returned for the test to answer.
        ShadowActivity.PermissionsRequest request = askForTheCamera(activity, activity.findViewById(R.id.btn_plus_img));
        // the prompt is itself started for a result; only what the answer starts is left
        shadowOf(activity).getNextStartedActivityForResult();

        // Results line up by index with requestedPermissions: here the first is denied and the
        // second granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Runs anything the answer posted to the main thread before checking what was started.
        shadowOf(Looper.getMainLooper()).idle();
        // Any activity started for a result at this point would be the camera.
        assertNull("camera started", shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void formBackFromTheBackStackStillTurnsSendOn() throws Exception {
        MainActivity activity = Shell.start();
        // Drawer item 6 opens the feedback form.
        Shell.open(activity, 6);
        waitUntil("feedback form", () -> Shell.isOpen(activity, FeedbackApplicationFragment.class));
        // The fragment instance is kept so that the test can later check that this same instance
        // becomes visible again.
        Fragment form = activity.getSupportFragmentManager().findFragmentByTag(FeedbackApplicationFragment.TAG);
        // route planning from the drawer covers the form; back (the first press only warns)
        // shows the same form with a new view
        Shell.open(activity, 0);
        waitUntil("route planning", () -> Shell.isOpen(activity, RoutePlanningFragment.class));
        activity.onBackPressed();
        activity.onBackPressed();
        waitUntil("feedback form again", form::isVisible);

        // Looked up again after the return, because the form now has a new view and the old button
        // no longer belongs to it.
        View send = activity.findViewById(R.id.button_send);
        type(activity.findViewById(R.id.field_email), "anna@example.ru");
        type(activity.findViewById(R.id.et_phone), "9031112233");
        type(activity.findViewById(R.id.et_message), "Спасибо");
        // Sending turns on in the rebuilt view as well, so the field watchers are attached to the
        // new view.
        assertTrue(send.isEnabled());
    }

    /**
     * Decodes an uploaded image; duplicate() reads the bytes without moving the shared buffer's
     * position, and ImageIO.read returns null for data it cannot decode.
     */
    private static BufferedImage image(ByteBuffer data) throws Exception {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }
}
