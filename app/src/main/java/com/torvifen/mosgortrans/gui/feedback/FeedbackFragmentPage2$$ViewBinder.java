/*
 * Connects the views of the feedback page's layout to the fragment's fields by id, and wires four
 * of them to fragment methods through click listeners. The bind method fills every field and
 * attaches the listeners. The unbind method clears the same ten fields, so the fragment holds no
 * views after its layout is gone. Each field is looked up and then cast to its declared widget
 * type.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class FeedbackFragmentPage2$$ViewBinder<T extends com.torvifen.mosgortrans.gui.feedback.FeedbackFragmentPage2> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id inside source and stores the cast view in target. Any missing id makes
   * findRequiredView fail, and the quoted string names the field in that error. A view of the
   * wrong type makes castView fail instead.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.field_summary, "field 'etSummary'");
    target.etSummary = (EditText) finder.castView(view, R.id.field_summary, "field 'etSummary'");
    view = (View) finder.findRequiredView(source, R.id.field_situation_address, "field 'etAddress'");
    target.etAddress = (EditText) finder.castView(view, R.id.field_situation_address, "field 'etAddress'");
    // The date field is both stored and clickable, so its message names the field and the method
    // pickDate together.
    view = (View) finder.findRequiredView(source, R.id.field_date, "field 'etDate' and method 'pickDate'");
    target.etDate = (EditText) finder.castView(view, R.id.field_date, "field 'etDate'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one date
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickDate();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.description, "field 'etDescription'");
    target.etDescription = (EditText) finder.castView(view, R.id.description, "field 'etDescription'");
    view = (View) finder.findRequiredView(source, R.id.btn_plus_img, "field 'btnPlusImg' and method 'setBtnPlusImg'");
    target.btnPlusImg = (ImageButton) finder.castView(view, R.id.btn_plus_img, "field 'btnPlusImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnPlusImg();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.list_doc, "field 'listDoc'");
    target.listDoc = (RecyclerView) finder.castView(view, R.id.list_doc, "field 'listDoc'");
    view = (View) finder.findRequiredView(source, R.id.button_back, "field 'btn_Back' and method 'prevPage'");
    target.btn_Back = (Button) finder.castView(view, R.id.button_back, "field 'btn_Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.prevPage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_next, "field 'btn_Next' and method 'nextPage'");
    target.btn_Next = (Button) finder.castView(view, R.id.button_next, "field 'btn_Next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPage();
      }
    });
    // btn_Send and limit are bound without click handlers; the fragment only changes their
    // visibility and text.
    view = (View) finder.findRequiredView(source, R.id.button_send, "field 'btn_Send'");
    target.btn_Send = (Button) finder.castView(view, R.id.button_send, "field 'btn_Send'");
    view = (View) finder.findRequiredView(source, R.id.limitTextView, "field 'limit'");
    target.limit = (TextView) finder.castView(view, R.id.limitTextView, "field 'limit'");
  }

  /**
   * Nulls exactly the fields that bind set, so a view can no longer be reached from the fragment
   * after this call.
   */
  @Override public void unbind(T target) {
    target.etSummary = null;
    target.etAddress = null;
    target.etDate = null;
    target.etDescription = null;
    target.btnPlusImg = null;
    target.listDoc = null;
    target.btn_Back = null;
    target.btn_Next = null;
    target.btn_Send = null;
    target.limit = null;
  }
}
