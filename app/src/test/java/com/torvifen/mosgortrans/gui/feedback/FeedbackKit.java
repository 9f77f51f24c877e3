package com.torvifen.mosgortrans.gui.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the feedback screens: waiting while the main looper runs, finding and tapping
 * views by their text, opening the complaint wizard on a synced catalogue, small photo files.
 */
public final class FeedbackKit {

    private FeedbackKit() {
    }

    public static DataProvider provider() {
        return ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class);
    }

    /** Runs the main looper in frame steps until the condition holds, at most 15 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for the given real time (the screens' 1 s debounces run on real time). */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
    }

    public static String cached(String key) {
        return provider().dbCache().get(key).toBlocking().first();
    }

    /** The start-up sync, as MainActivity runs it, until the catalogue is in the cache. */
    public static void syncCatalog() throws Exception {
        FeedbackPresenter.loadCatalogOnStart(provider());
        waitUntil("catalogue cached", () -> !cached(FeedbackPresenter.CATALOG_QUERY).isEmpty());
    }

    /** The wizard on a synced catalogue, once page 1 lists the catalogue's prompt row. */
    public static FeedbackActivity openWizard() throws Exception {
        syncCatalog();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        String prompt = activity.getString(R.string.feedback_specify);
        waitUntil("page 1 rows", () -> find(activity.getWindow().getDecorView(), prompt) != null);
        return activity;
    }

    /** Page 1 to the leaf "Поведение водителя", then Next to page 2. */
    public static View toPage2(FeedbackActivity activity) throws Exception {
        View page1 = page(activity, FeedbackFragmentPage1.class).getView();
        choose(page1, activity.getString(R.string.feedback_specify), "Наземный транспорт");
        choose(page1, activity.getString(R.string.feedback_specify), "Поведение водителя");
        tap(page1.findViewById(R.id.button_next));
        return page(activity, FeedbackTransportFragment.class).getView();
    }

    /** Page 2 reached as toPage2, with summary and description, then Next to page 3. */
    public static View toPage3(FeedbackActivity activity) throws Exception {
        View page2 = toPage2(activity);
        type(page2.findViewById(R.id.field_summary), "Грубость водителя");
        type(page2.findViewById(R.id.description), "Водитель автобуса 101 нагрубил пассажиру");
        tap(page2.findViewById(R.id.button_next));
        return page(activity, FeedbackFragmentPage3.class).getView();
    }

    /** The message of the alert dialog on top, or null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static FeedbackFragment wizard(FeedbackActivity activity) {
        return (FeedbackFragment) activity.getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG);
    }

    public static <T extends Fragment> T page(FeedbackActivity activity, Class<T> type) {
        for (Fragment f : wizard(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Picks, as a user does, catalogue rows: the row showing the first text, then the second in the dialog it opens. */
    public static void choose(View root, String row, String item) throws Exception {
        click(root, row);
        waitUntil("list dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = ((MaterialDialog) dialog).getRecyclerView();
        waitUntil("dialog row " + item, () -> find(list, item) != null);
        click(list, item);
        waitUntil("dialog closed", () -> !dialog.isShowing());
    }

    /** Puts text into a field as typing does, and runs what the main looper was given. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button as a user can: only while it shows and is enabled. */
    public static void tap(View button) {
        assertTrue("not shown", button.isShown());
        assertTrue("not enabled", button.isEnabled());
        button.performClick();
        // ButterKnife's click listeners take the next click only after a posted reset has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the nearest clickable view around the text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible TextView under root whose text starts with the given text. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds a photo as a user does: the add button, "from gallery" and the gallery's answer with the picked file. */
    public static void addFromGallery(Activity activity, View addButton, File photo) {
        Intent pick = choosePhotoSource(activity, addButton, activity.getString(R.string.chose_photo_dialog_item));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a photo as a user does: the add button, "take photo" and a camera that writes a PNG where it is told. */
    public static void addFromCamera(Activity activity, View addButton) throws Exception {
        usePublicPictures();
        Intent capture = choosePhotoSource(activity, addButton, activity.getString(R.string.take_photo_dialog_item));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file behind the provider's uri (res/xml/photo_paths.xml: "pictures" is external Pictures)
        assertEquals("com.torvifen.mosgortrans.photoprovider", output.getAuthority());
        assertEquals("pictures", output.getPathSegments().get(0));
        png(new File(Environment.getExternalStorageDirectory(), "Pictures" + output.getPath().substring("/pictures".length())), 48, 32);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the add button and "take photo" without the camera permission; returns the permission prompt that follows. */
    public static ShadowActivity.PermissionsRequest askForTheCamera(Activity activity, View addButton) throws Exception {
        usePublicPictures();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tap(addButton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        return request;
    }

    private static void usePublicPictures() throws Exception {
        // as on a device, the public Pictures folder lies in the external storage the file provider serves;
        // each test has its own storage, so the provider's roots, kept once read in the process, are read anew
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static Intent choosePhotoSource(Activity activity, View addButton, String source) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(addButton);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        CharSequence[] items = shadowOf(dialog).getItems();
        int index = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(source)) {
                index = i;
            }
        }
        shadowOf(dialog).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started for " + source, started);
        return started.intent;
    }

    /** A small PNG photo of the given size. */
    public static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x40);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }
}
