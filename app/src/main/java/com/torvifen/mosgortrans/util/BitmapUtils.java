/*
 * Draws a bitmap, fitted into a new ARGB bitmap, over a blurred coloured shadow that is cut from
 * its own shape and shifted by dx, dy.
 */
package com.torvifen.mosgortrans.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BitmapUtils {

    /**
     * Returns the bitmap scaled into dstWidth x dstHeight with a blurred shadow of the given colour
     * and size under it, the shadow moved by dx, dy.
     */
    public static Bitmap addShadow(Bitmap bm, int dstHeight, int dstWidth, int color, int size, float dx, float dy) {
        Bitmap mask = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ALPHA_8);

        Matrix scaleToFit = new Matrix();
        RectF src = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        // The fit area is smaller by the shift, so the shifted shadow still lands inside. For
        // example, dstWidth and dstHeight of 100 with dx and dy of 4 fit a 200x100 image into
        // 96x96, giving 96x48 at y 24, with its shadow at x 4 to 100.
        RectF dst = new RectF(0, 0, dstWidth - dx, dstHeight - dy);
        scaleToFit.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

        Matrix dropShadow = new Matrix(scaleToFit);
        dropShadow.postTranslate(dx, dy);

        Canvas maskCanvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskCanvas.drawBitmap(bm, scaleToFit, paint);
        // SRC_OUT keeps the shifted copy only where the unshifted one left the mask empty, so the
        // shadow is only the part the image will not cover.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        maskCanvas.drawBitmap(bm, dropShadow, paint);

        BlurMaskFilter filter = new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setMaskFilter(filter);
        paint.setFilterBitmap(true);

        Bitmap result = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Drawing an ALPHA_8 bitmap paints the paint colour through its alpha, and the mask filter
        // blurs that by size.
        canvas.drawBitmap(mask, 0, 0, paint);
        canvas.drawBitmap(bm, scaleToFit, null);
        mask.recycle();
        return result;
    }
}
