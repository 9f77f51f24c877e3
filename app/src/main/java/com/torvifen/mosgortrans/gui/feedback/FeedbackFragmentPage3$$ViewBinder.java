/*
 * Connects the widgets of the feedback page-three layout to fields of FeedbackFragmentPage3 and
 * wires its click handlers. bind looks up each view by id through the Finder and casts it into the
 * matching target field. For six of the views it also attaches a DebouncingOnClickListener that
 * calls a target method. unbind nulls the fourteen stored fields and must come after bind, since
 * bind is what fills them.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.views.MaskedEditText;

public class FeedbackFragmentPage3$$ViewBinder<T extends FeedbackFragmentPage3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single `view` variable is reused for every lookup; each listener is attached right after
    // its own lookup and before the next reassignment, so it lands on the intended widget.
    View view;
    // findRequiredView fails with an exception if the id is absent from the layout; the quoted
    // text names the field or method so the error says what the view was meant to fill.
    view = finder.findRequiredView(source, R.id.field_fio, "field 'etFio'");
    // castView converts the found View to the field's declared type, so a layout widget of the
    // wrong class fails here rather than at first use.
    target.etFio = finder.castView(view, R.id.field_fio, "field 'etFio'");
    view = finder.findRequiredView(source, R.id.field_email_header, "field 'etEmailHeader'");
    target.etEmailHeader = finder.castView(view, R.id.field_email_header, "field 'etEmailHeader'");
    view = finder.findRequiredView(source, R.id.field_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.field_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.confirmation, "field 'confirmation'");
    target.confirmation = finder.castView(view, R.id.confirmation, "field 'confirmation'");
    view = finder.findRequiredView(source, R.id.field_reporter_address, "field 'etReporterAddress'");
    target.etReporterAddress = finder.castView(view, R.id.field_reporter_address, "field 'etReporterAddress'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.notify_by_post, "field 'replyByPost'");
    target.replyByPost = finder.castView(view, R.id.notify_by_post, "field 'replyByPost'");
    view = finder.findRequiredView(source, R.id.notify_by_email, "field 'replyByEmail'");
    target.replyByEmail = finder.castView(view, R.id.notify_by_email, "field 'replyByEmail'");
    view = finder.findRequiredView(source, R.id.button_back, "field 'btn_Back' and method 'prevPage'");
    target.btn_Back = finder.castView(view, R.id.button_back, "field 'btn_Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.prevPage();
      }
    });
    view = finder.findRequiredView(source, R.id.button_next, "field 'btn_Next'");
    target.btn_Next = finder.castView(view, R.id.button_next, "field 'btn_Next'");
    // This button is routed to send1 rather than send; in the fragment, send1 logs and then
    // delegates to send.
    view = finder.findRequiredView(source, R.id.button_send, "field 'btn_Send' and method 'send1'");
    target.btn_Send = finder.castView(view, R.id.button_send, "field 'btn_Send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.send1();
      }
    });
    view = finder.findRequiredView(source, R.id.phoneHeader, "field 'phoneHeader'");
    target.phoneHeader = finder.castView(view, R.id.phoneHeader, "field 'phoneHeader'");
    // The rules, email and post rows get a click listener but no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.feedback_rules_item, "method 'showFeedbackRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showFeedbackRules();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_email_item, "method 'toggleEmailChecked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toggleEmailChecked();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_post_item, "method 'togglePostChecked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.togglePostChecked();
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners stay attached to the views themselves, which the
   * fragment no longer references afterwards.
   */
  @Override
  public void unbind(T target) {
    target.etFio = null;
    target.etEmailHeader = null;
    target.etEmail = null;
    target.etPhone = null;
    target.confirmation = null;
    target.etReporterAddress = null;
    target.send = null;
    target.progressBar = null;
    target.replyByPost = null;
    target.replyByEmail = null;
    target.btn_Back = null;
    target.btn_Next = null;
    target.btn_Send = null;
    target.phoneHeader = null;
  }
}
