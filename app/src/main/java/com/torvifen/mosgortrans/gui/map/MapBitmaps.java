/*
 * Builds the marker bitmaps a map shows for vehicles, navigator arrows and walking segments, and
 * looks up colors by transport type. The vehicle and navigator builders normalize the azimuth,
 * form a BitmapKey from type, text and azimuth, and return the cached bitmap if its weak reference
 * is still live. Otherwise they draw a new bitmap sized from the screen density and store it.
 * Large icons have their own map, small vehicle and navigator icons share one map, and tiny icons
 * use a third. Walking labels are drawn fresh on every call and never cached.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.res.ResourcesCompat;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.util.BitmapUtils;
import com.torvifen.mosgortrans.util.MapUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MapBitmaps {

    private static final int SMALL_ICON_SIZE = 108;
    private static final int TROLLEY_ICON_X = 375;
    private static final int TROLLEY_ICON_Y = 109;
    private static final int TRAM_ICON_X = 375;
    private static final int TRAM_ICON_Y = 109;
    private static final int LARGE_ICON_X = 375;
    private static final int LARGE_ICON_Y = 109;
    private static final int TINY_ICON_SIZE = 60;

    public static final int ONE_CHAR = 100;

    /**
     * Cache hits rely on BitmapKey's equals and hashCode. Values are weak references, so an entry
     * can outlive its bitmap; a cleared entry is rebuilt and overwritten on the next request.
     */
    Map<BitmapKey, WeakReference<Bitmap>> smallIcons;
    Map<BitmapKey, WeakReference<Bitmap>> tinyIcons;
    Map<BitmapKey, WeakReference<Bitmap>> largeIcons;

    public MapBitmaps() {
        smallIcons = new HashMap<>();
        tinyIcons = new HashMap<>();
        largeIcons = new HashMap<>();
    }

    /**
     * BIKE maps to R.color.bike rather than a transparent variant. Every type not listed, METRO
     * included, falls back to gray, and a null type throws NullPointerException because the switch
     * reads the enum.
     */
    @ColorRes
    public static int getColorResByTransportType(TransportTypes transportType) {
        int result;

        switch (transportType) {
            case BUS:
                result = R.color.bus_transparent;
                break;
            case TRAM:
                result = R.color.tram_transparent;
                break;
            case TROLLEY:
                result = R.color.trolley_transparent;
                break;
            case AEROEXPRESS:
                result = R.color.aeroexpress_transparent;
                break;
            case SUBURBANTRAIN:
                result = R.color.suburban_train_transparent;
                break;
            case TAXI:
                result = R.color.taxi_transparent;
                break;
            case BIKE:
                result = R.color.bike;
                break;
            default:
                result = R.color.gray;
        }

        return result;
    }

    @ColorRes
    public static int getMetroTransparentColor(String metroName) {
        int result;

        if (metroName.equalsIgnoreCase("01")) result = R.color.metro_1_transparent;
        else if (metroName.equalsIgnoreCase("02")) result = R.color.metro_2_transparent;
        else if (metroName.equalsIgnoreCase("03")) result = R.color.metro_3_transparent;
        else if (metroName.equalsIgnoreCase("04")) result = R.color.metro_4_transparent;
        else if (metroName.equalsIgnoreCase("05")) result = R.color.metro_5_transparent;
        else if (metroName.equalsIgnoreCase("06")) result = R.color.metro_6_transparent;
        else if (metroName.equalsIgnoreCase("07")) result = R.color.metro_7_transparent;
        else if (metroName.equalsIgnoreCase("08")) result = R.color.metro_8_transparent;
        else if (metroName.equalsIgnoreCase("08A")) result = R.color.metro_8a_transparent;
        else if (metroName.equalsIgnoreCase("09")) result = R.color.metro_9_transparent;
        else if (metroName.equalsIgnoreCase("10")) result = R.color.metro_10_transparent;
        else if (metroName.equalsIgnoreCase("11")) result = R.color.metro_11_transparent;
        else if (metroName.equalsIgnoreCase("12")) result = R.color.metro_12_transparent;
        else if (metroName.equalsIgnoreCase("13")) result = R.color.metro_13_transparent;
        else if (metroName.equalsIgnoreCase("14")) result = R.color.metro_14_transparent;
        else if (metroName.equalsIgnoreCase("17")) result = R.color.metro_17_transparent;
        else result = R.color.metro_1_transparent; // Неизвестный цвет

        return result;
    }

    /**
     * metroName is read only when the type is METRO; every other type goes through
     * getColorResByTransportType.
     */
    public static int getColorByTransportType(Context context, TransportTypes transportType, String metroName) {
        if (transportType.equals(TransportTypes.METRO)) {
            // This branch uses the single-argument getColor on every API level.
            return context.getResources().getColor(getMetroTransparentColor(metroName));
        } else {
            // From API 23 the theme-aware overload is used with a null theme; older levels only
            // have the single-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                return context.getResources().getColor(getColorResByTransportType(transportType), null);
            } else {
                return context.getResources().getColor(getColorResByTransportType(transportType));
            }
        }

    }

    // Большая иконка
    public Bitmap makeIcon1(Context c, TransportTypes transportType, String text, int azimuth) {
        // Scales both the text size and the bitmap height; 0.8 makes the drawn icon 80% of its
        // hitbox.
        float lostSizePercent = 0.8f; // настоящий размер иконки по отношению к хитбоксу.
        azimuth = MapUtils.normalizeAzimuth(azimuth);
        Resources r = c.getResources();
        BitmapKey bitmapKey = new BitmapKey(transportType, text, azimuth);
        // Unlike the small and tiny icons, this key includes the route text, so each route number
        // gets its own large bitmap.
        if (largeIcons.containsKey(bitmapKey)) {
            if (largeIcons.get(bitmapKey).get() != null) {
                return largeIcons.get(bitmapKey).get();
            }
        }
        float dpk = r.getDisplayMetrics().density;
        // Example: at density 2.0, mult is 0.4 * 2 / 1.3 ≈ 0.615.
        double mult = 0.4 * dpk / 1.3;
        // All three coordinate pairs hold the same numbers, so the switch below leaves the size
        // unchanged for every type.
        float trolleyIconX = TROLLEY_ICON_X, trolleyIconY = TROLLEY_ICON_Y, tramIconX = TRAM_ICON_X, tramIconY = TRAM_ICON_Y, largeIconX = LARGE_ICON_X, largeIconY = LARGE_ICON_Y;

        // получаем картинку с указателем
        switch (transportType) {
            case TROLLEY:
                largeIconX = trolleyIconX;
                largeIconY = trolleyIconY;
                break;
            case TRAM:
                largeIconX = tramIconX;
                largeIconY = tramIconY;
                break;
        }
        int br_length = (int) (text.length() * ONE_CHAR * mult);

        // текст номера маршрута
        Paint textPaint = new Paint();
        textPaint.setColor(getColorByTransportType(c, transportType, null));
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // At density 2.0 the text size is 16 * 0.8 * 2 = 25.6 px.
        textPaint.setTextSize(16 * lostSizePercent * dpk);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // width fits the arrow icon plus the measured route text
        float iconHeight = (float) mult * largeIconY * lostSizePercent;
        // Continuing the density 2.0 example, iconHeight ≈ 0.615 * 109 * 0.8 ≈ 53.7. The bitmap is
        // therefore 53 px high and about 112.7 px plus the measured text width wide, truncated to
        // an int.
        Bitmap b = Bitmap.createBitmap((int) (2.1f * iconHeight + bounds.width()), (int) iconHeight, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(b);
        GeoObjectDrawable geoObjectDrawable = new GeoObjectDrawable(r, transportType, azimuth);
        geoObjectDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        geoObjectDrawable.draw(canvas);

        // The text starts at 0.95 or 1.1 icon heights, depending on which side of the arrow
        // MapUtils places the label. The baseline centers the measured text bounds vertically:
        // with height 53.7 and bounds 19 px high, it lands at 53.7 - 17.35 ≈ 36.3.
        canvas.drawText(text, MapUtils.isIconAndTextOnLeftFromArrow(azimuth) ? iconHeight * 0.95f : iconHeight * 1.1f, iconHeight - (iconHeight - bounds.height()) / 2, textPaint);

        // тень
        b = BitmapUtils.addShadow(b, b.getHeight(), b.getWidth(), Color.BLACK, 2, 1f, 2);
        // The bitmap returned by addShadow, not the one drawn before it, is what gets cached and
        // returned.
        largeIcons.put(bitmapKey, new WeakReference<>(b));
        return b;
    }

    public Bitmap makeSmallIcon1(Context c, TransportTypes transportType, String text, int azimuth) {
        float lostSizePercent = 0.85f;
        azimuth = MapUtils.normalizeAzimuth(azimuth);
        Resources r = c.getResources();
        // The text is left out of the key, so every route of the same type and azimuth shares one
        // small bitmap.
        BitmapKey bitmapKey = new BitmapKey(transportType, "", azimuth);
        Bitmap b;
        if (smallIcons.containsKey(bitmapKey)) {
            if (smallIcons.get(bitmapKey).get() != null) {
                return smallIcons.get(bitmapKey).get();
            }
        }
        double mult = 0.35 * r.getDisplayMetrics().density / 1.3;
        // Square side at density 2.0 is 0.35 * 2 / 1.3 * 108 * 0.85 ≈ 49.4, truncated to 49 px.
        b = Bitmap.createBitmap((int) (mult * SMALL_ICON_SIZE * lostSizePercent), (int) (mult * SMALL_ICON_SIZE * lostSizePercent), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(b);
        GeoObjectDrawableSmall geoObjectDrawableSmall = new GeoObjectDrawableSmall(r, transportType, azimuth);
        geoObjectDrawableSmall.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        geoObjectDrawableSmall.draw(canvas);

        smallIcons.put(bitmapKey, new WeakReference<>(b));
        return b;
    }

    public Bitmap makeNavIcon(Context context, boolean type, int azimuth) {
        // At 1.1, the navigator arrow comes out larger than a small vehicle icon built from the
        // same base size.
        float lostSizePercent = 1.1f;
        azimuth = MapUtils.normalizeAzimuth(azimuth);
        Resources r = context.getResources();
        // The UNKNOWN type with text "navigatortrue" or "navigatorfalse" keeps these entries apart
        // from small vehicle icons, whose key text is empty, even though both live in smallIcons.
        BitmapKey bitmapKey = new BitmapKey(TransportTypes.UNKNOWN, "navigator" + type, azimuth);
        Bitmap b;
        if (smallIcons.containsKey(bitmapKey)) {
            if (smallIcons.get(bitmapKey).get() != null) {
                return smallIcons.get(bitmapKey).get();
            }
        }
        double mult = 0.35 * r.getDisplayMetrics().density / 1.3;
        // At density 2.0 the side is 0.538 * 108 * 1.1 ≈ 63.97, truncated to 63 px.
        b = Bitmap.createBitmap((int) (mult * SMALL_ICON_SIZE * lostSizePercent), (int) (mult * SMALL_ICON_SIZE * lostSizePercent), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(b);
        NavigatorDrawable geoObjectDrawableSmall = new NavigatorDrawable(r, type, azimuth);
        geoObjectDrawableSmall.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        geoObjectDrawableSmall.draw(canvas);

        smallIcons.put(bitmapKey, new WeakReference<>(b));
        return b;
    }

    // Крошечная иконка
    public Bitmap makeTinyIcon1(Context c, TransportTypes transportType, String text, int azimuth) {
        float lostSizePercent = 0.5f;

        azimuth = MapUtils.normalizeAzimuth(azimuth);
        Resources r = c.getResources();
        // As with small icons, the text is not part of the key.
        BitmapKey bitmapKey = new BitmapKey(transportType, "", azimuth);
        Bitmap b;
        // Testing get for null works like containsKey elsewhere, since only non-null references
        // are ever stored.
        if ((tinyIcons.get(bitmapKey) != null)) {
            if (tinyIcons.get(bitmapKey).get() != null) {
                return tinyIcons.get(bitmapKey).get();
            }
        }

        double mult = 0.35 * r.getDisplayMetrics().density / 1.3;
        // At density 2.0 the side is 0.538 * 60 * 0.5 ≈ 16.2, truncated to 16 px.
        b = Bitmap.createBitmap((int) (mult * TINY_ICON_SIZE * lostSizePercent), (int) (mult * TINY_ICON_SIZE * lostSizePercent), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(b);

        // The bus drawable is the default, so every type other than trolley, tram and taxi is
        // drawn as a bus.
        Drawable myDrawable = r.getDrawable(R.drawable.tiny_icon_bus);
        if (transportType == TransportTypes.TROLLEY) {
            myDrawable = r.getDrawable(R.drawable.tiny_icon_troll);
        }
        if (transportType == TransportTypes.TRAM) {
            myDrawable = r.getDrawable(R.drawable.tiny_icon_tram);
        }
        if (transportType == TransportTypes.TAXI) {
            myDrawable = r.getDrawable(R.drawable.tiny_icon_taxi);
        }

        myDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        myDrawable.draw(canvas);

        tinyIcons.put(bitmapKey, new WeakReference<>(b));

        return b;
    }

    /**
     * Draws the walking drawable on the left and the time text to its right on a fixed-size
     * bitmap. The width does not depend on the text length, so text running past the edge is cut
     * off by the canvas. Nothing is cached.
     */
    public Bitmap makeWalkingIcon(Context c, String time) {
        Resources r = c.getResources();
        float dpk = r.getDisplayMetrics().density;
        double mult = 0.9 * dpk / 1.3;
        // Width-to-height ratio used to size the walking drawable from the bitmap height.
        double paddingRatio = 0.6341463414634146;
        // At density 2.0, mult ≈ 1.385, giving a 221 x 56 px bitmap.
        Bitmap b = Bitmap.createBitmap((int) (160 * mult), (int) (41 * mult), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(b);

        Drawable walking_icon = ResourcesCompat.getDrawable(r, R.drawable.walking_icon, null);
        walking_icon.setBounds(0, 0, (int) (paddingRatio * canvas.getHeight()), canvas.getHeight());
        walking_icon.draw(canvas);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.argb(255, 26, 52, 74));
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(16 * dpk);
        textPaint.setAntiAlias(true);
        // In the 56 px example, text starts at (int)(0.634 * 56 * 1.3) = 46. Its baseline is at 3
        // * 56 / 4 + 32 / 3 = 42 + 10.67 ≈ 52.7, where 3 * height / 4 is integer division.
        canvas.drawText(time, (int) (paddingRatio * canvas.getHeight() * 1.3), 3 * canvas.getHeight() / 4 + (textPaint.getTextSize()) / 3,
                textPaint);
        return b;
    }

    /**
     * Sizes the bitmap exactly to the measured bounds of the time text, with no icon. An empty
     * string gives zero width, which Bitmap.createBitmap rejects with IllegalArgumentException.
     */
    public Bitmap makeWalkingIconNoMan(Context c, String time) {
        Resources r = c.getResources();
        float dpk = r.getDisplayMetrics().density;
        int textColor = Color.argb(255, 26, 52, 74);
        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * dpk);
        Rect boundsTime = new Rect();
        textPaint.getTextBounds(time, 0, time.length(), boundsTime);
        Bitmap b = Bitmap.createBitmap(boundsTime.width(), boundsTime.height(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(b);
        // With CENTER alignment the x coordinate marks the middle of the text, and the baseline
        // sits on the bitmap's bottom edge.
        canvas.drawText(time, (float) canvas.getWidth() / 2,canvas.getHeight(),
                textPaint);
        return b;
    }

}
