/*
 * Draws an arrow icon turned by a fixed azimuth, for use as a map marker image. setBounds renders
 * the chosen icon once into an offscreen square bitmap: the nav_arrow drawable when active, the
 * pale vector icon otherwise. draw then only paints that bitmap through a rotation matrix, so
 * setBounds must run before draw. Alpha and colour filters are not supported and throw.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.torvifen.mosgortrans.R;

public class NavigatorDrawable extends Drawable {
    private final VectorDrawableCompat vectorDrawableCompat;
    private final Drawable drawable;
    private final boolean active;
    private final int azimuth;
    private Bitmap arrowBitmap;

    public NavigatorDrawable(Resources resources, boolean active, int azimuth) {
        this.active = active;
        vectorDrawableCompat = VectorDrawableCompat.create(resources, active
                ? R.drawable.ic_navigation_red_700_24dp
                : R.drawable.ic_navigation_red_100_24dp, null);
        drawable = resources.getDrawable(R.drawable.nav_arrow);
        this.azimuth = azimuth;
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = new Matrix();

        // Rotation is in degrees about the bitmap centre; for a 48-pixel bitmap and azimuth 90,
        // the arrow turns a quarter turn clockwise about (24, 24).
        matrix.preRotate(azimuth, arrowBitmap.getWidth() / 2, arrowBitmap.getHeight() / 2);
        canvas.drawBitmap(arrowBitmap, matrix, null);
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        vectorDrawableCompat.setBounds(left, top, right, bottom);
        drawable.setBounds(left, top, right, bottom);

        // The side length comes from bottom alone, so bounds (0, 0, 48, 48) give a 48 by 48
        // bitmap. The icon is drawn into it immediately, and a fresh bitmap replaces it on every
        // call.
        arrowBitmap = Bitmap.createBitmap(bottom, bottom, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(arrowBitmap);
        if (active) {
            drawable.draw(c);
        } else {
            vectorDrawableCompat.draw(c);
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        vectorDrawableCompat.setBounds(bounds);
    }
}
