package com.dorreza.urdutimes.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class EventsFragment$$ViewBinder<T extends EventsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view_Events, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view_Events, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.progressBar_Events, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar_Events, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = (ProgressBar) finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
  }

  /**
   * Drops the view references so the fragment does not hold a destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.progressBarLoadMore = null;
  }
}
