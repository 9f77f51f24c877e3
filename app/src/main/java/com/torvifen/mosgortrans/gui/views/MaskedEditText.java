package com.torvifen.mosgortrans.gui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Text field that formats what is typed by a mask. In the mask '9' stands for one digit; every
 * other character is a literal that the field inserts itself. With "+7(999)999-99-99", typing
 * 9123456789 shows "+7(912)345-67-89". Text set from outside is formatted the same way, whether
 * it holds the literals or only the digits.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final char DIGIT = '9';

    private String mask;
    private boolean selfChange = false;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selfChange || mask == null) return;
                String formatted = format(unmask(s.toString()));
                if (!formatted.equals(s.toString())) {
                    selfChange = true;
                    s.replace(0, s.length(), formatted);
                    selfChange = false;
                    Selection.setSelection(s, s.length());
                }
            }
        });
    }

    public void setMask(String mask) {
        this.mask = mask;
        Editable text = getText();
        if (text != null) {
            setText(text.toString());
        }
    }

    /**
     * The text with the mask's literals (removeMask true), or as shown (false).
     */
    public String getText(boolean removeMask) {
        String text = getText() == null ? "" : getText().toString();
        return removeMask && mask != null ? unmask(text) : text;
    }

    /**
     * The characters typed into the mask's places. A literal of the mask is skipped where the text
     * has it at that point, unless the text holds only digits that fit the mask's places; any other
     * character that does not fit a place is dropped.
     */
    private String unmask(String text) {
        StringBuilder input = new StringBuilder();
        boolean digitsOnly = TextUtils.isDigitsOnly(text)
                && text.length() <= mask.replaceAll("[^" + DIGIT + "]", "").length();
        int i = 0;
        int m = 0;
        while (i < text.length() && m < mask.length()) {
            char c = text.charAt(i);
            if (mask.charAt(m) != DIGIT) {
                if (!digitsOnly && c == mask.charAt(m)) i++;
                m++;
            } else if (Character.isDigit(c)) {
                input.append(c);
                i++;
                m++;
            } else {
                i++;
            }
        }
        return input.toString();
    }

    /**
     * Puts the input into the mask's places. Literals are written only before a filled place, so
     * erasing the last digit also takes away the literals in front of it.
     */
    private String format(String input) {
        StringBuilder out = new StringBuilder();
        StringBuilder literals = new StringBuilder();
        int i = 0;
        for (int m = 0; m < mask.length() && i < input.length(); m++) {
            char c = mask.charAt(m);
            if (c == DIGIT) {
                out.append(literals).append(input.charAt(i++));
                literals.setLength(0);
            } else {
                literals.append(c);
            }
        }
        return out.toString();
    }
}
