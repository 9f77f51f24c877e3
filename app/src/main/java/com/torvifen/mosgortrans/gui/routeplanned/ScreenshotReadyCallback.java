/*
 * GoogleMap snapshot callback that receives the rendered map bitmap. It passes that bitmap, with
 * the source bitmap and the screenshot task captured at creation, to the task's static
 * combineBitmapAndShare step.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

final class ScreenshotReadyCallback implements GoogleMap.SnapshotReadyCallback {

    private final RoutePlannedFragment.CreateScreenshotTask task;
    private final Bitmap sourceBitmap;

    private ScreenshotReadyCallback(RoutePlannedFragment.CreateScreenshotTask task, Bitmap sourceBitmap) {
        this.task = task;
        this.sourceBitmap = sourceBitmap;
    }

    public static GoogleMap.SnapshotReadyCallback create(RoutePlannedFragment.CreateScreenshotTask task, Bitmap sourceBitmap) {
        return new ScreenshotReadyCallback(task, sourceBitmap);
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // The argument order is task, then the earlier source bitmap, then the fresh map snapshot.
        RoutePlannedFragment.CreateScreenshotTask.combineBitmapAndShare(task, sourceBitmap, bitmap);
    }
}
