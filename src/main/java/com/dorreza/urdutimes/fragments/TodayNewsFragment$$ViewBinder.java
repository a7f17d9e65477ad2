/*
 * Connects TodayNewsFragment's four annotated views to its inflated layout. bind finds each
 * required id in source, casts the view to the field's type and assigns it to target, and unbind
 * sets the same four fields back to null.
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class TodayNewsFragment$$ViewBinder<T extends com.dorreza.urdutimes.fragments.TodayNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_MainNews, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_MainNews, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar_MainNews, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_MainNews, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    // Field names here differ from the ids, so the description strings carry the field name for
    // the failure message.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.progressBarLoadMore = null;
    target.swipeRefreshLayout = null;
  }
}
