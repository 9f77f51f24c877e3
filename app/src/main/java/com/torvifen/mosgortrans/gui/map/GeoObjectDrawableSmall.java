/*
 * Draws a small map marker for a vehicle by picking a vector icon from its transport type and
 * heading, rendering it into a bitmap, and rotating that bitmap by whole quarter turns. The
 * constructor chooses an icon that covers the heading's angle within a 90-degree quadrant.
 * setBounds with four ints renders the icon into a square bitmap. draw then rotates that bitmap
 * into the right quadrant. The four-int setBounds must run before draw, since only it creates the
 * bitmap.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.TransportTypes;

public class GeoObjectDrawableSmall extends Drawable {
  @NonNull private final VectorDrawableCompat vectorDrawableCompat;
  private int color = Color.WHITE;
  private int azimuth;
  @Nullable private Bitmap arrowBitmap;

  /**
   * The azimuth is kept for draw's coarse rotation. The vector is only created here and is not
   * rendered until setBounds.
   */
  public GeoObjectDrawableSmall(Resources res, TransportTypes transportType, int azimuth) {
    vectorDrawableCompat =
        VectorDrawableCompat.create(res, drawableFromTransportType(transportType, azimuth), null);
    this.azimuth = azimuth;
  }

  /**
   * Any type other than the four listed cases falls back to the bus icons.
   */
  private int drawableFromTransportType(TransportTypes transportType, int azimuth) {
    int drawableId;
    switch (transportType) {
      case TAXI:
        drawableId = drawableFromAzimuthTaxi(azimuth);
        break;
      case BUS:
        drawableId = drawableFromAzimuthBus(azimuth);
        break;
      case TROLLEY:
        drawableId = drawableFromAzimuthTroley(azimuth);
        break;
      case TRAM:
        drawableId = drawableFromAzimuthTram(azimuth);
        break;
      default:
        drawableId = drawableFromAzimuthBus(azimuth);
    }
    return drawableId;
  }

  /**
   * Picks one of four icons about 22.5 degrees apart from the heading's angle within its quadrant.
   * Angles 0–10 and 78–89 give 0000, 11–32 give 0225, 33–55 give 0450 and 56–77 give 0675. For
   * example, azimuth 200 leaves 20, which selects 0225.
   */
  private int drawableFromAzimuthBus(int azimuth) {
    int drawableId = R.drawable.map_geoobject_bus_small_0000;
    // Only the angle inside the quadrant matters here, because draw adds the whole quarter turns.
    azimuth %= 90;
    if (azimuth >= 11) {
      if (azimuth < 33) {
        drawableId = R.drawable.map_geoobject_bus_small_0225;
      } else if (azimuth < 56) {
        drawableId = R.drawable.map_geoobject_bus_small_0450;
      } else if (azimuth < 78) {
        drawableId = R.drawable.map_geoobject_bus_small_0675;
      }
    }
    return drawableId;
  }

  /**
   * Uses the same thresholds as the bus mapping, with taxi icons.
   */
  private int drawableFromAzimuthTaxi(int azimuth) {
    int drawableId = R.drawable.map_geoobject_taxi_small_0000;
    azimuth %= 90;
    if (azimuth >= 11) {
      if (azimuth < 33) {
        drawableId = R.drawable.map_geoobject_taxi_small_0225;
      } else if (azimuth < 56) {
        drawableId = R.drawable.map_geoobject_taxi_small_0450;
      } else if (azimuth < 78) {
        drawableId = R.drawable.map_geoobject_taxi_small_0675;
      }
    }
    return drawableId;
  }

  /**
   * Uses the same thresholds as the bus mapping, with trolley icons.
   */
  private int drawableFromAzimuthTroley(int azimuth) {
    int drawableId = R.drawable.map_geoobject_troley_small_0000;
    azimuth %= 90;
    if (azimuth >= 11) {
      if (azimuth < 33) {
        drawableId = R.drawable.map_geoobject_troley_small_0225;
      } else if (azimuth < 56) {
        drawableId = R.drawable.map_geoobject_troley_small_0450;
      } else if (azimuth < 78) {
        drawableId = R.drawable.map_geoobject_troley_small_0675;
      }
    }
    return drawableId;
  }

  /**
   * Uses the same thresholds as the bus mapping, with tram icons.
   */
  private int drawableFromAzimuthTram(int azimuth) {
    int drawableId = R.drawable.map_geoobject_tram_small_0000;
    azimuth %= 90;
    if (azimuth >= 11) {
      if (azimuth < 33) {
        drawableId = R.drawable.map_geoobject_tram_small_0225;
      } else if (azimuth < 56) {
        drawableId = R.drawable.map_geoobject_tram_small_0450;
      } else if (azimuth < 78) {
        drawableId = R.drawable.map_geoobject_tram_small_0675;
      }
    }
    return drawableId;
  }

  /**
   * arrowBitmap exists only after setBounds has run. Adding 12 before truncating matches the
   * fallback above: azimuth 80 rotates by 90, while 45 rotates by 0.
   */
  @Override public void draw(Canvas canvas) {
    Matrix matrix = new Matrix();
    // Rotate by whole quarter turns; the fine angle is baked into the chosen drawable.
    matrix.preRotate((azimuth + 12) / 90 * 90, arrowBitmap.getWidth() / 2,
        arrowBitmap.getHeight() / 2);
    canvas.drawBitmap(arrowBitmap, matrix, null);
  }

  /**
   * This drawable has no alpha or colour filter support, so callers must not set them.
   */
  @Override public void setAlpha(int alpha) {
    throw new UnsupportedOperationException();
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    throw new UnsupportedOperationException();
  }

  /**
   * The ARGB_8888 bitmap starts fully transparent, so any area the icon does not cover stays
   * see-through.
   */
  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * Renders the vector at these bounds into arrowBitmap, which draw reads. A size change needs
   * this call again so that the bitmap matches the new size.
   */
  @Override public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    vectorDrawableCompat.setBounds(left, top, right, bottom);
    // Both sides equal the bottom coordinate, which is the height only when top is 0.
    arrowBitmap = Bitmap.createBitmap(bottom, bottom,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(arrowBitmap);
    vectorDrawableCompat.draw(canvas);
  }

  /**
   * This overload updates the bounds only and leaves arrowBitmap as it was.
   */
  @Override public void setBounds(@NonNull Rect bounds) {
    super.setBounds(bounds);
    vectorDrawableCompat.setBounds(bounds);
  }
}
