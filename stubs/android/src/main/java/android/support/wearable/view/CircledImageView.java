/* Stand-in for the wearable support library's android.support.wearable.view.CircledImageView (not served): an ImageView drawn over a filled circle of its circle_color attribute. */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircledImageView extends ImageView {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(circleColor(context, attrs));
    }

    /**
     * The circle_color attribute, a colour or a colour resource; transparent when absent.
     */
    private static int circleColor(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return Color.TRANSPARENT;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("circle_color".equals(attrs.getAttributeName(i))) {
                int resource = attrs.getAttributeResourceValue(i, 0);
                return resource != 0
                        ? context.getResources().getColor(resource, context.getTheme())
                        : attrs.getAttributeIntValue(i, Color.TRANSPARENT);
            }
        }
        return Color.TRANSPARENT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCirclePaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mCirclePaint);
        }
        super.onDraw(canvas);
    }
}
