/*
 * Keeps the clear drawable in the right compound slot only while the field has text. A TextWatcher
 * refreshes that slot on each edit, and onTouchEvent treats a finger lifted over the slot as a tap
 * that empties the field and then calls the listener.
 */
package com.torvifen.mosgortrans.gui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Text field with a clear button at its end, shown while there is text. A tap on the button
 * empties the field and then tells the listener.
 */
public class ClearableEditText extends AppCompatEditText {

    /**
     * Built once in init with fixed bounds. The same instance is put into the slot and taken out
     * of it.
     */
    private Drawable clearButton;
    private OnClearListener onClearListener;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    private void init() {
        clearButton = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // 24 dp in pixels, truncated: 48 at density 2.0, 36 at density 1.5.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables draws with the bounds as set, and a fresh drawable has empty
        // bounds.
        clearButton.setBounds(0, 0, size, size);
        // Text given in XML is set by the super constructor before the watcher exists, so the slot
        // is checked once here.
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearButton : null, drawables[3]);
    }

    /**
     * The hit strip is as wide as the button and starts inside the right padding. For a 400 px
     * field with 16 px padding and a 48 px button, a lift at x 336 or more clears the field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The button takes the touch when it is shown and the finger lifts over it.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clearButton.getBounds().width()) {
            // Emptying the text fires the watcher, which hides the button before the listener
            // runs.
            setText(null);
            if (onClearListener != null) {
                onClearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnClearListener {
        void onClear();
    }
}
