/*
 * Wires FeedbackFragment's four input fields to their EditTexts by id and routes clicks on the
 * send button to sendFeedback. bind looks up and casts each view, while unbind sets only the four
 * field references back to null.
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextFullName, "field 'etName'");
    target.etName = finder.castView(view, R.id.editTextFullName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.editTextEmailAddress, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.editTextEmailAddress, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.editTextSubject, "field 'etSubject'");
    target.etSubject = finder.castView(view, R.id.editTextSubject, "field 'etSubject'");
    view = finder.findRequiredView(source, R.id.editTextMessage, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.editTextMessage, "field 'etMessage'");
    // The button itself is never stored in a field, so it is looked up here only to attach its
    // listener.
    view = finder.findRequiredView(source, R.id.buttonSendFeedback, "method 'sendFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendFeedback();
        }
      });
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etEmail = null;
    target.etSubject = null;
    target.etMessage = null;
  }
}
