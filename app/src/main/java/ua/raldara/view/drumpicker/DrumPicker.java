/*
 * Draws a vertically scrolling "drum" list of strings, where the item in the selection band is
 * emphasised by colour or alpha and text size. Touch events move nowTopPosition between
 * upMaxTopPosition and maxTopPosition. On release, the view either sets a fling speed or calls
 * roundingValue, which picks a target offset and selected index. onDraw advances the animation one
 * step per frame and invalidates itself, so drawing runs continuously. setValues supplies the data
 * and the initial selection, and onSizeChanged reapplies that selection once the view has a size.
 * A listener gets the offset every frame and the index on each rounding.
 */
package ua.raldara.view.drumpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvifen.mosgortrans.R;

import java.util.ArrayList;
import java.util.List;

public class DrumPicker extends View {
    public Context dataPickercontext = null;
    /**
     * Pixel offset of the list: 0 puts item 0 in the selection band and -k*valueHeight puts item k
     * there.
     */
    public int nowTopPosition = 0;           // Now Drum Value Scroll Top Position.
    private int valueHeight;
    /**
     * Set in onDraw to -(n-1)*valueHeight; for example, 10 items of height 28 give -252.
     */
    private int upMaxTopPosition = 0;        // Up Max Scroll Position.
    /**
     * Stays 0, so item 0 is the highest an upward drag can reach.
     */
    private int maxTopPosition = 0;          // Down Max Scroll Position.
    private int maxValueHeight = 0;
    @Nullable
    private List<String> dpvalues = new ArrayList<String>();         // DrumPicker data list.
    private int canvasW = 0;
    private int canvasH = 0;
    private int selectedvalueId = 0;
    private boolean needAnimation = false;   // Need Animation: true or false.
    private int needPosition = 0;            // Need Animation to NowPosition.
    public int valpadding = 30; // Distance from the top of the valuer middle

    private int scrollspeed = 0;             // Scroll Speed;
    private boolean scrolltoup = false;      // scroll to up ? true: false;
    private float dpDownY = 0;               // Press the drumPicker position.
    private float canvasDownY = 0;           // Press the screen position.
    private long actdownTime = 0;            // Press the short time.
    private int DEFAULT_valueHeight = 28;
    private int DEFAULT_textSize = 24;       // default size;
    private int DEFAULT_minTextSize = 16;
    /**
     * The default of 1000 is at least 255, so the alpha fade is off and the two-colour switch is
     * used instead.
     */
    private int DEFAULT_minAlpha = 1000;
    private int DEFAULT_selectColor = 0xff000000;
    private int DEFAULT_otheCcolor = 0xffdddddd;
    private int selectColor;
    private int otheCcolor;
    private DrumScrollListener drumScrollListener;

    /**
     * Holds the selection passed to setValues until the first onSizeChanged reapplies it; it is
     * then cleared, so later size changes keep the current offset.
     */
    private Integer startPosition = null;

    /**
     * Index of the item whose text grows only a third as much toward the selection band.
     */
    private Integer specEffect;

    private int minTextSize = 1000;
    private int minAlpha;


    private int color_r = 0x00;
    private int color_g = 0x00;
    private int color_b = 0x00;

