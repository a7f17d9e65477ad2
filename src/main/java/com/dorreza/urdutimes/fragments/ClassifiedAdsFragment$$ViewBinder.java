/*
 * Fills the two view fields of a ClassifiedAdsFragment from views looked up by id in the given
 * source, and clears them again on unbind.
 */
package com.dorreza.urdutimes.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class ClassifiedAdsFragment$$ViewBinder<T extends ClassifiedAdsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing either view fails here at bind time.
    view = finder.findRequiredView(source, R.id.recycler_view_Classified, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_Classified, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar_Classified, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_Classified, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    // After unbind, any fragment code that touches recyclerView or progressBar gets null.
    target.recyclerView = null;
    target.progressBar = null;
  }
}
