/*
 * Connects FeedbackApplicationFragment's widget fields to the views of its layout for ButterKnife.
 * bind looks up ten views by resource id and stores each one in its field, and unbind sets the
 * same ten fields back to null. The fragment calls ButterKnife.bind in onCreateView before it
 * reads any of these fields.
 */
package com.torvifen.mosgortrans.gui.feedbackApplication;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.views.MaskedEditText;

public class FeedbackApplicationFragment$$ViewBinder<T extends FeedbackApplicationFragment>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field_email_header, "field 'etEmailHeader'");
    target.etEmailHeader = finder.castView(view, R.id.field_email_header, "field 'etEmailHeader'");
    view = finder.findRequiredView(source, R.id.field_phone_header, "field 'phoneHeader'");
    target.phoneHeader = finder.castView(view, R.id.field_phone_header, "field 'phoneHeader'");
    view = finder.findRequiredView(source, R.id.field_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.field_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.message_info, "field 'messageInfo'");
    target.messageInfo = finder.castView(view, R.id.message_info, "field 'messageInfo'");
    view = finder.findRequiredView(source, R.id.btn_plus_img, "field 'buttonAddImage'");
    target.buttonAddImage = finder.castView(view, R.id.btn_plus_img, "field 'buttonAddImage'");
    view = finder.findRequiredView(source, R.id.button_send, "field 'buttonSend'");
    target.buttonSend = finder.castView(view, R.id.button_send, "field 'buttonSend'");
    view = finder.findRequiredView(source, R.id.images_list, "field 'imagesList'");
    target.imagesList = finder.castView(view, R.id.images_list, "field 'imagesList'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Releases every reference assigned in bind, so the fragment keeps no views from a destroyed
   * layout; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.etEmailHeader = null;
    target.phoneHeader = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etMessage = null;
    target.messageInfo = null;
    target.buttonAddImage = null;
    target.buttonSend = null;
    target.imagesList = null;
    target.progressBar = null;
  }
}
