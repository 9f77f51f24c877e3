/*
 * Connects FeedbackFragmentPage1 to its layout: bind looks up each view by id, casts it into the
 * matching field and, for the offer, complaint, Back and Next views, installs a click listener
 * that calls the fragment's handler. unbind clears those fields again, so bind must run before any
 * bound field is used.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class FeedbackFragmentPage1$$ViewBinder<T extends FeedbackFragmentPage1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target,Object source) {
    // One local is reused for every lookup, and each listener is attached to the view found just
    // before it.
    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent from
    // the layout, so a missing view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.l_offer, "field 'lOffer' and method 'l_offer'");
    target.lOffer = finder.castView(view, R.id.l_offer, "field 'lOffer'");
    // The debouncing listener drops a click that follows the previous one too quickly, so a fast
    // double tap on the tile runs l_offer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.l_offer();
      }
    });
    view = finder.findRequiredView(source, R.id.l_complain, "field 'lComplain' and method 'l_complain'");
    target.lComplain = finder.castView(view, R.id.l_complain, "field 'lComplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.l_complain();
      }
    });
    view = finder.findRequiredView(source, R.id.issue_list, "field 'issueList'");
    target.issueList = finder.castView(view, R.id.issue_list, "field 'issueList'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.button_back, "field 'btn_Back' and method 'prevPage'");
    target.btn_Back = finder.castView(view, R.id.button_back, "field 'btn_Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevPage();
      }
    });
    view = finder.findRequiredView(source, R.id.button_next, "field 'btn_Next' and method 'nextPage'");
    target.btn_Next = finder.castView(view, R.id.button_next, "field 'btn_Next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPage();
      }
    });
    // issueList, progressBar and the Send button only get fields; no listener is installed for
    // them here.
    view = finder.findRequiredView(source, R.id.button_send, "field 'btn_Send'");
    target.btn_Send = finder.castView(view, R.id.button_send, "field 'btn_Send'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to views from the unbound layout.
    target.lOffer = null;
    target.lComplain = null;
    target.issueList = null;
    target.progressBar = null;
    target.btn_Back = null;
    target.btn_Next = null;
    target.btn_Send = null;
  }
}
