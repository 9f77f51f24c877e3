/*
 * Binds the calculator fragment's layout views into its package-visible fields and wires four
 * buttons to its click handlers. bind must run once the fragment's view exists, since every later
 * view access in the fragment reads these fields. unbind clears the same fields afterwards. Each
 * entry looks up a view by id, casts it to the field's declared type and assigns it. Four views
 * also get a click listener that forwards to a named method on the target.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class TariffCalculator$$ViewBinder<T extends com.torvifen.mosgortrans.gui.tariffcalc.TariffCalculator> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs through the ids in a fixed order and stops at the first failure. A missing id makes
   * findRequiredView throw, and its description string names the field or method that needed the
   * view. The target is captured as final because the anonymous listeners below call back into it
   * after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each lookup, so whatever it points to is only meaningful until
    // the next findRequiredView call.
    view = finder.findRequiredView(source, R.id.calcStepNumber, "field 'calcStepNumberTextView'");
    // castView turns the generic View into the field's type, for example TextView. A layout whose
    // view at this id has a different class fails here instead of later, when the fragment uses
    // the field.
    target.calcStepNumberTextView = finder.castView(view, R.id.calcStepNumber, "field 'calcStepNumberTextView'");
    view = finder.findRequiredView(source, R.id.stepQuestion, "field 'stepQuestionTextView'");
    target.stepQuestionTextView = finder.castView(view, R.id.stepQuestion, "field 'stepQuestionTextView'");
    view = finder.findRequiredView(source, R.id.stepQuestionDescription, "field 'stepQuestionDescriptionTextView'");
    target.stepQuestionDescriptionTextView = finder.castView(view, R.id.stepQuestionDescription, "field 'stepQuestionDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.stepQuestionDescription2, "field 'stepQuestionDescription2TextView'");
    target.stepQuestionDescription2TextView = finder.castView(view, R.id.stepQuestionDescription2, "field 'stepQuestionDescription2TextView'");
    // The step and answer containers bound here, together with stepLayout and answerLayout below,
    // are what the fragment toggles between GONE and VISIBLE to switch between showing a question
    // and showing a result.
    view = finder.findRequiredView(source, R.id.stepElements, "field 'stepElementsLayout'");
    target.stepElementsLayout = finder.castView(view, R.id.stepElements, "field 'stepElementsLayout'");
    view = finder.findRequiredView(source, R.id.StepLayout, "field 'stepLayout'");
    target.stepLayout = finder.castView(view, R.id.StepLayout, "field 'stepLayout'");
    view = finder.findRequiredView(source, R.id.AnswerLayout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.AnswerLayout, "field 'answerLayout'");
    view = finder.findRequiredView(source, R.id.answerRateName, "field 'answerRateName'");
    target.answerRateName = finder.castView(view, R.id.answerRateName, "field 'answerRateName'");
    view = finder.findRequiredView(source, R.id.answerRateDescription, "field 'answerRateDescription'");
    target.answerRateDescription = finder.castView(view, R.id.answerRateDescription, "field 'answerRateDescription'");
    view = finder.findRequiredView(source, R.id.answerTicketPrice, "field 'answerTicketPrice'");
    target.answerTicketPrice = finder.castView(view, R.id.answerTicketPrice, "field 'answerTicketPrice'");
    view = finder.findRequiredView(source, R.id.answerRidePrice, "field 'answerRidePrice'");
    target.answerRidePrice = finder.castView(view, R.id.answerRidePrice, "field 'answerRidePrice'");
    view = finder.findRequiredView(source, R.id.answerTicketHeader, "field 'answerTicketHeader'");
    target.answerTicketHeader = finder.castView(view, R.id.answerTicketHeader, "field 'answerTicketHeader'");
    view = finder.findRequiredView(source, R.id.answerRideHeader, "field 'answerRideHeader'");
    target.answerRideHeader = finder.castView(view, R.id.answerRideHeader, "field 'answerRideHeader'");
    view = finder.findRequiredView(source, R.id.answerDescription, "field 'answerDescription'");
    target.answerDescription = finder.castView(view, R.id.answerDescription, "field 'answerDescription'");
    view = finder.findRequiredView(source, R.id.answerRateLogo, "field 'answerRateLogo'");
    target.answerRateLogo = finder.castView(view, R.id.answerRateLogo, "field 'answerRateLogo'");
    // The fields ending in 2 make up a second result panel that mirrors the first. The fragment
    // fills it only when an answer lists more than one tariff.
    view = finder.findRequiredView(source, R.id.answerRateName2, "field 'answerRateName2'");
    target.answerRateName2 = finder.castView(view, R.id.answerRateName2, "field 'answerRateName2'");
    view = finder.findRequiredView(source, R.id.answerRateDescription2, "field 'answerRateDescription2'");
    target.answerRateDescription2 = finder.castView(view, R.id.answerRateDescription2, "field 'answerRateDescription2'");
    view = finder.findRequiredView(source, R.id.answerTicketPrice2, "field 'answerTicketPrice2'");
    target.answerTicketPrice2 = finder.castView(view, R.id.answerTicketPrice2, "field 'answerTicketPrice2'");
    view = finder.findRequiredView(source, R.id.answerRidePrice2, "field 'answerRidePrice2'");
    target.answerRidePrice2 = finder.castView(view, R.id.answerRidePrice2, "field 'answerRidePrice2'");
    view = finder.findRequiredView(source, R.id.answerTicketHeader2, "field 'answerTicketHeader2'");
    target.answerTicketHeader2 = finder.castView(view, R.id.answerTicketHeader2, "field 'answerTicketHeader2'");
    view = finder.findRequiredView(source, R.id.answerRideHeader2, "field 'answerRideHeader2'");
    target.answerRideHeader2 = finder.castView(view, R.id.answerRideHeader2, "field 'answerRideHeader2'");
    view = finder.findRequiredView(source, R.id.answerDescription2, "field 'answerDescription2'");
    target.answerDescription2 = finder.castView(view, R.id.answerDescription2, "field 'answerDescription2'");
    view = finder.findRequiredView(source, R.id.answerRateLogo2, "field 'answerRateLogo2'");
    target.answerRateLogo2 = finder.castView(view, R.id.answerRateLogo2, "field 'answerRateLogo2'");
    // One view serves both a field and a click method, so the description mentions both. The cast
    // on the next line still uses only the field text.
    view = finder.findRequiredView(source, R.id.calcBtnBack, "field 'btnBack' and method 'BackButtonClick'");
    target.btnBack = finder.castView(view, R.id.calcBtnBack, "field 'btnBack'");
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks. A fast double tap therefore advances or goes back only one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.BackButtonClick(p0);
      }
    });
    // Next gets the same treatment as Back: it is stored as a field and also forwards its clicks,
    // here to NextButtonClick.
    view = finder.findRequiredView(source, R.id.calcBtnNext, "field 'btnNext' and method 'NextButtonClick'");
    target.btnNext = finder.castView(view, R.id.calcBtnNext, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.NextButtonClick(p0);
      }
    });
    // This container holds the second result panel, whose visibility DisplayAnswer sets according
    // to how many answers there are.
    view = finder.findRequiredView(source, R.id.secondRate, "field 'secondRateLayout'");
    target.secondRateLayout = finder.castView(view, R.id.secondRate, "field 'secondRateLayout'");
    // No field receives this view. Only its click listener is attached, which is why the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.calcBtnBack2, "method 'BackFromAnswerButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.BackFromAnswerButtonClick(p0);
      }
    });
    // Like the button above, this one is wired only for clicks. It restarts the calculator from
    // its first step.
    view = finder.findRequiredView(source, R.id.calcBtnStartAgain, "method 'BeginButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.BeginButtonClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the fragment stops referencing views after they are
   * torn down. The click listeners stay attached to the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.calcStepNumberTextView = null;
    target.stepQuestionTextView = null;
    target.stepQuestionDescriptionTextView = null;
    target.stepQuestionDescription2TextView = null;
    target.stepElementsLayout = null;
    target.stepLayout = null;
    target.answerLayout = null;
    target.answerRateName = null;
    target.answerRateDescription = null;
    target.answerTicketPrice = null;
    target.answerRidePrice = null;
    target.answerTicketHeader = null;
    target.answerRideHeader = null;
    target.answerDescription = null;
    target.answerRateLogo = null;
    target.answerRateName2 = null;
    target.answerRateDescription2 = null;
    target.answerTicketPrice2 = null;
    target.answerRidePrice2 = null;
    target.answerTicketHeader2 = null;
    target.answerRideHeader2 = null;
    target.answerDescription2 = null;
    target.answerRateLogo2 = null;
    target.btnBack = null;
    target.btnNext = null;
    target.secondRateLayout = null;
  }
}
