/*
 * One day of the week for the schedule picker: its index, a string resource for its label, and a
 * mutable selected flag. createWeek turns a bitmask into seven days, Monday as bit 0 through
 * Sunday as bit 6, and toBitmask does the reverse, so the two round-trip for bits 0 to 6.
 */
package com.torvifen.mosgortrans.gui.reminder.scheduledialog;

import com.torvifen.mosgortrans.R;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SelectableDay {
    int id;
    int label;
    boolean selected;

    /**
     * The parcel wrapper uses this constructor to create the object before filling in its fields.
     */
    public SelectableDay() {
    }

    public SelectableDay(int id, int label, boolean selected) {
        this.id = id;
        this.label = label;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public int getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * All seven days are cleared, so toBitmask of this list is 0.
     */
    public static List<SelectableDay> empty() {
        return createWeek(0);
    }

    /**
     * Bits above 6 are ignored; example: 17 selects Monday (bit 0) and Friday (bit 4).
     */
    public static List<SelectableDay> createWeek(int days) {
        final List<SelectableDay> week = new ArrayList<>(7);
        week.add(new SelectableDay(0, R.string.text_monday_short, (days & 1 << 0) != 0));
        week.add(new SelectableDay(1, R.string.text_tuesday_short, (days & 1 << 1) != 0));
        week.add(new SelectableDay(2, R.string.text_wednesday_short, (days & 1 << 2) != 0));
        week.add(new SelectableDay(3, R.string.text_thursday_short, (days & 1 << 3) != 0));
        week.add(new SelectableDay(4, R.string.text_friday_short, (days & 1 << 4) != 0));
        week.add(new SelectableDay(5, R.string.text_saturday_short, (days & 1 << 5) != 0));
        week.add(new SelectableDay(6, R.string.text_sunday_short, (days & 1 << 6) != 0));
        return week;
    }

    /**
     * Bit i follows the list position, not the id; for a list from createWeek the two match.
     * Example: Tuesday and Sunday give 2 | 64 = 66, and an empty list gives 0.
     */
    public static int toBitmask(List<SelectableDay> week) {
        int bitmask = 0;
        for (int i = 0; i < week.size(); i++) {
            if (week.get(i).isSelected()) {
                bitmask |= (1 << i);
            }
        }

        return bitmask;
    }
}
