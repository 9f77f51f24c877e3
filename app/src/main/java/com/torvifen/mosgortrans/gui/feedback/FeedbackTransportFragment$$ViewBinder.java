/*
 * Wires the feedback fragment's form widgets to its fields and connects three of them to its click
 * methods. `bind` looks up each view in `source` by id, casts it to the field's type and assigns
 * it. `unbind` clears the same fields, so `bind` must run before the fields are used.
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

/**
 * Generic over subclasses of `FeedbackTransportFragment`, so the same binder fills the fields of
 * any subclass instance.
 */
public class FeedbackTransportFragment$$ViewBinder<T extends FeedbackTransportFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// `findRequiredView` fails, naming the quoted field, when the layout lacks this id,
		// instead of leaving the field null.
		view = finder.findRequiredView(source, R.id.field_summary, "field 'etSummary'");
		target.etSummary = finder.castView(view, R.id.field_summary, "field 'etSummary'");
		view = finder.findRequiredView(source, R.id.field_situation_address, "field 'etAddress'");
		target.etAddress = finder.castView(view, R.id.field_situation_address, "field 'etAddress'");
		// One view serves as both the `etDate` field and the `pickDate` tap target, so the error
		// text names both.
		view = finder.findRequiredView(source, R.id.field_date, "field 'etDate' and method 'pickDate'");
		target.etDate = finder.castView(view, R.id.field_date, "field 'etDate'");
		// The debouncing listener drops extra taps that arrive before an earlier one is handled,
		// so `pickDate` is not run twice for a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.pickDate();
			}
		});
		view = finder.findRequiredView(source, R.id.description, "field 'etDescription'");
		target.etDescription = finder.castView(view, R.id.description, "field 'etDescription'");
		view = finder.findRequiredView(source, R.id.btn_plus_img, "field 'btnPlusImg'");
		target.btnPlusImg = finder.castView(view, R.id.btn_plus_img, "field 'btnPlusImg'");
		view = finder.findRequiredView(source, R.id.list_doc, "field 'listDoc'");
		target.listDoc = finder.castView(view, R.id.list_doc, "field 'listDoc'");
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
		// Only the view is bound here; `btn_Send` gets no click handler from this binder.
		view = finder.findRequiredView(source, R.id.button_send, "field 'btn_Send'");
		target.btn_Send = finder.castView(view, R.id.button_send, "field 'btn_Send'");
		view = finder.findRequiredView(source, R.id.limitTextView, "field 'limit'");
		target.limit = finder.castView(view, R.id.limitTextView, "field 'limit'");
	}

	@Override
	public void unbind(T target) {
		// Nulls all ten fields set in `bind`, so the fragment stops referencing these views.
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
