/*
 * Text view that draws its text in the font from fonts/SFUIDisplay-Regular.otf in the app's
 * assets, with subpixel and antialiased rendering. The font is applied by the two- and
 * three-argument constructors, which the one-argument constructor calls through, but it is skipped
 * in edit mode, where layout previews run.
 */
package com.torvifen.mosgortrans.wear.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Используется для задания шрифта SF UI Display
 * */
public class SFUITextView extends AppCompatTextView {
	private String fontPath = "fonts/SFUIDisplay-Regular.otf";
	/**
	 * Static one-slot cache shared by every instance: the first view loads the typeface from
	 * assets, and later views reuse entry 0 instead of reading the file again.
	 */
	private static final ArrayList<Typeface> mTypefaces = new ArrayList<Typeface>(1);

	public SFUITextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			initViewTypeFace(context, attrs);
		}
	}

	public SFUITextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			initViewTypeFace(context, attrs);
		}
	}

	public SFUITextView(final Context context) {
		this(context, null);
	}

	/**
	 * Задает шрифт SF UI Display, загруженный один раз и закешированный
	 */
	private void initViewTypeFace(final Context context, AttributeSet attrs) {
		Typeface typeface = null;
		if (mTypefaces.size() > 0) {
			typeface = mTypefaces.get(0);
		}
		if (typeface == null)
		{
			typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
			mTypefaces.add(typeface);
		}
		final int paintFlags = getPaintFlags();
		setPaintFlags(paintFlags | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		setTypeface(typeface);
	}
}
