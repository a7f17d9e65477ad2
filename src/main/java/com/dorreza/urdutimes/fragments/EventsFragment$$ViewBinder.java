/*
 * Connects EventsFragment's three view fields to views in its inflated layout by id. bind looks up
 * each required view and casts it to the field's type, while unbind sets the same fields back to
 * null. findRequiredView fails when an id is missing, and the quoted field name is used in its
 * error message.
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class EventsFragment$$ViewBinder<T extends EventsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_Events, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_Events, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar_Events, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_Events, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
  }

  /**
   * After this runs, the fragment's view fields are null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.progressBarLoadMore = null;
  }
}
