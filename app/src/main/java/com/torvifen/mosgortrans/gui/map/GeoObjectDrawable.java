/*
 * Draws a vehicle marker for the map: a background, a transport icon and a direction arrow whose
 * drawable and rotation both come from the azimuth fixed at construction. The constructor picks
 * the vector drawables. setBounds sizes them and renders the arrow once into arrowBitmap, so
 * setBounds must run before draw. draw places the background and icon on one side and the arrow on
 * the other, with the side chosen by MapUtils.isIconAndTextOnLeftFromArrow, then rotates the
 * cached arrow to its quadrant and draws it with a shadow.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.util.BitmapUtils;
import com.torvifen.mosgortrans.util.MapUtils;

public class GeoObjectDrawable extends Drawable {

    private final TransportTypes transportTypes;
    private final VectorDrawableCompat arrow;
    private final VectorDrawableCompat background;
    private final VectorDrawableCompat transportIcon;
    /**
     * Set only in the constructor, which keeps the arrow drawable chosen there in step with the
     * rotation applied in draw.
     */
    private int azimuth;

    private GeoObject object = null;

    private int color = 0xFFFFFFFF;
    private Bitmap arrowBitmap;

    public GeoObjectDrawable(Resources res, TransportTypes transportTypes, int azimuth) {
        this.transportTypes = transportTypes;

        background = VectorDrawableCompat.create(res, R.drawable.map_geoobject_large_backgr, null);
        // The arrow drawable covers the angle within a 90-degree quadrant; draw adds the rotation
        // for the quadrant itself.
        arrow = VectorDrawableCompat.create(res, drawableFromAzimuth(transportTypes, azimuth), null);
        transportIcon = VectorDrawableCompat.create(res, getTransportIcon(transportTypes), null);

        this.azimuth = azimuth;
    }

    private int drawableFromAzimuth(TransportTypes transportTypes, int azimuth) {
        int drawableFromAzimuth;
        // Any other transport type uses the bus arrows.
        switch (transportTypes) {
            case BUS:
                drawableFromAzimuth = drawableFromAzimuthBus(azimuth);
                break;
            case TAXI:
                drawableFromAzimuth = drawableFromAzimuthTaxi(azimuth);
                break;
            case TROLLEY:
                drawableFromAzimuth = drawableFromAzimuthTroley(azimuth);
                break;
            case TRAM:
                drawableFromAzimuth = drawableFromAzimuthTram(azimuth);
                break;
            default:
                drawableFromAzimuth = drawableFromAzimuthBus(azimuth);
                break;
        }
        return drawableFromAzimuth;
    }

    private int getTransportIcon(TransportTypes transportTypes) {
        // BUS and any type without a case keep the bus icon.
        int iconRes = R.drawable.map_geoobject_bus_large;
        switch (transportTypes) {
            case TAXI:
                iconRes = R.drawable.map_geoobject_taxi_large;
                break;
            case TROLLEY:
                iconRes = R.drawable.map_geoobject_troley_large;
                break;
            case TRAM:
                iconRes = R.drawable.map_geoobject_tram_large;
                break;
        }
        return iconRes;
    }

    /**
     * Picks one of four icons from the angle within the quadrant, a = azimuth % 90: below 11 gives
     * _0000, below 33 gives _0225, below 56 gives _0450, and below 78 gives _0675. For azimuth
     * 135, a is 45, so _0450 is chosen and draw rotates it by 90. From 78 to 89 the _0000 icon
     * stays, because draw rounds those angles up a quadrant: 170 gives a = 80 and a rotation of
     * 180.
     */
    private int drawableFromAzimuthBus(int azimuth) {
        int iconRes = R.drawable.map_geoobject_bus_small_0000;
        int a = azimuth % 90;
        if (a < 11) {
            iconRes = R.drawable.map_geoobject_bus_small_0000;
        } else if (a < 33) {
            iconRes = R.drawable.map_geoobject_bus_small_0225;
        } else if (a < 56) {
            iconRes = R.drawable.map_geoobject_bus_small_0450;
        } else if (a < 78) {
            iconRes = R.drawable.map_geoobject_bus_small_0675;
        }
        return iconRes;
    }

    /**
     * Uses the same thresholds as drawableFromAzimuthBus, with taxi icons; the trolley and tram
     * variants below follow the same rule.
     */
    private int drawableFromAzimuthTaxi(int azimuth) {
        int iconRes = R.drawable.map_geoobject_taxi_small_0000;
        int a = azimuth % 90;
        if (a < 11) {
            iconRes = R.drawable.map_geoobject_taxi_small_0000;
        } else if (a < 33) {
            iconRes = R.drawable.map_geoobject_taxi_small_0225;
        } else if (a < 56) {
            iconRes = R.drawable.map_geoobject_taxi_small_0450;
        } else if (a < 78) {
            iconRes = R.drawable.map_geoobject_taxi_small_0675;
        }
        return iconRes;
    }

    private int drawableFromAzimuthTroley(int azimuth) {
        int iconRes = R.drawable.map_geoobject_troley_small_0000;
        int a = azimuth % 90;
        if (a < 11) {
            iconRes = R.drawable.map_geoobject_troley_small_0000;
        } else if (a < 33) {
            iconRes = R.drawable.map_geoobject_troley_small_0225;
        } else if (a < 56) {
            iconRes = R.drawable.map_geoobject_troley_small_0450;
        } else if (a < 78) {
            iconRes = R.drawable.map_geoobject_troley_small_0675;
        }
        return iconRes;
    }

    private int drawableFromAzimuthTram(int azimuth) {
        int iconRes = R.drawable.map_geoobject_tram_small_0000;
        int a = azimuth % 90;
        if (a < 11) {
            iconRes = R.drawable.map_geoobject_tram_small_0000;
        } else if (a < 33) {
            iconRes = R.drawable.map_geoobject_tram_small_0225;
        } else if (a < 56) {
            iconRes = R.drawable.map_geoobject_tram_small_0450;
        } else if (a < 78) {
            iconRes = R.drawable.map_geoobject_tram_small_0675;
        }
        return iconRes;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setObject(GeoObject object) {
        this.object = object;
    }

    @Override
    public void draw(Canvas canvas) {
        // Icon on the left: the background and icon fill the bounds unchanged, and the arrow is
        // shifted to the right end further down.
        if (MapUtils.isIconAndTextOnLeftFromArrow(azimuth)) {
            background.draw(canvas);
            transportIcon.draw(canvas);
        } else {
            // Otherwise the background is drawn twice, first shifted right by half the height and
            // then shifted to width minus height, and the icon is drawn at that right end.
            // setMatrix replaces the canvas matrix rather than combining with it, so the old
            // matrix is restored afterwards.
            Matrix matrixToLeft = new Matrix();
            matrixToLeft.postTranslate(getBounds().height() / 2, 0);
            Matrix matrixToRight = new Matrix();
            matrixToRight.postTranslate(getBounds().width() - getBounds().height(), 0);
            Matrix old = canvas.getMatrix();

            canvas.setMatrix(matrixToLeft);
            background.draw(canvas);
            canvas.setMatrix(matrixToRight);
            background.draw(canvas);

            transportIcon.draw(canvas);

            canvas.setMatrix(old);
        }

        // Rotate the arrow to its quadrant; the small icon already covers the angle within it
        Matrix matrix = new Matrix();
        // Adding 12 rounds to the nearest quadrant in step with the icon thresholds: 78 gives 90,
        // 80 gives 90, 100 gives 90, 200 gives 180.
        matrix.preRotate(((azimuth + 12) / 90) * 90, arrowBitmap.getWidth() / 2, arrowBitmap.getHeight() / 2);

        // Moves the arrow to the right end, a square whose side is the height, matching the square
        // bounds given to transportIcon and arrow.
        if (MapUtils.isIconAndTextOnLeftFromArrow(azimuth)) {
            matrix.postTranslate(getBounds().width() - getBounds().height(), 0);
        }

        // The shadowed bitmap is rebuilt from the cached arrow on every draw.
        Bitmap arrowBitmapWithShadow = BitmapUtils.addShadow(arrowBitmap, arrowBitmap.getHeight(), arrowBitmap.getWidth(),
                Color.BLACK, 2, 1, 1);
        canvas.drawBitmap(arrowBitmapWithShadow, matrix, null);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filters are not supported, so callers must not set them.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, so whatever lies behind the marker shows through.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The icon and arrow get a square whose side is bottom, which equals the height when top
        // is 0, as setBounds(Rect) passes it. The arrow is rendered once here into arrowBitmap,
        // which draw later rotates. Each resize allocates a new bitmap.
        super.setBounds(left, top, right, bottom);
        background.setBounds(left, top, right, bottom);
        transportIcon.setBounds(left, top, bottom, bottom);
        arrow.setBounds(left, top, bottom, bottom);
        arrowBitmap = Bitmap.createBitmap(bottom, bottom, Bitmap.Config.ARGB_8888);
        Canvas arrowCanvas = new Canvas(arrowBitmap);
        arrow.draw(arrowCanvas);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Re-applies the size at the origin. For example, a rect of (10, 20, 110, 60) becomes (0,
        // 0, 100, 40), so the square side is 40.
        super.setBounds(bounds);
        setBounds(0, 0, bounds.width(), bounds.height());
    }
}
