/*
 * Lets an activity get a photo from the user, copy it into the app's temp directory and hand back
 * the copy's path. getUserPhoto stores the activity, target view and listener, registers a local
 * broadcast receiver for "captured_image_path_event", then opens the take-or-choose dialog through
 * ImageUtils. The receiver unregisters itself on the first broadcast and, when a path is present
 * and a listener is set, copies the file on an IO thread. Files up to 4 MiB are copied as they
 * are, and larger ones are re-encoded at halved resolution until they fit. The listener call and
 * the Glide preview run on the main thread, and a failure shows a toast.
 */
package ua.raldara.Photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.common.io.Files;
import com.torvifen.mosgortrans.data.internal.disk.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.Callable;

import ru.mosgortrans.app.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoCaptureTool {


    /**
     * 4096 * 1024 = 4,194,304 bytes (4 MiB), the limit that both the plain copy check and the
     * resize loop test against.
     */
    private static final int ATTACH_MAX_SIZE = 4096 * 1024;

    Activity activity;
    ImageView targetImageView;
    private PhotoReceivingCompleteListener completelistener;

    private String capturedPhotoPath = null;
    /**
     * Keeps getUserPhoto from registering the receiver a second time when it is called again
     * before a broadcast arrives.
     */
    private boolean isReceiverRegistered = false;
    private BroadcastReceiver imagePathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering on every broadcast means each getUserPhoto call handles one result;
            // the flag is reset so the next call registers again.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(imagePathReceiver);
            isReceiverRegistered = false;
            String action = intent.getAction();
            if ("captured_image_path_event".equals(action)) {
                capturedPhotoPath = intent.getStringExtra("image_path");
                // A missing or empty path, or no listener, ends the flow without any message.
                if (capturedPhotoPath != null && capturedPhotoPath.length() > 0 && completelistener != null) {
                    copyAndShowAttachedImage(capturedPhotoPath, context);
                }
            }
        }
    };


    private void copyAndShowAttachedImage(String capturedPhotoPath, final Context context) {

        Observable<String> observable = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {

                File sourceImg = new File(capturedPhotoPath);
                File file2 = prepareTargetFile(capturedPhotoPath);
                String srcFileName = sourceImg.getName();
                // Takes the text after the last dot of the file name, so "IMG.PNG" gives "PNG" and
                // selects PNG; a name without a dot yields the whole name and falls to JPEG.
                String ext = srcFileName.substring(srcFileName.lastIndexOf('.') + 1);
                Bitmap.CompressFormat format;

                if ("png".equalsIgnoreCase(ext)) {
                    format = Bitmap.CompressFormat.PNG;
                } else {
                    format = Bitmap.CompressFormat.JPEG;
                }

                // For example, a 3 MB file is copied byte for byte in its own format, while a 6 MB
                // file goes through the resize loop.
                if (sourceImg.length() <= ATTACH_MAX_SIZE) {
                    Files.copy(sourceImg, file2);
                } else {
                    resizeAndSavePicture(capturedPhotoPath, file2, format);
                }
                return file2.getAbsolutePath();
            }

        });
        // The callable runs on the IO scheduler and its result arrives on the main thread; a
        // RuntimeException from the resize or an exception from the copy reaches the toast
        // handler.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(final String s) {
                                   // The listener is told about the new path before the preview is
                                   // loaded.
                                   completelistener.onPhotoReceived(s);
                                   activity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (targetImageView != null) {
                                               Glide.with(activity).load(s).into(targetImageView);
                                           }
                                       }
                                   });
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(context, R.string.error_attach_file, Toast.LENGTH_LONG).show();
                            }
                        });
    }

    /**
     * Each pass doubles the sample size before decoding, so the first pass decodes at half width
     * and height, then a quarter, and so on. Each pass overwrites file2 at quality 100 and the
     * loop stops once the file is within the limit. An IOException is wrapped in a
     * RuntimeException so it leaves the callable and reaches the error handler.
     */
    private void resizeAndSavePicture(String capturedPhotoPath, File file2, Bitmap.CompressFormat format) {
        boolean isOkSize = false;
        int sampleSize = 1;
        while (!isOkSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Compound assignment: sampleSize becomes 2, 4, 8, … and the same value is passed to
            // the decoder.
            options.inSampleSize = sampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(capturedPhotoPath, options);
            try {
                OutputStream outputStream = new FileOutputStream(file2);
                try {
                    if (!bitmap.compress(format, 100, outputStream)) {
                        throw new IOException("Failed to write image");
                    }
                    bitmap.recycle();
                } finally {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
            if (file2.length() <= ATTACH_MAX_SIZE) {
                isOkSize = true;
            } else {
                isOkSize = false;
            }


        }
    }

    @NonNull
    private File prepareTargetFile(String capturedPhotoPath) {
        // A random UUID name gives each attachment its own file in the temp directory, so earlier
        // copies are not overwritten.
        String uuid = UUID.randomUUID().toString();
        String extension;
        int idxOfDot = capturedPhotoPath.lastIndexOf('.');
        if (idxOfDot == -1) {
            extension = null;
        } else {
            extension = capturedPhotoPath.substring(idxOfDot + 1);
        }

        // Normalises the extension to "png" or "jpg" to match the format chosen from the file
        // name.
        if ("png".equalsIgnoreCase(extension)) {
            extension = "png";
        } else {
            extension = "jpg";
        }
        File tempDir = Utils.getTempFilesDir(activity);
        return new File(tempDir, uuid + (extension == null ? "" : ("." + extension)));
    }

    /**
     * Must be called before any broadcast arrives, because the receiver and the copy code use the
     * activity and listener stored here.
     */
    public void getUserPhoto(Activity activity, ImageView imageView, PhotoReceivingCompleteListener completelistener) {
        this.activity = activity;
        this.targetImageView = imageView;
        this.completelistener = completelistener;
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(imagePathReceiver, new IntentFilter("captured_image_path_event"));
            isReceiverRegistered = true;
        }
        ImageUtils.getInstance().selectImage(activity,
                activity.getString(R.string.take_photo_dialog_item),
                activity.getString(R.string.chose_photo_dialog_item),
                activity.getString(R.string.text_cancel),
                activity.getString(R.string.add_photo_dialog_title));
    }

    /**
     * Receives the absolute path of the copy in the temp directory.
     */
    public interface PhotoReceivingCompleteListener {
        void onPhotoReceived(String filePath);
    }
}