    public DrumPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dataPickercontext = context;
        setAttributes(attrs);
    }

    public DrumPicker(Context context) {
        this(context, null);
    }

    public DrumPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Get the property value for init.
    private void setAttributes(AttributeSet attrs) {
        // Attributes are read by index 0 to 5, so their order in the Drum styleable decides which
        // value lands in which field.
        TypedArray a = dataPickercontext.obtainStyledAttributes(attrs, R.styleable.Drum);
        valueHeight = (int) a.getDimension(0, DEFAULT_valueHeight);
        textSize = (int) a.getDimension(1, DEFAULT_textSize);
        minTextSize = (int) a.getDimension(2, DEFAULT_minTextSize);
        minAlpha = a.getInteger(3, DEFAULT_minAlpha);
        selectColor = a.getColor(4, DEFAULT_selectColor);
        otheCcolor = a.getColor(5, DEFAULT_otheCcolor);
        a.recycle();
        // Splits selectColor into RGB so the alpha-fade mode can rebuild it with a computed alpha;
        // selectColor's own alpha is not used there.
        color_b = selectColor & 0xFF;               // Blue
        color_g = (selectColor >> 8) & 0xFF;        // Green
        color_r = (selectColor >> 16) & 0xFF;       // red

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        canvasW = w;
        canvasH = h;

        maxValueHeight = (canvasH - valpadding * 2) / 2;
        if (startPosition != null) {
            nowTopPosition = -startPosition * valueHeight;
        }
        startPosition = null;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            canvasDownY = event.getY();
            // Stores the touch point relative to the list so that moves keep the finger anchored.
            // For example, a press at y=200 with offset -56 gives 256, and moving to 230 sets the
            // offset to -26.
            dpDownY = event.getY() - nowTopPosition;
            // A new touch stops any fling or settle animation in progress.
            needAnimation = false;
            actdownTime = event.getEventTime();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Roll to the bottom.
            if ((int) (event.getY() - dpDownY) > maxTopPosition) {
                // Clamps the offset at the ends instead of following the finger past them.
                nowTopPosition = maxTopPosition;
                return true;
            }
            // Roll to the top.
            if ((int) (event.getY() - dpDownY) < upMaxTopPosition) {
                nowTopPosition = upMaxTopPosition;
                return true;
            }
            nowTopPosition = (int) (event.getY() - dpDownY);
        }
        // A release at the same Y as the press (a tap) starts no animation and no rounding.
        if (event.getAction() == MotionEvent.ACTION_UP && canvasDownY != event.getY()) {

            // Finger moved up means scrolltoup is false: the offset decreases toward later items.
            if (canvasDownY > event.getY()) {
                scrolltoup = false;
            } else {
                scrolltoup = true;
            }
            // A short, long swipe starts an inertial scroll.
            if (event.getEventTime() - actdownTime < 200 && (Math.abs(canvasDownY - event.getY()) > 100)) {

                // For example, a 150 ms swipe gives (1000-150)/2 = 425. onDraw subtracts 30 per
                // frame and still moves on the frame that drops it below zero, so the list moves
                // 15 × 30 = 450 px before rounding.
                scrollspeed = (int) (1000 - (event.getEventTime() - actdownTime)) / 2;
            } else {
                scrollspeed = 0;
                // A slow or short swipe settles straight to the nearest row.
                roundingValue();
            }
            needAnimation = true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dpvalues == null || dpvalues.size() == 0) {
            return;
        }
        try {

            // Recomputed every frame from the current list size, so the limit follows setValues.
            upMaxTopPosition = -((dpvalues.size() - 1) * valueHeight);

            if (needAnimation) {

                // Fling phase: moves 30 px per frame in the swipe direction, clamped at the ends.
                // Hitting an end or running out of speed calls roundingValue, and the settle
                // branch then takes over.
                if (scrollspeed > 0) {
                    scrollspeed = (scrollspeed - 30);
                    if (scrolltoup) {
                        int currentPos = nowTopPosition + 30;
                        if (currentPos > maxTopPosition) {
                            nowTopPosition = maxTopPosition;
                            scrollspeed = 0;
                            roundingValue();
                        } else {
                            nowTopPosition = currentPos;
                        }
                    }
                    if (!scrolltoup) {
                        int currPos = nowTopPosition - 30;
                        if (currPos < upMaxTopPosition) {
                            nowTopPosition = upMaxTopPosition;
                            scrollspeed = 0;
                            roundingValue();
                        } else {
                            nowTopPosition = currPos;
                        }
                    }
                    if (scrollspeed <= 0) {
                        roundingValue();
                    }
                } else {
                    // Settle phase: moves 20 px per frame toward needPosition without
                    // overshooting, and ends the animation on arrival.
                    if (nowTopPosition > needPosition) {
                        nowTopPosition = nowTopPosition - 20;
                        if (nowTopPosition < needPosition) {
                            nowTopPosition = needPosition;
                        }
                    }
                    if (nowTopPosition < needPosition) {
                        nowTopPosition = nowTopPosition + 20;
                        if (nowTopPosition > needPosition) {
                            nowTopPosition = needPosition;
                        }
                    }
                    if (nowTopPosition == needPosition) {
                        needAnimation = false;
                    }
                }
            }
            // Fires on every frame, including frames where nothing moved, because onDraw keeps
            // invalidating.
            if (drumScrollListener != null) {
                drumScrollListener.onChangeScroll(nowTopPosition, upMaxTopPosition);
            }

            for (int i = 0; i < dpvalues.size(); i++) {

                if (i <= (selectedvalueId - 3) && i >= (selectedvalueId + 3)) {
                    continue;
                }
                try {

                    Paint paint = new Paint();
                    // Baseline of item i: its row, plus 2.5 rows, plus the offset, plus a fixed 30
                    // px. selectPos is where item i sits when the offset is -i*valueHeight.
                    int currPosition = valueHeight * i + valueHeight * 5 / 2 + nowTopPosition + 30;
                    int selectPos = valueHeight * 5 / 2 + 30;
                    int delt = valueHeight * 2;
                    // Distance from the selection band, capped at two rows; it drives both the
                    // fade and the size. With valueHeight 28 the cap is 56.
                    int temp = Math.abs(selectPos - currPosition);
                    if (temp > delt) {
                        temp = delt;
                    }

                    if (minAlpha < 255) {
                        // Alpha runs linearly from 255 at the centre to minAlpha at two rows away.
                        // For example, minAlpha 55 with temp 28 and delt 56 gives 55 + 200*28/56 =
                        // 155.
                        int color = minAlpha + ((255 - minAlpha) * (delt - temp) / (delt));
                        paint.setColor(Color.argb(color, color_r, color_g, color_b));
                    } else if (temp < (valueHeight / 2)) {
                        paint.setColor(selectColor);
                    } else {
                        paint.setColor(otheCcolor);
                    }

                    // Text size is interpolated the same way. For example, textSize 24 and minimum
                    // 16 at temp 28 give 16 + 8*28/56 = 20; the specEffect item reaches only 16 +
                    // 8/3 = 18 at the centre.
                    if (minTextSize < textSize) {
                        int color;
                        if (specEffect != null && i == specEffect) {
                            color = minTextSize + ((textSize - minTextSize) * (delt - temp) / (delt) / 3);
                        } else {
                            color = minTextSize + ((textSize - minTextSize) * (delt - temp) / (delt));
                        }
                        paint.setTextSize(color);
                    } else {
                        paint.setTextSize(textSize);
                    }

                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setAntiAlias(true);

                    canvas.drawText(dpvalues.get(i), (canvasW / 2), valueHeight * i + valueHeight * 5 / 2 + nowTopPosition + 30, paint);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Invalidating at the end of each draw keeps frames coming, which drives both animations;
        // the early return on an empty list skips it.
        invalidate();
    }


    // set height on the basis of the function.
    public void setHeigth(int textsize, int minTextSize, int val_height) {
        this.valueHeight = val_height;
        this.textSize = textsize;
        this.minTextSize = minTextSize;
    }

    // Set the transparency.
    public void setMinAlpha(int minAlpha) {
        this.minAlpha = minAlpha;
    }

    // Set The Color.
    public void setColor(int minAlpha, int selectColor, int otheCcolor) {
        // selectColor and otheCcolor themselves are drawn only when minAlpha is at least 255.
        this.minAlpha = minAlpha;
        this.otheCcolor = otheCcolor;
        this.selectColor = selectColor;
        color_b = selectColor & 0xFF;            // Blue
        color_g = (selectColor >> 8) & 0xFF;     // Green
        color_r = (selectColor >> 16) & 0xFF;    // Red
    }

    // Set The data.
    public void setValues(List<String> values, Integer selected, Integer specEffect) {
        // The list is kept by reference. A null selection leaves the current offset and index
        // unchanged.
        this.dpvalues = values;
        this.specEffect = specEffect;
        this.startPosition = selected;
        if (selected != null) {
            this.selectedvalueId = selected;
            this.nowTopPosition = -selected * valueHeight;
        }
        invalidate();
    }

    public int getSelectId() {
        return this.selectedvalueId;
    }

    public String getSelectTime() {
        // Returns null for a null or empty list; otherwise returns the item at the index from the
        // last rounding.
        return dpvalues != null && dpvalues.size() > 0 ? dpvalues.get(getSelectId()) : null;
    }

    public String getSelectItem() {
        return dpvalues != null && dpvalues.size() > 0 ? dpvalues.get(getSelectId()) : null;
    }

    /**
     * Java division truncates toward zero. With valueHeight 28 and offset -40: (-40-14)/28 = -1,
     * so the target is -28 and the index is |(-28-14)/28| = 1. With offset -10 the target is 0 and
     * the index is 0.
     */
    private void roundingValue() {

        int valPosition = valueHeight / 2;
        needPosition = (nowTopPosition - maxTopPosition - valPosition) / valueHeight * valueHeight + maxTopPosition;    // Position rounding. px

        selectedvalueId = Math.abs((needPosition - valPosition) / valueHeight);                                             // Pick rounding the position.
        if (drumScrollListener != null) {
            drumScrollListener.onChangeSelect(selectedvalueId);
        }
    }

    private int textSize;

    public void setScrollListener(DrumScrollListener drumScrollListener) {
        this.drumScrollListener = drumScrollListener;
    }

    /**
     * onChangeScroll receives the current offset and the lower limit every frame; onChangeSelect
     * receives the index on each rounding.
     */
    public interface DrumScrollListener {
        void onChangeScroll(int position, int maxPosition);

        void onChangeSelect(int selected);
    }

}
