/*
 * Shows text in a single font file loaded from the app's assets. The first instance loads the
 * Typeface and keeps it in a static list, and later instances reuse it. Each runtime constructor
 * applies the font with anti-aliasing and subpixel flags.
 */
package ua.raldara.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;

public class SFUITextView extends AppCompatTextView {

    // Typeface is loaded once from assets and shared by all instances
    private static final ArrayList<Typeface> mTypefaces = new ArrayList<>(1);

    /**
     * The path is relative to the assets folder. It is read only while the cache is still empty.
     */
    private String fontPath = "fonts/SFUIDisplay-Regular.otf";

    public SFUITextView(Context context) {
        this(context, null);
    }

    public SFUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Font setup is skipped in the layout editor preview.
        if (!isInEditMode()) {
            initViewTypeFace(context, attrs);
        }
    }

    public SFUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initViewTypeFace(context, attrs);
        }
    }

    private void initViewTypeFace(Context context, AttributeSet attrs) {
        Typeface typeface = null;
        // Index 0 is the only entry ever stored, so the first view loads the font and the rest
        // reuse it.
        if (mTypefaces.size() > 0)
            typeface = mTypefaces.get(0);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            mTypefaces.add(typeface);
        }

        // The OR keeps any flags already set while adding both text-quality flags.
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(typeface);

    }
}
