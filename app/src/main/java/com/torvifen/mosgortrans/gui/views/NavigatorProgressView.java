package com.torvifen.mosgortrans.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.util.BitmapUtils;

import java.util.ArrayList;

/**
 * Draws a horizontal bar of colored segments, each given as a fraction of the width. The segment
 * containing the current position is full color up to it and uses reduced alpha after it. Start
 * and end markers sit at the edges, with an optional middle marker and a user marker at the
 * progress position. A parent fills the state through clear, addPart, setProgress and setProgressM
 * and then calls invalidate. The marker bitmaps are built on the first draw from that canvas
 * height and then kept.
 */
public class NavigatorProgressView extends View {
    /**
     * Factor applied to a segment color's alpha for the semi-transparent parts of the bar.
     */
    private float PROGRESS_COLOR_ALPHA = 0.5f;
    private Paint paint;

    private Bitmap userPointBitmap = null;
    private Bitmap pointABitmap = null;
    private Bitmap pointBBitmap = null;
    private Bitmap pointMBitmap = null;
    /**
     * Each pair holds a fraction of the width and an ARGB color, drawn in insertion order from
     * left to right.
     */
    private ArrayList<Pair<Double, Integer>> parts;
    private double progress;
    private boolean hasM = false;
    private double progressM;

    public NavigatorProgressView(Context context) {
        super(context);
        paint = new Paint();
        parts = new ArrayList<>();
        progress = 0.;
        progressM = 0.;
    }

    public NavigatorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        parts = new ArrayList<>();
        progress = 0.;
        progressM = 0.;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(128, 0, 255, 0));

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int cur = 0;
        // For a height of 90, the bar spans y 30 to 60 and the point bitmaps are 60 px square.
        int heightOffset = height / 3;
        int sideOffset = 7;
        // Segment rectangles are clamped to x between 8 and width minus 8.
        int sideOffsetUsed = 8;
        int top = 0 + heightOffset;
        int bottom = height - heightOffset;
        int progressDraw = (int) (progress * width);
        int progressDrawM = (int) (progressM * width);
        // draws parts progress
        for (Pair<Double, Integer> part : parts) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(part.second);

            // end is the segment's width in pixels; the segment spans from cur to cur plus end.
            int end = (int) (part.first * width);

            // Only the segment strictly containing progressDraw gets an opaque part; every other
            // segment, before or after it, is drawn semi-transparent. For width 1000, parts 0.3,
            // 0.5 and 0.2 and progress 0.5, the second segment is opaque from 300 to 500 and faded
            // from 500 to 800.
            if (progressDraw > cur && progressDraw < cur + end) {
                canvas.drawRect(Math.max(sideOffsetUsed, cur), top, Math.min(width - sideOffsetUsed, progressDraw), bottom, paint);    // complete opacity
                paint.setColor(adjustAlpha(part.second, PROGRESS_COLOR_ALPHA));
                canvas.drawRect(Math.max(sideOffsetUsed, progressDraw), top, Math.min(width - sideOffsetUsed, cur + end), bottom, paint); // semi transparent

                cur += end;
            } else {
                paint.setColor(adjustAlpha(part.second, PROGRESS_COLOR_ALPHA));
                canvas.drawRect(Math.max(sideOffsetUsed, cur), top, Math.min(width - sideOffsetUsed, cur + end), bottom, paint);

                cur += end;
            }
        }

        // The loop left a reduced alpha on the paint, which would otherwise fade the bitmaps as
        // well.
        paint.setAlpha(255);
        if (pointABitmap == null) {
            pointABitmap = getBitmapPoint(height - heightOffset, height - heightOffset, PointType.A);
        }
        if (pointBBitmap == null) {
            pointBBitmap = getBitmapPoint(height - heightOffset, height - heightOffset, PointType.B);
        }
        if (pointMBitmap == null) {
            pointMBitmap = getBitmapPoint(height - heightOffset, height - heightOffset, PointType.M);
        }
        if (pointABitmap != null && pointBBitmap != null) {
            canvas.drawBitmap(pointABitmap, 0, height / 2 - pointABitmap.getHeight() / 2, paint);
            canvas.drawBitmap(pointBBitmap, width - pointBBitmap.getWidth(), height / 2 - pointBBitmap.getHeight() / 2, paint);
        }
        if (pointMBitmap != null && hasM) {
            // The middle marker's left edge, not its center, is placed at the progress x.
            canvas.drawBitmap(pointMBitmap, progressDrawM, height / 2 - pointMBitmap.getHeight() / 2, paint);
        }

        // draw progress point
        if (userPointBitmap == null) {
            // For a height of 90 this gives an 83 px bitmap, drawn at y 3 with its left edge at
            // progressDraw.
            userPointBitmap = getBitmap(height - sideOffset, height - sideOffset);
        }
        if (userPointBitmap != null) {
            canvas.drawBitmap(userPointBitmap, progressDraw, 3, paint);
        }
    }

    private Bitmap getBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);

        Drawable geoObjectDrawable = getContext().getResources().getDrawable((R.drawable.nav_progress_user));
        geoObjectDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        geoObjectDrawable.draw(canvas);

        // The rendered drawable is handed to BitmapUtils.addShadow, and that result is what gets
        // cached.
        Bitmap bitmapWithShadow = BitmapUtils.addShadow(bitmap, bitmap.getHeight(), bitmap.getWidth(), Color.BLACK, 2, 1, 1);

        return bitmapWithShadow;
    }

    private Bitmap getBitmapPoint(int width, int height, PointType pointType) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);

        Drawable geoObjectDrawable;
        switch (pointType) {
            case A:
                geoObjectDrawable = getContext().getResources().getDrawable((R.drawable.nav_progress_a1));
                break;
            case M:
                // The middle marker and the default case use the same drawable as point A.
                geoObjectDrawable = getContext().getResources().getDrawable((R.drawable.nav_progress_a1));
                break;
            case B:
                geoObjectDrawable = getContext().getResources().getDrawable((R.drawable.nav_progress_b1));
                break;
            default:
                geoObjectDrawable = getContext().getResources().getDrawable((R.drawable.nav_progress_a1));
                break;
        }

        geoObjectDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        geoObjectDrawable.draw(canvas);

        return bitmap;
    }

    public int adjustAlpha(int color, float factor) {
        // For alpha 255 and factor 0.5, 127.5 rounds to 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * progressM and the cached bitmaps are left as they are; clearing hasM alone hides the middle
     * marker.
     */
    public void clear() {
        parts.clear();
        progress = 0;
        hasM = false;
    }

    public void addPart(double part, int color) {
        parts.add(Pair.create(part, color));
    }

    public void setProgress(double progress) {
        // Values are capped at 1; values below 0 pass through unchanged.
        this.progress = progress > 1. ? 1. : progress;
    }

    public void setProgressM(double progressM) {
        this.hasM = true;
        this.progressM = progressM > 1. ? 1. : progressM;
    }

    private enum PointType {
        A, M, B
    }
}
