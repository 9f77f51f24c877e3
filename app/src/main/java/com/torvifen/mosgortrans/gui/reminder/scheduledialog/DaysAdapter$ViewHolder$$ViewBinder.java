/*
 * Looks up the four views of a day cell by id, assigns them to the holder's fields, and clears
 * them again on unbind. findRequiredView throws when an id is missing from the layout, and
 * castView throws when the view's type does not match the field. The description string names the
 * field in that error.
 */
package com.torvifen.mosgortrans.gui.reminder.scheduledialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class DaysAdapter$ViewHolder$$ViewBinder<T extends DaysAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.normal, "field 'normal'");
    target.normal = finder.castView(view, R.id.normal, "field 'normal'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.label_selected, "field 'labelSelected'");
    target.labelSelected = finder.castView(view, R.id.label_selected, "field 'labelSelected'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the holder release its views after unbinding.
    target.normal = null;
    target.selected = null;
    target.label = null;
    target.labelSelected = null;
  }
}
