package ua.raldara.Photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.torvifen.mosgortrans.util.PhotoFileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * Asks the user for a photo from the camera or the gallery. The result comes to the activity's
 * onActivityResult: request code 111 for the camera (the photo is at mCurrentFilePhotoPath) and
 * 112 for the gallery (the picked uri, turned into a path by getFileFromGallery).
 */
public class ImageUtils {

    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_GALLERY = 112;
    private static final String PHOTO_PROVIDER_AUTHORITY = "com.torvifen.mosgortrans.photoprovider";

    /**
     * File the last camera request writes to; null until a camera request is made.
     */
    public static String mCurrentFilePhotoPath;

    private static final ImageUtils instance = new ImageUtils();

    private ImageUtils() {
    }

    public static ImageUtils getInstance() {
        return instance;
    }

    /**
     * Shows the three choices under the title; cancel only closes the dialog.
     */
    public void selectImage(final Activity activity, String takePhoto, String choosePhoto, String cancel, String title) {
        final String[] items = {takePhoto, choosePhoto, cancel};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        startCamera(activity);
                    } else if (which == 1) {
                        startGallery(activity);
                    } else {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void startCamera(Activity activity) {
        File file = getOutputMediaFile();
        if (file == null) {
            Timber.e("ImageUtils: no place for the photo");
            return;
        }
        mCurrentFilePhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From Android 7 a file uri may not leave the app, so the photo goes through the provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = PhotoFileProvider.getUriForFile(activity, PHOTO_PROVIDER_AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void startGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * The file path of a picked image: the media store's DATA column, or the path of a file uri.
     * Null when neither gives one.
     */
    public String getFileFromGallery(Uri uri, Context context) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Pictures/MosgortransPhotos/IMG_yyyyMMdd_HHmmss.jpg, the folder the feedback pages use; null
     * when the folder cannot be made.
     */
    private File getOutputMediaFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MosgortransPhotos");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(dir, "IMG_" + timeStamp + ".jpg");
    }
}
